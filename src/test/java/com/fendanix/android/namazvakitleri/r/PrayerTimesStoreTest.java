/*
 * Tests PrayerTimesStore, which keeps per-city lists of daily NvPrayerTimes keyed by ISO date. It
 * covers lookups for today, tomorrow and the latest date, the pruning of old days, the answers for
 * a city never stored, and replacement plus persistence across load().
 */
package com.fendanix.android.namazvakitleri.r;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fendanix.android.namazvakitleri.entity.model.NvPrayerTimes;
import com.google.common.collect.ImmutableList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class PrayerTimesStoreTest {
    /**
     * The first slot, imsak, carries a marker value, so each assertion can tell which day it got
     * back.
     */
    static NvPrayerTimes day(int cityId, LocalDate date, int imsak) {
        return new NvPrayerTimes(cityId, date.toString(), "1447-01-01", new int[]{imsak, 700, 1300, 1600, 1900, 2030});
    }

    @Test
    public void todayTomorrowLatestAndPruning() {
        LocalDate today = LocalDate.now();
        // Days 8 and 7 ago are both stored. Afterwards the 8-day-old one is gone and the 7-day-old
        // one is kept, so pruning drops days older than seven days.
        PrayerTimesStore.storeTimes(9, ImmutableList.of(day(9, today.minusDays(8), 1), day(9, today.minusDays(7), 2),
                day(9, today, 3), day(9, today.plusDays(1), 4), day(9, today.plusDays(5), 5)));

        assertEquals(3, PrayerTimesStore.getTodayTimes(9).getPrayerTimes()[0]);
        assertEquals(4, PrayerTimesStore.getTomorrowTimes(9).getPrayerTimes()[0]);
        assertEquals(today.plusDays(5).toString(), PrayerTimesStore.getLatestDate(9));
        assertNull(PrayerTimesStore.getPrayerTimes(9, today.minusDays(8).toString()));
        assertEquals(2, PrayerTimesStore.getPrayerTimes(9, today.minusDays(7).toString()).getPrayerTimes()[0]);
        // A city with nothing stored reports the epoch's first day as its latest date and null for
        // all its times.
        assertEquals("1970-01-01", PrayerTimesStore.getLatestDate(10));
        assertNull(PrayerTimesStore.getAllTimes(10));
    }

    @Test
    public void storedTimesSurviveLoad() {
        LocalDate today = LocalDate.now();
        PrayerTimesStore.storeTimes(9, ImmutableList.of(day(9, today, 505)));
        // Storing again for the same city replaces today's value 505 with 510. The city ends with
        // two days, not three.
        PrayerTimesStore.storeTimes(9, ImmutableList.of(day(9, today, 510), day(9, today.plusDays(1), 511)));
        PrayerTimesStore.load();
        assertEquals(510, PrayerTimesStore.getTodayTimes(9).getPrayerTimes()[0]);
        assertEquals(2, PrayerTimesStore.getAllTimes(9).size());
    }
}
