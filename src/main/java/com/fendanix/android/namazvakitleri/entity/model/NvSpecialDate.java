/*
 * A named special date with a date string and an hDate string. Two instances are equal when title
 * and date match, ignoring hDate, and hashCode uses the same two fields so they stay consistent in
 * sets and maps.
 */
package com.fendanix.android.namazvakitleri.entity.model;

import java.util.Objects;

public class NvSpecialDate {
    public String title;
    public String date;
    public String hDate;

    public NvSpecialDate(String title, String date, String hDate) {
        this.title = title;
        this.date = date;
        this.hDate = hDate;
    }

    @Override
    public boolean equals(Object object) {
        if(!(object instanceof NvSpecialDate)) {
            return false;
        }
        NvSpecialDate specialDate = (NvSpecialDate) object;
        return this.title.equals(specialDate.title) && this.date.equals(specialDate.date);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, date);
    }
}
