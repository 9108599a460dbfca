/*
 * Shows a row with a switch that turns automatic city detection on or off, and labels the switch
 * with the detected city. Before it enables detection, the switch listener checks that location
 * services are on and that fine location permission is held. If either check fails, it shows a
 * dialog and turns the switch back off. updateState redraws the label and sets the switch from the
 * stored flag. setActivity must be called before the permission dialog's action can request
 * permission.
 */
package com.fendanix.android.namazvakitleri.ui.citypicker;

import static android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.entity.model.NvCity;
import com.fendanix.android.namazvakitleri.q.AutoLocationHelper;
import com.fendanix.android.namazvakitleri.q.LocationProvider;

public class ChooseCityAutoLocationView extends RelativeLayout {

    private final Switch locationSwitch;
    /**
     * Shared provider instance, used for the location service and permission checks in both the
     * listener and updateState.
     */
    private LocationProvider locationHelper;
    // True while updateState shows the stored flag, which is no tap of the user's
    private boolean updatingState;

    /**
     * Host activity passed to requestLocationPermission; it stays null until setActivity is
     * called.
     */
    private Activity activity;
    public void setActivity(Activity activity) { this.activity = activity; }

    public ChooseCityAutoLocationView(Context context) {
        this(context, null);
    }

    public ChooseCityAutoLocationView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseCityAutoLocationView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates the row layout into this view, so the switch lookup below finds its child.
        RelativeLayout.inflate(context, R.layout.dialog_choosecity_listitem_auto_location, this);

        locationSwitch = findViewById(R.id.auto_location_checkbox);

        locationHelper = LocationProvider.getInstance();

        // Fires for user taps and also for setChecked calls, including the resets below; the one in
        // updateState is ignored.
        locationSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            if (updatingState) {
                return;
            }
            if (isChecked) {
                if (!locationHelper.isLocationEnabled()) {
                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.location_disabled);
                    builder.setMessage(R.string.msg_location_settings_enable);
                    builder.setPositiveButton(R.string.btn_go_to_location_settings, (dialogInterface, which) -> {
                        context.startActivity(new Intent(ACTION_LOCATION_SOURCE_SETTINGS));
                    });
                    builder.setNegativeButton(R.string.cancel, (dialogInterface, which) -> { });
                    builder.create().show();
                    // Resetting the switch re-enters the listener with isChecked false, which
                    // calls disableAutoLocation, so the flag stays off while the dialog is open.
                    locationSwitch.setChecked(false);
                } else if (!locationHelper.hasFinePermission()) {
                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(context);
                    builder.setMessage(R.string.location_permission_text);
                    builder.setPositiveButton(R.string.location_permission_action, (dialogInterface, which) -> {
                        // Only starts the system permission prompt; auto location is not enabled
                        // here.
                        locationHelper.requestLocationPermission(activity);
                    });
                    builder.setNegativeButton(R.string.cancel, (dialogInterface, which) -> {
                        AutoLocationHelper.disableAutoLocation();
                    });
                    builder.create().show();
                    locationSwitch.setChecked(false);
                } else {
                    // Reached only when location services are on and fine permission is held.
                    AutoLocationHelper.enableAutoLocation();
                }

            } else {
                AutoLocationHelper.disableAutoLocation();
            }
        });
    }

    public void updateState() {
        SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.choose_city_auto_location));
        // Without permission or location services, the label stays the bare title even when a city
        // is stored.
        if (locationHelper.hasFinePermission() && locationHelper.isLocationEnabled()) {
            NvCity autoCity = AutoLocationHelper.getAutoCity();
            if (autoCity != null) {
                builder.append("\n");

                SpannableString cityLabel = new SpannableString(autoCity.toString());
                // Draws the city name at 70% of the title size; for a 16sp title that is about
                // 11.2sp.
                cityLabel.setSpan(new RelativeSizeSpan(.7f), 0, cityLabel.length(), 0);
                builder.append(cityLabel);
            }
        }
        locationSwitch.setText(builder);
        // Runs after the text is set; the listener above ignores this setChecked, so it opens no
        // dialog and leaves the stored flag as it is.
        updatingState = true;
        locationSwitch.setChecked(AutoLocationHelper.isAutoLocationEnabled());
        updatingState = false;
    }
}
