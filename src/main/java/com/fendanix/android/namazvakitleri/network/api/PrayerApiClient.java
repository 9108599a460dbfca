package com.fendanix.android.namazvakitleri.network.api;

import com.fendanix.android.namazvakitleri.config.RemoteConfigHelper;
import com.fendanix.android.namazvakitleri.network.ApiHttpClient;

import retrofit2.r;

public class PrayerApiClient {

  private static final PrayerApiClient INSTANCE = new PrayerApiClient();

  private PrayerApi api;

  /**
   * The base URL is read from remote config only once, when the class loads; later config changes
   * do not affect this instance.
   */
  private PrayerApiClient() {
    r.b_2 builder = new r.b_2();
    builder.a(retrofit2.u.a.a_2.a());
    builder.a(RemoteConfigHelper.getApiBaseUrl());
    builder.a(ApiHttpClient.getClient());
    r retrofit = builder.a();
    api = retrofit.a(PrayerApi.class);
  }

  public static PrayerApi getApi() {
    return INSTANCE.api;
  }

}
