/*
 * Edits one NvReminder in a custom dialog. In edit mode that is a copy deserialized from the JSON
 * argument; in add mode it is a new reminder with the next store id. Each control writes straight
 * into that reminder as it changes, and updateViews copies the reminder's state back into every
 * control. Nothing is stored here: the reminder is only handed to the ReminderSaveListener on save
 * or on confirmed delete. The listener lives in a plain field set by show(), not in the arguments.
 * The sound can be set to silent, taken from the system ringtone picker (the result arrives in
 * onActivityResult) or chosen with EzanSoundPicker.
 */
package com.fendanix.android.namazvakitleri.ui.reminders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.common.primitives.Booleans;

import com.google.common.base.Optional;
import com.fendanix.android.namazvakitleri.NvGson;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.r.ReminderStore;
import com.fendanix.android.namazvakitleri.entity.model.NvReminder;
import com.fendanix.android.namazvakitleri.entity.model.NvTime;
import com.fendanix.android.namazvakitleri.reminders.EzanSounds;

import org.apache.commons.lang3.StringUtils;

/**
 * Allows creating a new reminder or editing existing reminders
 */
public class ReminderDialogFragment extends DialogFragment {

    /**
     * An existing reminder travels as JSON under "reminder_bundle_key"; onCreateDialog treats the
     * key's presence as edit mode and its absence as add mode.
     */
    public static void show(FragmentManager fragmentManager,
                            ReminderSaveListener saveListener,
                            Optional<NvReminder> existingReminder) {
        Bundle bundle = new Bundle();
        if (existingReminder.isPresent()) {
            bundle.putString("reminder_bundle_key", NvGson.toJson(existingReminder.get()));
        }

        ReminderDialogFragment fragment = new ReminderDialogFragment();
        fragment.setArguments(bundle);
        fragment.setSaveListener(saveListener);

        // Show the dialog
        fragment.show(fragmentManager, "add_edit_reminder_fragment");
    }

    // Reminder we are dealing with
    private NvReminder reminder;

    // Mode the fragment is shown
    private Mode mode;

    // Listener for save and delete actions
    private Optional<ReminderSaveListener> saveListener = Optional.absent();

    // Views
    private TextView labelView;
    private Spinner timeSpinner;
    private Spinner deltaSpinner;
    private CheckBox vibrateCheckBox;
    private CheckBox repeatCheckBox;
    private LinearLayout repeatDaysLayout;
    private LinearLayout soundContainer;
    private TextView soundView;

    private EzanSoundPicker ezanPicker;

    public void setSaveListener(ReminderSaveListener saveListener) {
        // A null listener becomes absent, so save and delete then only dismiss the dialog without
        // reporting.
        this.saveListener = Optional.fromNullable(saveListener);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closing the ezan picker on pause also releases its MediaPlayer, so its sound does not
        // keep playing behind the paused fragment.
        if (ezanPicker != null)
            ezanPicker.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Setup the dialog
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("reminder_bundle_key")) {
            // The dialog edits this deserialized copy, a separate object from the caller's
            // reminder, and the edited copy is what the listener receives.
            reminder = NvGson.fromJson(bundle.getString("reminder_bundle_key"), NvReminder.class);
            mode = Mode.EDIT;
        } else {
            // A fresh reminder takes its id from ReminderStore.nextId() and keeps NvReminder's
            // defaults, which updateViews shows below.
            reminder = new NvReminder(ReminderStore.nextId());
            mode = Mode.ADD;
        }

        // Build popup view
        View popupView = getActivity().getLayoutInflater()
                .inflate(R.layout.dialog_add_edit_reminder, null);

        // Save button listener
        popupView.findViewById(R.id.reminder_popup_save).setOnClickListener(v -> {

            if (reminder.shouldRepeat()) {
                boolean[] daysToRepeat = reminder.getDaysToRepeat();

                // Make sure there is at least one day selected
                if (!Booleans.contains(daysToRepeat, true))
                    // If all days are false, this is not a repetitive reminder
                    reminder.setShouldRepeat(false);
            }

            if (saveListener.isPresent())
                saveListener.get().onReminderSaved(reminder);
            dismiss();
        });

        // Cancel button listener
        popupView.findViewById(R.id.reminder_popup_cancel).setOnClickListener(v -> dismiss());

        // Delete button listener
        if (mode == Mode.EDIT) {
            popupView.findViewById(R.id.reminder_popup_delete).setOnClickListener(v -> {
                AlertDialog.Builder aDialog = new AlertDialog.Builder(getActivity());

                aDialog.setMessage(R.string.are_you_sure);

                // Only after this second confirmation is the listener told and the whole edit
                // dialog dismissed.
                aDialog.setPositiveButton(R.string.delete, (dialog, which) -> {
                    if (saveListener.isPresent())
                        saveListener.get().onReminderDeleted(reminder);

                    dismiss();
                });

                // Cancelling closes only the confirmation; the edit dialog stays open.
                aDialog.setNegativeButton(R.string.cancel, (dialog, which) -> {

                });

                aDialog.show();
            });
        } else {
            // In add mode there is nothing stored to delete, so the button is hidden instead of
            // given a listener.
            popupView.findViewById(R.id.reminder_popup_delete).setVisibility(View.GONE);
        }

        // Label input
        labelView = popupView.findViewById(R.id.add_edit_reminder_label);
        labelView.setOnClickListener(v -> {

            // The label is typed in a separate dialog. Its callback writes the text and refreshes
            // all views, since labelView shows a placeholder while the label is empty.
            ReminderLabelDialog.show(getParentFragmentManager(), reminder.getLabel(), text -> {
                reminder.setLabel(text);
                updateViews();
            });

        });

        // Time spinner
        timeSpinner = popupView.findViewById(R.id.add_edit_reminder_time);
        ArrayAdapter<CharSequence> timeSpinnerAdapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.prayer_time_names, R.layout.spinner_item);
        timeSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        timeSpinner.setAdapter(timeSpinnerAdapter);

        timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is used as an NvTime ordinal, so R.array.prayer_time_names
                // must list the times in NvTime's declaration order; updateViews uses the same
                // mapping in reverse.
                reminder.setTime(NvTime.values()[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // no-op
            }
        });

        // Delta spinner
        deltaSpinner = popupView.findViewById(R.id.add_edit_reminder_delta);
        ArrayAdapter<CharSequence> deltaSpinnerAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.spinner_item, ReminderDeltas.getDeltaLabels(getActivity()));
        deltaSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        deltaSpinner.setAdapter(deltaSpinnerAdapter);

        deltaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Delta positions map through ReminderDeltas in both directions: getDeltaAt here
                // and indexOfDelta in updateViews.
                reminder.setDelta(ReminderDeltas.getDeltaAt(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // no-op
            }
        });

        // Vibrate
        vibrateCheckBox = popupView.findViewById(R.id.add_edit_reminder_vibration);
        vibrateCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            reminder.setShouldVibrate(isChecked);
        });

        // Checks whether or not reminder should repeat
        repeatCheckBox = popupView.findViewById(R.id.add_edit_reminder_repeat);
        repeatCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {

            reminder.setShouldRepeat(isChecked);
            // The views are refreshed so the repeat-day row appears or hides with the checkbox.
            updateViews();
        });

        // Repeat days
        repeatDaysLayout = popupView.findViewById(R.id.add_edit_reminder_repeat_days);
        String[] weekdays = getResources().getStringArray(R.array.day_name_initials);
        ReminderRepeatDayView.OnRepeatDayStateChangedListener repeatDayStateChangedListener
                = (dayView, active) -> {

            // The tag set when the day view was created is its index in daysToRepeat.
            int dayIndex = (Integer) dayView.getTag();
            reminder.setDayToRepeat(dayIndex, dayView.getIsActive());
        };

        // Day views are added in the order of R.array.day_name_initials, so child i of
        // repeatDaysLayout is day index i. updateViews walks daysToRepeat by the same index and
        // needs a child for each entry.
        for (int i = 0; i < weekdays.length; i++) {
            ReminderRepeatDayView dayView = new ReminderRepeatDayView(getActivity(), weekdays[i]);
            dayView.setTag(i);
            dayView.setOnStateChangedListener(repeatDayStateChangedListener);
            repeatDaysLayout.addView(dayView);
        }

        // Sound field
        soundContainer = popupView.findViewById(R.id.add_edit_reminder_sound_container);
        soundView = popupView.findViewById(R.id.add_edit_reminder_sound);
        String soundTitle = EzanSounds.getRingtoneTitle(getActivity(), reminder.getAlertUri());
        soundView.setText(soundTitle);

        soundContainer.setOnClickListener(v -> {

            // Prepare choices
            final String[] choices = new String[3];
            choices[0] = getString(R.string.silent);
            choices[1] = getString(R.string.choose_ringtone);
            choices[2] = getString(R.string.choose_ezan);

            // Show a dialog for choices
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // The choice index follows the choices array: 0 is silent, 1 the system ringtone
            // picker, 2 the ezan picker.
            builder.setItems(choices, (dialog, which) -> {
                switch (which) {
                    case 0:
                        // Silent
                        soundView.setText(EzanSounds.getRingtoneTitle(getActivity(), null));
                        // A null alert uri stands for silent, and getRingtoneTitle is given null
                        // to get its label.
                        reminder.setAlertUri(null);
                        break;
                    case 1:
                        // Choose a ringtone
                        Intent ringtoneIntent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                        ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
                        // Passing the current uri lets the system picker preselect it; the result
                        // returns to onActivityResult under request code 42.
                        ringtoneIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, reminder.getAlertUri());

                        startActivityForResult(ringtoneIntent, 42);
                        break;
                    case 2:
                        // Choose from Ezans
                        ezanPicker = new EzanSoundPicker(getActivity())
                                .setOnEzanSelectedListener(ezan -> {
                                    soundView.setText(ezan.getTitle());
                                    // The ezan's own uri is stored, not the one
                                    // EzanSounds.resolveUri produces for playback.
                                    reminder.setAlertUri(ezan.getUri());
                                });
                        ezanPicker.show();
                        break;
                }

                dialog.dismiss();
            });

            builder.create().show();
        });

        // Runs once every view field is assigned, because updateViews dereferences each of them;
        // the controls then start from the reminder's values.
        updateViews();

        // Build the dialog
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setView(popupView);

        return dialogBuilder.create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the ringtone request with RESULT_OK is handled; a cancelled picker leaves the sound
        // as it was.
        if (requestCode == 42 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            String ringtoneTitle = EzanSounds.getRingtoneTitle(getActivity(), uri);

            soundView.setText(ringtoneTitle);
            reminder.setAlertUri(uri);
        }
    }

    private void updateViews() {
        String label = StringUtils.isEmpty(reminder.getLabel())
                ? getString(R.string.reminder_label_placeholder) : reminder.getLabel();

        labelView.setText(label);

        // Selection uses the same ordinal and delta-index mappings as the spinner listeners, so
        // the spinners show the reminder's stored values.
        timeSpinner.setSelection(reminder.getTime().ordinal());
        deltaSpinner.setSelection(ReminderDeltas.indexOfDelta(reminder.getDelta()));

        vibrateCheckBox.setChecked(reminder.shouldVibrate());

        repeatCheckBox.setChecked(reminder.shouldRepeat());
        boolean[] daysToRepeat = reminder.getDaysToRepeat();
        for (int i = 0; i < daysToRepeat.length; i++) {
            ReminderRepeatDayView dayView = (ReminderRepeatDayView) repeatDaysLayout.getChildAt(i);
            dayView.setIsActive(daysToRepeat[i]);
        }
        // Hiding the day row leaves the stored days in the reminder, so they return if repeat is
        // turned back on.
        repeatDaysLayout.setVisibility(reminder.shouldRepeat() ? View.VISIBLE : View.GONE);

        // The title is worked out again from the stored uri rather than kept from the last pick.
        String soundTitle = EzanSounds.getRingtoneTitle(getActivity(), reminder.getAlertUri());
        soundView.setText(soundTitle);
    }

    // Represents the mode fragment works at the moment
    private enum Mode {
        ADD, EDIT
    }

    public interface ReminderSaveListener {
        void onReminderSaved(NvReminder reminder);

        void onReminderDeleted(NvReminder reminder);
    }
}
