/*
 * Builds a context whose resources use a given language, changing the configuration's locale only
 * when the language is non-empty and differs from the current one. The locale is read and written
 * through helpers that use the locale list from Android 7.0 and the single legacy field before it.
 */
package com.landario.workplace.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

public class LocaleContextWrapper extends ContextWrapper {
    private LocaleContextWrapper(Context base) {
        super(base);
    }

    /**
     * language must not be null. Example: with current locale en, de switches to German, while en
     * or "" leaves the locale alone; a new wrapper is returned in every case. Locale.setDefault
     * also changes the JVM-wide default used for formatting elsewhere in the process.
     */
    public static ContextWrapper wrap(Context context, String language) {
        Configuration config = context.getResources().getConfiguration();
        Locale sysLocale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sysLocale = readLocale(config);
        } else {
            sysLocale = readLegacyLocale(config);
        }
        if (!language.equals("") && !sysLocale.getLanguage().equals(language)) {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                writeLocale(config, locale);;
            } else {
                writeLegacyLocale(config, locale);;
            }
        }
        // From API 17 the configuration yields a new context; earlier versions update the existing
        // context's resources in place.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN_MR1){
            context = context.createConfigurationContext(config);
        }else{
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        }
        return new LocaleContextWrapper(context);
    }

    @SuppressWarnings("deprecation")
    private static Locale readLegacyLocale(Configuration config) {
        return config.locale;
    }

    @SuppressWarnings("deprecation")
    private static void writeLegacyLocale(Configuration config, Locale locale) {
        config.locale = locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Locale readLocale(Configuration config) {
        // The first entry of the locale list is the primary locale.
        return config.getLocales().get(0);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static void writeLocale(Configuration config, Locale locale) {
        config.setLocale(locale);
    }
}
