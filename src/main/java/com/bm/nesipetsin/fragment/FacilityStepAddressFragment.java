/*
 * Runs the address step of a facility form. It fills the screen from the Facility in its
 * arguments, lets the user pick a facility type, a location, a logo image and an organization, and
 * hands the updated Facility to the host activity. initializeUi wires the clicks and starts two
 * independent network loads: facility types for the spinner and, through setValues, the user's
 * organizations. Picker and editor screens report back through onActivityResult, which updates the
 * shared fields selectedAddressId, logoImage and organization, or refetches data. saveData reads
 * those fields, stops until every one is set, copies them into the facility and calls
 * NextFragmentContract.onNextClick.
 */
package com.bm.nesipetsin.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.AddOrganizationActivity;
import com.bm.nesipetsin.activity.LocationSelectActivity;
import com.bm.nesipetsin.adapter.CustomArrayAdapter;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.contract.NextFragmentContract;
import com.bm.nesipetsin.helper.ValidatorHelper;
import com.bm.nesipetsin.model.general.BasicListItem;
import com.bm.nesipetsin.model.general.Facility;
import com.bm.nesipetsin.model.general.FacilityType;
import com.bm.nesipetsin.model.general.Image;
import com.bm.nesipetsin.model.general.ImageEntity;
import com.bm.nesipetsin.model.general.Organization;
import com.bm.nesipetsin.model.request.ProgressRequestBody;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.model.response.ObjectResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AnimUtils;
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
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FacilityStepAddressFragment extends ParentFragment {
    /**
     * Filled only by getOrganizations; the REQ_LIST branch of onActivityResult searches it by id.
     */
    private final List<Organization> userOrganizationList = new ArrayList<>();
    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;
    @BindView(R.id.image_upload_progressbar)
    ProgressBar mImageUploadProgress;
    @BindView(R.id.organization_add_lyt)
    View mAddOrganizationLayout;
    @BindView(R.id.organization_data_lyt)
    View mOrganizationDataLayout;
    @BindView(R.id.organization_icon_iv)
    ImageView mOrganizationIconImageView;
    @BindView(R.id.image_upload_progress_tv)
    TextView mImageUploadProgressTextView;
    @BindView(R.id.organization_name_tv)
    TextView mOrganizationNameTextView;
    @BindView(R.id.organization_short_description_tv)
    TextView mOrganizationShortDescriptionTextView;
    @BindView(R.id.shop_images_textview)
    TextView mShopImagesTextView;
    @BindView(R.id.select_location_name_tv)
    TextView mSelectLocationNameTextView;
    @BindView(R.id.address_name_et)
    EditText mAddressNameEditText;
    @BindView(R.id.shop_name_et)
    EditText mShopNameEditText;
    @BindView(R.id.shop_icon_iv)
    ImageView mFacilityIconImageView;
    @BindView(R.id.add_imageview)
    ImageView mAddImageView;
    @BindView(R.id.next_button)
    Button mNextButton;
    @BindView(R.id.facility_type_spinner)
    Spinner mFacilityTypeSpinner;
    /**
     * Read from the arguments in onCreate and used without a null check by setValues,
     * getFacilityTypes and saveData, so newInstance must be given a non-null facility. saveData
     * edits this same object before passing it on.
     */
    private Facility facility;
    /**
     * Stays null until setOrganizationData runs, and saveData will not continue while it is null.
     */
    private Organization organization;
    /**
     * Assigned in onAttach only when the host implements the contract. saveData calls it
     * unguarded, so the host activity must implement NextFragmentContract.
     */
    private NextFragmentContract nextFragmentContract;
    /**
     * Zero means no location has been picked yet, and saveData refuses to continue while it stays
     * zero. setValues loads an existing facility's addressId, and the location picker result
     * replaces it.
     */
    private int selectedAddressId = 0;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Replaced by the facility's stored image in setValues or by the server's entity after an
     * upload; its thumb URL and uuid become the facility image in saveData.
     */
    private ImageEntity logoImage = new ImageEntity();
    /**
     * Changes only the icon on mAddImageView.
     */
    private boolean isNew = false;
    private final List<FacilityType> facilityTypes = new ArrayList<>();
    /**
     * Set only by the spinner listener, so it keeps 0 until the spinner reports a selection;
     * saveData writes it into the facility as it stands.
     */
    private int selectedFacilityTypeId = 0;

    /**
     * Stores the facility as a Serializable plus the flag in the arguments Bundle, so onCreate can
     * read them back even after the fragment is recreated.
     */
    public static FacilityStepAddressFragment newInstance(Facility facility, boolean isNew) {
        Bundle args = new Bundle();
        args.putSerializable("facility", facility);
        args.putBoolean("isNew", isNew);
        FacilityStepAddressFragment fragment = new FacilityStepAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_facility_address;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, facility stays null and isNew stays false.
        if (getArguments() != null) {
            facility = (Facility) getArguments().getSerializable("facility");
            isNew = getArguments().getBoolean("isNew");
        }
    }

    @Override
    public void initializeUi() {
        // The organization card stays hidden until setOrganizationData fades it in, so only the
        // add layout is clickable at first.
        mOrganizationDataLayout.setVisibility(View.GONE);
        // Both organization layouts open the same screen with REQ_NEW_ITEM. On return, the
        // organization list is refetched rather than read from the result.
        mAddOrganizationLayout.setOnClickListener(v -> {
            Intent intent = new Intent(mBaseActivity, AddOrganizationActivity.class);
            startActivityForResult(intent, AppConstants.REQ_NEW_ITEM);
        });
        mOrganizationDataLayout.setOnClickListener(v -> {
            Intent intent = new Intent(mBaseActivity, AddOrganizationActivity.class);
            // The organization field is non-null here because this layout becomes visible only
            // inside setOrganizationData, which sets it.
            intent.putExtra("organizationId", organization.getId());
            intent.putExtra("organization", organization);
            startActivityForResult(intent, AppConstants.REQ_NEW_ITEM);
        });
        // The REQ_ADDRESS result carries the "addressId" and "location_name" extras read in
        // onActivityResult.
        mSelectLocationNameTextView.setOnClickListener(v -> {
            Intent intent = new Intent(mBaseActivity, LocationSelectActivity.class);
            startActivityForResult(intent, AppConstants.REQ_ADDRESS);
        });
        // GALLERY_APP is handled in onActivityResult, where the picked file is compressed and
        // uploaded.
        mFacilityIconImageView.setOnClickListener(v -> ImagePicker.create(FacilityStepAddressFragment.this)
                .folderMode(true)
                .single()
                .showCamera(false)
                .start(AppConstants.GALLERY_APP));
        mNextButton.setOnClickListener(v -> saveData());
        if (!isNew) {
            mAddImageView.setImageResource(R.drawable.edit_icon_selected);
        }
        // These two requests are not chained: the type list and the organization list (started by
        // setValues) can arrive in either order, and both drive mContentProgress.
        getFacilityTypes();
        setValues();
    }

    /**
     * Loads the facility types, maps each to a BasicListItem of id and name for the spinner, and
     * records the chosen id through the item listener. With no connection it only shows a toast.
     */
    private void getFacilityTypes() {
        if (NetworkUtil.isConnected(mBaseActivity)) {
            Call<ListResponse<FacilityType>> call = mApis.getFacilityTypes();
            NetworkUtil.enqueueCall(mContentProgress, call, new Callback<ListResponse<FacilityType>>() {
                @Override
                public void onResponse(Call<ListResponse<FacilityType>> call, Response<ListResponse<FacilityType>> response) {
                    // The response can arrive after the fragment is detached; getString and the
                    // views would then fail, so the result is dropped.
                    if (!isAdded()) {
                        return;
                    }
                    if (response.isSuccessful() && response.body() != null) {
                        // Appended, not replaced, and read only inside this callback.
                        facilityTypes.addAll(response.body().getResult());
                        final List<BasicListItem> types = new ArrayList<>();
                        for (FacilityType facilityType : facilityTypes) {
                            types.add(new BasicListItem(facilityType.getId(), facilityType.getName()));
                        }
                        mFacilityTypeSpinner.setAdapter(new CustomArrayAdapter(mBaseActivity, types));
                        // The facility's own type is preselected; without one the first type shows.
                        for (int i = 0; i < types.size(); i++) {
                            if (types.get(i).getKey() == facility.getFacilityTypeId()) {
                                mFacilityTypeSpinner.setSelection(i);
                            }
                        }
                        mFacilityTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // The position indexes the same types list the adapter was built
                                // from, so it maps straight back to a type id.
                                selectedFacilityTypeId = types.get(position).getKey();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                }

                // A failed request leaves the spinner without an adapter and
                // selectedFacilityTypeId at 0.
                @Override
                public void onFailure(Call<ListResponse<FacilityType>> call, Throwable t) {

                }
            });
        } else {
            DialogUtils.showToast(mBaseActivity, getString(R.string.err_network));
        }
    }

    /**
     * Copies the stored facility into the form before the user edits it; organizations are fetched
     * last because they depend on facility.getOrganizationId().
     */
    private void setValues() {
        mShopNameEditText.setText(facility.getName());
        mAddressNameEditText.setText(facility.getAddressDescription());
        // Only a positive addressId counts as chosen; otherwise selectedAddressId keeps 0 and the
        // location label keeps its layout text.
        if (facility.getAddressId() > 0) {
            selectedAddressId = facility.getAddressId();
            mSelectLocationNameTextView.setText(facility.getLocationName());
        }
        if (facility.getImages().size() > 0) {
            // Each image overwrites logoImage and redraws it, so only the last image remains; with
            // two images the second one is shown and later saved.
            for (Image image : facility.getImages()) {
                logoImage.setThumbUrl(image.getUrl());
                logoImage.setUuid(image.getUuid());
                showLogoImage();
            }
        }
        getOrganizations();
    }

    /**
     * Glide loads the current thumb URL centre-cropped, with a placeholder while loading and an
     * error drawable if the load fails.
     */
    private void showLogoImage() {
        Glide.with(mBaseActivity)
                .load(logoImage.getThumbUrl())
                .centerCrop()
                .placeholder(R.drawable.placeholder_big_ratio)
                .error(R.drawable.imageerror_big_ratio)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(mFacilityIconImageView);
    }

    /**
     * Checks run in order and each runs only if every earlier one passed, so the user sees only
     * the first problem: text fields, then logo, then location, then organization.
     */
    private void saveData() {
        ValidatorHelper validatorHelper = new ValidatorHelper(mBaseActivity);
        boolean canAddFacility = !validatorHelper.isTextFieldEmpty((TextView) mShopNameEditText, mAddressNameEditText);
        if (canAddFacility && logoImage.getThumbUrl().equals("")) {
            DialogUtils.showToast(mBaseActivity, getString(R.string.err_no_img));
            canAddFacility = false;
        }
        if (canAddFacility && selectedAddressId == 0) {
            DialogUtils.showToast(mBaseActivity, getString(R.string.msg_select_address));
            canAddFacility = false;
        }
        // organization is set only by setOrganizationData: without one, an organization is
        // added first.
        if (canAddFacility && organization == null) {
            DialogUtils.showToast(mBaseActivity, getString(R.string.lbl_add_organization));
            canAddFacility = false;
        }

        if (canAddFacility) {
            // Copying the organization's details into the facility lets the next step use them
            // without another lookup.
            facility.setName(mShopNameEditText.getText().toString());
            facility.setFacilityTypeId(selectedFacilityTypeId);
            facility.setOrganizationId(organization.getId());
            facility.setOrganizationName(organization.getName());
            facility.setOrganizationShortDescription(organization.getShortDescription());
            facility.setOrganizationDescription(organization.getDescription());
            facility.setOrganizationThumbUrl(organization.getThumbUrl());
            facility.setAddressDescription(mAddressNameEditText.getText().toString());
            facility.setAddressId(selectedAddressId);
            // Any earlier image list is replaced by exactly one image built from logoImage; url
            // and fullUrl both take the thumb URL, and the id is fixed to "0".
            List<Image> imageList = new ArrayList<>();
            Image image = new Image();
            image.setUuid(logoImage.getUuid());
            image.setUrl(logoImage.getThumbUrl());
            image.setFullUrl(logoImage.getThumbUrl());
            image.setId("0");
            imageList.add(image);
            facility.setImages(imageList);
            nextFragmentContract.onNextClick(facility);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; for RESULT_OK every branch reads data without a null
        // check.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppConstants.GALLERY_APP) {
                // The picker was started in single mode, so only the first image is used.
                List<com.esafirm.imagepicker.model.Image> images = ImagePicker.getImages(data);
                if (images.size() > 0) {
                    // The resize runs inside fromCallable on the io scheduler; the result is
                    // delivered on the main thread. The random suffix gives file names image-0 to
                    // image-100, for example Math.random()=0.437 gives "image-44", so names can
                    // collide.
                    compositeDisposable.add(Observable.fromCallable(() -> AppUtils.resizeAndCompressImageBeforeSend(mBaseActivity, Uri.parse(images.get(0).getPath()).getPath(), "image-" + Math.round(Math.random() * 100), false))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(s -> uploadImageService(Uri.parse(s))));
                }
            } else if (requestCode == AppConstants.REQ_NEW_ITEM) {
                getOrganizations();
            } else if (requestCode == AppConstants.REQ_ADDRESS) {
                // If the extra is missing the id falls back to 0, and saveData will then ask for
                // an address again.
                selectedAddressId = data.getIntExtra("addressId", 0);
                mSelectLocationNameTextView.setText(data.getStringExtra("location_name"));
                // The location name goes onto the facility here because saveData does not set it.
                facility.setLocationName(data.getStringExtra("location_name"));
            } else if (requestCode == AppConstants.REQ_LIST) {
                // REQ_LIST is not started anywhere in this class. It matches against the already
                // loaded userOrganizationList and does nothing when no id matches.
                if (data.hasExtra("organizationId")) {
                    for (Organization organization : userOrganizationList) {
                        if (organization.getId() == data.getIntExtra("organizationId", 0)) {
                            setOrganizationData(organization);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the progress bar, uploads the compressed file as a multipart part named "image" with
     * filename image.jpg, authorised with the stored access token, and on success makes the
     * returned entity the new logo.
     */
    private void uploadImageService(Uri uri) {
        mImageUploadProgress.setVisibility(View.VISIBLE);
        File file = new File(uri.getPath());
        ProgressRequestBody body = new ProgressRequestBody(file, new ProgressRequestBody.UploadCallbacks() {
            @Override
            public void onProgressUpdate(int percentage) {
                // Shows the raw percentage number, for example "45", with no unit.
                mImageUploadProgressTextView.setText(String.valueOf(percentage));
            }

            @Override
            public void onFinish() {

            }
        });
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("image", "image.jpg", body);
        Call<ObjectResponse<ImageEntity>> call = mApis.uploadImage(mBaseActivity.getmPreference().getAccessToken(), "", filePart);
        NetworkUtil.enqueueCall(call, new Callback<ObjectResponse<ImageEntity>>() {
            @Override
            public void onResponse(Call<ObjectResponse<ImageEntity>> call, Response<ObjectResponse<ImageEntity>> response) {
                if (!isAdded()) {
                    return;
                }
                mImageUploadProgress.setVisibility(View.GONE);
                mImageUploadProgressTextView.setVisibility(View.GONE);
                // A null body, such as from an unsuccessful HTTP status, hides the progress
                // without any message.
                if (response.body() != null) {
                    if (response.body().isSuccess()) {
                        // The server's entity replaces the local one completely, so its thumb URL
                        // and uuid are what saveData later sends on.
                        logoImage = response.body().getResult();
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

    /**
     * Fetches the user's organizations with the access token and picks one to show; it runs once
     * from setValues and again after each REQ_NEW_ITEM result.
     */
    private void getOrganizations() {
        if (NetworkUtil.isConnected(mBaseActivity)) {
            Call<ListResponse<Organization>> call = mApis.getUserOrganization(mBaseActivity.getmPreference().getAccessToken());
            NetworkUtil.enqueueCall(mContentProgress, call, new Callback<ListResponse<Organization>>() {
                @Override
                public void onResponse(Call<ListResponse<Organization>> call, Response<ListResponse<Organization>> response) {
                    if (!isAdded()) {
                        return;
                    }
                    if (response.isSuccessful() && response.body() != null) {
                        // Each call, also after returning from REQ_NEW_ITEM, replaces the list.
                        userOrganizationList.clear();
                        userOrganizationList.addAll(response.body().getResult());
                        // An empty list leaves the add layout visible and the organization field
                        // unchanged, so saveData keeps asking for one.
                        if (userOrganizationList.size() > 0) {
                            // With organization ids [3, 7], a facility whose organization id is 7
                            // selects 7, and one with id 0 selects 3, the first entry. A non-zero
                            // id that matches nothing selects no organization.
                            if (facility.getOrganizationId() != 0) {
                                for (Organization organization : userOrganizationList) {
                                    if (organization.getId() == facility.getOrganizationId()) {
                                        setOrganizationData(organization);
                                        break;
                                    }
                                }
                            } else {
                                setOrganizationData(userOrganizationList.get(0));
                            }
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
        } else {
            DialogUtils.showToast(mBaseActivity, getString(R.string.err_network));
        }
    }

    /**
     * Swaps the add prompt for the organization card, fades the card in over 300, shows its
     * circular logo and texts, and stores the organization as the one saveData will use.
     */
    private void setOrganizationData(final Organization organization) {
        mAddOrganizationLayout.setVisibility(View.GONE);
        AnimUtils.fadeIn(mOrganizationDataLayout, 300);
        Glide.with(mBaseActivity)
                .load(organization.getThumbUrl())
                .circleCrop()
                .placeholder(R.drawable.placeholder_ratio)
                .error(R.drawable.placeholder_ratio)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(mOrganizationIconImageView);
        mOrganizationNameTextView.setText(organization.getName());
        mOrganizationShortDescriptionTextView.setText(organization.getShortDescription());
        this.organization = organization;
    }

    @Override
    public void onAttach(Context context) {
        // The check comes before super.onAttach; a host that does not implement the contract
        // leaves nextFragmentContract null.
        if (context instanceof NextFragmentContract) {
            nextFragmentContract = (NextFragmentContract) context;
        }
        super.onAttach(context);
    }
}
