/*
 * Fills a NuxPage with the compass image, title and content resources through its arguments.
 */
package com.fendanix.android.namazvakitleri.screens.nux;

import com.fendanix.android.namazvakitleri.R;

public class NuxCompassPage extends NuxPage {
    public NuxCompassPage() {
        setResIds(R.drawable.nux_compass, R.string.nux_compass_title, R.string.nux_compass_content);
    }
}
