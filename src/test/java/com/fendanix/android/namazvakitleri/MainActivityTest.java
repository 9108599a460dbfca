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
import android.os.Looper;
import android.widget.TextView;

import com.fendanix.android.namazvakitleri.entity.model.NvCity;
import com.fendanix.android.namazvakitleri.network.NvApiTestServer;
import com.fendanix.android.namazvakitleri.r.CityStore;
import com.fendanix.android.namazvakitleri.r.PreferenceStore;
import com.fendanix.android.namazvakitleri.ui.base.NvTabs;
import com.fendanix.android.namazvakitleri.ui.prayertimes.PrayerTimesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        NvApiTestServer.start();
    }


    @Test
    public void opensOnThePrayerTimesPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(NvTabs.Tab.PRAYER_TIMES, ((NvTabs) main.findViewById(R.id.main_tabs)).getCurrentTab());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof PrayerTimesFragment);
    }

    @Test
    public void onResumeAutoLocationSelectsTheClosestCity() {
        CityStore.setCities(Arrays.asList(new NvCity(185, "TURKIYE", 5041, "ISTANBUL", 28.97f, 41.00f),
                new NvCity(185, "TURKIYE", 1, "ANKARA", 32.85f, 39.93f)), 1);
        PreferenceStore.saveFloat("last_loc_lat", 39.9f);
        PreferenceStore.saveFloat("last_loc_lng", 32.8f);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, CityStore.getSelectedCity().city_id);
        assertEquals("ANKARA", ((TextView) main.findViewById(R.id.pt_city_name)).getText().toString());
    }

    @Test
    public void backOnAndroid11MovesTaskToBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.R);
        try {
            main.onBackPressed();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }

    @Test
    public void backOnNewerAndroidFinishes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertFalse(shadowOf(main).isTaskMovedToBack());
        assertTrue(main.isFinishing());
    }
}
