/*
 * Retrofit interface for the three prayer-service endpoints; PrayerApiClient turns it into a
 * working implementation bound to the shared HTTP client and Gson converter.
 */
package com.fendanix.android.namazvakitleri.network.api;

import com.fendanix.android.namazvakitleri.entity.nvapi.GetAllCitiesResponse;
import com.fendanix.android.namazvakitleri.entity.nvapi.GetSpecialDatesResponse;
import com.fendanix.android.namazvakitleri.entity.nvapi.GetTimesResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface PrayerApi {

  /**
   * The leading slash makes Retrofit resolve each path from the host root of the base URL.
   */
  @POST("/v3/getTimes")
  @FormUrlEncoded
  Call<GetTimesResponse> getTimes(@Field("city_id") int city_id);

  @POST("/v3/getAllCities")
  @FormUrlEncoded
  Call<GetAllCitiesResponse> getAllCities(@Field("with_coordinates") boolean with_coordinates);

  @GET("/v3/specialDates")
  Call<GetSpecialDatesResponse> getSpecialDates();

}
