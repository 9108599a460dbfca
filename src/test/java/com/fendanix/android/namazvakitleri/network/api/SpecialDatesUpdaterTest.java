package com.fendanix.android.namazvakitleri.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fendanix.android.namazvakitleri.entity.model.NvSpecialDate;
import com.fendanix.android.namazvakitleri.network.NvApiTestServer;
import com.fendanix.android.namazvakitleri.r.SpecialDateStore;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;

import nvapi.stub.NvApiStubServer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class SpecialDatesUpdaterTest {
    @Test
    public void storesTheDatesSortedAndTriesOncePerFiveMinutes() throws Exception {
        NvApiStubServer server = NvApiTestServer.start();
        // the stand-in's answer in reverse order
        JsonObject answer = JsonParser.parseString(server.specialDates(LocalDate.now())).getAsJsonObject();
        JsonArray dates = answer.getAsJsonArray("SpecialDates"), reversed = new JsonArray();
        for (int i = dates.size() - 1; i >= 0; i--) reversed.add(dates.get(i));
        answer.add("SpecialDates", reversed);
        MockWebServer mock = NvApiTestServer.serveOnce(new MockResponse().setBody(answer.toString()));
        try {
            SpecialDatesUpdater.updateSpecialDates();
            NvApiTestServer.await(() -> !SpecialDateStore.getDates().isEmpty());
        } finally {
            mock.shutdown();
        }
        SpecialDateStore.load(); // what was persisted
        List<NvSpecialDate> stored = SpecialDateStore.getDates();
        assertEquals(dates.size(), stored.size());
        for (int i = 1; i < stored.size(); i++) {
            assertTrue(stored.get(i - 1).date.compareTo(stored.get(i).date) <= 0);
        }

        server = NvApiTestServer.start();
        int requests = server.requests().size();
        SpecialDatesUpdater.updateSpecialDates();
        Thread.sleep(200);
        assertEquals(requests, server.requests().size());
    }
}
