package com.fendanix.android.namazvakitleri.network.api;

import com.fendanix.android.namazvakitleri.entity.nvapi.GetAllCitiesResponse;
import com.fendanix.android.namazvakitleri.entity.nvapi.GetSpecialDatesResponse;
import com.fendanix.android.namazvakitleri.entity.nvapi.GetTimesResponse;

import retrofit2.b_2;
import retrofit2.v.d_2;
import retrofit2.v.e_2;
import retrofit2.v.l;

public interface PrayerApi {

  /**
   * Form-encoded POST; city_id is sent as a form field.
   */
  @l("/v3/getTimes")
  @d_2
  b_2<GetTimesResponse> getTimes(@retrofit2.v.b_2("city_id") int city_id);

  @l("/v3/getAllCities")
  @d_2
  b_2<GetAllCitiesResponse> getAllCities(@retrofit2.v.b_2("with_coordinates") boolean with_coordinates);

  /**
   * Plain GET with no parameters.
   */
  @e_2("/v3/specialDates")
  b_2<GetSpecialDatesResponse> getSpecialDates();

}
