/*
 * Caches prayer times per city as a map from city_id to a map keyed by "yyyy-MM-dd" date strings,
 * stored as a Kryo file through PreferenceStore; load must run before any lookup. The today and
 * tomorrow lookups format the device's current date in that pattern and read the nested map,
 * returning null when the city or the day is missing. storeTimes merges new days into the city's
 * map, prunes every city's entries older than seven days and writes the whole cache back. Because
 * the keys are zero-padded year-month-day strings, plain string comparison orders them by date,
 * and both pruning and getLatestDate rely on that.
 */
package com.fendanix.android.namazvakitleri.r;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.fendanix.android.namazvakitleri.entity.model.NvCity;
import com.fendanix.android.namazvakitleri.entity.model.NvPrayerTimes;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.time.DateUtils;

public class PrayerTimesStore {
    private static HashMap<Integer, HashMap<String, NvPrayerTimes>> cache;

    public static NvPrayerTimes getPrayerTimes(int cityId, String date) {
        Map<String, NvPrayerTimes> dates = getDayMap(cityId);

        if (dates != null && dates.containsKey(date)) {
            return dates.get(date);
        } else {
            return null;
        }
    }

    public static void load() {
        cache = PreferenceStore.readFile("prayer_times_db", HashMap.class, new HashMap<Integer, HashMap<String, NvPrayerTimes>>());
    }

    private static void save() {
        PreferenceStore.writeFile("prayer_times_db", cache);
    }


    private static Map<String, NvPrayerTimes> getDayMap(int cityId) {
        if (cache.containsKey(cityId)) {
            return cache.get(cityId);
        } else {
            return null;
        }
    }

    public static NvPrayerTimes getTodayTimes(int cityId) {
        // Locale.US keeps ASCII digits in the key whatever the device language; the device's
        // default time zone decides which day counts as today.
        String todayString = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        return getPrayerTimes(cityId, todayString);
    }

    public static NvPrayerTimes getTomorrowTimes(int cityId) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so the day after a month's last day is the
        // first of the next month.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrowString = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
        return getPrayerTimes(cityId, tomorrowString);
    }

    public static ImmutableMap<String, NvPrayerTimes> getAllTimes(int cityId) {
        if (cache.containsKey(cityId)) {
            // The copy keeps callers from changing the cache, and it returns null rather than an
            // empty map for an unknown city.
            return ImmutableMap.copyOf(cache.get(cityId));
        } else {
            return null;
        }
    }

    public static NvPrayerTimes getTodayTimesForCity(NvCity city) {
        return getTodayTimes(city.city_id);
    }

    public static NvPrayerTimes getTomorrowTimesForCity(NvCity city) {
        return getTomorrowTimes(city.city_id);
    }

    public static void storeTimes(int cityId, ImmutableList<NvPrayerTimes> prayerTimes) {
        HashMap<String, NvPrayerTimes> cityMap = cache.get(cityId);
        // A city's map is created the first time times are stored for it.
        if (cityMap == null) {
            cityMap = new HashMap<>();
            cache.put(cityId, cityMap);
        }

        for (NvPrayerTimes time : prayerTimes) {
            // A day that is already stored is replaced, so downloading a day again overwrites it.
            cityMap.put(time.getDate(), time);
        }

        pruneOldTimes();

        //Persist the cache.
        save();
    }

    /**
     * Prunes times that are dated before the cutoff date.
     */
    private static void pruneOldTimes() {
        // Keys strictly earlier than the string for seven days ago are removed, so the cutoff day
        // itself is kept.
        String weekAgoString = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(DateUtils.addDays(new Date(), -7));

        if (cache == null) {
            return;
        }

        for (int cityId : cache.keySet()) {
            Map<String, NvPrayerTimes> timesMap = cache.get(cityId);
            if (timesMap == null) {
                continue;
            }

            // Entries are removed through the iterator, which avoids a
            // ConcurrentModificationException while walking the key set.
            Iterator<String> timesIterator = timesMap.keySet().iterator();
            while (timesIterator.hasNext()) {
                String dateString = timesIterator.next();
                if (dateString.compareTo(weekAgoString) < 0) {
                    timesIterator.remove();
                }
            }
        }
    }

    public static String getLatestDate(int cityId) {
        // Returned when the city has no data; any real stored date compares as later.
        String latestDate = "1970-01-01";

        if (cache.containsKey(cityId)) {
            for (String date : cache.get(cityId).keySet()) {
                if (date.compareTo(latestDate) > 0) {
                    latestDate = date;
                }
            }
        }

        return latestDate;
    }
}
