package com.fendanix.android.namazvakitleri.network;

import com.fendanix.android.namazvakitleri.network.api.AuthInterceptor;

import e.x;

import java.util.concurrent.TimeUnit;

public class ApiHttpClient {
  private static final ApiHttpClient INSTANCE = new ApiHttpClient();

  private x client;

  /**
   * Every request goes through AuthInterceptor. The client has three timeouts of 10s, 10s and 30s.
   */
  private ApiHttpClient() {
    final x.b_2 builder = new x.b_2();

    builder.a(new AuthInterceptor());

    builder.a(10L, TimeUnit.SECONDS);
    builder.c(10L, TimeUnit.SECONDS);
    builder.b(30L, TimeUnit.SECONDS);

    this.client = builder.a();
  }

  public static x getClient() {
    return INSTANCE.client;
  }

}
