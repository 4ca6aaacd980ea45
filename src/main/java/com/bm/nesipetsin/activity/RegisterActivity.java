/*
 * Runs sign-up as a two-step exchange through one register endpoint, keeping one PhoneVerification
 * that both steps send. The submit handler validates the current step and fills the request, and
 * nextStep() sends it. A successful step 1 reveals the code field and moves step to 2. A
 * successful step 2 builds a User from the saved phone and password and starts a chain of calls:
 * callLoginApi() gets a token, then callProfile() fetches the profile and hands it to
 * AppUtils.loginUser. Each callback returns early when the activity is destroyed, and the progress
 * dialog is shown and dismissed around every hop.
 */
package com.bm.nesipetsin.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.helper.ValidatorHelper;
import com.bm.nesipetsin.model.general.User;
import com.bm.nesipetsin.model.request.PhoneVerification;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.model.response.LoginResponse;
import com.bm.nesipetsin.model.response.ObjectResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AnimUtils;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign up with a phone number and a password in two steps, like ForgotActivity: step 1 sends them
 * and the server texts a code, step 2 sends the code and creates the account. The new user is then
 * logged in and the home screen restarted.
 */
public class RegisterActivity extends BaseToolBarActivity {

    /**
     * The bound fields are package-private because RegisterActivity_ViewBinding assigns them
     * directly.
     */
    @BindView(R.id.phone_layout)
    TextInputLayout phoneLayout;
    @BindView(R.id.phone_number_et)
    TextInputEditText phoneEt;
    @BindView(R.id.password_layout)
    TextInputLayout passwordLayout;
    @BindView(R.id.password_et)
    TextInputEditText passwordEt;
    @BindView(R.id.repeat_password_layout)
    TextInputLayout repasswordLayout;
    @BindView(R.id.repeat_password_et)
    TextInputEditText repasswordEt;
    @BindView(R.id.code_layout)
    TextInputLayout codeLayout;
    @BindView(R.id.code_et)
    TextInputEditText codeEt;
    @BindView(R.id.signup_terms_cb)
    CheckBox mSignCheckBox;
    @BindView(R.id.terms_conditn_tv)
    TextView mTermConditionText;
    @BindView(R.id.submit_button)
    Button mSubmitButton;
    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;

    // 1: send phone and password, 2: send the code
    private int step = 1;
    /**
     * The same object is sent in both steps, so the step-2 request still carries the phone,
     * username and password set in step 1, now with the code added.
     */
    private final PhoneVerification verification = new PhoneVerification();
    /**
     * Replaced after step 2 succeeds; it carries the access token and roles from callLoginApi()
     * into callProfile().
     */
    private User user = new User();
    /**
     * The phone and password are kept from step 1 because they are needed again to log in after
     * step 2.
     */
    private String phone = "";
    private String password = "";
    private ProgressDialog progressDialog;

    @Override
    public int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void initializeUi() {
        setupToolbar(getString(R.string.lbl_signup));

        // The code field stays hidden until the server accepts step 1.
        codeLayout.setVisibility(View.GONE);
        mContentProgress.setVisibility(View.GONE);
        mSubmitButton.setText(R.string.lbl_send_code);

        // Created once and reused; it is shown for each request and dismissed in every callback
        // that ends the chain.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.lb_loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);

        mTermConditionText.setOnClickListener(v ->
                startActivity(new Intent(this, TermAndConditionActivity.class)));

        ValidatorHelper validatorHelper = new ValidatorHelper(this);
        mSubmitButton.setOnClickListener(view -> {
            AppUtils.hideKeyboardForce(this);
            if (step == 1) {
                // The checks run in order, and the first one that returns false stops the submit
                // before any request is built.
                if (!validatorHelper.isValidPhone(phoneEt, phoneLayout)) return;
                if (!validatorHelper.isPasswordValid(passwordEt, passwordLayout)) return;
                if (!validatorHelper.isPasswordMatched(passwordEt, repasswordEt, repasswordLayout)) return;
                if (!mSignCheckBox.isChecked()) {
                    DialogUtils.showToast(this, getString(R.string.please_term));
                    return;
                }
                phone = phoneEt.getText().toString();
                password = passwordEt.getText().toString();
                verification.setStep(step);
                verification.setPhone(phone);
                // The phone number is also sent as the username, and the email is always empty.
                verification.setUsername(phone);
                verification.setEmail("");
                verification.setPassword(password);
                nextStep();
            } else {
                // Returns before the request when isTextFieldEmpty returns false for the code
                // field.
                if (!validatorHelper.isTextFieldEmpty(codeEt, codeLayout)) return;
                verification.setStep(step);
                verification.setCode(codeEt.getText().toString());
                nextStep();
            }
        });
    }

    private void nextStep() {
        // This returns before the button is disabled, so after a no-network toast the form stays
        // usable.
        if (!NetworkUtil.isConnected(this)) {
            DialogUtils.showToast(this, getString(R.string.no_network_msg));
            return;
        }

        // Disabling the button blocks a second submit while the request is in flight. Both
        // callbacks turn it back on.
        mSubmitButton.setEnabled(false);
        progressDialog.show();
        NetworkUtil.enqueueCall(mContentProgress, mApis.register(verification, mPreference.getLanguage()),
                new Callback<ObjectResponse<User>>() {
                    @Override
                    public void onResponse(Call<ObjectResponse<User>> call, Response<ObjectResponse<User>> response) {
                        // The guard keeps the callback from touching views or dialogs after the
                        // activity is gone.
                        if (isDestroyed()) return;

                        progressDialog.dismiss();
                        mSubmitButton.setEnabled(true);
                        if (response.body() != null) {
                            if (response.body().isSuccess()) {
                                // step still holds the value that was sent, because it only
                                // changes on this success path.
                                if (step == 1) {
                                    // Locking the inputs keeps what the user sees matching the
                                    // phone and password already stored in verification and in the
                                    // fields.
                                    phoneEt.setEnabled(false);
                                    passwordEt.setEnabled(false);
                                    repasswordEt.setEnabled(false);
                                    AnimUtils.fadeIn(codeLayout);
                                    codeLayout.setHelperText(getString(R.string.msg_enter_code_from_sms));
                                    mSubmitButton.setText(R.string.lbl_submit);
                                    // A failed step 1 leaves step at 1, so the next submit repeats
                                    // step 1 with fresh input.
                                    step = 2;
                                    DialogUtils.showToast(RegisterActivity.this, getString(R.string.lbl_code_sent));
                                } else {
                                    User registered = response.body().getResult();
                                    user = new User();
                                    // The server's username is used when it is non-null and
                                    // non-empty; otherwise the phone is used. For example, a null
                                    // result with phone "5551234" gives the username "5551234".
                                    user.setUsername(registered != null && registered.getUsername() != null
                                            && !registered.getUsername().isEmpty()
                                            ? registered.getUsername() : phone);
                                    user.setPhone(phone);
                                    user.setPassword(password);
                                    // The device token is read from preferences here, before
                                    // callProfile() clears it there.
                                    user.setDeviceToken(mPreference.getDeviceToken());
                                    callLoginApi();
                                }
                            } else {
                                DialogUtils.showToast(RegisterActivity.this, response.body().getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ObjectResponse<User>> call, Throwable t) {
                        if (isDestroyed()) return;

                        progressDialog.dismiss();
                        mSubmitButton.setEnabled(true);
                        DialogUtils.showErrorSnackbar(RegisterActivity.this, mSubmitButton, t);
                    }
                });
    }

    /**
     * Logs the new account in as SignInActivity does: the token, then the profile.
     */
    private void callLoginApi() {
        // Shown again because onResponse dismissed it just before this call.
        progressDialog.show();
        NetworkUtil.enqueueCall(mApis.login(user), new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (isDestroyed()) return;

                LoginResponse loginResponse = response.body();
                // A body without a non-empty username counts as a failure, even on HTTP success.
                if (loginResponse != null && loginResponse.getUsername() != null && !loginResponse.getUsername().isEmpty()) {
                    user.setUsername(loginResponse.getUsername());
                    // The stored token is the type and the token joined by one space; for example,
                    // type "Bearer" and token "abc" give "Bearer abc". This exact string is then
                    // sent by getOwnProfile.
                    user.setAccess_token(loginResponse.getToken_type() + " " + loginResponse.getAccess_token());
                    user.setRoles(Arrays.asList(loginResponse.getRoles()));
                    mPreference.setAccessToken(user.getAccess_token());
                    callProfile();
                } else {
                    // callProfile() will not run on this path, so the dialog has to be closed
                    // here.
                    progressDialog.dismiss();
                    DialogUtils.showToast(RegisterActivity.this, getString(R.string.err_cant_get_data));
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                if (isDestroyed()) return;
                progressDialog.dismiss();
                DialogUtils.showToast(RegisterActivity.this, t.getMessage());
            }
        });
    }

    private void callProfile() {
        // The device token is cleared in preferences before the profile request;
        // profile.setDeviceToken("") below matches it.
        mPreference.setDeviceToken("");
        NetworkUtil.enqueueCall(mApis.getOwnProfile(mPreference.getAccessToken(), "", mPreference.getDeviceId()),
                new Callback<ListResponse<User>>() {
                    @Override
                    public void onResponse(Call<ListResponse<User>> call, Response<ListResponse<User>> response) {
                        if (isDestroyed()) return;
                        progressDialog.dismiss();

                        ListResponse<User> profileResponse = response.body();
                        // Only the first user in the list is used. An empty list is handled the
                        // same as an unsuccessful response.
                        if (profileResponse != null && profileResponse.isSuccess() && profileResponse.getResult().size() > 0) {
                            User profile = profileResponse.getResult().get(0);
                            // The fetched profile gets the token, username and roles from the
                            // login response, so the user handed to loginUser has all of them.
                            profile.setAccess_token(user.getAccess_token());
                            profile.setUsername(user.getUsername());
                            profile.setRoles(user.getRoles());
                            profile.setDeviceToken("");
                            // Roles are saved as one comma-joined string; for example, roles A and
                            // B become "A,B".
                            mPreference.setUserRoles(TextUtils.join(",", user.getRoles()));
                            mPreference.setUserPhone(profile.getPhone());
                            mPreference.setUserEmail(profile.getEmail());
                            DialogUtils.showToast(RegisterActivity.this, getString(R.string.login_success));
                            AppUtils.loginUser(RegisterActivity.this, profile, true);
                        } else {
                            DialogUtils.showToast(RegisterActivity.this, getString(R.string.err_cant_get_data));
                        }
                    }

                    @Override
                    public void onFailure(Call<ListResponse<User>> call, Throwable t) {
                        if (isDestroyed()) return;
                        progressDialog.dismiss();
                        DialogUtils.showToast(RegisterActivity.this, t.getMessage());
                    }
                });
    }
}
