/*
 * Holds the city database in memory as a map from city_id to NvCity, together with the recently
 * selected ids and the selected id. load must run before any method that reads these static
 * fields. The map is persisted as a Kryo file through PreferenceStore, the recent ids as JSON and
 * the selected id as an int. storeCities replaces the database, then drops recent ids that no
 * longer exist and falls back to the default city if the selection is gone. The distance queries
 * compare squared differences of raw latitude and longitude degrees, not true distances on the
 * ground.
 */
package com.fendanix.android.namazvakitleri.r;

import android.location.Location;

import com.google.common.collect.ImmutableList;
import com.google.gson.reflect.TypeToken;
import com.fendanix.android.namazvakitleri.AppUtils;
import com.fendanix.android.namazvakitleri.CrashLogger;
import com.fendanix.android.namazvakitleri.NvGson;
import com.fendanix.android.namazvakitleri.entity.model.NvCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CityStore {
    private static HashMap<Integer, NvCity> cities;
    private static List<Integer> recentCityIds;
    private static int selectedCityId;

    public static void setSelectedCity(NvCity city) {
        // The Integer cast makes this remove(Object) rather than remove(int index), which would
        // treat the id as a position; the id then moves to the front, so [3,7,9] becomes [7,3,9]
        // when 7 is selected.
        selectedCityId = city.city_id;

        recentCityIds.remove((Integer) selectedCityId);
        recentCityIds.add(0, city.city_id);

        // Keeps the five most recent cities, newest first, copied out of the old list.
        if (recentCityIds.size() > 5) {
            recentCityIds = new ArrayList<>(recentCityIds.subList(0, 5));
        }

        PreferenceStore.saveString("recent_cities", NvGson.toJson(recentCityIds));

        PreferenceStore.saveInt("selected_city", selectedCityId);


    }

    public static ImmutableList<NvCity> getRecentCities() {
        ArrayList<NvCity> result = new ArrayList<>();

        // Ids whose city is missing from the map are skipped, so the result can be shorter than
        // the stored list.
        for (Integer cityId : recentCityIds) {
            NvCity city = getCity(cityId);
            if (city != null) {
                result.add(city);
            }
        }

        return ImmutableList.copyOf(result);
    }

    public static NvCity getSelectedCity() {
        NvCity result = getCity(selectedCityId);

        // Used when the id is not in the map, for example when the database is empty; the fallback
        // is returned but not saved as the selection.
        if (result == null) {
            result = AppUtils.createDefaultCity();
            CrashLogger.logException(new RuntimeException("Selected city is null, falling back to default city."));
        }

        return result;
    }

    /**
     * Loads the cities, the recent cities and the selected city.
     */
    public static void load() {

        // With no file yet, an empty map is used.
        cities = PreferenceStore.readFile("cities_db", HashMap.class, new HashMap<Integer, NvCity>());

        recentCityIds = NvGson.fromJson(PreferenceStore.getString("recent_cities", null), new TypeToken<List<Integer>>() {

        }.getType());

        if (recentCityIds == null) {
            recentCityIds = new ArrayList<>();
        }

        // With no saved value the default city's id is used, whether or not that city is in the
        // map.
        selectedCityId = PreferenceStore.getInt("selected_city", AppUtils.createDefaultCity().city_id);

    }

    public static NvCity findClosestCity(Location location){
        // Returns null when the map is empty or no city has a location; applyCity ignores a null
        // city.
        Double smallestDist = Double.MAX_VALUE;
        NvCity closestCity = null;

        for(Map.Entry<Integer, NvCity> entry : cities.entrySet()){
            NvCity city = entry.getValue();
            if(!city.hasLocation()) continue;

            // Squared degree difference, not metres: a city 0.1° east and 0.2° north of the
            // location scores 0.01 + 0.04 = 0.05. Longitude degrees shrink toward the poles, so
            // the nearest city by this measure can differ from the nearest on the ground.
            Double dist = Math.pow(city.lng-location.getLongitude(),2) + Math.pow(city.lat-location.getLatitude(),2);
            if(dist < smallestDist || closestCity == null){
                smallestDist = dist;
                closestCity = city;
            }

        }
        return closestCity;
    }

    public static int getCitiesVersion() {
        return PreferenceStore.getInt("cities_db_version", 0);
    }

    public static void setCities(List<NvCity> cities, int version) {
        HashMap<Integer, NvCity> cityHashMap = new HashMap<>();

        for (NvCity city : cities) {
            // A later city with the same city_id overwrites an earlier one.
            cityHashMap.put(city.city_id, city);
        }

        storeCities(cityHashMap, version);
    }

    /**
     * Stores the given cities
     * and updates the recent cities
     * and preference, automatically saving.
     */
    public static void storeCities(HashMap<Integer, NvCity> cities, int version) {
        CityStore.cities = cities;

        PreferenceStore.writeFile("cities_db", CityStore.cities);
        PreferenceStore.saveInt("cities_db_version", version);

        // Ids absent from the new database are dropped and the list is saved again.
        Iterator<Integer> iterator = recentCityIds.iterator();
        while (iterator.hasNext()) {
            if (!cities.containsKey(iterator.next())) {
                iterator.remove();
            }
        }

        PreferenceStore.saveString("recent_cities", NvGson.toJson(recentCityIds));

        if (!cities.containsKey(selectedCityId)) {
            // setSelectedCity also puts the default city at the front of the recent list and saves
            // both.
            setSelectedCity(AppUtils.createDefaultCity());
        }
    }

    public static ImmutableList<NvCity> sortByDistance(Location location) {
        ArrayList<NvCity> result = new ArrayList<>(cities.values());

        Collections.sort(result, (a, b) -> {
            // Cities without a location score MAX_VALUE and sort to the end; Collections.sort
            // keeps equal scores in the map's iteration order.
            double aDist = a.hasLocation() ? Math.pow(a.lng - location.getLongitude(), 2) + Math.pow(a.lat - location.getLatitude(), 2) : Double.MAX_VALUE;
            double bDist = b.hasLocation() ? Math.pow(b.lng - location.getLongitude(), 2) + Math.pow(b.lat - location.getLatitude(), 2) : Double.MAX_VALUE;

            if (aDist < bDist) {
                return -1;
            } else if (aDist > bDist) {
                return 1;
            } else {
                return 0;
            }
        });

        return ImmutableList.copyOf(result);
    }

    public static NvCity findCity(String cityName, String countryName) {
        for (NvCity city : cities.values()) {
            // Exact, case-sensitive match on both names; returns the first match in map iteration
            // order, or null.
            if (city.city_name.equals(cityName) && city.country_name.equals(countryName)) {
                return city;
            }
        }

        return null;
    }

    public static NvCity getCity(int cityId) {
        if (cities.containsKey(cityId)) {
            return cities.get(cityId);
        } else {
            return null;
        }
    }
}
