/*
 * Checks the compass tab of MainActivity against values the test computes itself. The Kaaba
 * distance is a haversine central angle scaled by 6378.16 to give kilometres, and the qibla angle
 * is the initial great-circle bearing from the selected city. With no sensor reading, the shown
 * angle is that bearing. After accelerometer and magnetometer events, the shown angle is the
 * bearing less the magnetic declination that GeomagneticField gives for the city. Further tests
 * cover the strong-field warning, the missing-hardware message and the help page.
 */
package com.fendanix.android.namazvakitleri.ui.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fendanix.android.namazvakitleri.MainActivity;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.entity.model.NvCity;
import com.fendanix.android.namazvakitleri.r.CityStore;
import com.fendanix.android.namazvakitleri.ui.base.NvTabs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class CompassPageTest {

    /**
     * Latitude and longitude, in degrees, that the distance and bearing calculations aim at.
     */
    private static final double KAABA_LAT = 21.4225, KAABA_LNG = 39.8262;

    private MainActivity activity;
    private ShadowSensorManager sensors;
    private Sensor accelerometer, magnetometer;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        // These sensors are not added to the manager here; only tests that want working sensors
        // call addSensor.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
    }

    private void openPage() {
        ((NvTabs) activity.findViewById(R.id.main_tabs)).setTab(NvTabs.Tab.COMPASS);
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private void feed(float[] magnetic, int events) {
        // Each magnetometer event is sent right after an accelerometer event, so every field
        // reading has a gravity reading beside it.
        for (int i = 0; i < events; i++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {0f, 0f, 9.81f}).build());
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(magnetometer).setValues(magnetic.clone()).build());
        }
    }

    @Test
    public void qiblaAngleAndKaabaDistanceForIstanbul() {
        NvCity city = CityStore.getSelectedCity();
        assertEquals("ISTANBUL", city.city_name);
        openPage();

        // Haversine central angle, written out here on its own.
        double f1 = Math.toRadians(city.lat), f2 = Math.toRadians(KAABA_LAT);
        double dl = Math.toRadians(KAABA_LNG - city.lng);
        // h is the haversine of the central angle; asin of its square root, doubled, gives the
        // angle in radians.
        double h = Math.pow(Math.sin((f2 - f1) / 2), 2)
                + Math.cos(f1) * Math.cos(f2) * Math.pow(Math.sin(dl / 2), 2);
        double km = 6378.16 * 2 * Math.asin(Math.sqrt(h));

        assertEquals(View.VISIBLE, visibility(R.id.kabe_distance_container));
        String distance = text(R.id.kabe_distance);
        assertTrue(distance, distance.endsWith(" km"));
        // The 0.05 km tolerance allows the page to round the distance to one decimal.
        assertEquals(km, Double.parseDouble(distance.replace(" km", "")), 0.05);
        // Before any sensor reading the heading is 0, so the angle shown is the qibla angle itself.
        assertEquals((int) bearing(city) + "\u00b0", text(R.id.compass_angle));
    }

    @Test
    public void sensorEventsTurnTheCompassOnAndAStrongFieldWarns() {
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetometer);
        openPage();
        // Until sensor readings arrive, the compass stays hidden and the calculating view shows
        // instead.
        assertEquals(View.INVISIBLE, visibility(R.id.compassView));
        assertEquals(View.VISIBLE, visibility(R.id.kible_calculating_container));

        // Phone lying flat, the top at magnetic north: true north lies the declination to the
        // left, so the qibla shows at its bearing less the declination. |B| is about 45.
        feed(new float[] {0f, 22f, -40f}, 15);
        NvCity city = CityStore.getSelectedCity();
        // Declination in degrees for the city at altitude 0 and the current time.
        float declination = new GeomagneticField(city.lat, city.lng, 0, System.currentTimeMillis()).getDeclination();
        assertEquals(View.VISIBLE, visibility(R.id.compassView));
        assertEquals(View.VISIBLE, visibility(R.id.compass_angle));
        assertEquals(View.INVISIBLE, visibility(R.id.kible_calculating_container));
        assertEquals(View.GONE, visibility(R.id.compass_magnitude_error));
        String angle = text(R.id.compass_angle);
        int shown = Integer.parseInt(angle.replace("\u00b0", ""));
        // Adding 360 before the modulo keeps the expected value in 0..359; a bearing of 151.6 and
        // a declination of 6.0 give (int) 505.6 = 505, and 505 % 360 = 145. The tolerance of 1
        // absorbs truncation differences.
        assertEquals((int) (bearing(city) - declination + 360) % 360, shown, 1);

        // |B| about 107, above 65: interference warning.
        feed(new float[] {0f, 100f, -40f}, 15);
        // The field is sent 15 times, as before, then the warning must show.
        assertEquals(View.VISIBLE, visibility(R.id.compass_magnitude_error));
    }

    /** Great-circle initial bearing from the city to the Kaaba, in degrees east of north. */
    private static double bearing(NvCity city) {
        double f1 = Math.toRadians(city.lat), f2 = Math.toRadians(KAABA_LAT);
        double dl = Math.toRadians(KAABA_LNG - city.lng);
        // atan2 returns -180..180 degrees, with positive values east of north, and the int casts
        // in the tests truncate toward zero.
        return Math.toDegrees(Math.atan2(Math.sin(dl) * Math.cos(f2),
                Math.cos(f1) * Math.sin(f2) - Math.sin(f1) * Math.cos(f2) * Math.cos(dl)));
    }

    @Test
    public void withoutSensorsTheHardwareMessageShows() {
        // A device without them: getDefaultSensor gives null and registering fails.
        sensors.setForceListenersToFail(true);
        openPage();
        // Forced listener failure leaves the page showing only the hardware message.
        assertEquals(View.VISIBLE, visibility(R.id.hardware_not_found));
    }

    @Test
    public void helpButtonOpensTheCompassHelpPage() throws Exception {
        openPage();
        // The help button is the first child of the compass header's button row.
        ViewGroup buttons = activity.findViewById(R.id.compass_page_header).findViewById(R.id.nv_page_header_buttons);
        buttons.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        DialogFragment help = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("help_fragment");
        WebView page = help.getDialog().findViewById(R.id.help_webview);
        // The help dialog loads the compass page from the app's assets.
        assertEquals("file:///android_asset/help_compass.html", shadowOf(page).getLastLoadedUrl());
        // Reading the asset confirms that the file the WebView was pointed at exists and holds the
        // Kıble text.
        try (InputStream html = activity.getAssets().open("help_compass.html")) {
            assertTrue(new String(html.readAllBytes(), "UTF-8").contains("Kıble"));
        }
    }
}
