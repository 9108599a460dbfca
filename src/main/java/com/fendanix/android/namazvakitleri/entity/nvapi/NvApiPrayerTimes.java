/*
 * One day of the times response: date strings plus six "HH:MM" prayer time strings.
 */
package com.fendanix.android.namazvakitleri.entity.nvapi;

public class NvApiPrayerTimes {
    public String date;
    public String hDate;
    public String imsak;
    public String gunes;
    public String ogle;
    public String ikindi;
    public String aksam;
    public String yatsi;
}
