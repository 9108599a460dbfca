/*
 * Keeps one process-wide SharedPreferences handle and reads typed values through it. init opens
 * the private preference file and must run before any getter, because getPrefs throws a
 * RuntimeException while the handle is still null.
 */
package app.cities;

import android.content.Context;
import android.content.SharedPreferences;

public class DataStore {
    private static SharedPreferences prefs = null;

    public static SharedPreferences getPrefs() {
        if (prefs == null) {
            throw new RuntimeException("Prefs class not correctly instantiated please call DataStore.init(context) in the Application class onCreate.");
        }
        return prefs;
    }

    public static void init(Context context) {
        // Only the first call opens the file. Later calls with any other context keep the existing
        // handle.
        if (prefs == null) {
            prefs = context.getSharedPreferences("NvDataStore", Context.MODE_PRIVATE);
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }
}
