/*
 * Form for creating or editing an organization, including its logo. initializeUi reads
 * organizationId from the arguments, treats 0 as a new organization, and loads the user's
 * organizations so that a matching one fills the form. Tapping the icon opens an image picker; the
 * picked image is resized off the main thread, uploaded as multipart, and the returned image
 * becomes logoImage. saveData validates the fields, copies them into organization and calls
 * uploadOrganization, which creates or updates; after a create, the list is loaded again to find
 * the new id before the form advances. The hosting activity is cast to NextContract to move to the
 * next step.
 */
package com.bm.nesipetsin.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.contract.NextContract;
import com.bm.nesipetsin.helper.ValidatorHelper;
import com.bm.nesipetsin.model.general.Image;
import com.bm.nesipetsin.model.general.ImageEntity;
import com.bm.nesipetsin.model.general.Organization;
import com.bm.nesipetsin.model.request.ProgressRequestBody;
import com.bm.nesipetsin.model.response.GeneralResponse;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.model.response.ObjectResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.esafirm.imagepicker.features.ImagePicker;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The hosting activity must implement NextContract, or the casts after a successful save throw
 * ClassCastException.
 */
public class AddOrganizationFragment extends ParentFragment {

    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;
    @BindView(R.id.organization_icon_iv)
    ImageView mOrganizationIconImageView;
    @BindView(R.id.organization_name_et)
    EditText mOrganizationNameEditText;
    @BindView(R.id.short_description_et)
    EditText mShortDescriptionEditText;
    @BindView(R.id.description_et)
    EditText mDescriptionEditText;
    @BindView(R.id.phone_number_et)
    EditText mPhoneNumberEditText;
    @BindView(R.id.phone_number_additional_et)
    EditText mAdditionalPhoneNumberEditText;
    @BindView(R.id.email_et)
    EditText mEmailEditText;
    @BindView(R.id.website_et)
    EditText mWebsiteEditText;
    @BindView(R.id.save_button)
    Button mSaveButton;
    @BindView(R.id.cancel_button)
    Button mCancelButton;
    @BindView(R.id.image_upload_progressbar)
    ProgressBar mImageUploadProgress;
    @BindView(R.id.image_upload_progress_tv)
    TextView mImageUploadProgressTextView;


    /**
     * Holds the image-resize subscriptions so that onDetach can dispose them; once disposed,
     * RxJava's CompositeDisposable also disposes anything added later straight away.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * The logo shown and saved: it is filled from a loaded organization's first image or replaced
     * by the upload result, and saveData refuses to save while its thumb URL equals the empty
     * string.
     */
    private ImageEntity logoImage = new ImageEntity();
    /**
     * Replaced by the matching loaded item, so an update sends the server's own object with the
     * edited fields written over it.
     */
    private Organization organization = new Organization();
    private boolean isNew = true;
    /**
     * 0 means create mode; after a create, this becomes the highest id in the reloaded list.
     */
    private int organizationId = 0;

    public AddOrganizationFragment() {
        // Required empty public constructor
    }

    /**
     * The id travels in the arguments under "organizationId"; pass 0 to create a new organization.
     */
    public static AddOrganizationFragment newInstance(int organizationId) {
        Bundle args = new Bundle();
        args.putInt("organizationId", organizationId);
        AddOrganizationFragment fragment = new AddOrganizationFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initializeUi() {
        // Without arguments, organizationId stays 0 and the form opens in create mode.
        if (getArguments() != null) {
            organizationId = getArguments().getInt("organizationId");

        }
        // Create or update is decided once here and is not recomputed after a create.
        isNew = (organizationId == 0);

        // Loads the user's organizations; the one of organizationId fills the form.
        getOrganizations(false);

        mSaveButton.setOnClickListener(view -> saveData());

        mOrganizationIconImageView.setOnClickListener(v -> {
            // Single image, folder view and no camera; the picker answers through this fragment's
            // onActivityResult with the GALLERY_APP request code.
            ImagePicker.create(AddOrganizationFragment.this)
                    .folderMode(true)
                    .single()
                    .showCamera(false)
                    .start(AppConstants.GALLERY_APP);
        });


    }


    private void getOrganizations(boolean created) {
        // When offline, a toast is shown and no request is sent.
        if (!NetworkUtil.isConnected(mBaseActivity)) {
            DialogUtils.showToast(mBaseActivity, getString(R.string.err_network));
            return;
        }

        Call<ListResponse<Organization>> call = mApis.getUserOrganization(mBaseActivity.getmPreference().getAccessToken());
        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<ListResponse<Organization>>() {
            @Override
            public void onResponse(Call<ListResponse<Organization>> call, Response<ListResponse<Organization>> response) {
                if (!isAdded()) {
                    return;
                }
                // The organization of organizationId fills the form; after a create the user's
                // newest, the one created, whose id goes on to the accounts step.
                if (response.isSuccessful() && response.body() != null) {
                    for (Organization item : response.body().getResult()) {
                        // Trace: created is true, organizationId is 0, and the ids are 3, 7, 4. Id
                        // 3 raises it to 3 and fills the form, 7 raises it to 7 and fills it
                        // again, and 4 is skipped, so the form ends on 7. When created is false,
                        // only an exact match fills the form.
                        if (created && item.getId() > organizationId) organizationId = item.getId();
                        if (item.getId() == organizationId) {
                            organization = item;
                            setValues();
                        }
                    }
                    if (created) {
                        // The id is put on the activity's own intent before advancing, so the next
                        // step can read it from there.
                        mBaseActivity.getIntent().putExtra("organizationId", organizationId);
                        ((NextContract) mBaseActivity).onNextClick();
                    }
                }
            }

            @Override
            public void onFailure(Call<ListResponse<Organization>> call, Throwable t) {
                if (isAdded()) {
                    DialogUtils.showToast(mBaseActivity, getString(R.string.err_cant_get_data));
                }
            }
        });
    }

    /**
     * Writes the loaded organization back into the form fields.
     */
    private void setValues() {
        mOrganizationNameEditText.setText(organization.getName());
        mShortDescriptionEditText.setText(organization.getShortDescription());
        mDescriptionEditText.setText(organization.getDescription());
        mPhoneNumberEditText.setText(organization.getPhone());
        mAdditionalPhoneNumberEditText.setText(organization.getAdditionalPhone());
        mEmailEditText.setText(organization.getEmail());
        mWebsiteEditText.setText(organization.getWebsite());

        // Only the first image is used. Its URL and uuid are copied into logoImage, so a save
        // without a new upload keeps the existing logo.
        if (organization.getImages().size() > 0) {
            Image image = organization.getImages().get(0);
            logoImage.setThumbUrl(image.getUrl());
            logoImage.setUuid(image.getUuid());
            showLogoImage();
        }

    }

    private void saveData() {
        ValidatorHelper helper = new ValidatorHelper(mBaseActivity);
        // Each check after the first runs only while isValid is still true, so once one check
        // fails the checks after it are skipped.
        boolean isValid = true;
        if (!helper.isTextFieldEmpty(mOrganizationNameEditText, mShortDescriptionEditText, mDescriptionEditText, mPhoneNumberEditText) &&
                helper.isValidPhone(mPhoneNumberEditText, getString(R.string.err_phone))) {
            isValid = true;
        } else {
            isValid = false;
        }

        // The extra phone is checked only when typed. An empty field leaves isValid as it was; for
        // "abc" with isValid true, isValidPhone fails and isValid becomes false.
        if (mAdditionalPhoneNumberEditText.getText().length() > 0) {
            if (!(isValid && helper.isValidPhone(mAdditionalPhoneNumberEditText, getString(R.string.err_phone)))) {
                isValid = false;
            } else {
                isValid = true;
            }
        }

        isValid = isValid && helper.isEmailValid(mEmailEditText, false);

        isValid = isValid && helper.isWebsiteValid(mWebsiteEditText, false);

        // A logo is required; this runs only after the field checks pass, so only one error is
        // reported at a time.
        if (isValid && logoImage.getThumbUrl().equals("")) {
            DialogUtils.showToast(mBaseActivity, getString(R.string.err_no_img));
            isValid = false;
        }


        if (isValid) {
            organization.setName(mOrganizationNameEditText.getText().toString());
            organization.setShortDescription(mShortDescriptionEditText.getText().toString());
            organization.setDescription(mDescriptionEditText.getText().toString());

            // The address is always sent empty, and the type is always "STORE".
            organization.setAddress("");

            organization.setPhone(mPhoneNumberEditText.getText().toString());
            organization.setAdditionalPhone(mAdditionalPhoneNumberEditText.getText().toString());
            organization.setEmail(mEmailEditText.getText().toString());
            organization.setWebsite(mWebsiteEditText.getText().toString());


            organization.setType("STORE");


            // The image list is rebuilt as a single entry from logoImage, with id "0" and the
            // thumb URL used as both url and fullUrl.
            List<Image> images = new ArrayList<>();
            Image image = new Image();
            image.setUuid(logoImage.getUuid());
            image.setUrl(logoImage.getThumbUrl());
            image.setFullUrl(logoImage.getThumbUrl());
            image.setId("0");
            images.add(image);
            organization.setImages(images);

            uploadOrganization();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, and cancelled picks, are ignored.
        if (requestCode == AppConstants.GALLERY_APP && resultCode == Activity.RESULT_OK) {
            List<com.esafirm.imagepicker.model.Image> images = ImagePicker.getImages(data);

            // An empty selection does nothing; otherwise only the first picked image is used.
            if (images.size() > 0) {
                // The resize runs inside fromCallable on the io scheduler; the result is delivered
                // on the main thread. The name suffix is a random number from 0 to 100.
                compositeDisposable.add(Observable.fromCallable(() -> AppUtils.resizeAndCompressImageBeforeSend(mBaseActivity, Uri.parse(images.get(0).getPath()).getPath(), "image-" + Math.round(Math.random() * 100), false))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(filePath -> uploadImageService(Uri.parse(filePath))));
            }
        }
    }

    private void uploadImageService(Uri filePath) {
        // The progress bar is shown while the upload runs, and both callbacks hide it again.
        mImageUploadProgress.setVisibility(View.VISIBLE);
        File originalFile = new File(filePath.getPath());
        // The part is always named "image" with the file name "image.jpg", whatever the source
        // file was called; ProgressRequestBody reports the percentage sent, which is written to
        // the text view.
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", "image.jpg", new ProgressRequestBody(originalFile, new ProgressRequestBody.UploadCallbacks() {
            @Override
            public void onProgressUpdate(int percentage) {
                mImageUploadProgressTextView.setText(String.valueOf(percentage));
            }

            @Override
            public void onFinish() {

            }
        }));

        NetworkUtil.enqueueCall(mApis.uploadImage(mBaseActivity.getmPreference().getAccessToken(), "", body), new Callback<ObjectResponse<ImageEntity>>() {
            @Override
            public void onResponse(Call<ObjectResponse<ImageEntity>> call, Response<ObjectResponse<ImageEntity>> response) {
                if (!isAdded()) {
                    return;
                }
                mImageUploadProgress.setVisibility(View.GONE);
                mImageUploadProgressTextView.setVisibility(View.GONE);
                // A reply without a body only hides the progress views. On success, the server's
                // ImageEntity replaces logoImage entirely and its thumb URL is also put on
                // organization.
                if (response.body() != null) {
                    if (response.body().isSuccess()) {
                        logoImage = response.body().getResult();
                        organization.setThumbUrl(logoImage.getThumbUrl());
                        showLogoImage();
                    } else {
                        DialogUtils.showToast(mBaseActivity, getString(R.string.err_image_upload));
                    }
                }
            }

            @Override
            public void onFailure(Call<ObjectResponse<ImageEntity>> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                mImageUploadProgress.setVisibility(View.GONE);
                mImageUploadProgressTextView.setVisibility(View.GONE);
                DialogUtils.showToast(mBaseActivity, getString(R.string.err_image_upload));
            }
        });

    }

    private void showLogoImage() {
        // Glide ties the request to the activity's lifecycle; the same circle icon is shown while
        // loading and on error.
        Glide.with(mBaseActivity).load(logoImage.getThumbUrl())
                .centerCrop()
                .circleCrop()
                .placeholder(R.drawable.ico_profile_circle)
                .error(R.drawable.ico_profile_circle)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(mOrganizationIconImageView);
    }

    private void uploadOrganization() {
        Call<GeneralResponse> call;
        // isNew picks the create endpoint or the update endpoint.
        if (isNew) {
            call = mApis.createOrganization(organization, mBaseActivity.getmPreference().getAccessToken());
        } else {
            call = mApis.updateOrganization(organization, mBaseActivity.getmPreference().getAccessToken());
        }
        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if (!isAdded())
                    return;
                if (response.isSuccessful()) {
                    DialogUtils.showToast(mBaseActivity, getString(isNew ? R.string.lbl_data_added : R.string.lbl_data_updated));
                    // A create reloads the list to learn the new id before advancing, while an
                    // update advances at once because the id is already known.
                    if (isNew) {
                        getOrganizations(true);
                    } else {
                        ((NextContract) mBaseActivity).onNextClick();
                    }
                } else if (response.body() != null) {
                    DialogUtils.showToast(mBaseActivity, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                if (isAdded()) {
                    // Failures map to the same three messages used for any other save.
                    if (t instanceof SocketTimeoutException) {
                        DialogUtils.showToast(mBaseActivity, getString(R.string.hint_timeout_title), false);
                    } else if (t instanceof ConnectException) {
                        DialogUtils.showToast(mBaseActivity, getString(R.string.err_network), false);
                    } else {
                        DialogUtils.showToast(mBaseActivity, getString(R.string.err_cant_get_data), false);
                    }
                }
            }
        });
    }

    @Override
    public void onDetach() {
        // Disposing before detaching drops any pending resize, so uploadImageService never starts
        // for a fragment that has already left.
        compositeDisposable.dispose();
        super.onDetach();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_add_organization;
    }
}
