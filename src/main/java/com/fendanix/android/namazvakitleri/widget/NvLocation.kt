/*
 * Serializable location of country, state and city names, each defaulting to null when missing
 * from the input.
 */
package com.fendanix.android.namazvakitleri.widget

import kotlinx.serialization.Serializable
import model.DataModel

@Serializable
class NvLocation(
    val countryName: String? = null,
    val stateName: String? = null,
    val cityName: String? = null
) : DataModel
