// Stand-in for the Google ads consent SDK (com.google.ads.consent): the debug geography setting
// through which a test (and only a test) puts the device in the EEA.
package com.google.ads.consent;

public enum DebugGeography {
    DEBUG_GEOGRAPHY_DISABLED,
    DEBUG_GEOGRAPHY_EEA,
    DEBUG_GEOGRAPHY_NOT_EEA
}
