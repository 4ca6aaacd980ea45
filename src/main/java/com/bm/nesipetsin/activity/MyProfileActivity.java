/*
 * Shows the profile of a user and lets the logged-in user edit the name and photo and change the
 * password. initializeUi first fills the fields from the stored user and then asks the server
 * through getProfile. A picked photo is resized in the background, and its path is stored in
 * photoPath until saveProfile uploads it with the name. changePassword starts a two-step chain in
 * sendPasswordStep, which calls itself for the second step. A successful save sets changed, and
 * onBackPressed turns that into RESULT_OK. mDisposables holds the resize work and is disposed in
 * onDestroy.
 */
package com.bm.nesipetsin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.fragment.ProfileFragment;
import com.bm.nesipetsin.helper.ValidatorHelper;
import com.bm.nesipetsin.model.general.User;
import com.bm.nesipetsin.model.request.PhoneVerification;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.model.response.ObjectResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;
import com.bumptech.glide.Glide;
import com.esafirm.imagepicker.features.ImagePicker;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The profile of "username" (the logged-in user): name and photo, which can be edited and saved,
 * the password change, and the user's products and orders (ProfileFragment). Returns RESULT_OK
 * when the profile was saved, so the profile menu shows the new data.
 */
public class MyProfileActivity extends BaseToolBarActivity {

    @BindView(R.id.profile_image_iv)
    ImageView mProfileImageView;
    @BindView(R.id.name_layout)
    TextInputLayout nameLayout;
    @BindView(R.id.name_et)
    TextInputEditText nameEt;
    @BindView(R.id.phone_number_tv)
    TextView mUserPhoneTextView;
    @BindView(R.id.email_tv)
    TextView mUserEmailTextView;
    @BindView(R.id.save_button)
    Button saveButton;
    @BindView(R.id.change_password_button)
    Button changePasswordButton;
    @BindView(R.id.password_form_view)
    View passwordFormView;
    @BindView(R.id.current_password_layout)
    TextInputLayout currentPasswordLayout;
    @BindView(R.id.current_password_et)
    TextInputEditText currentPasswordEt;
    @BindView(R.id.password_layout)
    TextInputLayout passwordLayout;
    @BindView(R.id.password_et)
    TextInputEditText passwordEt;
    @BindView(R.id.repeat_password_layout)
    TextInputLayout repasswordLayout;
    @BindView(R.id.repeat_password_et)
    TextInputEditText repasswordEt;
    @BindView(R.id.password_submit_button)
    Button passwordSubmitButton;
    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;

    private String username;
    /**
     * Path of the resized photo picked for upload; empty keeps the current photo.
     */
    private String photoPath = "";
    /**
     * Set only after a successful save and read only in onBackPressed.
     */
    private boolean changed = false;
    private ValidatorHelper validatorHelper;
    /**
     * Holds the photo-resize subscription, so that onDestroy can cancel it if it is still running.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public int getLayout() {
        return R.layout.activity_my_profile;
    }

    @Override
    public void initializeUi() {
        setupToolbar(getString(R.string.lbl_profile));

        // A missing or empty "username" falls back to the logged-in user.
        username = getIntent().getStringExtra("username");
        if (username == null || username.isEmpty()) {
            username = mPreference.getUsername();
        }
        validatorHelper = new ValidatorHelper(this);

        // The progress bar starts hidden, and the password form starts collapsed until its button
        // is tapped.
        mContentProgress.setVisibility(View.GONE);
        passwordFormView.setVisibility(View.GONE);

        // The stored copy is shown at once, so the screen is not empty while getProfile runs; the
        // server's answer then overwrites it.
        setUserData(mPreference.getUserData());
        getProfile();

        // The picker is limited to one image from folders, with no camera; its result comes back
        // in onActivityResult under GALLERY_APP.
        mProfileImageView.setOnClickListener(v -> ImagePicker.create(this)
                .folderMode(true)
                .multi()
                .limit(1)
                .showCamera(false).start(AppConstants.GALLERY_APP));

        saveButton.setOnClickListener(v -> {
            // Saving stops whenever isTextFieldEmpty returns false for the name field.
            if (!validatorHelper.isTextFieldEmpty(nameEt, nameLayout)) return;
            saveProfile();
        });

        changePasswordButton.setOnClickListener(v ->
                passwordFormView.setVisibility(passwordFormView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));

        passwordSubmitButton.setOnClickListener(v -> {
            // The three checks run in order, and the first one that returns false stops the
            // submit.
            if (!validatorHelper.isTextFieldEmpty(currentPasswordEt, currentPasswordLayout)) return;
            if (!validatorHelper.isPasswordValid(passwordEt, passwordLayout)) return;
            if (!validatorHelper.isPasswordMatched(passwordEt, repasswordEt, repasswordLayout)) return;
            changePassword();
        });

        // The user's products (and orders, for a merchant) below the profile.
        boolean isMe = username.equals(mPreference.getUsername());
        // A merchant is decided by the logged-in user's roles, even when the profile shown belongs
        // to someone else.
        boolean isMerchant = mPreference.getUserRoles().contains("ROLE_SHIPMENTORDER_MANAGE");
        // After a recreation, the FragmentManager restores the fragment with this tag, so adding
        // it again would stack a duplicate.
        if (getSupportFragmentManager().findFragmentByTag("profilefragment") == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.profile_content, ProfileFragment.newInstance(username, isMe, isMerchant), "profilefragment");
            transaction.commit();
        }
    }

    private void setUserData(User user) {
        // A null user leaves every field as it was.
        if (user == null) {
            return;
        }
        Glide.with(this)
                .load(user.getPhotoThumbUrl())
                .circleCrop()
                .placeholder(R.drawable.ico_profile_circle)
                .error(R.drawable.ico_profile_circle)
                .into(mProfileImageView);
        nameEt.setText(user.getName());
        // An empty or null phone shows nothing; otherwise the label string, a space and the number
        // are joined.
        mUserPhoneTextView.setText(user.getPhone() == null || user.getPhone().isEmpty() ? ""
                : AppUtils.concat(getString(R.string.lbl_phone_pre_suffix), " ", user.getPhone()));
        mUserEmailTextView.setText(user.getEmail());
    }

    private void getProfile() {
        // When offline, the stored data stays on screen with no message.
        if (!NetworkUtil.isConnected(this)) {
            return;
        }
        NetworkUtil.enqueueCall(mContentProgress, mApis.getProfile(username), new Callback<ListResponse<User>>() {
            @Override
            public void onResponse(Call<ListResponse<User>> call, Response<ListResponse<User>> response) {
                if (isDestroyed()) return;

                // Only the first user of the result is used; an empty result or a failed call
                // keeps what is shown.
                if (response.body() != null && response.body().isSuccess() && response.body().getResult().size() > 0) {
                    setUserData(response.body().getResult().get(0));
                }
            }

            @Override
            public void onFailure(Call<ListResponse<User>> call, Throwable t) {
            }
        });
    }

    private void saveProfile() {
        if (!NetworkUtil.isConnected(this)) {
            DialogUtils.showToast(this, getString(R.string.err_network));
            return;
        }
        // Read once here and captured by the callback, so the merge below uses the user as it was
        // when the save began.
        User stored = mPreference.getUserData();
        User editUser = new User();
        // A null Editable becomes an empty name.
        editUser.setName(nameEt.getText() != null ? nameEt.getText().toString() : "");
        if (stored != null) {
            // Only the name is edited on this screen, so the phone and email are sent back from
            // the stored user; with no stored user they stay unset.
            editUser.setPhone(stored.getPhone());
            editUser.setEmail(stored.getEmail());
        }
        // No photo part is sent when no new photo was picked.
        RequestBody photoBody = photoPath.isEmpty() ? null
                : RequestBody.create(MediaType.parse("image/jpeg"), new File(photoPath));

        // Disabled against double taps; both callbacks enable it again, but the destroyed-activity
        // return skips that.
        saveButton.setEnabled(false);
        NetworkUtil.enqueueCall(mContentProgress, mApis.editProfile(mPreference.getAccessToken(), editUser, photoBody),
                new Callback<ListResponse<User>>() {
                    @Override
                    public void onResponse(Call<ListResponse<User>> call, Response<ListResponse<User>> response) {
                        if (isDestroyed()) return;
                        saveButton.setEnabled(true);

                        if (response.body() != null && response.body().isSuccess()) {
                            // The answer holds the profile; the login data are kept from the stored
                            // user.
                            if (response.body().getResult().size() > 0) {
                                User user = response.body().getResult().get(0);
                                if (stored != null) {
                                    user.setAccess_token(stored.getAccess_token());
                                    user.setUsername(stored.getUsername());
                                    user.setRoles(stored.getRoles());
                                }
                                // Saved to preferences first, so other screens read the new
                                // profile, and then shown here.
                                mPreference.setUserData(user);
                                setUserData(user);
                            }
                            // Cleared so that the next save does not upload the same photo again.
                            photoPath = "";
                            changed = true;
                            DialogUtils.showToast(MyProfileActivity.this, getString(R.string.lbl_data_updated));
                        } else if (response.body() != null) {
                            DialogUtils.showToast(MyProfileActivity.this, response.body().getMessage());
                        } else {
                            DialogUtils.showToast(MyProfileActivity.this, getString(R.string.err_cant_get_data));
                        }
                    }

                    @Override
                    public void onFailure(Call<ListResponse<User>> call, Throwable t) {
                        if (isDestroyed()) return;
                        saveButton.setEnabled(true);
                        // The error is shown in a snackbar anchored to the save button.
                        DialogUtils.showErrorSnackbar(MyProfileActivity.this, saveButton, t);
                    }
                });
    }

    /**
     * Two steps on mobile/user/changePassword, as the password reset does: step 1 sends the
     * current password and the answer carries a code; step 2 sends that code with the new password.
     */
    private void changePassword() {
        if (!NetworkUtil.isConnected(this)) {
            DialogUtils.showToast(this, getString(R.string.err_network));
            return;
        }
        PhoneVerification verification = new PhoneVerification();
        verification.setStep(1);
        // The username comes from preferences, not from the profile being viewed, so the change
        // always targets the logged-in account.
        verification.setUsername(mPreference.getUsername());
        verification.setPassword(currentPasswordEt.getText().toString());
        sendPasswordStep(verification);
    }

    private void sendPasswordStep(PhoneVerification verification) {
        // Disabled while a step is running. Step 1's answer enables it again, and the step-2 call
        // made right after disables it again.
        passwordSubmitButton.setEnabled(false);
        NetworkUtil.enqueueCall(mContentProgress, mApis.getChangePassword(verification),
                new Callback<ObjectResponse<PhoneVerification>>() {
                    @Override
                    public void onResponse(Call<ObjectResponse<PhoneVerification>> call, Response<ObjectResponse<PhoneVerification>> response) {
                        if (isDestroyed()) return;
                        passwordSubmitButton.setEnabled(true);

                        if (response.body() != null && response.body().isSuccess()) {
                            // The same PhoneVerification object carries state between steps. Step
                            // 1 success sets step 2, copies the code from the answer (or "" when
                            // no result came) and sends the new password. Step 2 success ends the
                            // chain. A failure at either step shows a message and stops.
                            if (verification.getStep() == 1) {
                                PhoneVerification checked = response.body().getResult();
                                verification.setStep(2);
                                verification.setCode(checked != null ? checked.getCode() : "");
                                // The new password is read from the field when step 2 starts, not
                                // when the submit button was tapped.
                                verification.setPassword(passwordEt.getText().toString());
                                sendPasswordStep(verification);
                            } else {
                                DialogUtils.showToast(MyProfileActivity.this, getString(R.string.msg_password_changed));
                                // All three password fields are cleared and the form is closed, so
                                // the old values are not left on screen.
                                currentPasswordEt.setText("");
                                passwordEt.setText("");
                                repasswordEt.setText("");
                                passwordFormView.setVisibility(View.GONE);
                            }
                        } else if (response.body() != null) {
                            DialogUtils.showToast(MyProfileActivity.this, response.body().getMessage());
                        } else {
                            DialogUtils.showToast(MyProfileActivity.this, getString(R.string.err_cant_get_data));
                        }
                    }

                    @Override
                    public void onFailure(Call<ObjectResponse<PhoneVerification>> call, Throwable t) {
                        if (isDestroyed()) return;
                        passwordSubmitButton.setEnabled(true);
                        DialogUtils.showErrorSnackbar(MyProfileActivity.this, passwordSubmitButton, t);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for the picker's request code with an image present; a cancelled pick changes
        // nothing.
        if (requestCode == AppConstants.GALLERY_APP && resultCode == RESULT_OK && ImagePicker.getFirstImageOrNull(data) != null) {
            String path = ImagePicker.getFirstImageOrNull(data).getPath();
            // The photo is resized off the main thread and shown until it is saved.
            mDisposables.add(Observable.fromCallable(() -> AppUtils.resizeAndCompressImageBeforeSend(this, path, "image-profile", false))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resized -> {
                        // photoPath is set only after the resize succeeds; on error it keeps its
                        // earlier value and only a toast is shown.
                        photoPath = resized;
                        Glide.with(this).load(new File(resized)).circleCrop().into(mProfileImageView);
                    }, throwable -> DialogUtils.showToast(this, getString(R.string.err_image_upload))));
        }
    }

    @Override
    public void onBackPressed() {
        // Only a back press after a successful save reports RESULT_OK; otherwise the default
        // result is returned.
        if (changed) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels a resize that is still running, so its subscriber never touches this
        // destroyed activity's views.
        mDisposables.dispose();
        super.onDestroy();
    }
}
