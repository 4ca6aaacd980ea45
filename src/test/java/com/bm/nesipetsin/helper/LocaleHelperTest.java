/*
 * Checks LocaleHelper by reading back the locale of a context's resources. The tests cover a saved
 * language applied on attach, the "tk_TM" tag reduced to a bare code, the default when nothing is
 * saved, and setLocale and onCreate changing the configuration directly.
 */
package com.bm.nesipetsin.helper;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.bm.nesipetsin.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * LocaleHelper applies the language PreferenceUtil keeps ("tk_TM" is used as "tk"). Runs on a
 * plain Application: only LocaleHelper and PreferenceUtil are under test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class LocaleHelperTest {

    /**
     * Reads only the language code of the first configured locale, so any country part does not
     * affect the comparison.
     */
    private static String localeOf(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    @Test
    public void savedLanguageIsAppliedOnAttach() {
        Context context = RuntimeEnvironment.getApplication();
        new PreferenceUtil(context).setLanguage("ru");

        Context attached = LocaleHelper.onAttach(context);

        assertEquals("ru", LocaleHelper.getLanguage(context));
        assertEquals("ru", localeOf(attached));
        // The context passed in has its resources changed too, not only the one onAttach returns.
        assertEquals("ru", localeOf(context));
    }

    @Test
    public void mainLanguageTagIsAppliedAsBareCode() {
        Context context = RuntimeEnvironment.getApplication();
        new PreferenceUtil(context).setLanguage("tk_TM");

        assertEquals("tk", LocaleHelper.getLanguage(context));
        assertEquals("tk", localeOf(LocaleHelper.onAttach(context)));
    }

    @Test
    public void noSavedLanguageMeansMainLanguage() {
        Context context = RuntimeEnvironment.getApplication();

        // Relies on Robolectric giving each test a fresh Application, so a language saved by
        // another test is not seen here.
        assertEquals("tk", LocaleHelper.getLanguage(context));
    }

    @Test
    public void setLocaleChangesTheContextsResources() {
        Context context = RuntimeEnvironment.getApplication();

        LocaleHelper.setLocale(context, "ru");
        assertEquals("ru", localeOf(context));

        // An explicit "tk" in onCreate replaces the "ru" set just before.
        LocaleHelper.onCreate(context, "tk");
        assertEquals("tk", localeOf(context));
    }
}
