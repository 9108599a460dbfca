// Stand-in for the AdMob mediation adapter class of Google Mobile Ads: only the key under which
// an ad request carries its AdMob network extras.
package com.google.ads.mediation.admob;

/**
 * Empty here, unlike the real adapter; the stub AdRequest.Builder ignores the class it is given.
 */
public final class AdMobAdapter {
}
