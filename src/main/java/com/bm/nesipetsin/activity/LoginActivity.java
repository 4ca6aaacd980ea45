/*
 * Logs a user in by phone or by email, then hands off to a verification screen and passes the
 * final result back to its caller. The phoneLayoutVisible flag records which input is showing. It
 * decides which field is validated, which API call is made and which activity receives the
 * server's reply. Inputs are disabled and a progress dialog is shown while the request runs. A
 * verification screen that returns "isLoggedIn" true makes this activity finish with the user.
 * Back or a failed verification leaves it with isLoggedIn false, or with the fields cleared.
 */
package com.bm.nesipetsin.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.helper.ValidatorHelper;
import com.bm.nesipetsin.model.general.User;
import com.bm.nesipetsin.model.response.ObjectResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseToolBarActivity
        implements View.OnClickListener {
    @BindView(R.id.phone_mobile_et)
    EditText mMobileEditText;
    @BindView(R.id.email_et)
    EditText mEmailEditText;
    @BindView(R.id.login_next_iv)
    Button loginButton;
    @BindView(R.id.main_scrollview)
    NestedScrollView mainScrollView;
    @BindView(R.id.terms_conditn_tv)
    TextView mTermConditionText;
    @BindView(R.id.login_with_email)
    Button mLoginWithEmail;
    @BindView(R.id.send_code_button)
    Button mSendCodeButton;
    @BindView(R.id.phone_layout)
    View mPhoneLayout;
    @BindView(R.id.signup_terms_cb)
    CheckBox mSignCheckBox;

    /**
     * The dialog is shown in onClick before callLoginApi and dismissed on no network, on a
     * non-null response body, or on failure.
     */
    private ProgressDialog progressDialog;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set to false by initializeUi, so the email input is the starting mode even though the field
     * starts as true.
     */
    private boolean phoneLayoutVisible = true;

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initializeUi() {
        setupToolbar("");

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        loginButton.setOnClickListener(this);
        mTermConditionText.setOnClickListener(this);
        mLoginWithEmail.setOnClickListener(this);
        mSendCodeButton.setOnClickListener(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.lb_loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);

        // Start with the email layout only
        mPhoneLayout.setVisibility(View.GONE);
        // The toggle button and the send-code button are hidden here, along with the phone layout.
        mLoginWithEmail.setVisibility(View.GONE);
        mSendCodeButton.setVisibility(View.GONE);
        mEmailEditText.setVisibility(View.VISIBLE);
        phoneLayoutVisible = false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The login button checks both the visible field and the terms checkbox before starting
        // the request.
        if (id == R.id.login_next_iv) {
            if (validate(true)) {
                progressDialog.show();
                callLoginApi();
            }
        } else if (id == R.id.send_code_button) {
            // validate(false) skips the field check, so only the terms checkbox guards the SMS
            // screen.
            if (validate(false)) {
                startActivity(new Intent(this, SmsVerifyActivity.class));
            }
        } else if (id == R.id.terms_conditn_tv) {
            startActivity(new Intent(this, TermAndConditionActivity.class));
            overridePendingTransition(R.anim.fade_in, 0);
        } else if (id == R.id.login_with_email) {
            // Toggle between the phone and email layouts
            if (phoneLayoutVisible) {
                // The field being hidden is cleared, so a stale value from the other mode is not
                // copied into the user and the next screen's extras.
                mMobileEditText.setText("");
                mEmailEditText.requestFocus();
                mPhoneLayout.setVisibility(View.GONE);
                mEmailEditText.setVisibility(View.VISIBLE);
                phoneLayoutVisible = false;
                mLoginWithEmail.setText(getString(R.string.login_with_phone));
            } else {
                mEmailEditText.setText("");
                mMobileEditText.requestFocus();
                mEmailEditText.setVisibility(View.GONE);
                mPhoneLayout.setVisibility(View.VISIBLE);
                mLoginWithEmail.setText(getString(R.string.login_with_email));
                phoneLayoutVisible = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back still returns RESULT_OK, with isLoggedIn false, so the caller can tell a cancel
        // apart from a login.
        Intent i = new Intent();
        i.putExtra("isLoggedIn", false);
        setResult(RESULT_OK, i);
        super.onBackPressed();
    }

    private void callLoginApi() {
        if (!NetworkUtil.isConnected(this)) {
            progressDialog.dismiss();
            DialogUtils.showToast(this, getString(R.string.no_network_msg));
            return;
        }
        final User user = new User();
        user.setPhone(mMobileEditText.getText().toString());
        user.setEmail(mEmailEditText.getText().toString());
        // Phone and email are both copied from their fields, but the username comes only from
        // whichever input is showing.
        user.setUsername((phoneLayoutVisible ? mMobileEditText : mEmailEditText).getText().toString());
        user.setDeviceToken(mPreference.getDeviceToken());
        // These three inputs are locked until a callback re-enables them, which keeps the values
        // from changing mid-request.
        loginButton.setEnabled(false);
        mMobileEditText.setEnabled(false);
        mEmailEditText.setEnabled(false);

        Call<ObjectResponse<User>> call = null;
        if (phoneLayoutVisible) {
            // Phone login sends a map with a "phone" key, while email login passes the address
            // string directly.
            Map<String, String> jsonParam = new HashMap<>();
            jsonParam.put("phone", user.getPhone());
            call = mApis.loginPhone(jsonParam);
        } else {
            call = mApis.loginEmail(user.getEmail());
        }

        NetworkUtil.enqueueCall(call, new Callback<ObjectResponse<User>>() {
            @Override
            public void onResponse(Call<ObjectResponse<User>> call, Response<ObjectResponse<User>> response) {
                // A callback that arrives after the activity is destroyed returns early, so it
                // never touches the dialog or the views.
                if (isDestroyed()) return;

                if (response.body() != null) {
                    progressDialog.dismiss();
                    // Server-issued values, namely the SMS phone, the new-user flag, the password
                    // and the username, overwrite the local user before they are forwarded.
                    user.setSmsPhone(response.body().getResult().getSmsPhone());
                    user.setNewUser(response.body().getResult().isNewUser());
                    user.setPassword(response.body().getResult().getPassword());
                    user.setUsername(response.body().getResult().getUsername());

                    Intent intent;
                    Class activityClass;
                    // Phone mode continues to SmsLoginActivity and email mode to
                    // EmailVerifyActivity. Either one reports back through onActivityResult with
                    // request code 124.
                    if (phoneLayoutVisible) {
                        activityClass = SmsLoginActivity.class;
                    } else {
                        activityClass = EmailVerifyActivity.class;
                    }
                    intent = new Intent(LoginActivity.this, activityClass);
                    intent.putExtra("phone", user.getPhone());
                    intent.putExtra("email", user.getEmail());
                    intent.putExtra("smsphone", user.getSmsPhone());
                    intent.putExtra("password", user.getPassword());
                    intent.putExtra("username", user.getUsername());
                    startActivityForResult(intent, 124);
                    loginButton.setEnabled(true);
                    mMobileEditText.setEnabled(true);
                    mEmailEditText.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<ObjectResponse<User>> call, Throwable t) {
                if (isDestroyed()) return;

                progressDialog.dismiss();
                failed(t);
                loginButton.setEnabled(true);
                mMobileEditText.setEnabled(true);
                mEmailEditText.setEnabled(true);
            }
        });
    }

    /**
     * Picks a toast by exception type: connection failure, timeout, or a message of exactly "401"
     * for bad credentials. Anything else gets the generic server error, and every case is logged
     * to analytics.
     */
    private void failed(Throwable t) {
        loginButton.setEnabled(true);
        mMobileEditText.setEnabled(true);
        mEmailEditText.setEnabled(true);
        if (t instanceof ConnectException) {
            DialogUtils.showToast(this, getString(R.string.err_connection));
        } else if (t instanceof SocketTimeoutException) {
            DialogUtils.showToast(this, getString(R.string.hint_timeout_message));
        } else {
            if (t.getMessage() != null && t.getMessage().equals("401")) {
                DialogUtils.showToast(this, getString(R.string.err_credentials));
            } else {
                DialogUtils.showToast(this, getString(R.string.err_server));
            }
        }
        AppUtils.logError(mFirebaseAnalytics, t);
    }


    /**
     * With validateMobile true, the visible input is checked: phone through isValidPhone, email
     * through isEmailValid. The terms checkbox is required in every case, so an unchecked box
     * returns false with a toast even when the field is valid.
     */
    private boolean validate(boolean validateMobile) {
        ValidatorHelper validatorHelper = new ValidatorHelper(this);

        if (validateMobile) {
            if (phoneLayoutVisible) {
                if (!validatorHelper.isValidPhone(mMobileEditText, getString(R.string.err_invalid_mobile))) {
                    return false;
                }
            } else if (!validatorHelper.isEmailValid(mEmailEditText, true)) {
                return false;
            }
        }

        if (!mSignCheckBox.isChecked()) {
            DialogUtils.showToast(LoginActivity.this, getString(R.string.please_term));
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not compared, so any child that returns RESULT_OK with an "isLoggedIn"
        // extra is handled here.
        if (resultCode == RESULT_OK && data.hasExtra("isLoggedIn")) {
            if (data.getBooleanExtra("isLoggedIn", false)) {
                User newUser = (User) data.getSerializableExtra("user");
                Bundle bundle = new Bundle();
                // The login event's method parameter combines "Login: " with the stored version.
                bundle.putString(FirebaseAnalytics.Param.METHOD, "Login: " + getmPreference().getVersion());
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
                Intent i = new Intent();
                i.putExtra("isLoggedIn", true);
                i.putExtra("user", newUser);
                setResult(RESULT_OK, i);
                finish();
                // Finishing with no animation passes the verified user straight back to this
                // activity's caller.
                overridePendingTransition(0, 0);
            } else {
                // A failed verification clears both inputs so the user starts over.
                mMobileEditText.setText("");
                mEmailEditText.setText("");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume scrolls back to the top of the form.
        mainScrollView.fullScroll(NestedScrollView.FOCUS_UP);
    }
}
