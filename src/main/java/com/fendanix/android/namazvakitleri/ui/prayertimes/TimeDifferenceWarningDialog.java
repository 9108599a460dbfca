/*
 * Warns that the device date or time is off. A dialog offers a button that opens the system date
 * and time settings, plus a cancel button. PrayerTimesFragment calls the static show helper when
 * it receives the time-difference broadcast.
 */
package com.fendanix.android.namazvakitleri.ui.prayertimes;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.fendanix.android.namazvakitleri.R;

public class TimeDifferenceWarningDialog extends DialogFragment {
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

    builder.setTitle(R.string.date_time_error);
    builder.setMessage(R.string.time_difference_warning_body);
    // Settings.ACTION_DATE_SETTINGS opens the platform's date and time screen. The dialog itself
    // changes nothing.
    builder.setPositiveButton(R.string.btn_go_to_settings, (di, i) -> startActivity(new Intent(Settings.ACTION_DATE_SETTINGS)));
    // The empty handler still adds a Cancel button. The dialog's default handling dismisses it.
    builder.setNegativeButton(R.string.cancel, (di, i) -> {});
    // Create the AlertDialog object and return it
    return builder.create();
  }

  public static void show(FragmentManager fragmentManager) {
    // Adds the dialog under a fixed tag, so it can be looked up in the fragment manager.
    new TimeDifferenceWarningDialog().show(fragmentManager, "time_difference_warning_fragment");
  }
}
