/*
 * Drives PrayerTimesUpdater and PrayerApiClient end to end against the stub server and checks what
 * they cause. That covers local broadcasts caught by receiver, times saved in PrayerTimesStore,
 * widget text, the alarm clock, request headers, and the failure counter and cooldown kept in
 * PreferenceStore. setUp registers the receiver for the times and warning actions. tearDown
 * removes it and restarts the server, because some tests stop it or replace it with a
 * MockWebServer. Every asynchronous step is waited for with NvApiTestServer.await.
 */
package com.fendanix.android.namazvakitleri.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fendanix.android.namazvakitleri.AppUtils;
import com.fendanix.android.namazvakitleri.NamazVakitleri;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.entity.model.NvCity;
import com.fendanix.android.namazvakitleri.entity.nvapi.GetTimesResponse;
import com.fendanix.android.namazvakitleri.network.NvApiTestServer;
import com.fendanix.android.namazvakitleri.r.CityStore;
import com.fendanix.android.namazvakitleri.r.PrayerTimesStore;
import com.fendanix.android.namazvakitleri.r.PreferenceStore;
import com.fendanix.android.namazvakitleri.widget.Widget2x2;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import nvapi.stub.NvApiStubServer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class PrayerTimesUpdaterTest {
    private static final String TIMES = "com.example.android.namazvakitleri.ACTION_GET_PRAYER_TIMES";
    private static final String WARNING = "com.example.android.namazvakitleri.ACTION_SHOW_TIME_DIFFERENCE_WARNING";
    /**
     * A copy-on-write list, so the await condition can read it while broadcasts are added.
     * Broadcasts of both actions land here in arrival order.
     */
    private final List<Intent> received = new CopyOnWriteArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            received.add(intent);
        }
    };
    /**
     * The shared singleton. TestNamazVakitleri empties its pending city ids before each test, so
     * no request from an earlier test still counts as in flight.
     */
    private final PrayerTimesUpdater updater = PrayerTimesUpdater.getInstance();
    private NvApiStubServer server;
    private NvCity istanbul;

    @Before
    public void setUp() {
        server = NvApiTestServer.start();
        // The city selected at a fresh start. The assertions below expect its id to be 5041.
        istanbul = CityStore.getSelectedCity();
        IntentFilter filter = new IntentFilter(TIMES);
        filter.addAction(WARNING);
        LocalBroadcastManager.getInstance(NamazVakitleri.getInstance()).registerReceiver(receiver, filter);
    }

    @After
    public void tearDown() {
        LocalBroadcastManager.getInstance(NamazVakitleri.getInstance()).unregisterReceiver(receiver);
        // Restores a running server after tests that stopped it or served a single answer on its
        // port.
        NvApiTestServer.start();
    }

    @Test
    public void requestUpdateStoresTimesBroadcastsRefreshesWidgetsAndSetsTheNextAlarm() {
        // Reminders are unmuted because the wait below ends only once an alarm clock has been set.
        PreferenceStore.saveBoolean("are_reminders_muted", false);
        AlarmManager alarms = NamazVakitleri.getInstance().getSystemService(AlarmManager.class);
        // a placed widget
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(NamazVakitleri.getInstance(), Widget2x2.class);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(NamazVakitleri.getInstance()));
        widgets.addBoundWidget(1, info);
        // Requests already logged by this sandbox's server are skipped by indexing from this
        // count.
        int before = server.requests().size();

        updater.requestUpdate(istanbul);
        // The alarm is the last effect waited for. The broadcast, the store and the widget are
        // checked after it.
        NvApiTestServer.await(() -> alarms.getNextAlarmClock() != null);

        assertEquals(1, received.size());
        assertEquals(TIMES, received.get(0).getAction());
        assertTrue(received.get(0).getBooleanExtra("success", false));
        assertEquals(5041, received.get(0).getIntExtra("city_id", 0));
        // Reloading from storage checks what was written, not only what is held in memory.
        PrayerTimesStore.load(); // what was persisted
        assertNotNull(PrayerTimesStore.getTodayTimes(5041));
        assertNotNull(PrayerTimesStore.getTomorrowTimes(5041));
        TextView imsak = widgets.getViewFor(1).findViewById(R.id.pt_imsak_time);
        // Slot 0 is imsak. The widget must show it formatted exactly as AppUtils.formatTime
        // formats it.
        assertEquals(AppUtils.formatTime(PrayerTimesStore.getTodayTimes(5041).getPrayerTimes()[0]), imsak.getText().toString());

        // A second update for the same city. Both requests must carry the same non-empty Nv-Token,
        // so the token obtained for the first is reused.
        updater.requestUpdate(istanbul);
        NvApiTestServer.await(() -> received.size() == 2);
        NvApiStubServer.Request first = server.requests().get(before), second = server.requests().get(before + 1);
        assertEquals("YOUR_NV_API_KEY", first.header("Nv-Key"));
        assertEquals(NamazVakitleri.getInstance().getClientId(), first.header("Nv-Client-Id"));
        assertFalse(first.header("Nv-Token").isEmpty());
        assertEquals(first.header("Nv-Token"), second.header("Nv-Token"));
        // Only the times action arrives second, so the server's Date header did not trigger the
        // warning.
        assertEquals(TIMES, received.get(1).getAction()); // the server's clock agrees: no warning
    }

    @Test
    public void answersComeOnTheMainThread() {
        List<Thread> threads = new CopyOnWriteArrayList<>();
        // A plain Retrofit call with no updater involved. It checks that the client delivers both
        // the success and the failure callback on the main looper's thread.
        PrayerApiClient.getApi().getTimes(5041).enqueue(new Callback<GetTimesResponse>() {
            @Override
            public void onResponse(Call<GetTimesResponse> call, Response<GetTimesResponse> response) {
                threads.add(Thread.currentThread());
            }

            @Override
            public void onFailure(Call<GetTimesResponse> call, Throwable t) {
                threads.add(Thread.currentThread());
            }
        });
        NvApiTestServer.await(() -> !threads.isEmpty());
        assertEquals(Looper.getMainLooper().getThread(), threads.get(0));
    }

    @Test
    public void failuresBackOffAndTheCooldownAnswersWithoutARequest() {
        // an answer without today's times (unknown city) counts as a failure
        updater.requestUpdate(new NvCity(185, "TURKIYE", 99999, "YOK", 0, 0));
        NvApiTestServer.await(() -> PreferenceStore.getLong("times_update_updateCooldown", 0) > 0);
        assertEquals(1, PreferenceStore.getInt("times_update_failed_attempts", 0));

        // unreachable server: failure broadcast, 5 more minutes
        updater.resetCooldown();
        NvApiTestServer.stop();
        long start = System.currentTimeMillis();
        updater.requestUpdate(istanbul);
        NvApiTestServer.await(() -> PreferenceStore.getLong("times_update_updateCooldown", 0) > 0);
        long until = PreferenceStore.getLong("times_update_updateCooldown", 0);
        // The cooldown ends 300 000 ms (5 minutes) after the failure, so its stored end lies
        // between start + 300000 and now + 300000.
        assertTrue(until >= start + 300000 && until <= System.currentTimeMillis() + 300000);
        assertFalse(received.get(received.size() - 1).getBooleanExtra("success", true));
        assertEquals(2, PreferenceStore.getInt("times_update_failed_attempts", 0));

        // during the cooldown: a failure at once, no request
        server = NvApiTestServer.start();
        int requests = server.requests().size(), broadcasts = received.size();
        updater.requestUpdate(istanbul);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(broadcasts + 1, received.size());
        assertFalse(received.get(broadcasts).getBooleanExtra("success", true));
        assertEquals(requests, server.requests().size());
        assertTrue(updater.getCooldownRemaining() > 0);

        // the 10th failure in a row waits a day and starts counting again
        PreferenceStore.saveInt("times_update_failed_attempts", 9);
        updater.resetCooldown();
        NvApiTestServer.stop();
        updater.requestUpdate(istanbul);
        NvApiTestServer.await(() -> PreferenceStore.getLong("times_update_updateCooldown", 0) - System.currentTimeMillis() > 86_000_000L);
        assertEquals(0, PreferenceStore.getInt("times_update_failed_attempts", -1));

        // a remaining cooldown of 24 h or more is reset
        PreferenceStore.saveLong("times_update_updateCooldown", System.currentTimeMillis() + 86_460_000L);
        assertEquals(0L, (long) updater.getCooldownRemaining());
        assertEquals(0L, PreferenceStore.getLong("times_update_updateCooldown", -1));
    }

    @Test
    public void anErrorStatusIsAFailedDownload() throws Exception {
        // A 500 answer is handled like a network failure: a failure broadcast, one failed attempt
        // and a cooldown.
        MockWebServer mock = NvApiTestServer.serveOnce(new MockResponse().setResponseCode(500));
        try {
            updater.requestUpdate(istanbul);
            NvApiTestServer.await(() -> !received.isEmpty());
        } finally {
            // The mock is shut down in finally, so tearDown's start() can bind the port again even
            // if the wait times out.
            mock.shutdown();
        }
        assertFalse(received.get(0).getBooleanExtra("success", true));
        assertEquals(1, PreferenceStore.getInt("times_update_failed_attempts", 0));
        assertTrue(updater.getCooldownRemaining() > 0);
    }

    @Test
    public void serverClockMoreThanThreeMinutesOffSendsTheWarning() throws Exception {
        // The clock check is switched on here through the remote-config default.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("verify_phone_time", true));
        // An HTTP date in GMT. 4 * 60 000 ms puts the server's clock 4 minutes behind, which is
        // more than three minutes.
        SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        http.setTimeZone(TimeZone.getTimeZone("GMT"));
        MockWebServer mock = NvApiTestServer.serveOnce(new MockResponse().setBody(server.times("5041"))
                .setHeader("Date", http.format(new Date(System.currentTimeMillis() - 4 * 60_000))));
        try {
            updater.requestUpdate(istanbul);
            // Two broadcasts are expected: the successful times first, then the warning.
            NvApiTestServer.await(() -> received.size() == 2);
        } finally {
            mock.shutdown();
        }
        assertTrue(received.get(0).getBooleanExtra("success", false));
        assertEquals(WARNING, received.get(1).getAction());
    }
}
