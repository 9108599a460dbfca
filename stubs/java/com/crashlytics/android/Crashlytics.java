// Stand-in for Crashlytics (not served by the registries): keeps the logged messages and
// exceptions in memory and writes them to the Android log; nothing is sent anywhere.
package com.crashlytics.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Crashlytics {
    private static final List<String> messages = new ArrayList<>();
    private static final List<Throwable> exceptions = new ArrayList<>();

    public static synchronized void log(String message) {
        Log.i("Crashlytics", message);
        messages.add(message);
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
