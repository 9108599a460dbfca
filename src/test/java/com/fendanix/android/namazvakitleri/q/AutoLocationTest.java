/*
 * Tests the automatic city choice. LocationProvider receives fixes from Robolectric's
 * LocationManager, and AutoLocationHelper maps the latest fix to the closest stored city and
 * announces a change with a CITY_CHANGED local broadcast. A manual choice turns the feature off.
 * setUp loads the city list from the stub server, grants both location permissions and enables the
 * network provider before any test runs.
 */
package com.fendanix.android.namazvakitleri.q;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fendanix.android.namazvakitleri.NamazVakitleri;
import com.fendanix.android.namazvakitleri.network.NvApiTestServer;
import com.fendanix.android.namazvakitleri.network.api.PrayerApiClient;
import com.fendanix.android.namazvakitleri.r.CityStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AutoLocationTest {
    /**
     * Every CITY_CHANGED broadcast is kept here. Its size shows whether the selected city really
     * changed.
     */
    private final List<Intent> cityChanged = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            cityChanged.add(intent);
        }
    };
    private LocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        NvApiTestServer.start();
        // execute() runs the call on this thread and blocks for the answer, so the cities are
        // stored, as version 1, before any test starts.
        CityStore.setCities(PrayerApiClient.getApi().getAllCities(true).execute().body().getAllNvCities(), 1);
        NamazVakitleri app = NamazVakitleri.getInstance();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = app.getSystemService(LocationManager.class);
        // The simulated fix in the first test comes from this provider.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver,
                new IntentFilter("com.example.android.namazvakitleri.CITY_CHANGED"));
    }

    @After
    public void tearDown() {
        LocalBroadcastManager.getInstance(NamazVakitleri.getInstance()).unregisterReceiver(receiver);
    }

    @Test
    public void aFixSelectsTheClosestCity() {
        List<Location> heard = new ArrayList<>();
        LocationProvider.getInstance().addListener(heard::add);
        Location ankara = new Location(LocationManager.NETWORK_PROVIDER);
        ankara.setLatitude(39.95);
        ankara.setLongitude(32.80);
        ankara.setTime(System.currentTimeMillis());
        // The fix is delivered through the main looper. After idling, the listener has heard it
        // once and the provider reports it as the city location.
        shadowOf(locationManager).simulateLocation(ankara);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());
        assertEquals(39.95, LocationProvider.getInstance().getCityLocation().getLatitude(), 1e-9);

        // For this fix the test expects id 5042 to become the selected city, with exactly one
        // CITY_CHANGED broadcast.
        AutoLocationHelper.refreshAutoCity();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5042, CityStore.getSelectedCity().city_id);
        assertEquals(1, cityChanged.size());

        // The same fix maps to the same city, so the count stays at one.
        AutoLocationHelper.refreshAutoCity(); // already the selected city: nothing changes
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cityChanged.size());
    }

    @Test
    public void aManualChoiceTurnsAutoOffAndEnablingAppliesTheAutoCity() {
        // Choosing a city by hand switches auto location off and makes that city the selected one.
        AutoLocationHelper.selectCity(CityStore.getCity(6001));
        assertFalse(AutoLocationHelper.isAutoLocationEnabled());
        assertEquals(6001, CityStore.getSelectedCity().city_id);

        // The expected id is 5041, the same city that is selected at a fresh start.
        AutoLocationHelper.enableAutoLocation(); // no fix yet: the default city's place
        assertTrue(AutoLocationHelper.isAutoLocationEnabled());
        assertEquals(5041, CityStore.getSelectedCity().city_id);
    }
}
