/*
 * Builds one OkHttpClient at class load and returns that same instance to every caller, so all
 * requests share its connection pool and timeouts.
 */
package com.fendanix.android.namazvakitleri.network;

import com.fendanix.android.namazvakitleri.network.api.AuthInterceptor;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class ApiHttpClient {
  private static final ApiHttpClient INSTANCE = new ApiHttpClient();

  private OkHttpClient client;

  private ApiHttpClient() {
    final OkHttpClient.Builder builder = new OkHttpClient.Builder();

    // Application interceptor, so every request through this client carries the auth headers.
    builder.addInterceptor(new AuthInterceptor());

    builder.connectTimeout(10L, TimeUnit.SECONDS);
    builder.writeTimeout(10L, TimeUnit.SECONDS);
    builder.readTimeout(30L, TimeUnit.SECONDS);

    this.client = builder.build();
  }

  public static OkHttpClient getClient() {
    return INSTANCE.client;
  }

}
