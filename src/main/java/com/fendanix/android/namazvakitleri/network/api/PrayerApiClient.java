/*
 * Creates the PrayerApi implementation once at class load and serves it to all callers; responses
 * are parsed by Gson and callbacks run on the main thread.
 */
package com.fendanix.android.namazvakitleri.network.api;

import android.os.Handler;
import android.os.Looper;

import com.fendanix.android.namazvakitleri.config.RemoteConfigHelper;
import com.fendanix.android.namazvakitleri.network.ApiHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PrayerApiClient {

  private static final PrayerApiClient INSTANCE = new PrayerApiClient();

  private PrayerApi api;

  private PrayerApiClient() {
    Retrofit.Builder builder = new Retrofit.Builder();
    builder.addConverterFactory(GsonConverterFactory.create());
    // The base URL is read from remote config only once, when this singleton is built, so a later
    // config change takes effect only in a new process.
    builder.baseUrl(RemoteConfigHelper.getApiBaseUrl());
    builder.client(ApiHttpClient.getClient());
    // Callbacks come on the main thread, as Retrofit gives them on a device.
    builder.callbackExecutor(callback -> new Handler(Looper.getMainLooper()).post(callback));
    Retrofit retrofit = builder.build();
    api = retrofit.create(PrayerApi.class);
  }

  public static PrayerApi getApi() {
    return INSTANCE.api;
  }

}
