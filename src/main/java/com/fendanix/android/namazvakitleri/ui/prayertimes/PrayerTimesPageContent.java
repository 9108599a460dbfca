/*
 * Owns the prayer times page body: a day pager, a loading view, a loading-failed view with a retry
 * button, and a banner ad container. showLoading, showLoadingFailed and showTimes each make one of
 * the pager and the two loading views visible and hide the other two. The owner feeds data through
 * setPrayerTimes and wires retries through setOnRetryClickListener. loadAd builds a banner that
 * joins the container only after an ad has loaded, and the ad is destroyed when this view leaves
 * the window.
 */
package com.fendanix.android.namazvakitleri.ui.prayertimes;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableMap;
import com.fendanix.android.namazvakitleri.CrashLogger;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.config.RemoteConfigHelper;
import com.fendanix.android.namazvakitleri.entity.model.NvPrayerTimes;
import com.fendanix.android.namazvakitleri.ui.base.PageContentLayout;

public class PrayerTimesPageContent extends PageContentLayout {

    // Ads
    private AdView adView;

    // PrayerTimes
    private final LinearLayout bannerAdContainer;
    private final PrayerTimesViewPager timesPager;

    // Loading
    private final RelativeLayout loadingContainer;
    private final RelativeLayout loadingFailedContainer;


    // Listeners
    public interface OnRetryClickListener {
        void onRetryClicked();
    }
    /**
     * Never assigned before the setter is called, so a retry click before
     * setOnRetryClickListener would read null.
     */
    private Optional<OnRetryClickListener> retryClickListener;


    public PrayerTimesPageContent(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.prayertimes_page_content);

        // Remote config is read only here, so the banner's top or bottom placement is fixed for
        // the life of this view.
        bannerAdContainer = RemoteConfigHelper.isAdmobBannerAtBottom() ? findViewById(R.id.pt_banner_ad_container_bottom) : findViewById(R.id.pt_banner_ad_container_top);

        timesPager = findViewById(R.id.pt_timesPager);
        loadingContainer = findViewById(R.id.pt_loadingContainer);
        loadingFailedContainer = findViewById(R.id.pt_loadingFailedContainer);

        // The retry button reports through the optional listener and does nothing while it is
        // absent.
        findViewById(R.id.retry_download_btn).setOnClickListener(view -> {
            if (retryClickListener.isPresent()) {
                retryClickListener.get().onRetryClicked();
            }
        });
    }


    public void showLoading() {
        timesPager.setVisibility(View.GONE);
        loadingFailedContainer.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.VISIBLE);
    }


    public void showLoadingFailed() {
        timesPager.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.GONE);
        loadingFailedContainer.setVisibility(View.VISIBLE);
    }


    // Shows the times and hides the loading view
    public void showTimes() {
        loadingContainer.setVisibility(View.GONE);
        loadingFailedContainer.setVisibility(View.GONE);
        timesPager.setVisibility(View.VISIBLE);
    }


    // Scroll to the day for "today"
    public void scrollToToday() {
        timesPager.scrollToToday();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // adView stays null until loadAd runs, so this check covers pages that never requested an
        // ad.
        if (adView != null) {
            adView.destroy();
        }
    }


    // Set listener for pressing the retry button
    public void setOnRetryClickListener(OnRetryClickListener listener) {
        // Passing null stores an absent listener, which makes later retry clicks do nothing.
        retryClickListener = Optional.fromNullable(listener);
    }


    public void setPrayerTimes(ImmutableMap<String, NvPrayerTimes> prayerTimes) {
        timesPager.setPrayerTimes(prayerTimes);
    }


    public void loadAd() {
        adView = new AdView(getContext());
        adView.setAdUnitId(RemoteConfigHelper.getAdmobBannerUnitId());
        adView.setAdSize(AdSize.SMART_BANNER);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                CrashLogger.logMessage("AdMob onAdFailedToLoad, errorCode: " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                // The ad view is added only while the container is empty, so later onAdLoaded
                // calls for refreshed ads do not add it a second time.
                if (bannerAdContainer.getChildCount() == 0) {
                    bannerAdContainer.addView(adView);
                }
                CrashLogger.logVerbose("AdMob onAdLoaded");
            }
        });

        Bundle extras = new Bundle();
        // The request carries npa=1, which asks AdMob for non-personalized ads, only for users in
        // the EEA or of unknown location who have not given personalized consent. Everyone else
        // gets an empty extras bundle.
        if (ConsentInformation.getInstance(getContext()).isRequestLocationInEeaOrUnknown()) {
            if (ConsentInformation.getInstance(getContext()).getConsentStatus() != ConsentStatus.PERSONALIZED) {
                extras.putString("npa", "1");
            }
        }

        AdRequest.Builder builder = new AdRequest.Builder();
        // The extras are attached for the AdMob adapter, so they travel with the request even when
        // empty.
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        adView.loadAd(builder.build());
    }


    // Returns true if the user is currently viewing a day other than "today"
    public boolean isTodayPageHidden() {
        // Delegates to the pager, which reports false when it has no pages.
        return timesPager.isScrolledAwayFromToday();
    }
}
