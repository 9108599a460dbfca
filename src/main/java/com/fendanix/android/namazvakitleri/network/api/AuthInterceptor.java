/*
 * Adds the key, token and client-id headers to every outgoing request; the token is computed once
 * from the client id and then reused from preferences on later calls.
 */
package com.fendanix.android.namazvakitleri.network.api;

import com.fendanix.android.namazvakitleri.NamazVakitleri;
import com.fendanix.android.namazvakitleri.r.PreferenceStore;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {

  private String getToken() {
    // A stored token wins, so a later change of client id does not change the token sent.
    String token = PreferenceStore.getString("nv_token", null);
    if (token == null) {
      // Token is derived from a fixed salt and the client id, then cached
      token = new String(org.apache.commons.codec.binary.Hex.encodeHex(org.apache.commons.codec.digest.DigestUtils.sha1("YOUR_NV_TOKEN_SALT" + NamazVakitleri.getInstance().getClientId())));
      PreferenceStore.saveString("nv_token", token);
    }
    return token;
  }

  @Override
  public Response intercept(final Interceptor.Chain chain) throws IOException {
    final Request request = chain.request();
    // header() replaces any same-named header already on the request rather than adding a second
    // one.
    Request.Builder builder = request.newBuilder();
    builder.header("Nv-Key", "YOUR_NV_API_KEY");
    builder.header("Nv-Token", getToken());
    builder.header("Nv-Client-Id", NamazVakitleri.getInstance().getClientId());
    return chain.proceed(builder.build());
  }

}
