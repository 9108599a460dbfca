/*
 * Displays a bundled help page in a WebView inside an alert dialog. show() stores the chosen
 * HelpPage in the fragment arguments, and onCreateDialog reads it back and loads its URL.
 */
package com.fendanix.android.namazvakitleri.screens.help;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.fendanix.android.namazvakitleri.CrashLogger;
import com.fendanix.android.namazvakitleri.R;

public class HelpDialog extends DialogFragment {

    public static void show(FragmentManager manager, HelpPage helpPage) {

        Bundle bundle = new Bundle();
        // Keeping the page in the arguments rather than a field lets a recreated fragment rebuild
        // the same dialog.
        bundle.putSerializable(BUNDLE_KEY, helpPage);

        HelpDialog dialog = new HelpDialog();
        dialog.setArguments(bundle);

        dialog.show(manager, "help_fragment");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        HelpPage helpPage = null;
        Bundle args = getArguments();
        // With missing or absent arguments helpPage stays null and the branch below runs.
        if (args != null && args.containsKey(BUNDLE_KEY)) {
            helpPage = (HelpPage) args.getSerializable(BUNDLE_KEY);
        }

        // The null root is used because AlertDialog supplies the container through setView.
        View dialogView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_help, null);

        WebView helpWebView = dialogView.findViewById(R.id.help_webview);
        if (helpPage != null) {
            helpWebView.loadUrl(helpPage.getUrl());
        } else {
            // The dialog is still built and shown, with an empty WebView, after the problem is
            // logged.
            CrashLogger.logException(new IllegalStateException("Missing Help Page"));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setView(dialogView);
        builder.setPositiveButton(R.string.ok, (dialog, id) -> {
            // Do nothing.
        });

        return builder.create();
    }

    private static final String BUNDLE_KEY = "help_page_bundle_key";
}
