/*
 * Logging entry points; the tagged variants join tag and message with no separator and pass the
 * result to the matching untagged method.
 */
package app.prayer.widget;

public class Logger {
    public static void printLine(String message) {

    }

    public static void printTagged(String tag, String message) {
        printLine(tag + message);
    }

    public static void printWarning(String message) {

    }

    public static void printTaggedWarning(String tag, String message) {
        printWarning(tag + message);
    }

    public static void printException(Throwable t) {

    }
}
