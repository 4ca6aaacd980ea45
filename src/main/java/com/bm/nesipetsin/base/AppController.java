/*
 * Extends the multidex application to apply the saved language to the base context and again at
 * startup, and to reapply both language and the saved night-mode choice whenever the configuration
 * changes. It also holds process-wide state for screens to share: the activity last registered as
 * in the foreground and a stored Intent. The isConnected overloads each return the current
 * connectivity and report being offline through a toast or a snackbar.
 */
package com.bm.nesipetsin.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.bm.nesipetsin.helper.LocaleHelper;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.DialogUtils;
import com.bm.nesipetsin.utils.PreferenceUtil;

public class AppController extends MultiDexApplication {

    /**
     * BaseActivity.onResume sets this, so it holds the most recently resumed activity that extends
     * BaseActivity.
     */
    private Activity foregroundActivity;
    private Intent intent;

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped before super receives it, so resources resolved through this
        // application use the chosen locale.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change can bring back the system locale, so the saved language is
        // applied again here.
        LocaleHelper.onCreate(AppController.this, LocaleHelper.getLanguage(AppController.this));

        // Theme preference: THEME_DARK forces dark, THEME_SYSTEM follows the system uiMode from
        // this configuration, and any other value forces light.
        final int theme = new PreferenceUtil(this).getDarkTheme();
        if (theme == AppConstants.THEME_DARK) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (theme == AppConstants.THEME_SYSTEM) {
            // Only UI_MODE_NIGHT_NO gives light, so an undefined night flag under the system
            // setting also ends in dark mode.
            int nightModeFlags = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (nightModeFlags == Configuration.UI_MODE_NIGHT_NO) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    /**
     * The toast appears only when offline and showToast is true; the result is returned either
     * way.
     */
    public boolean isConnected(boolean showToast) {
        boolean isConnected = NetworkUtil.isConnected(this);
        if (!isConnected && showToast)
            DialogUtils.showNoNetworkToast(AppController.this);
        return isConnected;
    }

    /**
     * The snackbar is anchored to the given view and has no action.
     */
    public boolean isConnected(View view) {
        boolean isConnected = NetworkUtil.isConnected(this);
        if (!isConnected)
            DialogUtils.showNoNetworkSnackBar(view);
        return isConnected;
    }

    /**
     * Same as the single-view form, but the snackbar also gets the listener.
     */
    public boolean isConnected(View view, View.OnClickListener listener) {
        boolean isConnected = NetworkUtil.isConnected(this);
        if (!isConnected)
            DialogUtils.showNoNetworkSnackBar(view, listener);
        return isConnected;
    }

    public Activity getForegroundActivity() {
        return foregroundActivity;
    }

    public void setForegroundActivity(Activity foregroundActivity) {
        this.foregroundActivity = foregroundActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this));
        // Allows vector drawables to be loaded from resources through AppCompat on older platform
        // levels.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
