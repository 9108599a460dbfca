// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an ad request. The placeholder ad
// that AdView shows takes no network extras (e.g. "npa" = "1" for non-personalized ads) into account.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {

    public static final class Builder {
        /**
         * Ignores both arguments, unlike the SDK, which adds the extras to the request.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
