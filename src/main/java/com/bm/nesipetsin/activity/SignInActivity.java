/*
 * Signs a user in with a phone number or email plus a password, then fetches their profile and
 * either logs them into the app or hands the user back to the caller. A text watcher on the
 * username field sorts the input into phone or email as it is typed. It strips a lone "+" or a
 * leading "993" or "800", switches the field's icon, prefix and length cap, and copies the text
 * into the shared user object. A login click runs validate, then callLoginApi, whose success leads
 * to callProfile and then checkAndLogin. The progress dialog shown at the click is dismissed by
 * those network steps. Logins finished in LoginActivity or SmsVerifyActivity come back through
 * onActivityResult and reach the same checkAndLogin step.
 */
package com.bm.nesipetsin.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.helper.ValidatorHelper;
import com.bm.nesipetsin.model.general.User;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.model.response.LoginResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class takes the users credentials and logs them in and returns current logged in user's
 * credentials to the other activities.
 */
public class SignInActivity extends BaseToolBarActivity {

    /**
     * Each view field below is assigned by SignInActivity_ViewBinding from the layout id in its
     * annotation.
     */
    @BindView(R.id.username_layout)
    TextInputLayout usernameLayout;

    @BindView(R.id.password_layout)
    TextInputLayout passwordLayout;

    @BindView(R.id.username_et)
    TextInputEditText usernameEt;

    @BindView(R.id.password_et)
    TextInputEditText passwordEt;

    @BindView(R.id.login_button)
    Button loginButton;

    @BindView(R.id.terms_conditn_tv)
    TextView mTermConditionText;

    @BindView(R.id.login_with_email)
    Button mLoginWithEmail;

    @BindView(R.id.register_button)
    Button registerButton;

    @BindView(R.id.forgot_button)
    Button forgotButton;

    @BindView(R.id.send_code_button)
    Button sendCodeButton;

    @BindView(R.id.signup_terms_cb)
    CheckBox mSignCheckBox;

    /**
     * Built in initializeUi, shown when a valid login starts, and dismissed by the network
     * callbacks on failure or after the profile arrives.
     */
    private ProgressDialog progressDialog;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Set by the username watcher whenever the text matches a phone pattern; it selects the phone
     * branch in validate and the length cap in afterTextChanged.
     */
    private boolean isPhone = false;
    /**
     * Guards against re-entry, because edits made in afterTextChanged fire the watcher again and
     * those nested calls must return at once.
     */
    private boolean isRunning = false;
    /**
     * True when the last change removed more characters than it added, so afterTextChanged leaves
     * the text alone while the user deletes.
     */
    private boolean isDeleting = false;
    /**
     * Decides in checkAndLogin whether to log in directly or to return the user as a result.
     */
    private boolean firstOpen = false;

    /**
     * Template for phone input in which '#' marks one typed digit; its length gives the phone cap
     * (8 here), and it is empty for non-phone input.
     */
    private String mask = "";
    /**
     * Request body for the login call and later the user passed on by checkAndLogin; the watcher
     * sets the username, and the login click sets the password and device token.
     */
    private User user = new User();

    @Override
    public int getLayout() {
        return R.layout.activity_signin;
    }

    @Override
    public void initializeUi() {
        setupToolbar("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ico_close);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Defaults to false when the caller passed no flag.
        firstOpen = getIntent().getBooleanExtra("firstOpen", false);
        loginButton.setOnClickListener(v -> {
            if (validate()) {
                // The username is not read here because the watcher has already copied the field's
                // text into the user.
                progressDialog.show();
                user.setDeviceToken(mPreference.getDeviceToken());
                user.setPassword(passwordEt.getText().toString());
                callLoginApi();
            }
        });
        mTermConditionText.setOnClickListener(v ->
                startActivity(new Intent(this, TermAndConditionActivity.class)));

        registerButton.setOnClickListener(v ->
                startActivity(new Intent(this, RegisterActivity.class)));
        forgotButton.setOnClickListener(v ->
                startActivity(new Intent(SignInActivity.this, ForgotActivity.class)));

        // Both alternative sign-in screens share one request code, and onActivityResult does not
        // check it, so either screen can return a logged-in user.
        mLoginWithEmail.setOnClickListener(v ->
                startActivityForResult(new Intent(this, LoginActivity.class), AppConstants.GENERAL_REQ));
        sendCodeButton.setOnClickListener(v ->
                startActivityForResult(new Intent(SignInActivity.this, SmsVerifyActivity.class), AppConstants.GENERAL_REQ));
        progressDialog = new ProgressDialog(SignInActivity.this);
        progressDialog.setMessage(getString(R.string.lb_loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);

        usernameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // count > after means the replaced span was longer than its replacement; one
                // backspace, for example, gives count 1 and after 0.
                isDeleting = count > after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // matches needs the whole text to be "+", so only a lone plus is removed; the
                // setText fires this watcher again with the emptied text, and the cursor is moved
                // back to the end.
                if (s.toString().matches("\\+")) {
                    usernameEt.setText(s.toString().replaceFirst("\\+", ""));
                    if (usernameEt.getText() != null) {
                        usernameEt.setSelection(usernameEt.getText().length());
                    }
                }
                // There are three phone shapes: a digit from 1 to 6 followed by 1 to 8 digits or
                // spaces, or that same shape after a leading "993" or "800"; "61234567" matches
                // the first and "99361234567" the second.
                if (s.toString().matches("[1-6]{1}[\\s0-9]{1,8}") || s.toString()
                        .matches("^993[1-6]{1}[\\s0-9]{1,8}") ||
                        s.toString().matches("^800[1-6]{1}[\\s0-9]{1,8}")) {
                    usernameLayout.setStartIconDrawable(R.drawable.ico_cellphone);
                    usernameLayout.setPrefixText(getString(R.string.lbl_phone_pre_suffix));
                    isPhone = true;
                    mask = "########";
                    // The prefixed forms are rewritten without their prefix, so "99361234567"
                    // becomes "61234567"; that setText fires the watcher again, and the shorter
                    // text then matches the first pattern.
                    if (s.toString().matches("^993[1-6]{1}[\\s0-9]{1,8}")) {
                        usernameEt.setText(s.toString().replaceFirst("993", ""));
                        if (usernameEt.getText() != null) {
                            usernameEt.setSelection(usernameEt.getText().length());
                        }
                    } else if (s.toString().matches("^800[1-6]{1}[\\s0-9]{1,8}")) {
                        usernameEt.setText(s.toString().replaceFirst("800", ""));
                        if (usernameEt.getText() != null) {
                            usernameEt.setSelection(usernameEt.getText().length());
                        }
                    }
                } else if (s.toString().matches("[\\w\\.-]{2,40}[@]{0,1}[\\w\\.-]{0,20}[\\.]{0,1}[a-z]{0,4}")) {
                    usernameLayout.setStartIconDrawable(R.drawable.ic_email);
                    usernameLayout.setPrefixText("");
                    isPhone = false;
                    mask = "";

                } else {
                    usernameLayout.setStartIconDrawable(R.drawable.ico_account);
                    usernameLayout.setPrefixText("");
                    isPhone = false;
                    mask = "";
                }
                // The login request takes its username from here rather than reading the field at
                // click time.
                user.setUsername(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Nested calls caused by this method's own edits, and any deletion, skip the
                // formatting so backspacing is not undone.
                if (isRunning || isDeleting) {
                    return;
                }
                isRunning = true;
                if (isPhone) {
                    int editLength = s.length();
                    // While the text is shorter than the mask, a non-'#' mask character at the
                    // next position is appended, or one just before the last typed character is
                    // inserted.
                    if (editLength < mask.length()) {
                        if (mask.charAt(editLength) != '#') {
                            s.append(mask.charAt(editLength));
                        } else if (mask.charAt(editLength - 1) != '#') {
                            s.insert(editLength - 1, mask, editLength - 1, editLength);
                        }
                    } else {
                        // Once a phone number reaches the mask length, for example 8 digits, a
                        // length filter caps the field there, and it stays until another branch
                        // replaces it.
                        InputFilter[] fArray = new InputFilter[1];
                        fArray[0] = new InputFilter.LengthFilter(mask.length());
                        s.setFilters(fArray);
                    }
                } else {
                    // Non-phone input gets a 64-character cap instead, which also lifts the
                    // 8-character phone cap once the text stops looking like a phone number.
                    InputFilter[] fArray = new InputFilter[1];
                    fArray[0] = new InputFilter.LengthFilter(64);
                    s.setFilters(fArray);
                }
                isRunning = false;
            }

        });

    }

    @Override
    public void onBackPressed() {
        // The caller gets RESULT_OK even on back, with isLoggedIn false to show that no login
        // happened.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("isLoggedIn", false);
        setResult(RESULT_OK, returnIntent);
        super.onBackPressed();
    }

    /**
     * Runs each check in order and returns false at the first failure, leaving an error on the
     * field layout or showing a toast; it returns true only when the username, password and terms
     * box all pass.
     */
    private boolean validate() {
        ValidatorHelper helper = new ValidatorHelper(this);
        if (!helper.isTextFieldEmpty(usernameEt, usernameLayout)) {
            return false;
        }
        // Spaces are removed and written back into the field, which fires the watcher again so the
        // phone state and stored username follow the cleaned text.
        usernameEt.setText(usernameEt.getText().toString().replace(" ", ""));
        if (isPhone && !helper.isValidPhone(usernameEt, usernameLayout)) {
            return false;
        }
        // Text containing "@" must pass the email check; any other text must be a phone number, so
        // a plain "abc" gets the phone-or-email error.
        if (usernameEt.getText() != null && usernameEt.getText().toString().contains("@")) {
            if (!helper.isEmailValid(usernameEt, usernameLayout)) {
                return false;
            }
        } else {
            if (!isPhone) {
                usernameLayout.setError(getString(R.string.err_phone_email));
                return false;
            }
        }

        if (!helper.isTextFieldEmpty(passwordEt, passwordLayout)) {
            return false;
        }
        if (!mSignCheckBox.isChecked()) {
            Toast.makeText(SignInActivity.this,
                    getString(R.string.please_term), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * call login api to get user's credential
     */
    private void callLoginApi() {
        AppUtils.hideKeyboardForce(this);
        // When offline, no callback will run, so the dialog opened at the click is dismissed here.
        if (!NetworkUtil.isConnected(this)) {
            progressDialog.dismiss();
            DialogUtils.showToast(this, getString(R.string.no_network_msg));
            return;
        }
        // Both callbacks stop if the activity was destroyed while the request was in flight, so
        // they never touch its views afterwards.
        NetworkUtil.enqueueCall(mApis.login(user), new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Sanity Check
                if (isDestroyed()) {
                    return;
                }
                LoginResponse loginResponse = response.body();
                // A non-null body with a non-empty username counts as success; any other body ends
                // here with no further step.
                if (loginResponse != null && !loginResponse.getUsername().isEmpty()) {
                    user.setUsername(loginResponse.getUsername());
                    // The token is stored as the type and the value joined by a space, so type "T"
                    // with token "abc" gives "T abc"; callProfile reads it back from preferences.
                    user.setAccess_token(loginResponse.getToken_type() + " " + loginResponse.getAccess_token());
                    user.setRoles(Arrays.asList(loginResponse.getRoles()));
                    mPreference.setAccessToken(user.getAccess_token());
                    callProfile();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Sanity Check
                if (isDestroyed()) {
                    return;
                }
                progressDialog.dismiss();
                // A failure whose message is exactly "401" shows the credentials error; any other
                // message is shown unchanged.
                if (t.getMessage() != null && t.getMessage().equals("401")) {
                    DialogUtils.showToast(SignInActivity.this, getString(R.string.err_credentials));
                } else {
                    DialogUtils.showToast(SignInActivity.this, t.getMessage());
                }
            }
        });
    }

    /**
     * fetch logged in user's profile
     **/
    private void callProfile() {
        // The device token was already copied into the login request at the click, and it is
        // cleared before the profile request goes out.
        getmPreference().setDeviceToken("");
        NetworkUtil.enqueueCall(
                mApis.getOwnProfile(mPreference.getAccessToken(), "", getmPreference().getDeviceId()), new Callback<ListResponse<User>>() {
                    @Override
                    public void onResponse(Call<ListResponse<User>> call, Response<ListResponse<User>> response) {
                        // Sanity Check
                        if (isDestroyed()) {
                            return;
                        }
                        ListResponse<User> profileResponse = response.body();
                        if (profileResponse != null && profileResponse.isSuccess()) {
                            // Only the first result is used, and this local hides the field; roles
                            // therefore come from the login response kept in the field, while
                            // phone and email come from the profile.
                            User user = profileResponse.getResult().get(0);
                            // Roles are saved as one comma-joined string, so ["a","b"] becomes
                            // "a,b".
                            mPreference.setUserRoles(TextUtils.join(",", SignInActivity.this.user.getRoles()));
                            mPreference.setUserPhone(user.getPhone());
                            mPreference.setUserEmail(user.getEmail());
                            progressDialog.dismiss();
                            checkAndLogin();
                        } else {
                            progressDialog.dismiss();
                            DialogUtils.showToast(SignInActivity.this, getString(R.string.err_server));
                        }
                    }

                    @Override
                    public void onFailure(Call<ListResponse<User>> call, Throwable t) {
                        // Sanity Check
                        if (isDestroyed()) {
                            return;
                        }
                        progressDialog.dismiss();
                        DialogUtils.showToast(SignInActivity.this, t.getMessage());
                    }
                });
    }

    private void checkAndLogin() {
        // On a first open the user is logged in through AppUtils with the flag true; otherwise the
        // user goes back to the caller as an extra and the screen closes with no transition
        // animation.
        if (firstOpen) {
            AppUtils.loginUser(this, user, true);
        } else {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("isLoggedIn", true);
            returnIntent.putExtra("user", user);
            setResult(RESULT_OK, returnIntent);
            finish();
            this.overridePendingTransition(0, 0);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK that carries isLoggedIn true is acted on; any other result leaves this
        // screen open.
        if (resultCode == RESULT_OK && data.hasExtra("isLoggedIn")
                && data.getBooleanExtra("isLoggedIn", false)) {
            Bundle bundle = new Bundle();
            // The event records the method as "Login: " followed by the stored version value.
            bundle.putString("method", "Login: " + getmPreference().getVersion());
            mFirebaseAnalytics.logEvent("login", bundle);
            // The user from the child screen replaces the one built here, so checkAndLogin passes
            // on that screen's user rather than the form contents.
            user = (User) data.getSerializableExtra("user");
            checkAndLogin();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
