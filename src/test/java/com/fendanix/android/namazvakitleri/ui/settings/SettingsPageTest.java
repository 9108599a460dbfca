/*
 * Robolectric tests that open MainActivity, switch its tab bar to the settings page and act on
 * each settings action, then check what it produces: a dialog, a fragment, a started intent, the
 * clipboard, a scheduled alarm or a toast. setUp builds a new activity before every test and keeps
 * the SettingsFragment and its ListView, which the helpers titles and tapRow read and click by
 * adapter position. Row positions follow the default order of change city, help, contact us and
 * about, and the two consent rows come after these only once consent applies. installAppFor
 * registers a handler in the shadow package manager before a row that opens another app is tapped.
 * The debug configs and test alarm actions are not among the listed rows, so they are called
 * through onSettingsItemClicked directly.
 */
package com.fendanix.android.namazvakitleri.ui.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.fendanix.android.namazvakitleri.MainActivity;
import com.fendanix.android.namazvakitleri.NamazVakitleri;
import com.fendanix.android.namazvakitleri.NuxActivity;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.config.RemoteConfigHelper;
import com.fendanix.android.namazvakitleri.entity.model.NvCity;
import com.fendanix.android.namazvakitleri.r.CityStore;
import com.fendanix.android.namazvakitleri.r.ReminderStore;
import com.fendanix.android.namazvakitleri.ui.base.NvTabs;
import com.fendanix.android.namazvakitleri.ui.citypicker.CityPickerDialog;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsPageTest {

    /**
     * Rebuilt by setUp for every test, together with the fragment and list taken from it.
     */
    private MainActivity activity;
    private SettingsFragment fragment;
    private ListView list;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start, resume and visible, so its views and
        // fragments exist before the tab is switched.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NvTabs) activity.findViewById(R.id.main_tabs)).setTab(NvTabs.Tab.SETTINGS);
        // Looked up after setTab; the cast assumes the settings page now fills main_content.
        fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
        list = activity.findViewById(R.id.settings_list);
    }

    /**
     * Reads every adapter item as a SettingsItem and collects the titles in list order, so an
     * assertion can compare all rows by their shown text.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((SettingsItem) list.getAdapter().getItem(i)).title);
        }
        return titles;
    }

    /**
     * Builds a new row view from the adapter to pass as the clicked view, and gives position as
     * both the position and the id. Idling the main looper then runs whatever the click posted,
     * such as a dialog being shown or the consent form's load callback.
     */
    private void tapRow(int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }

    /** An app on the device that takes the action for links of the scheme. */
    private void installAppFor(String action, String scheme) {
        // The component names are made up; only the filter matters. For example,
        // ("android.intent.action.VIEW", "https") gives org.example.https/org.example.https.Main,
        // which accepts any https link.
        ComponentName app = new ComponentName("org.example." + scheme, "org.example." + scheme + ".Main");
        IntentFilter filter = new IntentFilter(action);
        // startActivity adds CATEGORY_DEFAULT to implicit intents, so a filter without it would
        // not match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    /**
     * The cast passes null through when no fragment has the tag, and the getDialog call then
     * throws NullPointerException.
     */
    private Dialog dialogOf(String tag) {
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void rowsWithConsentRowsOnlyWhenConsentApplies() {
        // By default there are exactly four rows, because the stub ConsentInformation reports the
        // device as outside the EEA.
        assertEquals(Arrays.asList(activity.getString(R.string.settings_change_city), activity.getString(R.string.help),
                activity.getString(R.string.contact_us), activity.getString(R.string.about)), titles());

        // Puts the stub's geography in the EEA. refresh rebuilds the rows, so the two consent rows
        // appear at positions 4 and 5.
        ConsentInformation.getInstance(activity).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        ((SettingsPageContent) activity.findViewById(R.id.settings_page_content)).refresh();
        assertEquals(Arrays.asList("Personalised Ads", "Privacy Policy"), titles().subList(4, 6));

        // The consent form loads, shows its options, and the choice closes it with that status.
        tapRow(4);
        android.app.AlertDialog form = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        // Item 1 is NON_PERSONALIZED only if the form was built with both options, since the
        // personalised option is listed first.
        shadowOf(form).clickOnItem(1);
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(activity).getConsentStatus());

        // The privacy policy opens in a browser.
        installAppFor(Intent.ACTION_VIEW, "https");
        tapRow(5);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // The intent must carry the URL from RemoteConfigHelper unchanged.
        assertEquals(RemoteConfigHelper.getPrivacyPolicyUrl(), privacy.getDataString());
    }

    @Test
    public void changeCityHelpAndContactUsRows() {
        // A few cities for the picker to list.
        List<NvCity> cities = new ArrayList<>();
        // For i = 0 to 4 this gives a third argument of 5041 to 5045, strings SEHIR0 to SEHIR4 and
        // a first float of 29 to 33.
        for (int i = 0; i < 5; i++) {
            cities.add(new NvCity(185, "TURKIYE", 5041 + i, "SEHIR" + i, 29f + i, 41f));
        }
        CityStore.setCities(cities, 1);
        tapRow(0);
        // The picker is found by its type among all fragments, not by a tag; any one
        // CityPickerDialog is enough.
        boolean pickerShown = false;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            pickerShown |= f instanceof CityPickerDialog;
        }
        assertTrue(pickerShown);

        // Help names NuxActivity explicitly, so it needs no installed app to resolve.
        tapRow(1);
        assertEquals(new ComponentName(activity, NuxActivity.class),
                shadowOf(activity).getNextStartedActivity().getComponent());

        // Contact us needs an e-mail app to take the mailto intent.
        installAppFor(Intent.ACTION_SENDTO, "mailto");
        tapRow(2);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mailto: URI has no address; the recipient is carried in EXTRA_EMAIL instead.
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[] {RemoteConfigHelper.getContactEmail()}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The body must contain the version string 3.1.353. The about test checks the same string,
        // so both change together.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("3.1.353"));
    }

    @Test
    public void aboutShowsTheVersionAndTheFifthTapCopiesTheDeviceId() {
        tapRow(3);
        TextView about = dialogOf("about_fragment").findViewById(R.id.about_text);
        assertTrue(about.getText().toString().contains("3.1.353"));

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Four taps must leave the clipboard empty and the fifth must fill it, so a click count
        // that is off by one fails here.
        for (int i = 0; i < 4; i++) {
            about.performClick();
        }
        assertFalse(clipboard.hasPrimaryClip());
        about.performClick();
        assertEquals(NamazVakitleri.getInstance().getAndroidId(), clipboard.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void debugConfigsListEveryRemoteConfigValue() {
        // Called directly because the debug rows are not in the list. Idling lets the dialog
        // fragment show.
        fragment.onSettingsItemClicked(SettingsItemType.DEBUG_CONFIGS);
        ShadowLooper.idleMainLooper();
        // The values must equal getConfigSummary in both count and order.
        ListView values = ((AlertDialog) dialogOf("display_configs_fragment")).getListView();
        String[] summary = RemoteConfigHelper.getConfigSummary();
        assertEquals(summary.length, values.getAdapter().getCount());
        for (int i = 0; i < summary.length; i++) {
            assertEquals(summary[i], values.getAdapter().getItem(i));
        }
    }

    @Test
    public void testAlarmSetsTheFirstReminderTenSecondsAheadOrSaysThereIsNone() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // Reading the clock on both sides of the call lets the check allow for time passing: the
        // trigger must fall between before + 10000 and after + 10000 ms.
        long before = System.currentTimeMillis();
        fragment.onSettingsItemClicked(SettingsItemType.TEST_ALARM);
        long after = System.currentTimeMillis();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertTrue(alarm.getTriggerAtMs() >= before + 10000 && alarm.getTriggerAtMs() <= after + 10000);
        // Assumes ReminderStore starts with at least one reminder, or get(0) throws. The default
        // of -1 makes a missing extra fail.
        assertEquals(ReminderStore.getReminders().get(0).getId(),
                shadowOf(alarm.operation).getSavedIntent().getIntExtra("alarm_reminder_id", -1));

        // With the store emptied, no alarm can be set and a toast reports that instead.
        ReminderStore.replaceAll(Collections.emptyList());
        fragment.onSettingsItemClicked(SettingsItemType.TEST_ALARM);
        assertEquals("There is no reminder", ShadowToast.getTextOfLatestToast());
    }
}
