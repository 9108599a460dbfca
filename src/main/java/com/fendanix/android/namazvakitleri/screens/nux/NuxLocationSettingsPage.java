/*
 * Fills a NuxPage with the location settings image, title and content resources through its
 * constructor.
 */
package com.fendanix.android.namazvakitleri.screens.nux;

import com.fendanix.android.namazvakitleri.R;

public class NuxLocationSettingsPage extends NuxPage {
    public NuxLocationSettingsPage() {
        setResIds(
                R.drawable.nux_locationsettings,
                R.string.nux_locationsettings_title,
                R.string.nux_locationsettings_content);
    }
}
