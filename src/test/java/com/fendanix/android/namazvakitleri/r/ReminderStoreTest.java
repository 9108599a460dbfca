/*
 * Tests ReminderStore. It covers the eleven reminders created at first start, nextId, adding,
 * updating and removing by id, the copies that getReminderCopy hands out, and that alert URIs,
 * null included, survive being saved and read back by load().
 */
package com.fendanix.android.namazvakitleri.r;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.fendanix.android.namazvakitleri.entity.model.NvReminder;
import com.fendanix.android.namazvakitleri.entity.model.NvTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReminderStoreTest {
    @Test
    public void firstStartHasTheElevenDefaults() {
        assertEquals(11, ReminderStore.getReminders().size());
        // nextId is one past the highest id in use: 12 here, 13 after adding id 12, and 22 after
        // adding ids 20 and 21.
        assertEquals(12, ReminderStore.nextId());
        NvReminder sahur = ReminderStore.getReminderAt(0);
        assertEquals(NvTime.IMSAK, sahur.getTime());
        assertEquals(-45, sahur.getDelta());
        assertFalse(sahur.isEnabled());
        assertEquals("nv://ezan/ismailcosarsaba", sahur.getAlertUri().toString());
    }

    @Test
    public void addUpdateRemoveAndNextId() {
        NvReminder added = new NvReminder(ReminderStore.nextId()).setTime(NvTime.AKSAM).setLabel("iftar");
        ReminderStore.addReminder(added);
        assertEquals(13, ReminderStore.nextId());

        // Changing a copy leaves the store unchanged until updateReminder is called with it.
        NvReminder copy = ReminderStore.getReminderCopy(12);
        copy.setDelta(-10);
        assertEquals(0, ReminderStore.getReminderCopy(12).getDelta());
        ReminderStore.updateReminder(copy);
        assertEquals(-10, ReminderStore.getReminderCopy(12).getDelta());

        // Removing the copy, not the stored object, still removes id 12 and leaves the eleven
        // defaults.
        ReminderStore.removeReminder(copy);
        assertNull(ReminderStore.getReminderCopy(12));
        assertEquals(11, ReminderStore.getReminders().size());
    }

    @Test
    public void alertUriSurvivesTheJsonRoundTrip() {
        Uri ringtone = Uri.parse("content://media/internal/audio/media/7");
        ReminderStore.addReminder(new NvReminder(20).setAlertUri(ringtone).setShouldVibrate(true));
        // A null alert URI must still be null after load().
        ReminderStore.addReminder(new NvReminder(21).setAlertUri(null));
        ReminderStore.load();
        assertEquals(ringtone, ReminderStore.getReminderCopy(20).getAlertUri());
        assertNull(ReminderStore.getReminderCopy(21).getAlertUri());
        assertEquals(22, ReminderStore.nextId());
    }
}
