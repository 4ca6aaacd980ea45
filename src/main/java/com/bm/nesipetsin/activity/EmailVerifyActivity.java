/*
 * Verifies an email sign-in by sending the code the user types as the password of a login request,
 * then loading the user's own profile and handing the merged User back to the calling screen as
 * the activity result. initializeUi builds the shared user field from the "phone", "email" and
 * "username" extras and wires the views. onClick either returns a "tryagain" result or starts
 * callLoginApi. A login response with a body and a non-empty username chains into callProfile,
 * which finishes the activity with "isLoggedIn" and "user" extras. failed turns a network error
 * into a toast.
 */
package com.bm.nesipetsin.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseActivity;
import com.bm.nesipetsin.model.general.User;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.model.response.LoginResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmailVerifyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.otp_input_et)
    EditText mCodeEt;
    @BindView(R.id.try_again)
    TextView tryAgain;
    @BindView(R.id.email_address)
    TextView emailAddress;
    @BindView(R.id.verify_btn)
    Button verifyButton;
    @BindView(R.id.close_button_image)
    ImageButton closeButton;

    /**
     * Request body for the login call, whose password field carries the verification code;
     * callProfile replaces it with the first profile returned.
     */
    private User user;

    /**
     * Shown by onClick before the login call and dismissed by the network callbacks or by the
     * offline check in callLoginApi.
     */
    private ProgressDialog progressDialog;

    @Override
    public int getLayout() {
        return R.layout.activity_email_verify;
    }

    @Override
    public void initializeUi() {
        Intent intent = getIntent();
        // The password starts empty and is filled with the trimmed code only when Verify is
        // pressed.
        user = new User();
        user.setPhone(intent.getStringExtra("phone"));
        user.setEmail(intent.getStringExtra("email"));
        user.setUsername(intent.getStringExtra("username"));
        user.setPassword("");
        user.setDeviceToken(mPreference.getDeviceToken());
        // The email, username and logged-in flag go into preferences here, as soon as the screen
        // opens and before any code is checked.
        mPreference.setUserEmail(intent.getStringExtra("email"));
        mPreference.setLoginUsername(intent.getStringExtra("username"));
        mPreference.setLoginState(true);
        tryAgain.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        emailAddress.setText(user.getEmail());

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.lb_loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);

        // With the "retry" extra true the try-again link shows at once; otherwise it appears after
        // a 3000 ms delay.
        if (getIntent().getBooleanExtra("retry", false)) {
            tryAgain.setVisibility(View.VISIBLE);
        } else {
            tryAgain.postDelayed(() -> tryAgain.setVisibility(View.VISIBLE), 3000);
        }

        closeButton.setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.try_again:
                // Try again sends no request; it returns RESULT_OK with "tryagain" true and
                // closes, so the caller decides what to do next.
                Intent intent = new Intent();
                intent.putExtra("tryagain", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.verify_btn:
                // A blank or whitespace-only code shows a toast and sends nothing; for example "
                // 1234 " is trimmed to "1234" and sent as the password.
                if (mCodeEt.getText().toString().trim().length() == 0)
                    DialogUtils.showToast(this, getString(R.string.err_empty_code), false);
                else {
                    AppUtils.hideKeyboardForce(EmailVerifyActivity.this);
                    progressDialog.show();
                    user.setPassword(mCodeEt.getText().toString().trim());
                    callLoginApi();
                }
                break;
        }
    }

    private void callLoginApi() {
        // With no network the dialog shown by onClick is dismissed and this returns.
        if (!NetworkUtil.isConnected(this)) {
            progressDialog.dismiss();
            DialogUtils.showToast(EmailVerifyActivity.this, getString(R.string.no_network_msg));
            return;
        }
        // The login request carries the phone, email, username, device token and the code in the
        // password field.
        Call<LoginResponse> call = mApis.login(user);

        NetworkUtil.enqueueCall(call, new retrofit2.Callback<LoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<LoginResponse> call, @NonNull Response<LoginResponse> response) {
                LoginResponse loginResponse = response.body();
                // Only a non-null body with a non-empty username continues; the stored token is
                // the type, a space and the token, so "Bearer" and "abc" give "Bearer abc".
                if (loginResponse != null && !loginResponse.getUsername().isEmpty()) {
                    user.setUsername(loginResponse.getUsername());
                    user.setAccess_token(loginResponse.getToken_type() + " " + loginResponse.getAccess_token());
                    user.setRoles(java.util.Arrays.asList(loginResponse.getRoles()));
                    // The token is written to preferences because callProfile reads it back from
                    // there for its request.
                    mPreference.setAccessToken(user.getAccess_token());
                    callProfile(user);
                }
            }

            @Override
            public void onFailure(@NonNull Call<LoginResponse> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                failed(t);
            }
        });
    }

    /**
     * Clears the device token in preferences, then requests the caller's own profile with the
     * stored token, an empty string and the device id.
     */
    private void callProfile(User info) {
        getmPreference().setDeviceToken("");
        NetworkUtil.enqueueCall(
                mApis.getOwnProfile(mPreference.getAccessToken(), "", getmPreference().getDeviceId()),
                new Callback<ListResponse<User>>() {
                    @Override
                    public void onResponse(@NonNull Call<ListResponse<User>> call, @NonNull Response<ListResponse<User>> response) {
                        ListResponse<User> response1 = response.body();
                        if (response1 != null && response1.isSuccess()) {
                            // The first profile in the result becomes the user, and the token,
                            // email, username and roles from the login are copied onto it.
                            user = response1.getResult().get(0);
                            user.setAccess_token(info.getAccess_token());
                            user.setEmail(info.getEmail());
                            user.setUsername(info.getUsername());
                            user.setRoles(info.getRoles());
                            user.setDeviceToken("");
                            // Roles are saved as one comma-joined string, so roles "a" and "b" are
                            // stored as "a,b".
                            mPreference.setUserRoles(TextUtils.join(",", info.getRoles()));
                            progressDialog.dismiss();
                            Intent intent = new Intent();
                            intent.putExtra("isLoggedIn", true);
                            intent.putExtra("user", user);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            progressDialog.dismiss();
                            DialogUtils.showToast(EmailVerifyActivity.this, getString(R.string.err_server));
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ListResponse<User>> call, @NonNull Throwable t) {
                        progressDialog.dismiss();
                        failed(t);
                    }
                });
    }

    /**
     * A socket timeout shows the timeout hint, and a throwable whose message is exactly "401"
     * shows the wrong-code message. Any other error shows the generic server error.
     */
    private void failed(Throwable e) {
        if (e instanceof SocketTimeoutException) {
            DialogUtils.showToast(EmailVerifyActivity.this, getString(R.string.hint_timeout_message));
        } else if ("401".equals(e.getMessage())) {
            DialogUtils.showToast(EmailVerifyActivity.this, getString(R.string.err_email_code));
        } else {
            DialogUtils.showToast(EmailVerifyActivity.this, getString(R.string.err_server));
        }
    }
}
