/*
 * Shows the remote config summary as a list dialog titled with the last fetch time. The list items
 * and the OK button do nothing beyond closing the dialog. Reload asks RemoteConfigHelper to fetch
 * again.
 */
package com.fendanix.android.namazvakitleri.screens.configs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.config.RemoteConfigHelper;

public class DisplayConfigsDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The summary is read once here, so a Reload does not change the list of the dialog
        // already shown.
        String[] configs = RemoteConfigHelper.getConfigSummary();

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setItems(configs, (dialog, which) -> {
            // Do nothing.
        });
        builder.setTitle("All NvConfig, updated on: " + RemoteConfigHelper.getLastFetchTime());
        builder.setPositiveButton(R.string.ok, (dialog, id) -> {
            // Do nothing.
        });
        builder.setNeutralButton("Reload", (dialog, id) -> {
            // The fetch is handed the hosting activity, so the fragment must still be attached
            // when Reload is pressed.
            RemoteConfigHelper.fetchRemoteConfig(requireActivity());
        });

        return builder.create();
    }

    public static void show(FragmentManager manager) {
        new DisplayConfigsDialog().show(manager, "display_configs_fragment");
    }
}
