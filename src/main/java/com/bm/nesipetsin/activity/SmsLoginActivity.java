/*
 * Runs the second step of a phone login: the user types a one-time code, the code is sent as the
 * password in a login request, and a profile request then uses the returned token. initializeUi
 * builds the User from the "phone", "email" and "username" intent extras and writes the login
 * details to preferences. It also starts a 120-second countdown that reveals the try-again link
 * when it ends. The login response stores the access token, which callProfile reads back, so the
 * profile call must come after it. Both paths end by returning a result intent to the caller, or
 * by showing a toast.
 */
package com.bm.nesipetsin.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.model.general.User;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.model.response.LoginResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;

import java.net.SocketTimeoutException;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SmsLoginActivity extends BaseToolBarActivity implements View.OnClickListener {

    @BindView(R.id.otp_input_et)
    EditText mCodeEt;
    @BindView(R.id.try_again)
    TextView tryAgain;
    @BindView(R.id.counter_tv)
    TextView counterTv;
    @BindView(R.id.verify_code_from_phone)
    TextView verifyCodeTv;
    @BindView(R.id.verify_btn)
    Button verifyButton;

    /**
     * Starts as the login request built from intent extras, and is replaced by the profile result
     * once that request succeeds.
     */
    private User user;
    private ProgressDialog progressDialog;

    /**
     * Countdown length in seconds, multiplied by 1000 for the timer, so 120 becomes 120000 ms.
     */
    private final int reverseCount = 120;

    @Override
    public int getLayout() {
        return R.layout.activity_sms_login;
    }

    @Override
    public void initializeUi() {
        setupToolbar("");
        Intent intent = getIntent();
        user = new User();
        user.setPhone(intent.getStringExtra("phone"));
        user.setEmail(intent.getStringExtra("email"));
        user.setUsername(intent.getStringExtra("username"));
        // Starts empty and is overwritten with the entered code just before each login request.
        user.setPassword("");
        // The stored device token goes out with the login request, and callProfile later clears it
        // in preferences.
        user.setDeviceToken(mPreference.getDeviceToken());
        mPreference.setUserPhone(intent.getStringExtra("phone"));
        mPreference.setUserEmail("");
        mPreference.setUserPassword(user.getPassword());
        mPreference.setSmsPhone("");
        mPreference.setLoginUsername(intent.getStringExtra("username"));
        // Login state is marked true here, before any code has been checked.
        mPreference.setLoginState(true);


        verifyCodeTv.setText(getString(R.string.msg_enter_otp,
                getString(R.string.lbl_phone_pre_suffix) + user.getPhone()));
        verifyButton.setOnClickListener(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.lb_loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);

        // Fills the counter text before the first tick, so it is not blank at start.
        counterTv.setText(AppUtils.getReverseCounter(reverseCount));

        tryAgain.setOnClickListener(this);

        // With the "retry" extra, the link shows at once; otherwise it stays hidden until the
        // countdown finishes.
        if (getIntent().getBooleanExtra("retry", false))
            tryAgain.setVisibility(View.VISIBLE);
        else
            tryAgain.setVisibility(View.GONE);

        // Ticks every 1000 ms, and onTick gets the remaining milliseconds, e.g. 119400 becomes 119
        // through integer division.
        new CountDownTimer(reverseCount * 1000, 1000) {
            @Override
            public void onTick(long l) {
                counterTv.setText(AppUtils.getReverseCounter((int) (l / 1000)));
            }

            @Override
            public void onFinish() {
                counterTv.setVisibility(View.GONE);
                tryAgain.setVisibility(View.VISIBLE);
            }
        }.start();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.verify_btn:
                // The input is trimmed first, so a code of only spaces counts as empty and sends
                // no request.
                if (mCodeEt.getText().toString().trim().length() == 0)
                    DialogUtils.showToast(this, getString(R.string.err_empty_code), false);
                else {
                    AppUtils.hideKeyboardForce(this);
                    // Every path after this point, including the offline branch, dismisses the
                    // dialog.
                    progressDialog.show();
                    user.setPassword(mCodeEt.getText().toString().trim());
                    callLoginApi();
                }
                break;

            case R.id.try_again:
                // Returns RESULT_OK too, so the caller tells a retry from a login by the
                // "tryagain" extra, not by "isLoggedIn".
                Intent intent = new Intent();
                intent.putExtra("tryagain", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void callLoginApi() {
        // Offline, no request is made, and the dialog opened in onClick is closed here.
        if (!NetworkUtil.isConnected(this)) {
            progressDialog.dismiss();
            DialogUtils.showToast(this, getString(R.string.no_network_msg));
        } else {
            Call<LoginResponse> call = mApis.login(user);
            NetworkUtil.enqueueCall(call, new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    LoginResponse result = response.body();
                    // If the body is null or has an empty username, the progress dialog is closed
                    // and an error is shown. getUsername() returning null would throw here.
                    if (result != null && !result.getUsername().isEmpty()) {
                        user.setUsername(result.getUsername());
                        // Token type and token are joined with one space, e.g. type "Bearer" and
                        // token "abc" give "Bearer abc".
                        user.setAccess_token(result.getToken_type() + " " + result.getAccess_token());
                        user.setRoles(Arrays.asList(result.getRoles()));
                        // Saved before callProfile because the profile request reads the token
                        // back from preferences.
                        mPreference.setAccessToken(user.getAccess_token());
                        callProfile(user);
                    } else {
                        progressDialog.dismiss();
                        DialogUtils.showToast(SmsLoginActivity.this, getString(R.string.err_server));
                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    failed(t);
                }
            });
        }
    }

    private void callProfile(final User loginUser) {
        // The stored device token is cleared, and the profile request sends an empty string in its
        // place.
        getmPreference().setDeviceToken("");
        Call<ListResponse<User>> call = mApis.getOwnProfile(mPreference.getAccessToken(), "", getmPreference().getDeviceId());
        NetworkUtil.enqueueCall(call, new Callback<ListResponse<User>>() {
            @Override
            public void onResponse(Call<ListResponse<User>> call, Response<ListResponse<User>> response) {
                ListResponse<User> result = response.body();
                if (result != null && result.isSuccess()) {
                    // Keeps only the first user in the result list, then copies token, contact
                    // details, username and roles onto it from the login user.
                    user = result.getResult().get(0);
                    user.setAccess_token(loginUser.getAccess_token());
                    user.setPhone(loginUser.getPhone());
                    user.setEmail(loginUser.getEmail());
                    user.setUsername(loginUser.getUsername());
                    user.setRoles(loginUser.getRoles());
                    user.setDeviceToken("");
                    // Roles are saved comma-joined, e.g. ["admin","user"] becomes "admin,user".
                    mPreference.setUserRoles(TextUtils.join(",", loginUser.getRoles()));
                    progressDialog.dismiss();
                    Intent intent = new Intent();
                    intent.putExtra("isLoggedIn", true);
                    // Passing the User as an extra requires it to be Parcelable or Serializable.
                    intent.putExtra("user", user);
                    SmsLoginActivity.this.setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    progressDialog.dismiss();
                    DialogUtils.showToast(SmsLoginActivity.this, getString(R.string.err_server));
                }
            }

            @Override
            public void onFailure(Call<ListResponse<User>> call, Throwable t) {
                progressDialog.dismiss();
                failed(t);
            }

        });
    }

    /**
     * Both requests send failures here, and the type or message of the throwable picks the toast.
     */
    private void failed(Throwable t) {
        if (t instanceof SocketTimeoutException) {
            DialogUtils.showToast(this, getString(R.string.hint_timeout_message));
        } else if (t.getMessage() != null && t.getMessage().equals("401")) {
            DialogUtils.showToast(this, getString(R.string.err_email_code));
        } else {
            DialogUtils.showToast(this, getString(R.string.err_server));
        }
    }
}
