/*
 * Holds the activity it belongs to and recreates it on every broadcast it receives; the intent's
 * contents are never read.
 */
package com.bm.nesipetsin.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by screens opened while logged out (AppUtils.registerLoginReceiver, action
 * AppConstants.ACTION_LOGIN). A login elsewhere rebuilds the screen so it shows the logged-in
 * state.
 */
public class LoginReceiver extends BroadcastReceiver {

    private final Activity mActivity;

    public LoginReceiver(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A finishing activity is not recreated and is left to close.
        if (mActivity.isFinishing()) return;
        mActivity.recreate();
    }
}
