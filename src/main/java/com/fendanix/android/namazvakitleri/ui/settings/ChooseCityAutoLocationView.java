/*
 * A settings row whose switch turns automatic city detection on or off and writes the choice
 * through AutoLocationSettings. Turning it on while device location is off shows a dialog that
 * offers the system location settings, then flips the switch back. refresh redraws the label,
 * adding the detected city when available, and syncs the switch with the stored setting. After
 * each accepted change the optional OnAutoLocationChangeListener hears the new state.
 */
package com.fendanix.android.namazvakitleri.ui.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.fendanix.android.namazvakitleri.NamazVakitleri;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.location.AutoLocationSettings;
import com.fendanix.android.namazvakitleri.location.LocationUtils;
import com.fendanix.android.namazvakitleri.entity.model.NvCity;

public class ChooseCityAutoLocationView extends RelativeLayout {
    private final SwitchCompat autoLocationCheckbox;
    /**
     * May be null; changes are then saved but nobody is notified.
     */
    private OnAutoLocationChangeListener autoLocationListener;

    public ChooseCityAutoLocationView(Context context) {
        this(context, null);
    }

    public ChooseCityAutoLocationView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The inflated layout must contain a SwitchCompat with id auto_location_checkbox. The listener
     * is attached once here, so every later checked change, from the user or from code, runs it.
     */
    public ChooseCityAutoLocationView(final Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        inflate(context, R.layout.dialog_choosecity_listitem_auto_location, this);
        this.autoLocationCheckbox = (SwitchCompat) findViewById(R.id.auto_location_checkbox);
        this.autoLocationCheckbox.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // Enabling is refused while device location is off, so the setting is never
                    // stored as on in that case.
                    if (!LocationUtils.isLocationEnabled(context)) {
                        new AlertDialog.Builder(context)
                                .setTitle(R.string.location_disabled)
                                .setMessage(R.string.msg_location_settings_enable)
                                .setPositiveButton(R.string.btn_go_to_location_settings, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // This is the action string behind
                                        // Settings.ACTION_LOCATION_SOURCE_SETTINGS and opens the
                                        // system location screen.
                                        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                                        context.startActivity(intent);
                                    }
                                })
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .create()
                                .show();
                        // Unchecking fires this same listener again with isChecked false, which
                        // calls AutoLocationSettings.disable and notifies the listener with false.
                        // The refused enable therefore ends as a recorded disable.
                        compoundButton.setChecked(false);
                        return;
                    }
                    AutoLocationSettings.enable();
                } else {
                    AutoLocationSettings.disable();
                }
                // Called only after the setting has been written, so the listener can read the new
                // state from AutoLocationSettings.
                if (ChooseCityAutoLocationView.this.autoLocationListener != null)
                    ChooseCityAutoLocationView.this.autoLocationListener.onAutoLocationSettingChanged(isChecked);
            }
        });
    }

    /**
     * Call this when the view is shown or the detected city may have changed. The city line is
     * added only when location is enabled and a city has been detected.
     */
    public void refresh() {
        SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.choose_city_auto_location));
        if (LocationUtils.isLocationEnabled(NamazVakitleri.getAppContext())) {
            NvCity city = AutoLocationSettings.getDetectedCity();
            if (city != null) {
                builder.append("\n");
                SpannableString cityText = new SpannableString(city.toString());
                // The city line is drawn at 70% of the label's text size.
                cityText.setSpan(new RelativeSizeSpan(0.7F), 0, cityText.length(), 0);
                builder.append(cityText);
            }
        }
        this.autoLocationCheckbox.setText(builder);
        // If the stored state differs from the switch, this fires the checked listener. That
        // writes the setting again and notifies the listener; if the state is on while location is
        // off, it also shows the dialog and flips the switch back.
        this.autoLocationCheckbox.setChecked(AutoLocationSettings.isEnabled());
    }

    public void setOnAutoLocationSettingChangedListener(OnAutoLocationChangeListener listener) {
        this.autoLocationListener = listener;
    }

    public interface OnAutoLocationChangeListener {
        void onAutoLocationSettingChanged(boolean enabled);
    }
}
