/*
 * Fills a NuxPage with the reminders image, title and content resources through its constructor.
 */
package com.fendanix.android.namazvakitleri.screens.nux;

import com.fendanix.android.namazvakitleri.R;

public class NuxRemindersPage extends NuxPage {
    public NuxRemindersPage() {
        setResIds(
                R.drawable.nux_reminders,
                R.string.nux_reminders_title,
                R.string.nux_reminders_content);
    }
}
