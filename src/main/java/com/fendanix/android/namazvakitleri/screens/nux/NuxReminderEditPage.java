/*
 * Fills a NuxPage with the reminder edit image, title and content resources through its
 * constructor.
 */
package com.fendanix.android.namazvakitleri.screens.nux;

import com.fendanix.android.namazvakitleri.R;

public class NuxReminderEditPage extends NuxPage {
    public NuxReminderEditPage() {
        setResIds(
                R.drawable.nux_reminderedit,
                R.string.nux_reminderedit_title,
                R.string.nux_reminderedit_content);
    }
}
