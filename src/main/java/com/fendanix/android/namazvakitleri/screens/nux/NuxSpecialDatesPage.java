/*
 * Fills a NuxPage with the special dates image, title and content resources through its
 * constructor.
 */
package com.fendanix.android.namazvakitleri.screens.nux;

import com.fendanix.android.namazvakitleri.R;

public class NuxSpecialDatesPage extends NuxPage {
    public NuxSpecialDatesPage() {
        setResIds(
                R.drawable.nux_specialdates,
                R.string.nux_specialdates_title,
                R.string.nux_specialdates_content);
    }
}
