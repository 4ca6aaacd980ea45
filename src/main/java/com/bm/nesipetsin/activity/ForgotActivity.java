/*
 * Runs a three-step password reset: the user picks phone or email, requests a code, submits the
 * code, then sets a new password. Each press of submit validates the current step's fields, copies
 * them into one shared PhoneVerification and sends it through nextStep. The success callback of
 * that request advances step and reveals the next fields. A countdown started once the code is
 * sent drops the flow back to step 1 when it runs out. Back press returns from any form to the
 * phone-or-email choice and clears the shared request.
 */
package com.bm.nesipetsin.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.helper.ValidatorHelper;
import com.bm.nesipetsin.model.general.User;
import com.bm.nesipetsin.model.request.PhoneVerification;
import com.bm.nesipetsin.model.response.ObjectResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AnimUtils;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotActivity extends BaseToolBarActivity {

    @BindView(R.id.choose_layout)
    View chooseLayout;
    @BindView(R.id.phone_layout)
    TextInputLayout phoneLayout;
    @BindView(R.id.phone_number_et)
    TextInputEditText phoneEt;
    @BindView(R.id.email_layout)
    TextInputLayout emailLayout;
    @BindView(R.id.email_et)
    TextInputEditText emailEt;
    @BindView(R.id.code_layout)
    TextInputLayout codeLayout;
    @BindView(R.id.code_et)
    TextInputEditText codeEt;
    @BindView(R.id.password_layout)
    TextInputLayout passwordLayout;
    @BindView(R.id.password_et)
    TextInputEditText passwordEt;
    @BindView(R.id.repeat_password_layout)
    TextInputLayout repasswordLayout;
    @BindView(R.id.repeat_password_et)
    TextInputEditText repasswordEt;
    @BindView(R.id.submit_button)
    Button mSubmitButton;
    @BindView(R.id.phone_button)
    Button phoneButton;
    @BindView(R.id.email_button)
    Button emailButton;
    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;
    @BindView(R.id.timer_tv)
    TextView timerTv;
    @BindView(R.id.login_type_tv)
    TextView loginTypeTv;

    // 1: request code, 2: verify code, 3: set new password
    private int step = 1;
    /**
     * Chooses which identifier step 1 validates and sends; set by whichever choice button was
     * tapped last.
     */
    private boolean isPhone = true;
    /**
     * One request object is reused for all three calls, so each call also carries what earlier
     * steps stored in it, such as the identifier from step 1 and the username returned by step 2.
     */
    private final PhoneVerification verification = new PhoneVerification();
    private ProgressDialog progressDialog;
    /**
     * True while the phone-or-email choice is showing; decides whether back press leaves the
     * screen or only returns to the choice.
     */
    private boolean firstView = true;

    /**
     * Background timer for the countdown; null whenever no countdown runs, which stopTimerTask and
     * onDestroy check before cancelling.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Created with the activity on the main thread, so ticks posted through it update views on the
     * UI thread rather than on the Timer thread.
     */
    private Handler handler = new Handler();
    /**
     * Seconds left in the countdown. It is set back to 120 only when the countdown expires, so a
     * countdown stopped early keeps its remaining value for the next startTimer.
     */
    private int counter = 120;

    @Override
    public void initializeUi() {
        setupToolbar(getString(R.string.lbl_restore_password));

        // Starts with every form field and the submit button hidden, leaving only the choice
        // layout visible.
        hideViews();

        // Each choice button hides the other identifier field, shows its own plus submit, and sets
        // the code hint to say where the code will arrive.
        phoneButton.setOnClickListener(v -> {
            emailLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.VISIBLE);
            mSubmitButton.setVisibility(View.VISIBLE);
            chooseLayout.setVisibility(View.GONE);
            phoneEt.requestFocus();
            codeLayout.setHelperText(getString(R.string.msg_enter_code_from_sms));
            phoneButton.setSelected(true);
            firstView = false;
            isPhone = true;
            loginTypeTv.setText(R.string.msg_forgot_pass_phone);
        });

        emailButton.setOnClickListener(v -> {
            phoneLayout.setVisibility(View.GONE);
            emailLayout.setVisibility(View.VISIBLE);
            mSubmitButton.setVisibility(View.VISIBLE);
            chooseLayout.setVisibility(View.GONE);
            emailEt.requestFocus();
            codeLayout.setHelperText(getString(R.string.msg_enter_code_from_email));
            isPhone = false;
            emailButton.setSelected(true);
            firstView = false;
            loginTypeTv.setText(R.string.msg_forgot_pass_email);
        });

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.lb_loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);

        ValidatorHelper validatorHelper = new ValidatorHelper(this);
        // Each press checks only the current step's fields and returns on any failed check, so no
        // request goes out with that input; step itself advances only in nextStep's success
        // callback.
        mSubmitButton.setOnClickListener(view -> {
            AppUtils.hideKeyboardForce(this);
            if (step == 1) {
                verification.setStep(step);
                if (isPhone) {
                    if (!validatorHelper.isValidPhone(phoneEt, phoneLayout)) return;
                    verification.setPhone(phoneEt.getText().toString());
                    // Clears the unused identifier so the request carries only the chosen one; the
                    // email branch does the same for phone.
                    verification.setEmail("");
                } else {
                    if (!validatorHelper.isEmailValid(emailEt, emailLayout)) return;
                    // Email is lowercased before sending; the phone number is sent as typed.
                    verification.setEmail(emailEt.getText().toString().toLowerCase());
                    verification.setPhone("");
                }
                nextStep();
            } else if (step == 2) {
                // The countdown stops as soon as submit is pressed at step 2, before the code
                // field is checked.
                stopTimerTask(false);
                if (!validatorHelper.isTextFieldEmpty(codeEt, codeLayout)) return;
                verification.setStep(step);
                verification.setCode(codeEt.getText().toString());
                nextStep();
            } else if (step == 3) {
                if (!validatorHelper.isTextFieldEmpty(passwordEt, passwordLayout) && !validatorHelper.isTextFieldEmpty(repasswordEt, repasswordLayout))
                    return;

                if (!validatorHelper.isPasswordMatched(passwordEt, repasswordEt, repasswordLayout))
                    return;

                verification.setStep(step);
                verification.setPassword(passwordEt.getText().toString());
                nextStep();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // On the choice screen back press leaves the activity; from any form it resets the screen
        // to the choice and returns to step 1.
        if (firstView) {
            super.onBackPressed();
        } else {
            firstView = true;
            hideViews();
            // Stops without the retry reset, so counter keeps its remaining seconds.
            stopTimerTask(false);
            AnimUtils.fadeIn(chooseLayout);
            loginTypeTv.setText(R.string.lbl_restore_password_type);
            // Re-enables the identifier fields that a successful step 1 disabled.
            phoneEt.setEnabled(true);
            emailEt.setEnabled(true);
            step = 1;
            codeEt.setText("");
            // Empties every field of the shared request so a new attempt starts from nothing.
            verification.setPhone("");
            verification.setEmail("");
            verification.setCode("");
            verification.setUsername("");
            verification.setPassword("");
        }
    }


    /**
     * Hides all form fields, the inline progress bar and submit, and puts the step 1 label back on
     * the button; the choice layout is left as it is.
     */
    private void hideViews() {
        emailLayout.setVisibility(View.GONE);
        codeLayout.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.GONE);
        repasswordLayout.setVisibility(View.GONE);
        repasswordLayout.setVisibility(View.GONE);
        mContentProgress.setVisibility(View.GONE);
        phoneLayout.setVisibility(View.GONE);
        mSubmitButton.setVisibility(View.GONE);
        mSubmitButton.setText(R.string.lbl_send_code);
    }

    private void nextStep() {
        // Without a connection only a toast is shown; step and fields stay as they were, so
        // pressing submit again retries.
        if (!NetworkUtil.isConnected(this)) {
            DialogUtils.showToast(this, getString(R.string.no_network_msg));
            return;
        }

        // Disabling submit and showing the modal dialog keeps a second request from starting while
        // one is pending; both are undone at the end of either callback.
        mSubmitButton.setEnabled(false);
        progressDialog.show();
        NetworkUtil.enqueueCall(mContentProgress,
                mApis.forgot(verification),
                new Callback<ObjectResponse<User>>() {
                    @Override
                    public void onResponse(Call<ObjectResponse<User>> call, final Response<ObjectResponse<User>> response) {
                        // The callback can arrive after the activity is gone; its views are then
                        // left untouched.
                        if (isDestroyed()) return;

                        // A null body leaves step unchanged and shows no message; only the dialog
                        // and button are restored below.
                        if (response.body() != null) {
                            if (response.body().isSuccess()) {
                                // step still holds the step just sent here, because it is advanced
                                // only inside this branch.
                                if (step == 1) {
                                    startTimer();
                                    // The identifier fields lock once a code is sent, so a resend
                                    // after the countdown expires goes to the same phone or email.
                                    phoneEt.setEnabled(false);
                                    emailEt.setEnabled(false);
                                    AnimUtils.fadeIn(codeLayout);
                                    mSubmitButton.setText(R.string.lbl_submit);
                                    step = 2;
                                    DialogUtils.showToast(ForgotActivity.this, getString(R.string.lbl_code_sent));
                                } else if (step == 2) {
                                    AnimUtils.fadeOut(codeLayout, 300);
                                    AnimUtils.fadeIn(passwordLayout, 300);
                                    AnimUtils.fadeIn(repasswordLayout, 300);
                                    mSubmitButton.setText(R.string.lbl_save);
                                    step = 3;
                                    // The username returned for the verified code is kept in the
                                    // request for the step 3 call.
                                    verification.setUsername(response.body().getResult().getUsername());
                                } else if (step == 3) {
                                    DialogUtils.showToast(ForgotActivity.this, getString(R.string.msg_password_changed));
                                    // With firstView forced true, the onBackPressed call takes the
                                    // leaving branch and closes the activity instead of resetting
                                    // the form.
                                    firstView = true;
                                    onBackPressed();
                                }
                            } else {
                                DialogUtils.showToast(ForgotActivity.this, response.body().getMessage());
                            }
                        }

                        progressDialog.dismiss();
                        mSubmitButton.setEnabled(true);
                    }

                    @Override
                    public void onFailure(Call<ObjectResponse<User>> call, Throwable t) {
                        if (isDestroyed()) return;

                        // On a transport failure step stays the same, so pressing submit again
                        // repeats the same request.
                        progressDialog.dismiss();
                        mSubmitButton.setEnabled(true);
                    }
                });
    }

    /**
     * Shows the counter at once, then after one second and every second after it posts a tick that
     * decrements and shows it. Example: from 120 the display reaches 0 after 120 ticks, and the
     * next tick sees 0 and calls stopTimerTask(true).
     */
    public void startTimer() {
        timerTv.setVisibility(View.VISIBLE);
        timerTv.setText(AppUtils.getReverseCounter(counter));
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(() -> {
                    if (counter <= 0) {
                        stopTimerTask(true);
                    } else {
                        timerTv.setText(AppUtils.getReverseCounter(--counter));
                    }
                });
            }
        };
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Always hides the countdown and cancels any running timer. With retry true it also restores
     * 120 seconds, hides the code field and returns to step 1, so submit sends a new code request.
     */
    public void stopTimerTask(boolean retry) {
        if (retry) {
            counter = 120;
            AnimUtils.fadeOut(codeLayout);
            mSubmitButton.setText(R.string.lbl_send_code);
            step = 1;
        }
        timerTv.setVisibility(View.GONE);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer and drops ticks already posted to the handler, so none reaches views
        // after destruction.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_forgot;
    }

}
