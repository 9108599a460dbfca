/*
 * Identifies which action a settings row triggers when it is tapped.
 */
package com.fendanix.android.namazvakitleri.ui.settings;

public enum SettingsItemType {
  MY_CITIES,
  CONTACT_US,
  ABOUT,
  EU_CONSENT,
  PRIVACY_POLICY,
  DEBUG_CONFIGS,
  HELP,
  TEST_ALARM,
}
