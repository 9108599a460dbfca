/*
 * Prayer times in daily order; each ordinal indexes the per-day times array.
 */
package com.fendanix.android.namazvakitleri.entity.model;

public enum NvTime {
    IMSAK, GUNES, OGLE, IKINDI, AKSAM, YATSI
}
