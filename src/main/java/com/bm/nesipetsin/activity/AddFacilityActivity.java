/*
 * Runs a form screen that either creates a new facility or edits an existing one, depending on the
 * "isNew" extra. On edit, it fills the form from the facility passed in the intent and then
 * refreshes it from the server. The location and the logo image come back through
 * onActivityResult. The picked image is compressed off the main thread and uploaded, and its uuid
 * is stored on the shared facility object. Categories are marked from the local PRODUCT list, and
 * the select dialog replaces them through itemsReturned. On submit, the inputs are checked in a
 * fixed order, then a create or update call is sent; success returns RESULT_OK and closes the
 * screen.
 */
package com.bm.nesipetsin.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.CategoryAdapter;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.contract.ReturnListContract;
import com.bm.nesipetsin.dialog.CategorySelectDialogFragment;
import com.bm.nesipetsin.helper.ValidatorHelper;
import com.bm.nesipetsin.model.general.Category;
import com.bm.nesipetsin.model.general.Facility;
import com.bm.nesipetsin.model.general.Image;
import com.bm.nesipetsin.model.general.ImageEntity;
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
import com.google.android.material.button.MaterialButton;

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
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFacilityActivity extends BaseToolBarActivity implements ReturnListContract {

    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;
    @BindView(R.id.shop_name_et)
    EditText mShopNameEditText;
    @BindView(R.id.phone_number_et)
    EditText mPhoneEditText;
    @BindView(R.id.email_et)
    EditText mEmailEditText;
    @BindView(R.id.address_name_et)
    EditText mAddressNameEditText;
    @BindView(R.id.select_location_name_tv)
    TextView mSelectLocationNameTextView;
    @BindView(R.id.categories_recyclerview)
    RecyclerView categoriesRecyclerView;
    @BindView(R.id.select_category_button)
    MaterialButton selectCategoryButton;
    @BindView(R.id.shop_icon_iv)
    ImageView mFacilityIconImageView;
    @BindView(R.id.image_upload_progressbar)
    ProgressBar mImageUploadProgress;
    @BindView(R.id.image_upload_progress_tv)
    TextView mImageUploadProgressTextView;
    @BindView(R.id.submit_button)
    Button mSubmitButton;
    /**
     * All PRODUCT categories from the local database; only used to match the facility's category
     * ids.
     */
    private final List<Category> categoriesList = new ArrayList<>();
    /**
     * Backing list of the category adapter. It is always cleared and refilled in place, so the
     * adapter keeps seeing the same list object.
     */
    private final ArrayList<Category> facilityCategoriesList = new ArrayList<>();
    private CategorySelectDialogFragment dialogFragment;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Zero means no location has been chosen yet; submit refuses to proceed while it is zero.
     */
    private int selectedAddressId = 0;
    private CategoryAdapter facilityCategoryAdapter;
    private boolean isNew = true;
    /**
     * The object sent on submit. Its fields are updated by the result handlers, the dialog
     * callback and the submit handler, and it is replaced entirely when server details arrive.
     */
    private Facility facility;
    /**
     * Holds the shown logo's url and uuid; it is replaced by the server's entity after an upload.
     */
    private ImageEntity logoImage = new ImageEntity();

    @Override
    public int getLayout() {
        return R.layout.activity_add_facility;
    }

    @Override
    public void initializeUi() {
        // Defaults to true when the caller passes no extra, so a bare intent opens the create
        // form.
        isNew = getIntent().getBooleanExtra("isNew", true);
        setupToolbar(getString(isNew ? R.string.lbl_add_shop : R.string.lbl_update_shop));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Item selection is a no-op here; the list only displays the chosen categories.
        facilityCategoryAdapter = new CategoryAdapter(this, facilityCategoriesList, getmPreference().isMainLang(), R.layout.item_category_simple) {
            @Override
            public void onItemSelected(int position, Category selectedCategory, View sharedView) {
            }
        };
        categoriesRecyclerView.setAdapter(facilityCategoryAdapter);
        categoriesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty facility for create mode. In edit mode it is replaced by the intent
        // extra before setValues and getFacilityDetails, both of which read it.
        facility = new Facility();
        if (!isNew) {
            facility = (Facility) getIntent().getSerializableExtra("facility");
            setValues();
            getFacilityDetails();
            // The address id comes from the intent facility, because the server details arrive
            // asynchronously later.
            selectedAddressId = facility.getAddressId();
        }
        // Results are observed on the main thread because the handler mutates the adapter's list
        // and notifies it.
        compositeDisposable.add(mDbViewModel.getCategories(0, "PRODUCT")
                .observeOn(AndroidSchedulers.mainThread()).subscribe(categories -> {
                    categoriesList.clear();
                    facilityCategoriesList.clear();
                    categoriesList.addAll(categories);
                    // If the facility has no ids, the selected list stays empty after the clear
                    // above.
                    int[] categoryIds = facility.getCategoryIds();
                    // Selection flags are reset first, then every id is matched against every
                    // category; for ids {3, 7}, categories 3 and 7 are added in that order and
                    // marked selected.
                    if (categoryIds.length > 0) {
                        for (Category category : categoriesList) {
                            category.setSelected(false);
                        }
                        for (int id : categoryIds) {
                            for (Category category : categoriesList) {
                                if (category.getCategoryId() == id) {
                                    facilityCategoriesList.add(category);
                                    category.setSelected(true);
                                }
                            }
                        }
                    }
                    facilityCategoryAdapter.notifyDataSetChanged();
                }));
        // REQ_ADDRESS is handled in onActivityResult as the location result.
        mSelectLocationNameTextView.setOnClickListener(view -> startActivityForResult(new Intent(AddFacilityActivity.this, LocationSelectActivity.class), AppConstants.REQ_ADDRESS));
        // GALLERY_APP is handled in onActivityResult as the picked image.
        mFacilityIconImageView.setOnClickListener(view -> ImagePicker.create(AddFacilityActivity.this).folderMode(true) // folder mode
                .single() // single mode
                .showCamera(false) // show camera or not
                .start(AppConstants.GALLERY_APP));
        // Created once and reused on each click. The dialog reports its choice through
        // itemsReturned, since this activity implements ReturnListContract.
        dialogFragment = CategorySelectDialogFragment.newInstance(this, 3, mPreference.isMainLang());
        selectCategoryButton.setOnClickListener(view -> dialogFragment.show(getSupportFragmentManager(), "selectDialog"));
        // The edit icon is shown when categories already exist, and the plus icon when there are
        // none.
        selectCategoryButton.setIcon(ContextCompat.getDrawable(this, facility.getCategoryIds().length > 0 ? R.drawable.edit_icon_white : R.drawable.ico_plus_colored));
        ValidatorHelper validatorHelper = new ValidatorHelper(this);
        // Checks run in order and stop at the first failure: name, phone presence, phone format,
        // email, location, uploaded image, categories.
        mSubmitButton.setOnClickListener(view -> {
            if (validatorHelper.isTextFieldEmpty(mShopNameEditText)) {
                return;
            }
            if (validatorHelper.isTextFieldEmpty(mPhoneEditText)) {
                return;
            }
            if (!validatorHelper.isValidPhone(mPhoneEditText)) {
                return;
            }
            if (!validatorHelper.isEmailValid(mEmailEditText, false)) {
                return;
            }
            if (selectedAddressId == 0) {
                DialogUtils.showToast(AddFacilityActivity.this, getString(R.string.err_loc));
                return;
            }
            if (facility.getFacilityThumbUrl() == null || facility.getFacilityThumbUrl().isEmpty()) {
                DialogUtils.showToast(AddFacilityActivity.this, getString(R.string.err_no_img));
                return;
            }
            if (facility.getCategoryIds().length == 0) {
                DialogUtils.showToast(AddFacilityActivity.this, getString(R.string.err_select_category));
                return;
            }
            // Form text is copied into the facility only after every check passes, just before the
            // request.
            facility.setName(mShopNameEditText.getText().toString());
            facility.setAdditionalPhone(mPhoneEditText.getText().toString());
            facility.setAddressDescription(mAddressNameEditText.getText().toString());
            if (mEmailEditText.getText() != null) {
                facility.setEmail(mEmailEditText.getText().toString());
            }
            uploadFacility();
        });
    }

    /**
     * Without a network, this shows a toast and leaves the screen, since an edit cannot proceed
     * without the details.
     */
    private void getFacilityDetails() {
        if (!NetworkUtil.isConnected(this)) {
            DialogUtils.showNoNetworkToast(this);
            onBackPressed();
            return;
        }
        // The third argument lists the extra fields that setValues needs: images, categories and
        // so on.
        Call<ListResponse<Facility>> exploreFacilityCall = mApis.getFacilityDetail(mPreference.getAccessToken(), facility.getId(), "images,categoryIds,categoryNames,categories,totalProductCount");
        NetworkUtil.enqueueCall(mContentProgress, exploreFacilityCall, new Callback<ListResponse<Facility>>() {
            @Override
            public void onResponse(@NonNull Call<ListResponse<Facility>> call, @NonNull Response<ListResponse<Facility>> response) {
                // The callback may arrive after the activity is gone; touching views then would
                // fail.
                if (isDestroyed()) return;
                if (response.isSuccessful() && response.body() != null) {
                    // An empty result keeps the facility taken from the intent.
                    if (response.body().getResult().size() > 0) {
                        facility = response.body().getResult().get(0);
                        setValues();
                    }
                }
            }

            // Failures are ignored, so the form keeps the values from the intent.
            @Override
            public void onFailure(@NonNull Call<ListResponse<Facility>> call, @NonNull Throwable t) {
            }
        });
    }

    private void setValues() {
        mShopNameEditText.setText(facility.getName());
        mAddressNameEditText.setText(facility.getAddressDescription());
        // The location name is shown only for a positive address id; otherwise the view keeps its
        // default text.
        if (facility.getAddressId() > 0) {
            mSelectLocationNameTextView.setText(facility.getLocationName());
        }
        // Each image overwrites logoImage, so with several images the last one ends up displayed.
        if (facility.getImages().size() > 0) {
            for (Image image : facility.getImages()) {
                logoImage.setThumbUrl(image.getUrl());
                logoImage.setUuid(image.getUuid());
                showLogoImage();
            }
        }
        // The shown categories here come from the facility's category objects, not from matching
        // ids against the local list.
        facilityCategoriesList.clear();
        facilityCategoriesList.addAll(facility.getCategories());
        facilityCategoryAdapter.notifyDataSetChanged();
        categoriesRecyclerView.setVisibility(facilityCategoriesList.size() > 0 ? View.VISIBLE : View.GONE);
        // The literal "+993" is stripped so the phone field shows the number without that prefix.
        mPhoneEditText.setText(facility.getAdditionalPhone().replace("+993", ""));
        mEmailEditText.setText(facility.getEmail());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results for both request codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == AppConstants.GALLERY_APP) {
                List<com.esafirm.imagepicker.model.Image> images = ImagePicker.getImages(data);
                // Only the first picked image is used, matching the single-selection picker.
                if (images.size() > 0) {
                    // Compression runs inside fromCallable on the io scheduler. The random suffix
                    // lies in 0..100, so file names can repeat.
                    compositeDisposable.add(Observable.fromCallable(() -> AppUtils.resizeAndCompressImageBeforeSend(this, Uri.parse(images.get(0).getPath()).getPath(), "image-" + Math.round(Math.random() * 100), false))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(s -> uploadImageService(Uri.parse(s))));
                }
            } else if (requestCode == AppConstants.REQ_ADDRESS) {
                // Missing extras give 0, which the submit check rejects as no location.
                selectedAddressId = data.getIntExtra("addressId", 0);
                mSelectLocationNameTextView.setText(data.getStringExtra("location_name"));
                facility.setLocationName(data.getStringExtra("location_name"));
                facility.setAddressId(selectedAddressId);
            }
        }
    }

    private void uploadFacility() {
        // Disabled to block repeated submits while a request is in flight; both callbacks
        // re-enable it.
        mSubmitButton.setEnabled(false);
        Call<GeneralResponse> call;
        // The same facility object is sent either way; only the endpoint differs by mode.
        if (isNew) {
            call = mApis.createFacility(facility, getmPreference().getAccessToken());
        } else {
            call = mApis.updateFacility(facility, getmPreference().getAccessToken());
        }
        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<GeneralResponse>() {
            @Override
            public void onResponse(@NonNull Call<GeneralResponse> call, @NonNull Response<GeneralResponse> response) {
                if (isDestroyed()) return;
                // A null body shows no message and only re-enables the button.
                if (response.body() != null) {
                    if (response.body().isSuccess()) {
                        DialogUtils.showToast(AddFacilityActivity.this, getString(isNew ? R.string.lbl_data_added : R.string.lbl_data_updated));
                        // RESULT_OK lets the caller know the data changed before this screen
                        // closes.
                        setResult(RESULT_OK);
                        onBackPressed();
                    } else {
                        DialogUtils.showToast(AddFacilityActivity.this, response.body().getMessage());
                    }
                }
                mSubmitButton.setEnabled(true);
            }

            @Override
            public void onFailure(@NonNull Call<GeneralResponse> call, @NonNull Throwable t) {
                if (isDestroyed()) return;
                // Timeouts and connection refusals get specific messages; any other error gets a
                // generic one.
                if (t instanceof SocketTimeoutException) {
                    DialogUtils.showToast(AddFacilityActivity.this, getString(R.string.hint_timeout_title), false);
                } else if (t instanceof ConnectException) {
                    DialogUtils.showToast(AddFacilityActivity.this, getString(R.string.err_network), false);
                } else {
                    DialogUtils.showToast(AddFacilityActivity.this, getString(R.string.err_cant_get_data), false);
                }
                mSubmitButton.setEnabled(true);
            }
        });
    }

    private void uploadImageService(Uri resultUri) {
        // A uri without a path has no file to upload, so nothing starts.
        if (resultUri.getPath() == null) {
            return;
        }
        mImageUploadProgress.setVisibility(View.VISIBLE);
        File file = new File(resultUri.getPath());
        // The request body reports percentages, which are written into the progress text as they
        // arrive.
        RequestBody fileBody = new ProgressRequestBody(file, new ProgressRequestBody.UploadCallbacks() {
            @Override
            public void onProgressUpdate(int percentage) {
                mImageUploadProgressTextView.setText(String.valueOf(percentage));
            }

            @Override
            public void onFinish() {
            }
        });
        // The file is sent as multipart field "image" under the fixed name "image.jpg", whatever
        // the file's name on disk.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("image", "image.jpg", fileBody);
        Call<ObjectResponse<ImageEntity>> call = mApis.uploadImage(getmPreference().getAccessToken(), "", filePart);
        // This overload takes no content progress bar; the upload has its own progress views.
        NetworkUtil.enqueueCall(call, new Callback<ObjectResponse<ImageEntity>>() {
            @Override
            public void onResponse(@NonNull Call<ObjectResponse<ImageEntity>> call, @NonNull Response<ObjectResponse<ImageEntity>> response) {
                if (isDestroyed()) return;
                mImageUploadProgress.setVisibility(View.GONE);
                mImageUploadProgressTextView.setVisibility(View.GONE);
                if (response.body() != null) {
                    if (response.body().isSuccess()) {
                        logoImage = response.body().getResult();
                        // The uploaded image's uuid is stored in the facility's thumb url, which
                        // the submit check requires to be non-empty.
                        facility.setFacilityThumbUrl(logoImage.getUuid());
                        showLogoImage();
                    } else {
                        DialogUtils.showToast(AddFacilityActivity.this, getString(R.string.err_image_upload));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ObjectResponse<ImageEntity>> call, @NonNull Throwable t) {
                mImageUploadProgress.setVisibility(View.GONE);
                mImageUploadProgressTextView.setVisibility(View.GONE);
                DialogUtils.showToast(AddFacilityActivity.this, getString(R.string.err_image_upload));
            }
        });
    }

    private void showLogoImage() {
        // Errors and loading show local drawables instead of an empty view.
        Glide.with(this).load(logoImage.getThumbUrl())
                .placeholder(R.drawable.placeholder_big_ratio)
                .error(R.drawable.imageerror_big_ratio)
                .centerInside()
                .transition(DrawableTransitionOptions.withCrossFade()).into(mFacilityIconImageView);
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels any pending compression and the category subscription, so their
        // handlers never run on a destroyed activity.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void itemsReturned(List<Category> categories) {
        // Ids keep the order of the returned list; categories with ids 4 and 9 give [4, 9]. An
        // empty list gives length 0, which switches back to the plus icon, hides the list and
        // makes submit refuse.
        int[] ids = new int[categories.size()];
        int i = 0;
        for (Category category : categories) {
            ids[i] = category.getCategoryId();
            i++;
        }
        facilityCategoriesList.clear();
        facilityCategoriesList.addAll(categories);
        facilityCategoryAdapter.notifyDataSetChanged();
        facility.setCategoryIds(ids);
        selectCategoryButton.setIcon(ContextCompat.getDrawable(this, facility.getCategoryIds().length > 0 ? R.drawable.edit_icon_white : R.drawable.ico_plus_colored));
        categoriesRecyclerView.setVisibility(categories.size() > 0 ? View.VISIBLE : View.GONE);
    }
}
