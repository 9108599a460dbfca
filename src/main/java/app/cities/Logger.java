/*
 * Static logging entry points. logPrefixed joins the prefix and message into one string and hands
 * it to logInfo.
 */
package app.cities;

public class Logger {
    public static void logInfo(String message){
    }

    public static void logError(String message, Exception e){
    }

    public static void logPrefixed(String prefix, String message){
        logInfo(prefix + message);
    }

    public static void logDebug(String message) {
    }
}
