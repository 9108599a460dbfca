/*
 * Builds a context whose resources resolve in a chosen locale and leaves the caller's context
 * unchanged.
 */
package app.prayer.widget;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives a context whose resources are read in the given locale.
 */
public class LocaleHelper {
    public static final LocaleHelper instance = new LocaleHelper();

    public Context wrap(Context context, Locale locale) {
        // The configuration is copied first, so the original context's configuration is not
        // modified.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
