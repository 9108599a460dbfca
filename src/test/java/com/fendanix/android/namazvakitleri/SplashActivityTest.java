/*
 * Robolectric tests of the start screen's routing, run against NvApiTestServer. Depending on the
 * nux_completed flag and the remote-config defaults, SplashActivity opens onboarding, opens the
 * main screen, shows a blocking update dialog, or downloads and stores the city list. route()
 * builds the splash and waits for one of these outcomes.
 */
package com.fendanix.android.namazvakitleri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.fendanix.android.namazvakitleri.network.NvApiTestServer;
import com.fendanix.android.namazvakitleri.r.CityStore;
import com.fendanix.android.namazvakitleri.r.PreferenceStore;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private SplashActivity splash;

    /** Starts the splash and runs the looper until it opens a screen or shows a dialog. */
    private Intent route() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A one-element array, because the lambda can only capture effectively final locals. It
        // keeps the intent, since getNextStartedActivity removes the intent it returns.
        Intent[] next = new Intent[1];
        // The wait ends when an activity was started or any dialog exists; in the dialog case no
        // intent was recorded and route returns null.
        NvApiTestServer.await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null
                || ShadowDialog.getLatestDialog() != null);
        return next[0];
    }

    @Test
    public void firstRunOpensOnboarding() throws Exception {
        assertEquals(NuxActivity.class.getName(), route().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void afterOnboardingOpensMainScreen() throws Exception {
        PreferenceStore.saveBoolean("nux_completed", true);
        assertEquals(MainActivity.class.getName(), route().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deprecatedVersionShowsBlockingDialogWhoseButtonOpensTheStore() throws Exception {
        // With this remote-config default, the splash is expected to block with a dialog instead
        // of routing.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(ImmutableMap.of("deprecate_versions_before", 354));
        assertNull(route());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog can't be cancelled, so back can't get past it, and the splash stays open
        // under it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(splash.isFinishing());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the button's handler posts to the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        Intent store = shadowOf(splash).getNextStartedActivity();
        // The button opens a VIEW intent for the app's store page and then finishes the splash.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.fendanix.android.namazvakitleri", store.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void olderCityListIsDownloadedAndStoredWithItsVersion() throws Exception {
        // AppStartTest shows the default location_db_version is 1; raising it to 2 makes the
        // splash download the city list, and the test waits until the stored version reaches 2.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(ImmutableMap.of("location_db_version", 2));
        route();
        NvApiTestServer.await(() -> CityStore.getCitiesVersion() == 2);
        // 5041 is the city selected by default on first start, so it must be in the downloaded
        // list.
        assertNotNull(CityStore.getCity(5041));
    }
}
