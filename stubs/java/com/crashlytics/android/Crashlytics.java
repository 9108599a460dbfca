// Stand-in for Crashlytics (not served by the registries): writes the logged messages and
// exceptions to the Android log and keeps the exceptions in memory; nothing is sent anywhere.
package com.crashlytics.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Crashlytics {
    private static final List<Throwable> exceptions = new ArrayList<>();

    public static synchronized void log(String message) {
        // Writes to logcat only, unlike Crashlytics, where this one-argument log goes into crash
        // reports and not to logcat.
        Log.i("Crashlytics", message);
    }

    public static synchronized void logException(Throwable throwable) {
        Log.w("Crashlytics", throwable);
        exceptions.add(throwable);
    }

    /** The exceptions logged so far, oldest first. */
    public static synchronized List<Throwable> getLoggedExceptions() {
        return new ArrayList<>(exceptions);
    }
}
