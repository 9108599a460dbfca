// Stand-in for Google Mobile Ads (com.google.android.gms.ads): the ad event callbacks the app
// overrides, under the real names.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
