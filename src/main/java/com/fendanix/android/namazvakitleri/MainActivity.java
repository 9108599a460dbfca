package com.fendanix.android.namazvakitleri;

import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fendanix.android.namazvakitleri.q.AutoLocationHelper;
import com.fendanix.android.namazvakitleri.q.LocationProvider;
import com.fendanix.android.namazvakitleri.ui.base.NvTabs;
import com.fendanix.android.namazvakitleri.ui.compass.CompassFragment;
import com.fendanix.android.namazvakitleri.ui.prayertimes.PrayerTimesFragment;
import com.fendanix.android.namazvakitleri.ui.reminders.RemindersFragment;
import com.fendanix.android.namazvakitleri.ui.settings.SettingsFragment;
import com.fendanix.android.namazvakitleri.ui.specialdates.SpecialDatesFragment;

import java.util.EnumMap;
import java.util.Map;

/**
 * The main screen: the page fragments in one container, switched by the tab bar below it.
 */
public class MainActivity extends AppCompatActivity implements NvTabs.NvTabsListener {

  /**
   * The page each tab shows.
   */
  private static final Map<NvTabs.Tab, Class<? extends Fragment>> PAGES = new EnumMap<>(NvTabs.Tab.class);
  static {
    PAGES.put(NvTabs.Tab.PRAYER_TIMES, PrayerTimesFragment.class);
    PAGES.put(NvTabs.Tab.REMINDERS, RemindersFragment.class);
    PAGES.put(NvTabs.Tab.SPECIAL_DATES, SpecialDatesFragment.class);
    PAGES.put(NvTabs.Tab.COMPASS, CompassFragment.class);
    PAGES.put(NvTabs.Tab.SETTINGS, SettingsFragment.class);
  }

  private NvTabs.Tab shownTab;

  @Override
  public void onBackPressed() {
    // On Android 11 and lower, send the task to the background instead of finishing it
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
      // moveTaskToBack returns false when the task is not moved; the default back handling then
      // runs instead.
      if (!moveTaskToBack(false)) {
        super.onBackPressed();
      }
      return;
    }
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The theme must be set before super.onCreate builds any views.
    setTheme(2132017172);
    // Passing null drops saved state, so a recreated activity always starts fresh.
    super.onCreate(null);
    setContentView(R.layout.activity_main);

    NvTabs tabs = findViewById(R.id.main_tabs);
    tabs.setNvTabsListener(this);
    tabs.setTab(NvTabs.Tab.PRAYER_TIMES);
  }

  /**
   * The main screen is where auto location gets its turn: updates start and the closest city is
   * applied when auto location is on. Runs once the pages have resumed, so they hear of the change.
   */
  @Override
  protected void onPostResume() {
    super.onPostResume();
    refreshLocation();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // 12345 is the code LocationProvider.requestLocationPermission asks with.
    if (requestCode == 12345) {
      refreshLocation();
    }
  }

  private void refreshLocation() {
    LocationProvider.getInstance().startUpdates();
    AutoLocationHelper.refreshAutoCity();
  }

  @Override
  public void onTabSelected(NvTabs.Tab newTab) {
    Class<? extends Fragment> page = PAGES.get(newTab);
    if (newTab == shownTab) {
      return;
    }
    shownTab = newTab;
    Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), page.getName());
    getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commitNow();
    if (newTab == NvTabs.Tab.COMPASS) {
      AnalyticsEvents.logCompassPageOpened();
    }
  }

  @Override
  public void onTabReselected(NvTabs.Tab tab) {
    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_content);
    // Reselecting Prayer Times while another day is shown scrolls back to today.
    if (fragment instanceof PrayerTimesFragment && ((PrayerTimesFragment) fragment).isContentReady()) {
      ((PrayerTimesFragment) fragment).reloadContent();
    }
  }
}
