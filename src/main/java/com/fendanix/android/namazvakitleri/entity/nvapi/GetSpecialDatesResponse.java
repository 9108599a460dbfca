/*
 * Gson-mapped special-dates response. getNvSpecialDates copies each entry's title, date and hDate
 * into an NvSpecialDate and returns them as an immutable list in response order. Info declares no
 * fields, so nothing from that block is kept.
 */
package com.fendanix.android.namazvakitleri.entity.nvapi;

import com.google.common.collect.ImmutableList;
import com.google.gson.annotations.SerializedName;
import com.fendanix.android.namazvakitleri.entity.model.NvSpecialDate;

import java.util.ArrayList;
import java.util.List;

public class GetSpecialDatesResponse {
    @SerializedName("Info")
    public Info info;
    @SerializedName("SpecialDates")
    public List<NvApiSpecialDate> specialDates;

    public ImmutableList<NvSpecialDate> getNvSpecialDates() {
        List<NvSpecialDate> nvSpecialDateList = new ArrayList<>();
        for(NvApiSpecialDate specialDate : specialDates) {
            nvSpecialDateList.add(new NvSpecialDate(specialDate.title, specialDate.date, specialDate.hDate));
        }
        return ImmutableList.copyOf(nvSpecialDateList);
    }

    public class Info {

    }
}
