/*
 * Gson-mapped prayer-times response. getNvPrayerTimes turns each day's six "HH:MM" strings into
 * HHMM integers through parseVakit and wraps them in NvPrayerTimes for a city id the caller
 * supplies. The times array is filled in NvTime ordinal order, which NvReminder relies on when it
 * indexes by ordinal.
 */
package com.fendanix.android.namazvakitleri.entity.nvapi;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.gson.annotations.SerializedName;
import com.fendanix.android.namazvakitleri.CrashLogger;
import com.fendanix.android.namazvakitleri.entity.model.NvPrayerTimes;

import java.util.List;

public class GetTimesResponse {
    @SerializedName("Info")
    public Info info;
    @SerializedName("PrayerTimes")
    public List<NvApiPrayerTimes> prayerTimes;

    /* pre: "12:34"
       return: 1234 int
     */
    private int parseVakit(String time) {
        // "05:07" splits into "05" and "07", giving 5 * 100 + 7 = 507. A non-numeric part makes
        // Integer.parseInt throw NumberFormatException.
        String[] parts = time.split(":");
        if(parts.length == 2) {
            return Integer.parseInt(parts[0]) * 100 + Integer.parseInt(parts[1]);
        }
        // Any other shape is logged and mapped to 0, which later reads as 00:00 when split into
        // hour and minute.
        CrashLogger.logException(new RuntimeException("Error with vakit format"));
        return 0;
    }

    public ImmutableList<NvPrayerTimes> getNvPrayerTimes(int cityId) {
        ImmutableList.Builder<NvPrayerTimes> builder = ImmutableList.builder();
        // A missing PrayerTimes list yields an empty list instead of failing.
        if(prayerTimes != null) {
            for (NvApiPrayerTimes prayerTime : prayerTimes) {
                int[] times = new int[6];

                times[0] = parseVakit(prayerTime.imsak); // imsak
                times[1] = parseVakit(prayerTime.gunes); // gunes
                times[2] = parseVakit(prayerTime.ogle); // ogle
                times[3] = parseVakit(prayerTime.ikindi); // ikindi
                times[4] = parseVakit(prayerTime.aksam); // aksam
                times[5] = parseVakit(prayerTime.yatsi); // yatsi

                // The response entries carry no city, so the id passed in is attached to every
                // day.
                builder.add(new NvPrayerTimes(cityId, prayerTime.date, prayerTime.hDate, times));
            }
        }
        return builder.build();
    }

    @Override
    public String toString() {
        MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
        helper.add("info", info);
        helper.add("prayerTimes", prayerTimes);
        return helper.toString();
    }

    public class Info {
        @SerializedName("Status")
        String status;
        @SerializedName("Language")
        String language;

        @Override
        public String toString() {
            MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
            helper.add("status", status);
            helper.add("language", language);
            return helper.toString();
        }
    }
}
