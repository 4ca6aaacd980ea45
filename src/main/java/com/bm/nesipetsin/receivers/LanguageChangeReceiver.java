/*
 * Receiver bound to one activity, given at construction. On any broadcast it receives, it restarts
 * that activity's class through AppUtils.startHome, unless the activity is already finishing.
 */
package com.bm.nesipetsin.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bm.nesipetsin.utils.AppUtils;

/**
 * Receives AppConstants.RESTART_ACTIVITY (sent after a language change and when the home back
 * stack is lost) and restarts the registering screen as a fresh task, so it is built again with
 * the saved language.
 */
public class LanguageChangeReceiver extends BroadcastReceiver {

    private final Activity mActivity;

    public LanguageChangeReceiver(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A finishing screen is left to close and is not restarted.
        if (mActivity.isFinishing()) return;
        AppUtils.startHome(mActivity, mActivity.getClass());
    }
}
