/*
 * Serializable day record of two date strings and a list of integer times, each defaulting to null
 * when missing.
 */
package com.fendanix.android.namazvakitleri.widget

import kotlinx.serialization.Serializable
import model.DataModel

@Serializable
class DaySchedule(
    val date: String? = null,
    val hDate: String? = null,
    val times: List<Int>? = null
) : DataModel
