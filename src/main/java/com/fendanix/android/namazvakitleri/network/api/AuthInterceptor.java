package com.fendanix.android.namazvakitleri.network.api;

import com.fendanix.android.namazvakitleri.NamazVakitleri;
import com.fendanix.android.namazvakitleri.r.PreferenceStore;

import e.a0;
import e.c0;
import e.u;

public class AuthInterceptor implements u {

  /**
   * The token is computed once, when none is stored, and then reused from preferences, so changing
   * the client id later does not change it.
   */
  private String getToken() {
    String token = PreferenceStore.getString2("nv_token", null);
    if (token == null) {
      // Token is derived from a fixed salt and the client id, then cached
      String uniqueToken = new String(org.apache.commons.codec.f.a_2.a(org.apache.commons.codec.g.a_2.b("YOUR_NV_TOKEN_SALT" + NamazVakitleri.getInstance().getClientId())));
      PreferenceStore.saveString("nv_token", uniqueToken);
      token = uniqueToken;
    }
    return token;
  }

  @Override
  public c0 a(final u.a_2 chain) {
    final a0 request = chain.r();
    a0.a_2 ongoing = request.f();
    ongoing.b("Nv-Key", "YOUR_NV_API_KEY");
    ongoing.b("Nv-Token", getToken());
    ongoing.b("Nv-Client-Id", NamazVakitleri.getInstance().getClientId());
    return chain.a(ongoing.a());
  }

}
