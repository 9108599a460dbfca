package com.fendanix.android.namazvakitleri.widget

/**
 * What the widget renderers draw: the stored days of the location, the language of the texts,
 * the links a tap opens (null: no link) and whether the user has Pro.
 */
class WidgetData(
    val prayerTimes: List<DaySchedule>?,
    val location: NvLocation,
    val locale: String,
    val appUrl: String?,
    val qiblaCompassUrl: String?,
    val hasPro: Boolean?,
    val paywallUrl: String?
)
