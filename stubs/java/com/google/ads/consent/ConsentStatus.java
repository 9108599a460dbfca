// Stand-in for the Google ads consent SDK (com.google.ads.consent), which no registry here serves:
// the user's consent states, under the real names.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
