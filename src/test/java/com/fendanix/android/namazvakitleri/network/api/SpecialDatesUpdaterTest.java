/*
 * Tests SpecialDatesUpdater.updateSpecialDates against single answers served by MockWebServer on
 * the API port. A successful answer is stored sorted by date, and a second call right afterwards
 * sends no request. An HTTP 500 leaves the stored dates unchanged.
 */
package com.fendanix.android.namazvakitleri.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fendanix.android.namazvakitleri.entity.model.NvSpecialDate;
import com.fendanix.android.namazvakitleri.network.ApiHttpClient;
import com.fendanix.android.namazvakitleri.network.NvApiTestServer;
import com.fendanix.android.namazvakitleri.r.SpecialDateStore;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

import nvapi.stub.NvApiStubServer;
import okhttp3.Dispatcher;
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
            // The store is non-empty only after the answer's callback has run on the main looper.
            NvApiTestServer.await(() -> !SpecialDateStore.getDates().isEmpty());
        } finally {
            mock.shutdown();
        }
        // Reloading reads back what was persisted, not the in-memory list.
        SpecialDateStore.load(); // what was persisted
        List<NvSpecialDate> stored = SpecialDateStore.getDates();
        assertEquals(dates.size(), stored.size());
        // Each adjacent pair of dates must compare in non-decreasing order.
        for (int i = 1; i < stored.size(); i++) {
            assertTrue(stored.get(i - 1).date.compareTo(stored.get(i).date) <= 0);
        }

        // The stub is back on the port. A call right after a successful update must not reach it,
        // and the 200 ms sleep gives any request time to be logged.
        server = NvApiTestServer.start();
        int requests = server.requests().size();
        SpecialDatesUpdater.updateSpecialDates();
        Thread.sleep(200);
        assertEquals(requests, server.requests().size());
    }

    @Test
    public void anErrorStatusLeavesTheStoredDates() throws Exception {
        NvApiTestServer.start();
        // A known entry is stored first so the test can see whether it survives.
        SpecialDateStore.setDates(Collections.singletonList(new NvSpecialDate("Kadir Gecesi", "2027-03-03", "1448-09-27")));
        MockWebServer mock = NvApiTestServer.serveOnce(new MockResponse().setResponseCode(500));
        try {
            SpecialDatesUpdater.updateSpecialDates();
            // The wait ends only after the mock has received its one request and the OkHttp
            // dispatcher has no running calls. The extra idle then runs the callback that was
            // posted to the main looper.
            Dispatcher calls = ApiHttpClient.getClient().dispatcher();
            NvApiTestServer.await(() -> mock.getRequestCount() == 1 && calls.runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle(); // the answer's callback
        } finally {
            mock.shutdown();
        }
        assertEquals("Kadir Gecesi", SpecialDateStore.getDates().get(0).title);
    }
}
