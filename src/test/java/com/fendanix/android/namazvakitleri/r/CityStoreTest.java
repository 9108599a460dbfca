/*
 * Checks CityStore on a fixed list of seven cities stored as version 3. It covers the
 * recent-cities history, what happens to the selection when a new list lacks it, distance lookups
 * that ignore the city at 0,0, and that everything survives load(). city takes longitude before
 * latitude, matching NvCity's constructor, while at takes latitude first.
 */
package com.fendanix.android.namazvakitleri.r;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.location.Location;

import com.fendanix.android.namazvakitleri.entity.model.NvCity;
import com.google.common.collect.ImmutableList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityStoreTest {
    private static NvCity city(int id, String name, float lng, float lat) {
        return new NvCity(185, "TURKIYE", id, name, lng, lat);
    }

    private static Location at(double lat, double lng) {
        Location location = new Location("test");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    private final List<NvCity> cities = new ArrayList<>();

    @Before
    public void setUp() {
        cities.add(city(5041, "ISTANBUL", 28.97f, 41.00f));
        cities.add(city(1, "ANKARA", 32.85f, 39.93f));
        cities.add(city(2, "IZMIR", 27.14f, 38.42f));
        // NOWHERE at 0,0 is the city without coordinates. From at(0.1, 0.1) it would be nearest,
        // yet it sorts last and findClosestCity ignores it.
        cities.add(city(3, "NOWHERE", 0f, 0f));
        cities.add(city(4, "BURSA", 29.06f, 40.18f));
        cities.add(city(6, "KONYA", 32.48f, 37.87f));
        cities.add(city(7, "ADANA", 35.32f, 37.00f));
        CityStore.setCities(cities, 3);
    }

    @Test
    public void recentCitiesAreNewestFirstAndAtMostFive() {
        // Selecting 1, 2, 4, 6, 7 and then 2 again moves 2 to the front instead of adding it
        // twice. Five entries remain, newest first: 2, 7, 6, 4, 1.
        for (int id : new int[]{1, 2, 4, 6, 7, 2}) {
            CityStore.setSelectedCity(CityStore.getCity(id));
        }
        List<Integer> ids = new ArrayList<>();
        for (NvCity c : CityStore.getRecentCities()) ids.add(c.city_id);
        assertEquals(ImmutableList.of(2, 7, 6, 4, 1), ids);
        assertEquals(2, CityStore.getSelectedCity().city_id);
    }

    @Test
    public void selectedCityMissingFromNewSetFallsBackToDefault() {
        CityStore.setSelectedCity(CityStore.getCity(1));
        // subList(2, 4) holds only IZMIR and NOWHERE, so the selected ANKARA is missing. The
        // selection falls back to 5041 even though 5041 is not in the new list, the version
        // becomes 4 and the recent list is empty.
        CityStore.setCities(cities.subList(2, 4), 4);
        assertEquals(5041, CityStore.getSelectedCity().city_id);
        assertEquals(4, CityStore.getCitiesVersion());
        assertEquals(0, CityStore.getRecentCities().size());
    }

    @Test
    public void closestCityAndDistanceOrderSkipCitiesWithoutCoordinates() {
        assertEquals(1, CityStore.findClosestCity(at(39.9, 32.8)).city_id);
        // From 0.1, 0.1 the nearest city with coordinates is IZMIR (id 2). NOWHERE is closest by
        // coordinates but is placed last.
        ImmutableList<NvCity> sorted = CityStore.sortByDistance(at(0.1, 0.1));
        assertEquals(3, sorted.get(sorted.size() - 1).city_id);
        assertEquals(2, sorted.get(0).city_id);
        // A list holding only the 0,0 city leaves no candidate, so the result is null.
        CityStore.setCities(cities.subList(3, 4), 5);
        assertNull(CityStore.findClosestCity(at(0.1, 0.1)));
    }

    @Test
    public void storeSurvivesLoad() {
        CityStore.setSelectedCity(CityStore.getCity(4));
        // load() rereads persisted state. The selection, the city list and the recent list must
        // all come back.
        CityStore.load();
        assertEquals("BURSA", CityStore.getSelectedCity().city_name);
        assertEquals(7, CityStore.getCity(7).city_id);
        assertEquals(4, CityStore.getRecentCities().get(0).city_id);
    }
}
