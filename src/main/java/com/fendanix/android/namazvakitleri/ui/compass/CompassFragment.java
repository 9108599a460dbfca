/*
 * Shows the qibla compass screen. onCreateView inflates and finds the views. onActivityCreated
 * then builds a QiblaCompass, takes the shared LocationProvider, seeds the qibla angle and Kaaba
 * distance from a picked location, and draws a first dial. onResume registers two listeners and
 * onPause removes them, so sensor and location callbacks reach the page only while it is resumed.
 * Both listeners read qiblaCompass and compassPageContent, so those must be set before onResume
 * runs.
 */
package com.fendanix.android.namazvakitleri.ui.compass;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.location.LocationListener;
import com.fendanix.android.namazvakitleri.CrashLogger;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.compass.OrientationListener;
import com.fendanix.android.namazvakitleri.compass.QiblaCompass;
import com.fendanix.android.namazvakitleri.entity.model.NvCity;
import com.fendanix.android.namazvakitleri.screens.help.HelpDialog;
import com.fendanix.android.namazvakitleri.screens.help.HelpPage;
import com.fendanix.android.namazvakitleri.q.LocationProvider;
import com.fendanix.android.namazvakitleri.r.CityStore;

public class CompassFragment extends Fragment implements CompassPageHeader.OnHelpIconClickedListener {

    // Views
    private CompassPageHeader compassPageHeader;
    private CompassPageContent compassPageContent;

    // Compass logic
    private QiblaCompass qiblaCompass;
    private LocationProvider locationService;


    // Called from compass
    private OrientationListener compassListener = (gravity, north, deviceHeading, magnitudeError) -> {
        // deviceHeading arrives in radians and is turned into degrees, so π/2 becomes 90, before
        // it is passed on with the current qibla angle.
        float heading = (float) (deviceHeading * 180 / Math.PI);
        compassPageContent.setHeading(heading, qiblaCompass.getKibleAngle());
        // showCompass does view work only on its first call, so calling it on every sensor update
        // costs little.
        compassPageContent.showCompass();
        compassPageContent.setMagnitudeError(magnitudeError);
    };


    // Called from location service
    private LocationListener locationListener = (location) -> {
        // Each new fix updates the compass's stored position before the distance is read back from
        // it.
        qiblaCompass.updateLocation(location);
        compassPageContent.setKabeDistance(qiblaCompass.getKaabaDistance());
    };


    @Override
    public void onPause() {
        super.onPause();

        // Cancel callbacks
        qiblaCompass.removeListener(compassListener);
        // These removals mirror the registrations in onResume. Without them, callbacks would keep
        // updating the views after the page is paused.
        locationService.removeListener(locationListener);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Register for location updates
        locationService.addListener(locationListener);

        // Register for compass updates
        if (! qiblaCompass.addListener(compassListener)) {
            // A false return means the compass could not register. The page then shows the
            // hardware-missing message, which also reveals the dial.
            CrashLogger.logMessage("CompassPage - mCompassService.addListener failed");
            compassPageContent.showHardwareNotFound();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        qiblaCompass = new QiblaCompass(getActivity());
        locationService = LocationProvider.getInstance();

        // Compute initial compass values
        Location lastLocation = null;
        // When the selected city has coordinates, they are wrapped in a Location and given to
        // pickLocation as a candidate; otherwise null is passed.
        NvCity selectedCity = CityStore.getSelectedCity();
        if (selectedCity.hasLocation()) {
            lastLocation = new Location(LocationManager.PASSIVE_PROVIDER);
            lastLocation.setLatitude(selectedCity.lat);
            lastLocation.setLongitude(selectedCity.lng);
        }
        Location location = locationService.pickLocation(lastLocation, false);
        if (location == null) {
            // hideCompass changes visibility only if showCompass ran earlier, because it checks
            // the active flag first.
            compassPageContent.hideCompass();

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireContext());
            alertDialog.setTitle(R.string.location_error_title);
            alertDialog.setMessage(R.string.location_error_body);
            alertDialog.setNegativeButton(R.string.ok, (dialogInterface, i) -> {
                dialogInterface.dismiss();
            });
            alertDialog.setPositiveButton(R.string.btn_go_to_location_settings, (dialogInterface, i) -> {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                requireContext().startActivity(intent);
            });
            // An AlertDialog button click also dismisses the dialog, so leaving it in any way
            // sends the user back out of this screen.
            alertDialog.setOnDismissListener(dialog -> {
                getActivity().onBackPressed();
            });
            alertDialog.create().show();
        }
        else {
            qiblaCompass.updateLocation(location);
            compassPageContent.setKabeDistance(qiblaCompass.getKaabaDistance());
        }

        // Draws the dial once with a zero heading, so the qibla arrow is placed before the first
        // sensor reading arrives.
        compassPageContent.setHeading(0, qiblaCompass.getKibleAngle());
    }


    // User wants help
    @Override
    public void onHelpIconClicked() {
        HelpDialog.show(getParentFragmentManager(), HelpPage.COMPASS);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_compass, container, false);

        // Find views
        compassPageHeader = rootView.findViewById(R.id.compass_page_header);
        compassPageHeader.setOnHelpIconClickedListener(this);

        // compassPageContent is assigned here, before onActivityCreated and the listeners use it.
        compassPageContent = rootView.findViewById(R.id.compass_page_content);

        return rootView;
    }
}
