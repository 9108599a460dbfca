/*
 * Holds one city from the city list response, with its country's id and name, its own id and name,
 * and coordinates. Two cities are equal when all four ids and names match, and coordinates are not
 * compared.
 */
package com.fendanix.android.namazvakitleri.entity.model;

public class NvCity {
    public int country_id;
    public String country_name;
    public int city_id;
    public String city_name;
    public float lng;
    public float lat;

    public NvCity(int country_id, String country_name, int city_id, String city_name, float lng, float lat) {
        this.country_id = country_id;
        this.country_name = country_name;
        this.city_id = city_id;
        this.city_name = city_name;
        this.lng = lng;
        this.lat = lat;
    }

    @Override
    public boolean equals(Object object) {
        if(!(object instanceof NvCity)) {
            return false;
        }
        NvCity city = (NvCity) object;
        return this.city_id == city.city_id && this.city_name.equals(city.city_name) &&
                this.country_id == city.country_id && this.country_name.equals(city.country_name);
    }

    /**
     * A coordinate of exactly 0 on either axis counts as having no location, so a city on the
     * equator or on the prime meridian reports false.
     */
    public boolean hasLocation() {
        return lng != 0 && lat != 0;
    }

    @Override
    public int hashCode() {
        return city_id;
    }

    @Override
    public String toString() {
        return city_name + ", " + country_name;
    }
}
