// Stand-in for the Google ads consent SDK (com.google.ads.consent): the consent state of this
// application. No server says where the device is, so consent does not apply (not in the EEA)
// unless a test's own call to setDebugGeography(DEBUG_GEOGRAPHY_EEA) says so.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    private static ConsentInformation instance;

    private final Context appContext;
    private DebugGeography debugGeography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED;
    private ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    private ConsentInformation(Context appContext) {
        this.appContext = appContext;
    }

    /** One instance per application object. */
    public static synchronized ConsentInformation getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new ConsentInformation(appContext);
        }
        return instance;
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return debugGeography == DebugGeography.DEBUG_GEOGRAPHY_EEA;
    }

    public void setDebugGeography(DebugGeography debugGeography) {
        this.debugGeography = debugGeography;
    }

    public ConsentStatus getConsentStatus() {
        return consentStatus;
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        // Held in memory only, unlike the SDK, which keeps the status in shared preferences. A new
        // application object therefore starts again at UNKNOWN.
        this.consentStatus = consentStatus;
    }
}
