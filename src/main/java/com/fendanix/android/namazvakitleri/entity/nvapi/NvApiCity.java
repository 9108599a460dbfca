/*
 * City entry inside a country of the all-cities response, mapped field by field.
 */
package com.fendanix.android.namazvakitleri.entity.nvapi;

public class NvApiCity {
    public int id;
    public String name;
    public float lng;
    public float lat;
}
