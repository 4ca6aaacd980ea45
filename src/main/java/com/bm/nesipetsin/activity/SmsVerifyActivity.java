/*
 * Runs a two-step phone login that is confirmed by SMS. In the first step the user accepts the
 * terms and enters a mobile number. callLogin sends it to loginSMS, and the reply gives the number
 * to text and the credentials, which are saved to preferences. In the second step the user sends
 * an empty SMS to that number, while createTimer polls login and createLoading animates a waiting
 * text. When login returns a username, callProfile fetches the profile and finishes with the user
 * in the result intent. The firstStep flag, the shared user object and both timers link these
 * stages, and cancelTimers runs on every exit path.
 */
package com.bm.nesipetsin.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.helper.ValidatorHelper;
import com.bm.nesipetsin.model.general.User;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.model.response.LoginResponse;
import com.bm.nesipetsin.model.response.ObjectResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AnimUtils;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SmsVerifyActivity extends BaseToolBarActivity implements View.OnClickListener {

    @BindView(R.id.sms_verify_description)
    TextView verifyDescription;
    @BindView(R.id.try_again)
    TextView tryAgain;
    @BindView(R.id.phone_mobile_et)
    EditText mMobileEditText;
    @BindView(R.id.phone_layout)
    View phoneLayout;
    @BindView(R.id.please_wait_tv)
    TextView pleaseWaitText;
    @BindView(R.id.sms_phone)
    TextView smsPhoneNumber;
    @BindView(R.id.login_next_iv)
    Button loginButton;
    @BindView(R.id.terms_layout)
    View termsView;
    @BindView(R.id.terms_conditn_tv)
    TextView mTermConditionText;
    @BindView(R.id.signup_terms_cb)
    CheckBox mSignCheckBox;
    /**
     * Starts from the intent extras, takes credentials from the loginSMS reply, and is sent on
     * every login poll. A successful profile call replaces it with the server's user.
     */
    private User user;
    /**
     * The number the empty SMS is addressed to. An empty value means the first step has not
     * completed yet.
     */
    private String phoneNumber;
    private ProgressDialog progressDialog;
    private TimerTask checkLoginTask;
    private Timer timer;
    /**
     * Drives only the dot animation in pleaseWaitText. It is separate from the polling timer.
     */
    private Timer loadingTimer;
    /**
     * Reset to 0 by createTimer and incremented once per poll.
     */
    private int retryCount = 0;
    /**
     * Polling stops on the run where retryCount reaches 16, so login is called 16 times. With a 5
     * s delay and an 8 s period, the last call goes out at about 5 + 15 × 8 = 125 s, just after
     * the 120 s countdown ends.
     */
    private final int maxCount = 15;
    private ValidatorHelper mValidator;
    /**
     * Cycles 1, 2, 3, 0, so the waiting text shows zero to three dots.
     */
    private int dots = 0;
    private boolean firstStep = true;

    @Override
    public int getLayout() {
        return R.layout.activity_sms_verify;
    }

    @Override
    public void initializeUi() {
        setupToolbar("");
        Intent intent = getIntent();
        // A non-empty number saved by an earlier successful callLogin makes this launch resume at
        // the second step.
        phoneNumber = getmPreference().getSmsPhone();

        loginButton.setOnClickListener(this);

        smsPhoneNumber.setText(phoneNumber);
        user = new User();
        // The phone extra serves as both phone and username until the loginSMS reply overwrites
        // them.
        user.setPhone(intent.getStringExtra("phone"));
        user.setUsername(intent.getStringExtra("phone"));
        user.setPassword(intent.getStringExtra("password"));
        user.setDeviceToken(getmPreference().getDeviceToken());

        // A retry launch skips straight to waiting: polling and the countdown start at once, and
        // the SMS app is not opened.
        if (intent.hasExtra("retry") && intent.getBooleanExtra("retry", false)) {
            firstStep = false;
            loginButton.setEnabled(false);
            createLoading();
            createTimer();
            pleaseWaitText.setVisibility(View.VISIBLE);
            termsView.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.GONE);
            // Counts down 120 s in 1 s ticks and keeps the button disabled. getReverseCounter
            // receives the whole seconds left, e.g. 119500 ms becomes 119. When it finishes, the
            // button is re-enabled to send again and tryAgain is shown.
            new CountDownTimer(120000, 1000) {
                public void onTick(long millisUntilFinished) {
                    loginButton.setEnabled(false);
                    loginButton.setText(AppUtils.getReverseCounter((int) (millisUntilFinished / 1000)));
                }

                public void onFinish() {
                    loginButton.setText(R.string.lbl_send_empty_sms);
                    loginButton.setEnabled(true);
                    tryAgain.setVisibility(View.VISIBLE);
                }
            }.start();
        } else {
            if (phoneNumber.isEmpty()) {
                // first step
                verifyDescription.setText(R.string.msg_write_phone);
                loginButton.setText(R.string.lbl_verify);
                tryAgain.setVisibility(View.GONE);
                pleaseWaitText.setVisibility(View.GONE);
                firstStep = true;
            } else {
                // second step
                firstStep = false;
                phoneLayout.setVisibility(View.GONE);
            }
        }

        tryAgain.setOnClickListener(this);
        mValidator = new ValidatorHelper(this);
        // Built after the branches because only callLogin shows it, and that only happens on a
        // button click.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.lb_loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);


        mTermConditionText.setOnClickListener(view -> {
            startActivity(new Intent(SmsVerifyActivity.this, TermAndConditionActivity.class));
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_next_iv:
                if (firstStep) {
                    // send number to server
                    if (!mSignCheckBox.isChecked()) {
                        DialogUtils.showToast(SmsVerifyActivity.this, getString(R.string.please_term));
                    } else if (mValidator.isValidPhone(mMobileEditText, getString(R.string.err_invalid_mobile))) {
                            AnimUtils.fadeOut(termsView);
                            callLogin();
                    }

                } else {
                    // send an empty sms from the phone, then poll the server for the login
                    DialogUtils.showOkDialog(this, getString(R.string.lbl_information), getString(R.string.msg_sms_send_description)
                            , (dialog, which) -> {
                                // Runs only after the user confirms the dialog. The SMS app opens
                                // before polling starts, so the first poll at 5 s can catch a
                                // message sent meanwhile.
                                loginButton.setEnabled(false);
                                openSmsApp();
                                createLoading();
                                createTimer();
                                pleaseWaitText.setVisibility(View.VISIBLE);
                                new CountDownTimer(120000, 1000) {
                                    public void onTick(long millisUntilFinished) {
                                        loginButton.setEnabled(false);
                                        loginButton.setText(AppUtils.getReverseCounter((int) (millisUntilFinished / 1000)));
                                    }

                                    public void onFinish() {
                                        loginButton.setText(R.string.lbl_send_empty_sms);
                                        loginButton.setEnabled(true);
                                        tryAgain.setVisibility(View.VISIBLE);
                                    }
                                }.start();
                            });
                }
                break;
            case R.id.try_again:
                // Returns to the caller with a tryagain flag and leaves any restart to the caller.
                Intent intent = new Intent();
                intent.putExtra("tryagain", true);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Polls login on a background Timer thread. Only the UI changes are posted back through
     * runOnUiThread.
     */
    private void createTimer() {
        retryCount = 0;
        checkLoginTask = new TimerTask() {
            @Override
            public void run() {
                retryCount++;
                // checkLogin only enqueues an asynchronous call, so the retry check below does not
                // wait for the reply.
                checkLogin();
                if (retryCount > maxCount) {
                    // Cancelling from inside its own task stops later runs, but a reply already in
                    // flight can still finish the login.
                    timer.cancel();
                    runOnUiThread(() -> {
                        loginButton.setEnabled(true);
                        pleaseWaitText.setVisibility(View.GONE);
                    });
                }
            }
        };

        timer = new Timer();
        timer.schedule(checkLoginTask, 5000, 8000);
    }

    /**
     * After 3 s, rewrites the waiting text every second with the base message, a line break and 0
     * to 3 dots.
     */
    private void createLoading() {
        TimerTask loadingTask = new TimerTask() {
            @Override
            public void run() {
                dots++;
                if (dots > 3) {
                    dots = 0;
                }
                StringBuilder dotsString = new StringBuilder();
                for (int i = 0; i < dots; i++) {
                    dotsString.append(".");
                }

                runOnUiThread(() -> pleaseWaitText.setText(AppUtils.concat(getString(R.string.msg_sms_waiting), "\n ", dotsString.toString())));
            }
        };
        loadingTimer = new Timer();
        loadingTimer.schedule(loadingTask, 3000, 1000);
    }

    /**
     * Opens an SMS composer addressed to phoneNumber with a single space as the body.
     */
    private void openSmsApp() {
        try {
            Uri sms = Uri.parse("smsto:" + phoneNumber);
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, sms);
            smsIntent.putExtra("sms_body", " ");
            startActivity(smsIntent);
        } catch (ActivityNotFoundException e) {
            DialogUtils.showToast(SmsVerifyActivity.this, getString(R.string.msg_no_function_in_phone));
            // Backing out here also clears the saved SMS phone and login state through
            // onBackPressed.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Clearing these makes the next launch start again at the first step, because initializeUi
        // checks the saved SMS phone.
        getmPreference().setSmsPhone("");
        getmPreference().setLoginState(false);
        super.onBackPressed();
        cancelTimers();
        Intent intent = new Intent();
        // Reports to the caller that no login happened.
        intent.putExtra("login", false);
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTimers();
    }

    /**
     * Called from back, destroy, a successful poll and a successful profile load, so it may run
     * several times. Each cancel is guarded by a null check.
     */
    private void cancelTimers() {
        try {
            if (timer != null) {
                timer.cancel();
            }

            if (checkLoginTask != null) {
                checkLoginTask.cancel();
            }

            if (loadingTimer != null) {
                loadingTimer.cancel();
            }
        } catch (Exception e) {
            Log.e("Login", "Error");
        }
    }

    /**
     * Sends the entered number to loginSMS. On a reply it switches the screen to the second step
     * and saves the credentials needed to resume later.
     */
    private void callLogin() {
        if (!NetworkUtil.isConnected(SmsVerifyActivity.this)) {
            DialogUtils.showToast(SmsVerifyActivity.this, getString(R.string.no_network_msg));
        } else {
            progressDialog.show();
            // The email is cleared and the device token refreshed from preferences before the
            // request.
            user.setEmail("");
            user.setDeviceToken(getmPreference().getDeviceToken());
            if (mMobileEditText.getText() != null) {
                user.setPhone(mMobileEditText.getText().toString());
                user.setUsername(mMobileEditText.getText().toString());
            }

            // Input stays disabled during the request. Both controls are re-enabled on an empty
            // body or a failure; a success re-enables only the button.
            loginButton.setEnabled(false);
            mMobileEditText.setEnabled(false);
            NetworkUtil.enqueueCall(mApis.loginSMS(user), new Callback<ObjectResponse<User>>() {
                @Override
                public void onResponse(Call<ObjectResponse<User>> call, Response<ObjectResponse<User>> response) {
                    // Callbacks can arrive after the activity is gone, so UI and preference work
                    // is skipped then. The same guard appears in every callback below.
                    if (SmsVerifyActivity.this.isDestroyed()) return;
                    progressDialog.dismiss();
                    // Retrofit gives a null body for unsuccessful HTTP responses, so that case
                    // just restores the input.
                    if (response.body() != null) {
                        User loginUser = response.body().getResult();
                        user.setSmsPhone(loginUser.getSmsPhone());
                        user.setNewUser(loginUser.isNewUser());
                        user.setPassword(loginUser.getPassword());
                        user.setUsername(loginUser.getUsername());
                        loginButton.setEnabled(true);
                        phoneLayout.setVisibility(View.GONE);
                        loginButton.setText(R.string.lbl_send_empty_sms);
                        // From here on, the SMS goes to the number the server returned rather than
                        // the number the user typed.
                        phoneNumber = user.getSmsPhone();
                        getmPreference().setUserPhone(user.getPhone());
                        getmPreference().setUserEmail("");
                        getmPreference().setUserPassword(user.getPassword());
                        getmPreference().setSmsPhone(phoneNumber);
                        getmPreference().setLoginUsername(user.getUsername());
                        // Saving a non-empty SMS phone and login state lets a restarted activity
                        // resume at the second step.
                        getmPreference().setLoginState(true);
                        verifyDescription.setText(R.string.msg_sms_verify_description);
                        smsPhoneNumber.setText(phoneNumber);
                        firstStep = false;
                    } else {
                        loginButton.setEnabled(true);
                        mMobileEditText.setEnabled(true);
                    }
                }

                @Override
                public void onFailure(Call<ObjectResponse<User>> call, Throwable t) {
                    if (SmsVerifyActivity.this.isDestroyed()) return;
                    progressDialog.dismiss();
                    failed(t);
                    loginButton.setEnabled(true);
                    mMobileEditText.setEnabled(true);
                }
            });
        }
    }

    /**
     * One poll: posts the stored credentials to login. A non-empty username in the reply means the
     * SMS was accepted.
     */
    private void checkLogin() {
        NetworkUtil.enqueueCall(mApis.login(user), new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (SmsVerifyActivity.this.isDestroyed()) return;
                LoginResponse loginResponse = response.body();

                // A null body is ignored, so polling simply continues until the next run or the
                // retry limit.
                if (loginResponse != null) {
                    if (!loginResponse.getUsername().isEmpty()) {
                        // Stops polling before the profile request so no further login calls are
                        // sent.
                        cancelTimers();
                        user.setUsername(loginResponse.getUsername());
                        // Stored as token type plus token, e.g. type Bearer and token abc give
                        // "Bearer abc".
                        user.setAccess_token(loginResponse.getToken_type() + " " + loginResponse.getAccess_token());
                        user.setRoles(Arrays.asList(loginResponse.getRoles()));
                        getmPreference().setAccessToken(user.getAccess_token());
                        callProfile(user);
                    } else {
                        DialogUtils.showToast(SmsVerifyActivity.this, getString(R.string.err_cant_get_data));
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                if (SmsVerifyActivity.this.isDestroyed()) return;
                failed(t);
            }
        });
    }

    /**
     * Clears the saved device token, then requests the own profile with the saved access token and
     * device id. On success it merges in the login data and returns the user to the caller.
     */
    private void callProfile(User user_data) {
        getmPreference().setDeviceToken("");
        NetworkUtil.enqueueCall(mApis.getOwnProfile(getmPreference().getAccessToken(), "", getmPreference().getDeviceId())
                , new Callback<ListResponse<User>>() {
                    @Override
                    public void onResponse(Call<ListResponse<User>> call, Response<ListResponse<User>> response) {
                        if (SmsVerifyActivity.this.isDestroyed()) return;
                        ListResponse<User> base = response.body();
                        if (base != null && base.isSuccess()) {
                            // save user info
                            user = base.getResult().get(0);
                            user.setAccess_token(user_data.getAccess_token());
                            user.setPhone(user_data.getPhone());
                            user.setUsername(user_data.getUsername());
                            user.setRoles(user_data.getRoles());
                            user.setDeviceToken("");
                            // Roles are saved as one string, e.g. admin and user become
                            // "admin,user".
                            getmPreference().setUserRoles(TextUtils.join(",", user_data.getRoles()));
                            cancelTimers();
                            Intent intent = new Intent();
                            intent.putExtra("isLoggedIn", true);
                            intent.putExtra("user", user);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<ListResponse<User>> call, Throwable t) {
                        if (SmsVerifyActivity.this.isDestroyed()) return;
                        failed(t);
                    }
                });
    }

    /**
     * Maps a network failure to a toast: timeout, or a connect or unknown-host error. A 401
     * message is only logged, and any other error shows nothing.
     */
    private void failed(Throwable t) {
        if (t instanceof SocketTimeoutException) {
            // "Connection Timeout";
            DialogUtils.showToast(SmsVerifyActivity.this, getString(R.string.hint_timeout_message));
        } else if (t.getMessage() != null && t.getMessage().equals("401")) {
            //"Unauthorized";
            Log.e("Wait", "-");
        } else if (t instanceof ConnectException || t instanceof UnknownHostException) {
            // "ConnectionException";
            DialogUtils.showToast(SmsVerifyActivity.this, getString(R.string.err_network));
        }
    }
}
