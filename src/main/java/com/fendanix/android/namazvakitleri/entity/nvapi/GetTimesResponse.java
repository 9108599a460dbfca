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

    /* pre: 12:34 str -> 12:34
       return: 1234 int
     */
    private int parseVakit(String str) {
        // Expects "HH:mm"; any other number of colon-separated parts logs an error and returns 0.
        // Parts that are not numbers throw NumberFormatException.
        String[] parts = str.split(":");
        if(parts.length == 2) {
            return Integer.parseInt(parts[0]) * 100 + Integer.parseInt(parts[1]);
        }
        CrashLogger.logException(new RuntimeException("Error with vakit format"));
        return 0;
    }

    /**
     * A null prayerTimes list yields an empty result. Each day gets six packed times, in NvTime
     * order, tagged with the given city id.
     */
    public ImmutableList<NvPrayerTimes> getNvPrayerTimes(int cityId) {
        ImmutableList.Builder<NvPrayerTimes> b = ImmutableList.builder();
        if(prayerTimes != null) {
            for (NvApiPrayerTimes prayerTime : prayerTimes) {
                int[] pts = new int[6];

                pts[0] = parseVakit(prayerTime.imsak); // imsak
                pts[1] = parseVakit(prayerTime.gunes); // gunes
                pts[2] = parseVakit(prayerTime.ogle); // ogle
                pts[3] = parseVakit(prayerTime.ikindi); // ikindi
                pts[4] = parseVakit(prayerTime.aksam); // aksam
                pts[5] = parseVakit(prayerTime.yatsi); // yatsi

                b.add(new NvPrayerTimes(cityId, prayerTime.date, prayerTime.hDate, pts));
            }
        }
        return b.build();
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
