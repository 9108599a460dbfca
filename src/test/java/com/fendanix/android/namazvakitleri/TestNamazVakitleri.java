/*
 * Resets the app's process-wide state before every Robolectric test, then starts the app as usual.
 * Before the normal startup it uses reflection to null static singletons and to empty the
 * updater's pending city ids, so nothing cached by an earlier test in the same sandbox leaks in.
 * It then runs the real onCreate and starts NvApiTestServer, which points the API base URL at the
 * test server.
 */
package com.fendanix.android.namazvakitleri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.prayer.widget.WidgetController;

import com.fendanix.android.namazvakitleri.network.NvApiTestServer;
import com.fendanix.android.namazvakitleri.network.api.PrayerTimesUpdater;
import com.fendanix.android.namazvakitleri.r.PreferenceStore;

import java.lang.reflect.Field;

/**
 * Robolectric uses this Application in tests (it picks Test + the manifest's Application). It
 * clears the statics that a real process start would have fresh, then starts the app as usual.
 */
public class TestNamazVakitleri extends NamazVakitleri {
    @Override
    public void onCreate() {
        // The statics are cleared before super.onCreate(), so startup builds them again from this
        // test's state instead of reusing an earlier test's objects.
        reset(PreferenceStore.class, "preferences");
        reset(InstallationId.class, "installationId");
        reset(WidgetController.class, "instance");
        // receivers of an earlier test's screens must not hear this test's broadcasts
        reset(LocalBroadcastManager.class, "mInstance");
        // requests whose answers an earlier test's main looper dropped are not in flight here
        clear(PrayerTimesUpdater.getInstance(), "pendingCityIds");
        super.onCreate();
        // Every test that reaches the API reaches the stand-in server, never a fixed address.
        NvApiTestServer.start();
    }

    /**
     * Sets a static field to null by reflection. A missing or inaccessible field fails the test
     * with an AssertionError instead of being ignored, so a renamed field is noticed at once.
     */
    private static void reset(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Empties a collection held in an instance field of owner. getDeclaredField searches only the
     * owner's own class, so the field must be declared there, not inherited, and the field must
     * hold a non-null Collection.
     */
    private static void clear(Object owner, String field) {
        try {
            Field f = owner.getClass().getDeclaredField(field);
            f.setAccessible(true);
            ((java.util.Collection<?>) f.get(owner)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
