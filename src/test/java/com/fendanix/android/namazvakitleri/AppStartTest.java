/*
 * Checks the state the application reaches on first start under Robolectric: the application
 * object is the test subclass, and the reminder store, the selected city and the remote-config
 * values hold their first-run contents, with no setup done in the test itself.
 */
package com.fendanix.android.namazvakitleri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fendanix.android.namazvakitleri.config.RemoteConfigHelper;
import com.fendanix.android.namazvakitleri.r.CityStore;
import com.fendanix.android.namazvakitleri.r.ReminderStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void firstStartSetsUpStoresAndConfig() {
        assertTrue(NamazVakitleri.getInstance() instanceof TestNamazVakitleri);
        assertEquals(11, ReminderStore.getReminders().size());
        assertEquals(5041, CityStore.getSelectedCity().city_id);
        assertEquals(0, RemoteConfigHelper.getDeprecateVersionsBefore());
        assertEquals(1, RemoteConfigHelper.getLocationDbVersion());
        assertTrue(RemoteConfigHelper.isAnalyticsEnabled());
    }
}
