/*
 * Sends log lines and exceptions to Crashlytics. logMessage and logBreadcrumb both add a log line,
 * and logError adds a line and then records the exception. The verbose, info and warning methods
 * discard their input.
 */
package com.fendanix.android.namazvakitleri;

import com.crashlytics.android.Crashlytics;

public class CrashLogger {

    public static void logMessage(String message) {
            Crashlytics.log(message);
    }

    public static void logError(String message, Exception ex) {
            Crashlytics.log(message);
            Crashlytics.logException(ex);
    }

    public static void logException (Throwable t) {
            Crashlytics.logException(t);
    }

    public static void logBreadcrumb(String text) {
            Crashlytics.log(text);
    }

    public static void logVerbose(String message) {
            // no-op
    }

    public static void logInfo(String message) {
            // no-op
    }

    public static void logWarning(String message) {
            // no-op
    }

}
