/*
 * Hosts the settings page and routes row taps to their actions. onCreateView inflates the layout
 * and registers this fragment as the SettingsPageContent listener. onResume rebuilds the rows and
 * starts listening for a local city-changed broadcast, and onPause stops listening, so the list is
 * current on return and also while the page is visible. onSettingsItemClicked maps each
 * SettingsItemType to a dialog, an activity, an intent or a test alarm.
 */
package com.fendanix.android.namazvakitleri.ui.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fendanix.android.namazvakitleri.AnalyticsEvents;
import com.fendanix.android.namazvakitleri.NuxActivity;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.config.RemoteConfigHelper;
import com.fendanix.android.namazvakitleri.screens.configs.DisplayConfigsDialog;
import com.fendanix.android.namazvakitleri.entity.model.NvReminder;
import com.fendanix.android.namazvakitleri.reminders.ReminderAlarms;
import com.fendanix.android.namazvakitleri.reminders.Alarm;
import com.fendanix.android.namazvakitleri.r.ReminderStore;
import com.fendanix.android.namazvakitleri.ui.citypicker.CityPickerDialog;

public class SettingsFragment extends Fragment implements SettingsPageContent.OnSettingsItemClickListener {

  private SettingsPageContent pageContent;

  /**
   * Rebuilds the rows so the city row's subtitle shows the newly selected city.
   */
  private final BroadcastReceiver cityChangedReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      pageContent.refresh();
    }
  };

  @Override
  public void onPause() {
    super.onPause();
    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
    // Pairs with the registration in onResume, so the receiver is registered only while the
    // fragment is resumed and never twice.
    localBroadcastManager.unregisterReceiver(cityChangedReceiver);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Refreshing first covers broadcasts missed while paused, since the receiver was unregistered
    // then.
    pageContent.refresh();
    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
    localBroadcastManager.registerReceiver(cityChangedReceiver, new IntentFilter("com.example.android.namazvakitleri.CITY_CHANGED"));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_settings, container, false);

    pageContent = view.findViewById(R.id.settings_page_content);
    pageContent.setOnSettingsItemClickedListener(this);

    return view;
  }

  @Override
  public void onSettingsItemClicked(SettingsItemType type) {
    switch (type) {
      case MY_CITIES:
        CityPickerDialog.show(getFragmentManager());
        break;
      case HELP:
        AnalyticsEvents.logHelpOpened();
        startActivity(new Intent(getActivity(), NuxActivity.class));
        break;
      case CONTACT_US:
        AnalyticsEvents.logContactUsOpened();

        // ACTION_SENDTO with a bare mailto: URI targets email apps. The address comes from remote
        // config, and the body template gets two fixed format arguments.
        Intent intent = new Intent(Intent.ACTION_SENDTO)
              .setData(Uri.parse("mailto:"))
              .putExtra(Intent.EXTRA_EMAIL, new String[] { RemoteConfigHelper.getContactEmail() })
              .putExtra(Intent.EXTRA_SUBJECT, getActivity().getString(R.string.contact_us_subject))
              .putExtra(Intent.EXTRA_TEXT, getActivity().getString(R.string.contact_us_body, "3.1.353", "450f9f6"));

        // Without this check startActivity would throw ActivityNotFoundException when no mail app
        // is installed; here the tap is simply ignored.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
          startActivity(intent);
        }
        break;
      case ABOUT:

          AboutDialog.show(getFragmentManager());
        break;
      case EU_CONSENT:
        // A new helper is built on each tap; the form appears only after it finishes loading.
        new ConsentFormHelper(getActivity()).show();
        break;
      case PRIVACY_POLICY:
        Intent privacyIntent = new Intent(Intent.ACTION_VIEW);
        privacyIntent.setData(Uri.parse(RemoteConfigHelper.getPrivacyPolicyUrl()));
        // Like the contact row: nothing happens when no app can open the link.
        if (privacyIntent.resolveActivity(getActivity().getPackageManager()) != null) {
          startActivity(privacyIntent);
        }
        break;
      case DEBUG_CONFIGS:
        DisplayConfigsDialog.show(getFragmentManager());
        break;
      case TEST_ALARM:
        // Uses the first stored reminder (index 0); with none stored it shows a toast and
        // schedules nothing.
        NvReminder reminder = ReminderStore.getReminderAt(0);
        if (reminder == null) {
          Toast.makeText(getActivity(), "There is no reminder", Toast.LENGTH_LONG).show();
          break;
        }
        // Schedules that reminder's alarm 10000 ms, ten seconds, from now. As the last case it
        // needs no break.
        ReminderAlarms.scheduleAlarm(getActivity(), new Alarm(reminder.getId(), (System.currentTimeMillis() + 10000)));
    }
  }
}
