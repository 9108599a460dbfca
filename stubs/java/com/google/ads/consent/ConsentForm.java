// Stand-in for the Google ads consent SDK (com.google.ads.consent): a consent form that loads at
// once (no web page is fetched), shows a plain list of the options it was built with, and closes
// with the chosen status, which it stores in ConsentInformation.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ConsentForm {
    private final Context context;
    private final URL privacyPolicyUrl;
    private final ConsentFormListener listener;
    private final boolean personalizedAdsOption;
    private final boolean nonPersonalizedAdsOption;
    private boolean loaded;

    private ConsentForm(Builder builder) {
        context = builder.context;
        privacyPolicyUrl = builder.privacyPolicyUrl;
        listener = builder.listener == null ? new ConsentFormListener() { } : builder.listener;
        personalizedAdsOption = builder.personalizedAdsOption;
        nonPersonalizedAdsOption = builder.nonPersonalizedAdsOption;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (privacyPolicyUrl == null) {
                listener.onConsentFormError("No privacy policy URL.");
                return;
            }
            loaded = true;
            listener.onConsentFormLoaded();
        });
    }

    public void show() {
        if (!loaded) {
            listener.onConsentFormError("Consent form is not ready to be displayed.");
            return;
        }
        final List<String> labels = new ArrayList<>();
        final List<ConsentStatus> statuses = new ArrayList<>();
        if (personalizedAdsOption) {
            labels.add("Kişiselleştirilmiş reklamlar");
            statuses.add(ConsentStatus.PERSONALIZED);
        }
        if (nonPersonalizedAdsOption) {
            labels.add("Kişiselleştirilmemiş reklamlar");
            statuses.add(ConsentStatus.NON_PERSONALIZED);
        }
        new AlertDialog.Builder(context)
                .setTitle(privacyPolicyUrl.toString())
                .setItems(labels.toArray(new String[0]), (d, which) -> {
                    ConsentStatus status = statuses.get(which);
                    ConsentInformation.getInstance(context).setConsentStatus(status);
                    // userPrefersAdFree is always false here, whereas the real form can report
                    // true when it offers an ad-free choice.
                    listener.onConsentFormClosed(status, false);
                })
                .show();
        listener.onConsentFormOpened();
    }

    public static class Builder {
        private final Context context;
        private final URL privacyPolicyUrl;
        private ConsentFormListener listener;
        private boolean personalizedAdsOption;
        private boolean nonPersonalizedAdsOption;

        public Builder(Context context, URL privacyPolicyUrl) {
            this.context = context;
            this.privacyPolicyUrl = privacyPolicyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalizedAdsOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalizedAdsOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
