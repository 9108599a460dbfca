/*
 * Fills a NuxPage with the prayer times image, title and content resources through its
 * constructor.
 */
package com.fendanix.android.namazvakitleri.screens.nux;

import com.fendanix.android.namazvakitleri.R;

public class NuxPrayerTimesPage extends NuxPage {
    public NuxPrayerTimesPage() {
        setResIds(
                R.drawable.nux_prayertimes,
                R.string.nux_prayertimes_title,
                R.string.nux_prayertimes_content);
    }
}
