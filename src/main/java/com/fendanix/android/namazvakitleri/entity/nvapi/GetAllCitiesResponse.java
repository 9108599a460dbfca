/*
 * Gson-mapped shape of the all-cities response, holding a status and language Info block and a
 * list of countries, each with its cities.
 */
package com.fendanix.android.namazvakitleri.entity.nvapi;

import com.google.common.base.MoreObjects;
import com.google.gson.annotations.SerializedName;
import com.fendanix.android.namazvakitleri.entity.model.NvCity;

import java.util.ArrayList;
import java.util.List;

public class GetAllCitiesResponse {
    @SerializedName("Info")
    public Info info;
    @SerializedName("Countries")
    public List<NvApiCountry> countries;

    /**
     * Flattens the nested lists into one NvCity per city, copying the owning country's id and name
     * into each, in response order. A country with an empty city list adds nothing.
     */
    public List<NvCity> getAllNvCities() {
        List<NvCity> allCities = new ArrayList<>();
        for(NvApiCountry country : countries) {
            for(NvApiCity city : country.cities) {
                allCities.add(new NvCity(country.id, country.name, city.id, city.name, city.lng, city.lat));
            }
        }
        return allCities;
    }

    public class Info {
        @SerializedName("Status")
        String status;
        @SerializedName("Language")
        String language;

        @Override
        public String toString() {
            MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
            helper.add("status", status);
            helper.add("language", language);
            return helper.toString();
        }
    }
}
