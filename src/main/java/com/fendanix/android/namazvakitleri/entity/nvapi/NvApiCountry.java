/*
 * Country entry of the all-cities response, with its nested city list.
 */
package com.fendanix.android.namazvakitleri.entity.nvapi;

import java.util.List;

public class NvApiCountry {
    public int id;
    public String name;
    public List<NvApiCity> cities;
}
