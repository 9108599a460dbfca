/*
 * Builds eight consecutive days of identical times, today first, for whichever city CityStore
 * reports as selected, and stores them in one call. Reminder tests run it in setUp before anything
 * schedules an alarm.
 */
package com.fendanix.android.namazvakitleri.reminders;

import com.fendanix.android.namazvakitleri.entity.model.NvPrayerTimes;
import com.fendanix.android.namazvakitleri.r.CityStore;
import com.fendanix.android.namazvakitleri.r.PrayerTimesStore;
import com.google.common.collect.ImmutableList;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Stores a week of prayer times for the selected city, so reminders have times to fire at. */
public final class ReminderTestTimes {
  public static void storeWeek() {
    int cityId = CityStore.getSelectedCity().city_id;
    ImmutableList.Builder<NvPrayerTimes> days = ImmutableList.builder();
    Calendar day = Calendar.getInstance();
    for (int i = 0; i < 8; i++) {
      // Locale.US keeps the yyyy-MM-dd date key in ASCII digits whatever the default locale is.
      String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
      // Times are HHMM integers, so 500 is 5:00 and 2030 is 20:30.
      days.add(new NvPrayerTimes(cityId, date, "", new int[] {500, 630, 1300, 1600, 1900, 2030}));
      day.add(Calendar.DAY_OF_MONTH, 1);
    }
    PrayerTimesStore.storeTimes(cityId, days.build());
  }
}
