/*
 * Dialog for editing a reminder's label. show creates the dialog, pre-fills the text with the
 * given label and stores the callback, then onCreateDialog builds the view from those fields. Save
 * passes the current text to the callback, while Cancel only dismisses. The label is not checked,
 * so an empty string reaches the callback too.
 */
package com.fendanix.android.namazvakitleri.ui.reminders;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.fendanix.android.namazvakitleri.R;

public class ReminderLabelDialog extends DialogFragment {
  private String label;

  /**
   * Callback interface to parent for when the label is saved
   */
  public interface OnLabelSavedListener {
    public void onLabelSaved(String label);
  }

  private OnLabelSavedListener savedListener;

  /**
   * Must be called before the dialog is created, because onCreateDialog copies this value into the
   * text field once.
   */
  public void setLabel(String label) {
    this.label = label;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    LayoutInflater inflater = getActivity().getLayoutInflater();

    // A null parent is passed because AlertDialog supplies the container once setView is called.
    View dialogContent = inflater.inflate(R.layout.dialog_reminder_label, null);
    final EditText labelEditText = dialogContent.findViewById(R.id.dialog_reminder_label);
    labelEditText.setText(label);

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setView(dialogContent)
        .setNegativeButton(R.string.cancel, (dialog, id) -> {})
        .setPositiveButton(R.string.save, (dialog, id) -> {
          // Without a listener, Save just closes the dialog and the edited text is discarded.
          if (savedListener != null) {
            savedListener.onLabelSaved(labelEditText.getText().toString());
          }
        });
    return builder.create();
  }

  /**
   * Sets the label and the listener before show, so both are in place when the framework calls
   * onCreateDialog.
   */
  public static void show(FragmentManager fragmentManager, String label, final OnLabelSavedListener savedCallback) {
    final ReminderLabelDialog dialog = new ReminderLabelDialog();
    dialog.setLabel(label);
    dialog.setOnLabelSavedListener(savedCallback);
    dialog.show(fragmentManager, "reminder_label_fragment");
  }

  public void setOnLabelSavedListener(OnLabelSavedListener listener) {
    this.savedListener = listener;
  }
}
