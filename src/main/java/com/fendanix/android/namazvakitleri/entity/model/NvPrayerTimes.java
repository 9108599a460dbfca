/*
 * One day of prayer times for a city, keyed by a date string, with each time packed as an HHMM
 * integer (5:07 is stored as 507) at the index of the matching NvTime ordinal.
 */
package com.fendanix.android.namazvakitleri.entity.model;

import com.google.common.base.MoreObjects;

public class NvPrayerTimes {
    private int cityId;
    private String date;
    private String hDate;
    private int[] prayerTimes;

    public NvPrayerTimes(int cityId, String date, String hDate, int[] prayerTimes) {
        this.cityId = cityId;
        this.date = date;
        this.hDate = hDate;
        this.prayerTimes = prayerTimes;
    }

    public int getCityId() {
        return cityId;
    }

    public String getDate() {
        return date;
    }

    /**
     * Returns the stored array itself, so changes made by callers show up in this object.
     */
    public int[] getPrayerTimes() {
        return prayerTimes;
    }

    public String gethDate() {
        return hDate;
    }

    @Override
    public String toString() {
        MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
        helper.add("date", date);
        helper.add("imsak", prayerTimes[0]);
        helper.add("gunes", prayerTimes[1]);
        return helper.toString();
    }
}
