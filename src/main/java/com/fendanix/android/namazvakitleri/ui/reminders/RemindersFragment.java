/*
 * Hosts the reminders page, made of a header with add and mute controls and a content list filled
 * from ReminderStore; this fragment listens to events from both. Each reminder change (add, edit,
 * delete or enable toggle) is written to ReminderStore first. The whole list is then reloaded from
 * the store into the content view, and ReminderAlarms.setNextAlarm is called so the scheduled
 * alarm matches the stored reminders. Muting switches the content's overlay and the alarm state in
 * ReminderAlarms together.
 */
package com.fendanix.android.namazvakitleri.ui.reminders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.common.base.Optional;
import com.fendanix.android.namazvakitleri.CrashLogger;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.r.ReminderStore;
import com.fendanix.android.namazvakitleri.entity.model.NvReminder;
import com.fendanix.android.namazvakitleri.reminders.ReminderAlarms;

/**
 * Shows reminders page content
 */
public class RemindersFragment extends Fragment implements
        ReminderListAdapter.OnReminderClickedListener,
        ReminderListAdapter.OnReminderStatusChangedListener,
        RemindersPageContent.OnActivateRemindersClickedListener,
        RemindersPageHeader.OnAddReminderClickedListener,
        RemindersPageHeader.OnMuteClickedListener {

    private RemindersPageHeader pageHeader;
    private RemindersPageContent pageContent;

    @Override
    public void onActivateRemindersClicked() {
        // The content's activate action unmutes by reusing the mute handler. The header's icon is
        // then redrawn, since the change did not come from the header.
        onMuteChanged(false);
        pageHeader.refreshMuteIcon();
    }

    @Override
    public void onAddReminderClicked() {
        ReminderDialogFragment.show(getParentFragmentManager(), new ReminderDialogFragment.ReminderSaveListener() {
            @Override
            public void onReminderSaved(NvReminder reminder) {
                ReminderStore.addReminder(reminder);
                pageContent.setReminders(ReminderStore.getReminders());

                // Rescheduling after the save keeps the next alarm in step with the newly stored
                // reminder.
                ReminderAlarms.setNextAlarm(getActivity());
            }

            // Nothing to do here, because in add mode ReminderDialogFragment hides its delete
            // button.
            @Override
            public void onReminderDeleted(NvReminder reminder) {
                // no-op
            }
        }, Optional.<NvReminder>absent());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reminders, container, false);

        pageHeader = view.findViewById(R.id.reminders_page_header);
        pageHeader.setOnAddReminderClickedListener(this);
        pageHeader.setOnMuteClickedListener(this);

        pageContent = view.findViewById(R.id.reminders_page_content);
        // The list is loaded from the store each time the view is created, and the overlay is
        // shown again from ReminderAlarms' muted state.
        pageContent.setReminders(ReminderStore.getReminders());
        pageContent.setOnReminderItemClickedListener(this);
        pageContent.setOnReminderStatusChangedListener(this);
        pageContent.setOnActivateRemindersClickedListener(this);

        if (ReminderAlarms.areRemindersMuted()) {
            pageContent.showMuteOverlay();
        }

        return view;
    }

    @Override
    public void onReminderClicked(int index) {
        ReminderDialogFragment.show(getParentFragmentManager(), new ReminderDialogFragment.ReminderSaveListener() {
            @Override
            public void onReminderDeleted(NvReminder reminder) {
                ReminderStore.removeReminder(reminder);
                pageContent.setReminders(ReminderStore.getReminders());

                ReminderAlarms.setNextAlarm(getActivity());
            }

            @Override
            public void onReminderSaved(NvReminder reminder) {
                ReminderStore.updateReminder(reminder);
                pageContent.setReminders(ReminderStore.getReminders());

                ReminderAlarms.setNextAlarm(getActivity());
            }
        }, Optional.fromNullable(ReminderStore.getReminderAt(index)));
    }

    @Override
    public void onReminderStatusChanged(int index, boolean active) {
        NvReminder reminder = ReminderStore.getReminderAt(index);
        // A missing reminder is logged instead of thrown, and the list reload and rescheduling
        // below still run.
        if (reminder != null) {
            reminder.setEnabled(active);
            ReminderStore.updateReminder(reminder);
        } else {
            CrashLogger.logException(new RuntimeException("Reminder is null"));
        }

        pageContent.setReminders(ReminderStore.getReminders());
        ReminderAlarms.setNextAlarm(getActivity());
    }

    @Override
    public void onMuteChanged(boolean muted) {
        // The overlay and the alarm state in ReminderAlarms change together in both branches.
        if (muted) {
            // Mute
            pageContent.showMuteOverlay();
            ReminderAlarms.muteReminders(getActivity());
        } else {
            // Unmute
            pageContent.hideMuteOverlay();
            ReminderAlarms.unmuteReminders(getActivity());
        }
    }
}
