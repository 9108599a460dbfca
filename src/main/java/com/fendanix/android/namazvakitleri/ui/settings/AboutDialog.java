/*
 * Builds the About dialog as a DialogFragment: an inflated layout whose text comes from the
 * about_body string resource, wrapped in an AlertDialog with a title and an OK button. Tapping the
 * text counts taps and, past four, puts the value returned by NamazVakitleri's getAndroidId on the
 * clipboard with a toast.
 */
package com.fendanix.android.namazvakitleri.ui.settings;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.fendanix.android.namazvakitleri.NamazVakitleri;
import com.fendanix.android.namazvakitleri.R;

public class AboutDialog extends DialogFragment {

  /**
   * Each call creates a fresh instance, so clickCount starts at zero every time the dialog is
   * opened this way. The tag names the fragment inside the FragmentManager.
   */
  public static void show(FragmentManager fm) {
    new AboutDialog().show(fm, "about_fragment");
  }

  private int clickCount = 0;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    LayoutInflater inflater = getActivity().getLayoutInflater();
    View view = inflater.inflate(R.layout.dialog_about, null);


    TextView aboutText = view.findViewById(R.id.about_text);
    // Two fixed strings fill the format placeholders of about_body.
    aboutText.setText(getString(R.string.about_body,"3.1.353","450f9f6"));
    // From the fifth tap on, the device ID is copied to the clipboard
    aboutText.setOnClickListener((v -> {
      // The counter is never reset, so every tap after the fourth copies again.
      clickCount++;
      if (clickCount > 4){
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Copied Text",NamazVakitleri.getInstance().getAndroidId()));
        Toast.makeText(getActivity(),"Device ID copied to clipboard",Toast.LENGTH_SHORT).show();
      }
    }));


    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(R.string.settings_about);
    builder.setView(view);
    builder.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
      // dismiss dialog is done for us by the dialog builder
    });
    return builder.create();
  }

}
