/*
 * Wraps a ConsentForm from the ads consent library that offers personalised and non-personalised
 * ad options and links to the privacy policy address from remote config. Calling show() only
 * starts loading; the form is displayed from the loaded callback, and only while the activity is
 * not finishing. The callbacks log to CrashLogger, and the load, open and close callbacks also log
 * to AnalyticsEvents.
 */
package com.fendanix.android.namazvakitleri.ui.settings;

import android.app.Activity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.fendanix.android.namazvakitleri.AnalyticsEvents;
import com.fendanix.android.namazvakitleri.CrashLogger;
import com.fendanix.android.namazvakitleri.config.RemoteConfigHelper;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentFormHelper {

  private ConsentForm consentForm;
  private Activity activity;

  public ConsentFormHelper(Activity activity) {
    this.activity = activity;
    // The listener reads consentForm, which this statement assigns; its callbacks fire only after
    // load(), by which time the field is set.
    consentForm = new ConsentForm.Builder(activity, buildPrivacyPolicyUrl())
        .withListener(new ConsentFormListener() {
          @Override
          public void onConsentFormLoaded() {
            // A load that completes after the activity began finishing is ignored, so nothing is
            // shown or logged.
            if (!ConsentFormHelper.this.activity.isFinishing()) {
              consentForm.show();
              CrashLogger.logVerbose("Consent Form Loaded");
              AnalyticsEvents.logConsentFormLoaded();
            }
          }

          @Override
          public void onConsentFormOpened() {
            CrashLogger.logVerbose("Consent Form Opened");
            AnalyticsEvents.logConsentFormOpened();
          }

          @Override
          public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
            CrashLogger.logVerbose("Consent Status: " + consentStatus);
            AnalyticsEvents.logConsentFormClosed(consentStatus.toString());
          }

          @Override
          public void onConsentFormError(String errorDescription) {
            CrashLogger.logMessage(errorDescription);
          }
        })
        .withPersonalizedAdsOption()
        .withNonPersonalizedAdsOption()
        .build();
  }

  /**
   * Returns null after logging when the remote config value is not a valid URL.
   */
  private static URL buildPrivacyPolicyUrl() {
    try {
      return new URL(RemoteConfigHelper.getPrivacyPolicyUrl());
    } catch (MalformedURLException e) {
      CrashLogger.logError("MalformedURLException ", e);
      return null;
    }
  }

  /**
   * Only requests the load; the form appears from onConsentFormLoaded.
   */
  public void show() {
    consentForm.load();
  }
}
