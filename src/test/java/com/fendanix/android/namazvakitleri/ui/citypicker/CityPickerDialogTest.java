/*
 * Exercises the city picker dialog inside a started MainActivity. setUp stores seven cities and
 * selects Konya and then İstanbul, so both are recent selections with İstanbul first, and only
 * then starts the activity. rows flattens the picker's FlexibleAdapter into lines, headers as "#
 * title" and cities by name, so a test can compare the whole list at once. The tests cover the
 * nearby and recent sections, a search that matches without Turkish letters and selects the tapped
 * city, and the auto-location switch when location is off.
 */
package com.fendanix.android.namazvakitleri.ui.citypicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fendanix.android.namazvakitleri.MainActivity;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.entity.model.NvCity;
import com.fendanix.android.namazvakitleri.r.CityStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

@RunWith(RobolectricTestRunner.class)
public class CityPickerDialogTest {
    private MainActivity main;

    private static NvCity city(int id, String name, float lng, float lat) {
        // Every city shares country 185 and TURKIYE; only the id, name and the two coordinates
        // vary, passed as longitude then latitude.
        return new NvCity(185, "TURKIYE", id, name, lng, lat);
    }

    @Before
    public void setUp() {
        CityStore.setCities(Arrays.asList(
                city(5041, "İstanbul", 28.97696f, 41.00527f), city(1, "Ankara", 32.85f, 39.93f),
                city(2, "İzmir", 27.14f, 38.42f), city(4, "Bursa", 29.06f, 40.18f),
                city(6, "Konya", 32.48f, 37.87f), city(7, "Adana", 35.32f, 37.00f),
                city(9, "Edirne", 26.56f, 41.68f)), 1);
        // Selecting Konya before İstanbul yields the recent order İstanbul, Konya that the first
        // test expects.
        CityStore.setSelectedCity(CityStore.getCity(6));
        CityStore.setSelectedCity(CityStore.getCity(5041));
        // The activity starts after the stores are filled, so it opens with İstanbul selected.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Dialog openPicker() {
        CityPickerDialog.show(main.getSupportFragmentManager());
        // The dialog fragment is committed asynchronously, so the main looper must idle before the
        // dialog exists.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The list as "# header" and "city" lines. */
    private static List<String> rows(Dialog dialog) {
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        FlexibleAdapter<?> adapter = (FlexibleAdapter<?>) list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            IFlexible item = adapter.getItem(i);
            if (item instanceof CityItem) {
                rows.add(((CityItem) item).getCity().city_name);
            }
            // A header row is recognized when it equals a new HeaderItem built from one of the
            // three known titles.
            for (int title : new int[]{R.string.choose_city_nearby_cities_title,
                    R.string.choose_city_recent_cities_title, R.string.choose_city_search_results_title}) {
                if (item.equals(new HeaderItem(title))) {
                    rows.add("# " + RuntimeEnvironment.getApplication().getString(title));
                }
            }
        }
        return rows;
    }

    @Test
    public void showsNearbyThenRecentCities() {
        // The nearby list matches the five stored cities closest to İstanbul's coordinates,
        // nearest first, with İstanbul itself included: Bursa is about 0.8 degrees away and Ankara
        // about 4, so Konya and Adana drop out.
        assertEquals(Arrays.asList("# Yakındaki Şehirler", "İstanbul", "Bursa", "Edirne", "İzmir", "Ankara",
                "# Son Seçilen Şehirler", "İstanbul", "Konya"), rows(openPicker()));
    }

    @Test
    public void searchIgnoresTurkishLettersAndTappingACitySelectsIt() {
        Dialog dialog = openPicker();
        ((EditText) dialog.findViewById(R.id.choosecity_edittext)).setText("izmir");
        // Typing "izmir" finds İzmir, so the search treats the dotted capital İ as a plain i.
        assertEquals(Arrays.asList("# Arama Sonuçları", "İzmir"), rows(dialog));

        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        // The RecyclerView must be measured and laid out before findViewHolderForAdapterPosition
        // returns a holder; position 1 is the İzmir row under the header.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, CityStore.getSelectedCity().city_id);
        assertFalse(dialog.isShowing());
        // The selection also reaches the city name on the main page.
        assertEquals("İzmir", ((TextView) main.findViewById(R.id.pt_city_name)).getText().toString());
    }

    @Test
    public void autoLocationWithLocationOffShowsTheLocationDialog() {
        LocationManager locationManager = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // Location is switched off and no location permission is granted, so turning the switch on
        // cannot succeed.
        shadowOf(locationManager).setLocationEnabled(false);
        Switch autoLocation = openPicker().findViewById(R.id.auto_location_checkbox);

        autoLocation.performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.msg_location_settings_enable),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The switch falls back to off while the settings prompt shows.
        assertFalse(autoLocation.isChecked());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The prompt's positive button opens the system location settings.
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
    }

    @Test
    public void autoLocationStaysOnWhileLocationIsOffForAWhile() {
        // With fine location granted and location on, the auto-location switch opens checked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        ChooseCityAutoLocationView row = openPicker().findViewById(R.id.choosecity_autolocation);
        Switch autoLocation = row.findViewById(R.id.auto_location_checkbox);
        assertTrue(autoLocation.isChecked());

        shadowOf(locationManager).setLocationEnabled(false);
        // updateState is called directly after each change; the switch turns off with location off
        // and back on when location returns, so the auto-location choice survives the gap.
        row.updateState();
        assertFalse(autoLocation.isChecked());
        shadowOf(locationManager).setLocationEnabled(true);
        row.updateState();
        assertTrue(autoLocation.isChecked());
    }
}
