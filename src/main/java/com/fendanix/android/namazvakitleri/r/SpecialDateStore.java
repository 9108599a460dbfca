/*
 * Keeps the special dates sorted by their "yyyy-MM-dd" string and stored as JSON under
 * "special_dates_db"; load must run first and saves an empty list when none is stored.
 * daysUntilLastDate uses the last entry of the sorted list to count the whole days left until the
 * latest known date.
 */
package com.fendanix.android.namazvakitleri.r;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.gson.reflect.TypeToken;
import com.fendanix.android.namazvakitleri.CrashLogger;
import com.fendanix.android.namazvakitleri.NvGson;
import com.fendanix.android.namazvakitleri.entity.model.NvSpecialDate;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;

import org.apache.commons.lang3.time.DateUtils;

public class SpecialDateStore {
    private static List<NvSpecialDate> dates;

    public static void setDates(List<NvSpecialDate> dates) {
        SpecialDateStore.dates = new ArrayList<>(dates);

        // For this zero-padded format, string order is date order, so the last element is the
        // latest date.
        Collections.sort(SpecialDateStore.dates, (a, b) -> a.date.compareTo(b.date));

        save();
    }

    public static ImmutableList<NvSpecialDate> getDates() {
        return ImmutableList.copyOf(dates);
    }

    public static void load() {
        dates = NvGson.fromJson(PreferenceStore.getString("special_dates_db", null), new TypeToken<List<NvSpecialDate>>() {

        }.getType());

        if (dates == null) {
            dates = new ArrayList<>();
            save();
        }
    }

    private static void save() {
        PreferenceStore.saveString("special_dates_db", NvGson.toJson(dates));
    }

    public static int daysUntilLastDate() {
        try {
            NvSpecialDate lastDate = Iterables.getLast(dates);
            // The date parses to midnight in the device's time zone, and the current time is
            // subtracted from it.
            long millisUntilLastDate = DateUtils.parseDate(lastDate.date, "yyyy-MM-dd").getTime() - new Date().getTime();

            // Integer division truncates toward zero: 36 hours left gives 1, and a date already
            // past gives 0 or a negative count.
            return (int) (millisUntilLastDate / DateUtils.MILLIS_PER_DAY);
        } catch (ParseException ex) {
            CrashLogger.logException(ex);
            return 0;
        } catch (NoSuchElementException ex) {
            CrashLogger.logException(ex);
            return 0;
        }


    }
}
