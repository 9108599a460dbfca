/*
 * Page header for the settings screen that only sets its title from the settings_page_title string
 * when it is constructed.
 */
package com.fendanix.android.namazvakitleri.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.ui.base.PageHeader;

public class SettingsPageHeader extends PageHeader {

  public SettingsPageHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
    setTitle(R.string.settings_page_title);
  }
}
