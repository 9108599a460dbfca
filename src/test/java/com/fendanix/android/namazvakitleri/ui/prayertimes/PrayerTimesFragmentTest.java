/*
 * Checks the prayer times page of MainActivity against stored times and a local stub API server.
 * setUp starts the server, clears earlier requests and makes the default city the only stored
 * city. storeThreeDays writes yesterday, today and tomorrow for city 5041; page finds a pager
 * child by its shown date, and bold reads the typeface style. The tests cover today's page with
 * the next prayer in bold and a running countdown, returning to today, the failed state during a
 * download cooldown, the refresh request, the time-difference dialog and the banner ad.
 */
package com.fendanix.android.namazvakitleri.ui.prayertimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendanix.android.namazvakitleri.AppUtils;
import com.fendanix.android.namazvakitleri.MainActivity;
import com.fendanix.android.namazvakitleri.NamazVakitleri;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.entity.model.NvNextPrayerTime;
import com.fendanix.android.namazvakitleri.entity.model.NvPrayerTimes;
import com.fendanix.android.namazvakitleri.r.CityStore;
import com.fendanix.android.namazvakitleri.r.PrayerTimesStore;
import com.fendanix.android.namazvakitleri.r.PreferenceStore;
import com.fendanix.android.namazvakitleri.network.NvApiTestServer;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import nvapi.stub.NvApiStubServer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PrayerTimesFragmentTest {
    /**
     * HHMM integers shown as hours and minutes: 500 becomes 5:00 and 1630 becomes 16:30.
     */
    private static final int[] TIMES = {500, 630, 1300, 1630, 1930, 2100};
    /**
     * Tomorrow is one minute later throughout, so its values differ from today's.
     */
    private static final int[] TIMES_TOMORROW = {501, 631, 1301, 1631, 1931, 2101};
    private static final int[] TIME_VIEW_IDS = {R.id.pt_imsak_time, R.id.pt_gunes_time, R.id.pt_ogle_time,
            R.id.pt_ikindi_time, R.id.pt_aksam_time, R.id.pt_yatsi_time};

    private NvApiStubServer server;

    @Before
    public void setUp() {
        server = NvApiTestServer.start();
        // Cleared so that index 0 of the recorded requests is always this test's first request.
        server.requests().clear();
        CityStore.setCities(Collections.singletonList(AppUtils.createDefaultCity()), 1);
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        // Locale.US keeps the date key in ASCII digits whatever the default locale is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    private static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static void storeThreeDays() {
        PrayerTimesStore.storeTimes(5041, ImmutableList.of(
                new NvPrayerTimes(5041, day(-1), "1446-09-07", TIMES),
                new NvPrayerTimes(5041, day(0), "1446-09-08", TIMES),
                new NvPrayerTimes(5041, day(1), "1446-09-09", TIMES_TOMORROW)));
    }

    private static PrayerTimesSingleDay page(PrayerTimesViewPager pager, String date) {
        // Pager children are searched by their shown date rather than by index, and only pages the
        // pager currently holds as children can be found.
        String shown = AppUtils.formatDate(date, "dd MMMM, EEEE");
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (shown.equals(((TextView) child.findViewById(R.id.pt_date)).getText().toString())) {
                return (PrayerTimesSingleDay) child;
            }
        }
        throw new AssertionError("no page for " + date);
    }

    private static boolean bold(View page, int id) {
        Typeface typeface = ((TextView) page.findViewById(id)).getTypeface();
        // A null typeface counts as not bold.
        return typeface != null && (typeface.getStyle() & Typeface.BOLD) != 0;
    }

    @Test
    public void storedTimesShowTodayWithNextPrayerInBoldAndCountdown() {
        storeThreeDays();
        MainActivity main = startMain();

        assertEquals("ISTANBUL", ((TextView) main.findViewById(R.id.pt_city_name)).getText().toString());
        assertEquals("TURKIYE", ((TextView) main.findViewById(R.id.pt_country_name)).getText().toString());
        PrayerTimesViewPager pager = main.findViewById(R.id.pt_timesPager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertTrue(pager.getHeight() > 0);
        // With three stored days, today sits at index 1 and yesterday at index 0.
        assertEquals(1, pager.getCurrentItem());
        PrayerTimesSingleDay today = page(pager, day(0));
        // The stored hijri date 1446-09-08 is shown with the day first and month 9 by name.
        assertEquals("8 Ramazan 1446", ((TextView) today.findViewById(R.id.pt_hDate)).getText().toString());
        String[] shown = {"5:00", "6:30", "13:00", "16:30", "19:30", "21:00"};
        for (int i = 0; i < 6; i++) {
            assertEquals(shown[i], ((TextView) today.findViewById(TIME_VIEW_IDS[i])).getText().toString());
        }
        // The expected next prayer comes from the same AppUtils computation, which is based on the
        // current time, so the test holds at any time of day.
        NvNextPrayerTime next = AppUtils.computeNextPrayerTime(TIMES, TIMES_TOMORROW);
        for (int i = 0; i < 6; i++) {
            // Only the next prayer is bold on today's page; once all of today's prayers have
            // passed, nothing on it is bold.
            assertEquals("prayer " + i, next.isToday() && i == next.getNextNV(), bold(today, TIME_VIEW_IDS[i]));
        }
        // after the last prayer the next one is tomorrow's first, in bold on tomorrow's page
        assertEquals(!next.isToday(), bold(page(pager, day(1)), R.id.pt_imsak_time));
        String name = main.getResources().getStringArray(R.array.prayer_time_names)[next.getNextNV()];
        assertEquals(main.getString(R.string.next_prayer_time, name),
                ((TextView) today.findViewById(R.id.pt_status_text)).getText().toString());
        // Advancing the looper by one second lets the countdown update; its text is H:MM:SS, with
        // the hours unpadded.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(((TextView) today.findViewById(R.id.pt_countdown)).getText().toString().matches("\\d+:\\d\\d:\\d\\d"));
    }

    @Test
    public void reselectingTheTabScrollsBackToToday() {
        storeThreeDays();
        MainActivity main = startMain();
        PrayerTimesViewPager pager = main.findViewById(R.id.pt_timesPager);
        // Scrolls to yesterday so that the tab tap has something to undo.
        pager.setCurrentItem(0);

        // Tapping the already-selected tab brings the pager back to today.
        main.findViewById(R.id.tabPrayerTimes).performClick();

        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void noTimesDuringCooldownShowsFailedStateWhoseRetryAsksAgain() {
        // A cooldown ending one minute from now blocks the automatic download, so with no stored
        // times the page shows the failed state and sends no request.
        PreferenceStore.saveLong("times_update_updateCooldown", System.currentTimeMillis() + 60000L);
        MainActivity main = startMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.pt_loadingFailedContainer).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.pt_timesPager).getVisibility());
        assertTrue(server.requests().isEmpty());

        // Retry sends a request even though the cooldown is still running.
        main.findViewById(R.id.retry_download_btn).performClick();

        assertEquals(View.VISIBLE, main.findViewById(R.id.pt_loadingContainer).getVisibility());
        // Blocks until the server's answer has been applied and the pager shows.
        NvApiTestServer.await(() -> main.findViewById(R.id.pt_timesPager).getVisibility() == View.VISIBLE);
        // The request body is form-encoded and carries only the city id.
        assertEquals("city_id=5041", server.requests().get(0).body);
        assertEquals(View.GONE, main.findViewById(R.id.pt_loadingFailedContainer).getVisibility());
    }

    @Test
    public void updateButtonRequestsTheCityAgain() {
        storeThreeDays();
        MainActivity main = startMain();
        ViewGroup buttons = main.findViewById(R.id.pt_page_header).findViewById(R.id.nv_page_header_buttons);
        // The refresh button is the first child of the header's button row.
        assertEquals("Yenile", ((TextView) buttons.getChildAt(0)).getText().toString());

        buttons.getChildAt(0).performClick();

        assertEquals(View.VISIBLE, main.findViewById(R.id.pt_loadingContainer).getVisibility());
        NvApiTestServer.await(() -> main.findViewById(R.id.pt_timesPager).getVisibility() == View.VISIBLE);
        assertEquals("/v3/getTimes", server.requests().get(0).path);
        assertEquals("city_id=5041", server.requests().get(0).body);
    }

    @Test
    public void timeDifferenceWarningShowsItsDialog() {
        storeThreeDays();
        MainActivity main = startMain();

        // The warning arrives as a local broadcast that carries only the action.
        NamazVakitleri.getInstance().sendLocalBroadcast(
                new Intent("com.example.android.namazvakitleri.ACTION_SHOW_TIME_DIFFERENCE_WARNING"));
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.time_difference_warning_body),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void bannerAdShowsWhenAdsAreEnabled() {
        storeThreeDays();
        // The default is set before startMain, so the page sees ads as enabled when it is built.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(ImmutableMap.of("ads_enabled", true));
        MainActivity main = startMain();

        ViewGroup bottom = main.findViewById(R.id.pt_banner_ad_container_bottom);
        // Only the bottom container receives the ad view, and its first child's first child
        // carries the label text.
        assertEquals(1, bottom.getChildCount());
        assertEquals("Reklam", ((TextView) ((ViewGroup) bottom.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.pt_banner_ad_container_top)).getChildCount());
    }
}
