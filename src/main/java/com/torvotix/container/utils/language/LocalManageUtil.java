/*
 * Resolves the locale from the stored choice and applies it in two ways: applyLocale returns a new
 * context carrying it, while updateLocale rewrites the given context's resources and the JVM
 * default. setLanguage stores a choice first, then applies it.
 */
package com.torvotix.container.utils.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Locale;

/**
 * Applies the language chosen on the language screen (0 auto = the system's, 1 Chinese, 2 English)
 * to the contexts the app and its screens attach.
 */
public class LocalManageUtil {

    /**
     * The system's locale now (the system resources never carry the app's own choice).
     */
    public static Locale getSystemLocale(Context context) {
        // The context is not used; the first locale of the system list is taken.
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    /**
     * The locale the app shows.
     */
    public static Locale getLocale(Context context) {
        // Any value other than 1 or 2 falls back to the system locale.
        switch (LangSPUtils.getInstance(context).getLanguageSelect()) {
            case 1:
                return Locale.SIMPLIFIED_CHINESE;
            case 2:
                return Locale.ENGLISH;
            default:
                return getSystemLocale(context);
        }
    }

    /**
     * Records the system's locale while the context still carries it.
     */
    public static void prepareLocale(Context context) {
        LangSPUtils.getInstance(context).setLocale(context.getResources().getConfiguration().getLocales().get(0));
    }

    public static Context setLocal(Context context) {
        // Same as applyLocale.
        return applyLocale(context);
    }

    /**
     * A context whose resources are in the app's language.
     */
    public static Context applyLocale(Context context) {
        // A copy, so the passed context keeps its own configuration.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        Locale locale = getLocale(context);
        config.setLocale(locale);
        config.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(config);
    }

    /**
     * Switches the resources of the given context to the app's language in place.
     */
    public static void updateLocale(Context context) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        Locale locale = getLocale(context);
        // Also changes the JVM default, which DateUtils' formatters read.
        Locale.setDefault(locale);
        config.setLocale(locale);
        config.setLocales(new LocaleList(locale));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Same as updateLocale.
     */
    public static void applyApplicationLocale(Context context) {
        updateLocale(context);
    }

    public static void setLanguage(Context context, int select) {
        LangSPUtils.getInstance(context).setLanguageSelect(select);
        // Runs after the choice is stored, so getLocale reads the new value.
        updateLocale(context);
    }
}
