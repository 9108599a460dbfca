/*
 * Pages through onboarding and records that it is done. The page-change listener and the initial
 * call keep the next button's label in step with the current page. Finishing by done or by skip
 * logs how it ended and saves nux_completed. It opens MainActivity only when that flag was not yet
 * set at creation.
 */
package com.fendanix.android.namazvakitleri;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.fendanix.android.namazvakitleri.r.PreferenceStore;
import com.fendanix.android.namazvakitleri.screens.nux.NuxPagerAdapter;

/**
 * Onboarding: the pages of NuxPagerAdapter in order, with a skip button and a next button that
 * becomes done on the last page. Opened by the splash on the first run and from Settings > Help.
 */
public class NuxActivity extends AppCompatActivity {

    private ViewPager pager;
    private Button nextButton;
    // Read before nux_completed is saved: only the first run goes on to the main screen.
    private boolean firstRun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nux);

        firstRun = !PreferenceStore.getBoolean("nux_completed", false);

        pager = findViewById(R.id.nux_pager);
        pager.setAdapter(new NuxPagerAdapter(getSupportFragmentManager()));
        // Fires on swipes as well as on the next button, so the label follows either way.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateNextButton();
            }
        });

        nextButton = findViewById(R.id.nux_next);
        nextButton.setOnClickListener(view -> {
            if (isLastPage()) {
                complete(false);
            } else {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
        findViewById(R.id.nux_skip).setOnClickListener(view -> complete(true));
        // Sets the label for the first page, since ViewPager does not report the initial selection
        // to a newly added listener.
        updateNextButton();
    }

    private boolean isLastPage() {
        // With four pages the last index is 3.
        return pager.getCurrentItem() == pager.getAdapter().getCount() - 1;
    }

    private void updateNextButton() {
        nextButton.setText(isLastPage() ? R.string.nux_done : R.string.nux_next);
    }

    private void complete(boolean skipped) {
        // The current page index shows how far the user got before skipping.
        AnalyticsEvents.logNuxCompleted(skipped, pager.getCurrentItem());
        PreferenceStore.saveBoolean("nux_completed", true);
        if (firstRun) {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Finishing after starting MainActivity keeps onboarding off the back stack. On a later
        // visit, finishing just returns to the screen that opened it.
        finish();
    }
}
