/*
 * One special date entry as read from the special-dates response.
 */
package com.fendanix.android.namazvakitleri.entity.nvapi;

public class NvApiSpecialDate {
    public String title;
    public String date;
    public String hDate;
}
