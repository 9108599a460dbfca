/*
 * Holds the data for one settings row: its type, an icon resource, a title and an optional
 * subtitle. The constructors that take int resources resolve them to strings through the
 * NamazVakitleri instance and delegate to the string constructor.
 */
package com.fendanix.android.namazvakitleri.ui.settings;

import com.fendanix.android.namazvakitleri.NamazVakitleri;

public class SettingsItem {

    SettingsItemType type;
    int iconRes;
    String title;
    /**
     * A null subtitle makes SettingsAdapter hide the subtitle view.
     */
    String subtitle;

    public SettingsItem(SettingsItemType type, int iconRes, String title, String subtitle) {
      this.type = type;
      this.iconRes = iconRes;
      this.title = title;
      this.subtitle = subtitle;
    }

    /**
     * Both resources are resolved once here, so the row text is fixed until the item is built
     * again.
     */
    public SettingsItem(SettingsItemType type, int iconRes, int titleRes, int subtitleRes) {
      this(type, iconRes,
          NamazVakitleri.getInstance().getString(titleRes),
          NamazVakitleri.getInstance().getString(subtitleRes));
    }

    public SettingsItem(SettingsItemType type, int iconRes, int titleRes, String subtitle) {
      this(type, iconRes,
          NamazVakitleri.getInstance().getString(titleRes),
          subtitle);
    }
}
