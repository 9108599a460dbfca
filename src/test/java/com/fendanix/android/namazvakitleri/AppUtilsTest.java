/*
 * Tests the AppUtils time and date helpers, the SpecialDateStore ordering and day count, analytics
 * gated by remote config, and crash logging. Remaining times are checked against the real clock
 * with a 2000 ms tolerance, which absorbs the seconds truncated in millisOfDay and the time
 * between the two clock reads.
 */
package com.fendanix.android.namazvakitleri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Pair;

import com.crashlytics.android.Crashlytics;
import com.fendanix.android.namazvakitleri.entity.model.NvNextPrayerTime;
import com.fendanix.android.namazvakitleri.entity.model.NvSpecialDate;
import com.fendanix.android.namazvakitleri.r.SpecialDateStore;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private static long millisOfDay() {
        // Local seconds since midnight in milliseconds, with sub-second parts dropped; the
        // expected remaining times are measured from this.
        return LocalTime.now().withNano(0).toSecondOfDay() * 1000L;
    }

    @Test
    public void nextPrayerTime() {
        int[] none = {0, 0, 0, 0, 0, 0};
        // 2400 is after every minute of the day: the next prayer is today's last one
        NvNextPrayerTime today = AppUtils.computeNextPrayerTime(new int[]{0, 0, 0, 0, 0, 2400}, null);
        assertEquals(5, today.getNextNV());
        assertTrue(today.isToday());
        // 2400 is read as the end of the day, so the remaining time is a day minus the time
        // already elapsed; at 10:00:00 that is 14 h.
        assertEquals(DateUtils.DAY_IN_MILLIS - millisOfDay(), today.getRemainingTimeInMillis(), 2000);

        // Zeros in today's list are all in the past, so tomorrow's first time (5:30) is next. At
        // 22:00 the wait is 2 h + 5 h 30 m = 7 h 30 m.
        NvNextPrayerTime tomorrow = AppUtils.computeNextPrayerTime(none, new int[]{530, 0, 0, 0, 0, 0});
        assertEquals(0, tomorrow.getNextNV());
        assertFalse(tomorrow.isToday());
        assertEquals(DateUtils.DAY_IN_MILLIS - millisOfDay() + (5 * 60 + 30) * 60000L, tomorrow.getRemainingTimeInMillis(), 2000);

        NvNextPrayerTime unknown = AppUtils.computeNextPrayerTime(none, null);
        // With nothing left today and no tomorrow list, the index is -1 and the result is marked
        // unavailable.
        assertEquals(-1, unknown.getNextNV());
        assertFalse(unknown.isAvailable());
    }

    @Test
    public void formatting() {
        assertEquals("9:05", AppUtils.formatTime(905));
        assertEquals("0:00", AppUtils.formatTime(0));
        // Month 09 turns into its name, and the day loses its leading zero. A month out of range
        // (13) or an unparsable string is returned unchanged.
        assertEquals("8 Ramazan 1437", AppUtils.formatHijriDate("1437-09-08"));
        assertEquals("1437-13-08", AppUtils.formatHijriDate("1437-13-08"));
        assertEquals("bad", AppUtils.formatHijriDate("bad"));
        // Months are named in Turkish; input that isn't in yyyy-MM-dd form is returned as given.
        assertEquals("08 Haziran 2016", AppUtils.formatDate("2016-06-08", "dd MMMM yyyy"));
        assertEquals("2016/06/08", AppUtils.formatDate("2016/06/08", "dd MMMM yyyy"));
    }

    @Test
    public void daysUntilTheLastStoredSpecialDate() {
        // An empty store counts 0 days.
        assertEquals(0, SpecialDateStore.daysUntilLastDate());
        LocalDate today = LocalDate.now();
        // The dates are stored out of order on purpose, so the check below shows that getDates
        // returns them sorted by date.
        SpecialDateStore.setDates(ImmutableList.of(
                new NvSpecialDate("b", today.plusDays(200).toString(), ""),
                new NvSpecialDate("a", today.plusDays(10).toString(), "")));
        // The count runs to the latest date, not the first; a date 200 days ahead gives 199.
        assertEquals(199, SpecialDateStore.daysUntilLastDate());
        assertEquals("a", SpecialDateStore.getDates().get(0).title);
    }

    @Test
    public void analyticsOnlyWhileEnabledAndCrashesReachTheCrashLog() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(NamazVakitleri.getAppContext());
        // Events may already be logged from app start, so counts are taken relative to this
        // baseline.
        int before = analytics.getLoggedEvents().size();
        AnalyticsEvents.logNuxCompleted(true, 2);
        List<Pair<String, Bundle>> events = analytics.getLoggedEvents();
        assertEquals(before + 1, events.size());
        assertEquals("nux_completed", events.get(before).first);
        assertEquals(2, events.get(before).second.getInt("page_number"));

        // Setting the remote-config default to false turns analytics off, so neither of the next
        // two events is recorded.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(ImmutableMap.of("is_analytics_enabled", false));
        AnalyticsEvents.logNuxCompleted(false, 1);
        AnalyticsEvents.logCompassPageOpened();
        assertEquals(before + 1, analytics.getLoggedEvents().size());

        RuntimeException failure = new RuntimeException("boom");
        CrashLogger.logError("failed", failure);
        List<Throwable> logged = Crashlytics.getLoggedExceptions();
        // CrashLogger hands the same throwable instance to Crashlytics, and it ends up last in the
        // logged list.
        assertEquals(failure, logged.get(logged.size() - 1));
    }
}
