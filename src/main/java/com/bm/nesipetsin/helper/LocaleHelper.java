/*
 * Turns the saved language preference into a Locale and applies it both as the process default and
 * to a Context's resources. getLanguage normalises the stored value and onAttach passes it to
 * setLocale. onCreate applies a language the caller already holds, and every path ends in
 * setLocale.
 */
package com.bm.nesipetsin.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.PreferenceUtil;

import java.util.Locale;

/**
 * Applies the language kept by PreferenceUtil to a Context's resources. PreferenceUtil stores the
 * full tag ("tk_TM") or "ru"; the locale uses the bare language code ("tk", "ru"). Nothing is
 * saved here: the callers save the language themselves.
 */
public class LocaleHelper {

    /**
     * For attachBaseContext: the base context with the saved language applied.
     */
    public static Context onAttach(Context context) {
        return setLocale(context, getLanguage(context));
    }

    /**
     * The saved language as a bare code; nothing saved yet means the main language.
     */
    public static String getLanguage(Context context) {
        String language = new PreferenceUtil(context).getLanguage();
        if (language == null || language.isEmpty()) {
            return AppConstants.LANG_TM_SIMPLE;
        }
        // Strips the region part: "tk_TM" becomes "tk", and "ru" stays "ru".
        return language.replace("_TM", "");
    }

    public static void onCreate(Context context, String language) {
        setLocale(context, language);
    }

    /**
     * Updates the configuration of the context's resources (callers ignore the return value and
     * rely on this) and returns the same context.
     */
    public static Context setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        // Changes the default for the whole process, so locale-dependent formatting elsewhere
        // follows the chosen language too.
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        // Copies the current configuration so that only the locale and the layout direction change
        // and all other settings are kept.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // The layout direction is derived from the locale, so a right-to-left language would flip
        // the layouts.
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
}
