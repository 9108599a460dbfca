/*
 * Robolectric tests of MainActivity, each built with setup() so it is created, started and
 * resumed. They check that each tab puts its fragment into main_content, that resuming with
 * location enabled selects the stored city nearest the saved position, and that back either moves
 * the task to the background or finishes, depending on the SDK level.
 */
package com.fendanix.android.namazvakitleri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fendanix.android.namazvakitleri.entity.model.NvCity;
import com.fendanix.android.namazvakitleri.r.CityStore;
import com.fendanix.android.namazvakitleri.r.PreferenceStore;
import com.fendanix.android.namazvakitleri.ui.base.NvTabs;
import com.fendanix.android.namazvakitleri.ui.compass.CompassFragment;
import com.fendanix.android.namazvakitleri.ui.prayertimes.PrayerTimesFragment;
import com.fendanix.android.namazvakitleri.ui.reminders.RemindersFragment;
import com.fendanix.android.namazvakitleri.ui.settings.SettingsFragment;
import com.fendanix.android.namazvakitleri.ui.specialdates.SpecialDatesFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachTabShowsItsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NvTabs tabs = main.findViewById(R.id.main_tabs);
        // The activity opens on the prayer-times tab.
        assertEquals(NvTabs.Tab.PRAYER_TIMES, tabs.getCurrentTab());
        assertTrue(page(main) instanceof PrayerTimesFragment);

        int[] tabIds = {R.id.tabReminders, R.id.tabSpecialDates, R.id.tabCompass, R.id.tabSettings, R.id.tabPrayerTimes};
        Class<?>[] pages = {RemindersFragment.class, SpecialDatesFragment.class, CompassFragment.class,
                SettingsFragment.class, PrayerTimesFragment.class};
        for (int i = 0; i < tabIds.length; i++) {
            main.findViewById(tabIds[i]).performClick();
            assertEquals(pages[i], page(main).getClass());
            // Opening the compass tab logs an analytics event; only the latest event is checked.
            if (tabIds[i] == R.id.tabCompass) {
                List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(main).getLoggedEvents();
                assertEquals("compass_page_opened", events.get(events.size() - 1).first);
            }
        }
        assertEquals(NvTabs.Tab.PRAYER_TIMES, tabs.getCurrentTab());
    }

    private static Fragment page(MainActivity main) {
        // The fragment currently in the main_content container, which the tab clicks replace.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    @Test
    public void onResumeAutoLocationSelectsTheClosestCity() {
        // The saved point (39.9, 32.8) is a few hundredths of a degree from Ankara's coordinates
        // and several degrees from Istanbul's, so Ankara (id 1) is the nearest city.
        CityStore.setCities(Arrays.asList(new NvCity(185, "TURKIYE", 5041, "ISTANBUL", 28.97f, 41.00f),
                new NvCity(185, "TURKIYE", 1, "ANKARA", 32.85f, 39.93f)), 1);
        // The test seeds the last-location preferences. With both permissions granted and location
        // enabled below, the city chosen on resume is expected to follow these values.
        PreferenceStore.saveFloat("last_loc_lat", 39.9f);
        PreferenceStore.saveFloat("last_loc_lng", 32.8f);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted to the main thread during resume, so the city selection and its
        // label are done before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, CityStore.getSelectedCity().city_id);
        assertEquals("ANKARA", ((TextView) main.findViewById(R.id.pt_city_name)).getText().toString());
    }

    @Test
    public void backOnAndroid11MovesTaskToBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is patched to Android 11 (R) only for the call, and finally restores it so later
        // tests see the real value even if onBackPressed throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.R);
        try {
            main.onBackPressed();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // On Android 11, back sends the task to the background and keeps the activity alive.
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }

    @Test
    public void backOnNewerAndroidFinishes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No patch here, so the configured SDK level applies and back finishes the activity
        // instead.
        main.onBackPressed();
        assertFalse(shadowOf(main).isTaskMovedToBack());
        assertTrue(main.isFinishing());
    }
}
