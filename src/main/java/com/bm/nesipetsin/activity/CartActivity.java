/*
 * Shows the cart as its own screen and handles login on the fragment's behalf. CartFragment calls
 * openLoginActivity, SignInActivity replies to onActivityResult, and a successful login is applied
 * before the result is passed on through super. The caller code stored in preferences is what
 * links a later resume of the fragment to that login request.
 */
package com.bm.nesipetsin.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.contract.LoginOpenerContract;
import com.bm.nesipetsin.fragment.CartFragment;
import com.bm.nesipetsin.model.general.User;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;

/**
 * Stand-alone cart screen: hosts CartFragment with a back arrow, and opens login for it when the
 * fragment asks through LoginOpenerContract.
 */
public class CartActivity extends BaseToolBarActivity implements LoginOpenerContract {

    @BindView(R.id.base_content_layout)
    FrameLayout mainContentLayout;

    @Override
    public int getLayout() {
        return R.layout.activity_cart;
    }

    @Override
    public void initializeUi() {
        // CartFragment has its own toolbar; true makes it show the back arrow.
        pushFragment(CartFragment.newInstance(true), R.id.base_content_layout);
    }

    /**
     * The caller code is saved so CartFragment can tell on resume that login was opened by it.
     */
    @Override
    public void openLoginActivity(int requestCode) {
        mPreference.setLoginCallerCode(requestCode);
        // The caller's own code is not used as the request code; the login reply always comes back
        // under REQ_LOGIN.
        startActivityForResult(new Intent(this, SignInActivity.class), AppConstants.REQ_LOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed login counts: a cancelled sign-in, missing data or an isLoggedIn flag
        // of false leaves the user logged out.
        if (requestCode == AppConstants.REQ_LOGIN && resultCode == Activity.RESULT_OK && data != null) {
            if (data.getBooleanExtra("isLoggedIn", false)) {
                DialogUtils.showToast(this, getString(R.string.login_success), false);
                // A missing user extra still shows the success toast but stores no user.
                User user = (User) data.getSerializableExtra("user");
                // No broadcast: the cart stays open and the home screen rebuilds itself later.
                if (user != null) {
                    AppUtils.loginUser(this, user, false);
                }
            }
        }
        // super passes other results (e.g. REQ_SELL_PRODUCT from the order screen) on to CartFragment.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
