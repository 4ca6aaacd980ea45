/*
 * Shows ProfileMenuFragment in the activity_data_content container under a "Profile" toolbar,
 * adding it only when no fragment with that tag exists yet. The fragment asks for a login through
 * openLoginActivity(). That method saves the caller code and starts SignInActivity for REQ_LOGIN.
 * onActivityResult() first passes every result on to super, then handles only a login that reports
 * success and carries a User.
 */
package com.bm.nesipetsin.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.contract.LoginOpenerContract;
import com.bm.nesipetsin.fragment.ProfileMenuFragment;
import com.bm.nesipetsin.model.general.User;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;

/**
 * The profile menu (ProfileMenuFragment) as a screen of its own, opened from the dashboard's
 * toolbar. It opens the login for the fragment; a successful login restarts the home screen.
 */
public class ProfileMenuActivity extends BaseToolBarActivity implements LoginOpenerContract {

    @Override
    public int getLayout() {
        // This layout must contain main_content, because initializeUi() adds the fragment to that
        // container.
        return R.layout.activity_data_content;
    }

    @Override
    public void initializeUi() {
        setupToolbar(getString(R.string.lbl_profile));

        FragmentManager fragmentManager = getSupportFragmentManager();
        // When the activity is recreated, for example on rotation, the FragmentManager restores
        // the tagged fragment, and this check stops a second copy from being added on top of it.
        if (fragmentManager.findFragmentByTag("profilemenufragment") == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = ProfileMenuFragment.newInstance(mPreference.getUsername(), "");
            transaction.add(R.id.main_content, fragment, "profilemenufragment");
            transaction.commit();
        }
    }

    @Override
    public void openLoginActivity(int callerCode) {
        // The caller code is saved in preferences before the sign-in screen starts; this class
        // never reads it back.
        mPreference.setLoginCallerCode(callerCode);
        startActivityForResult(new Intent(this, SignInActivity.class), AppConstants.REQ_LOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment's own requests (profile, settings, feedback) reach it through super.
        super.onActivityResult(requestCode, resultCode, data);
        // All four conditions must hold. An intent without "isLoggedIn" reads as false, so it is
        // ignored.
        if (requestCode == AppConstants.REQ_LOGIN && resultCode == Activity.RESULT_OK && data != null
                && data.getBooleanExtra("isLoggedIn", false)) {
            DialogUtils.showToast(this, getString(R.string.login_success), false);
            User user = (User) data.getSerializableExtra("user");
            // A result that has the flag but no "user" extra still shows the success toast, but it
            // skips loginUser.
            if (user != null) {
                AppUtils.loginUser(this, user, true);
            }
        }
    }
}
