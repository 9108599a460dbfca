/*
 * Fills a NuxPage with the widgets image, title and content resources through its constructor.
 */
package com.fendanix.android.namazvakitleri.screens.nux;

import com.fendanix.android.namazvakitleri.R;

public class NuxWidgetsPage extends NuxPage {
    public NuxWidgetsPage() {
        setResIds(
                R.drawable.nux_widgets,
                R.string.nux_widgets_title,
                R.string.nux_widgets_content);
    }
}
