/*
 * Declares the remote prayer-times API for Retrofit. Each method returns void and takes a
 * Callback, so Retrofit runs the request asynchronously and delivers the parsed response or error
 * through that callback.
 */
package com.fendanix.android.namazvakitleri.network.nvapi;

import com.fendanix.android.namazvakitleri.entity.nvapi.GetAllCitiesResponse;
import com.fendanix.android.namazvakitleri.entity.nvapi.GetSpecialDatesResponse;
import com.fendanix.android.namazvakitleri.entity.nvapi.GetTimesResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

public interface NvApiService {
    /**
     * Sent as a form-encoded POST whose with_coordinates field carries the flag.
     */
    @POST("/getAllCities")
    @FormUrlEncoded
    void getAllCities(
            @Field("with_coordinates") boolean with_coordinates,
            Callback<GetAllCitiesResponse> callback);

    @GET("/specialDates")
    void getSpecialDates(Callback<GetSpecialDatesResponse> callback);

    @POST("/getTimes")
    @FormUrlEncoded
    void getTimes(
            @Field("city_id") int city_id,
            Callback<GetTimesResponse> callback);
}
