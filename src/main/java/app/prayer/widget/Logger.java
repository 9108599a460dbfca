package app.prayer.widget;

/**
 * Log sink for the widget code; the tagged variants only prefix the tag before delegating.
 */
public class Logger {
    public static void printLine(String str) {

    }

    /**
     * The tag is prepended with no separator, so each tag carries its own trailing separator.
     */
    public static void printTagged(String tag, String str) {
        printLine(tag + str);
    }

    public static void printWarning(String str) {

    }

    public static void printTaggedWarning(String tag, String str) {
        printWarning(tag + str);
    }

    public static void printException(Throwable t) {

    }
}
