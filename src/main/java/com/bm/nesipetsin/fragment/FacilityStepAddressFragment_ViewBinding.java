/*
 * Connects FacilityStepAddressFragment's annotated view fields to the views of its inflated layout
 * and later disconnects them. The constructor looks up each id under the given root view and
 * assigns it to the matching field, and Utils fails with the quoted field name when a view is
 * missing or of the wrong type. unbind sets every field to null and may run only once.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class FacilityStepAddressFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind, which sets it to null; a null value marks the bindings as
     * already cleared.
     */
    private FacilityStepAddressFragment target;

    public FacilityStepAddressFragment_ViewBinding(FacilityStepAddressFragment target, View source) {
        this.target = target;

        target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
        target.mImageUploadProgress = Utils.findRequiredViewAsType(source, R.id.image_upload_progressbar, "field 'mImageUploadProgress'", ProgressBar.class);
        // This field and mOrganizationDataLayout are plain View fields, so the lookup needs no
        // type check.
        target.mAddOrganizationLayout = Utils.findRequiredView(source, R.id.organization_add_lyt, "field 'mAddOrganizationLayout'");
        target.mOrganizationDataLayout = Utils.findRequiredView(source, R.id.organization_data_lyt, "field 'mOrganizationDataLayout'");
        target.mOrganizationIconImageView = Utils.findRequiredViewAsType(source, R.id.organization_icon_iv, "field 'mOrganizationIconImageView'", ImageView.class);
        target.mImageUploadProgressTextView = Utils.findRequiredViewAsType(source, R.id.image_upload_progress_tv, "field 'mImageUploadProgressTextView'", TextView.class);
        target.mOrganizationNameTextView = Utils.findRequiredViewAsType(source, R.id.organization_name_tv, "field 'mOrganizationNameTextView'", TextView.class);
        target.mOrganizationShortDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.organization_short_description_tv, "field 'mOrganizationShortDescriptionTextView'", TextView.class);
        target.mShopImagesTextView = Utils.findRequiredViewAsType(source, R.id.shop_images_textview, "field 'mShopImagesTextView'", TextView.class);
        target.mSelectLocationNameTextView = Utils.findRequiredViewAsType(source, R.id.select_location_name_tv, "field 'mSelectLocationNameTextView'", TextView.class);
        target.mAddressNameEditText = Utils.findRequiredViewAsType(source, R.id.address_name_et, "field 'mAddressNameEditText'", EditText.class);
        target.mShopNameEditText = Utils.findRequiredViewAsType(source, R.id.shop_name_et, "field 'mShopNameEditText'", EditText.class);
        target.mFacilityIconImageView = Utils.findRequiredViewAsType(source, R.id.shop_icon_iv, "field 'mFacilityIconImageView'", ImageView.class);
        target.mAddImageView = Utils.findRequiredViewAsType(source, R.id.add_imageview, "field 'mAddImageView'", ImageView.class);
        target.mNextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'mNextButton'", Button.class);
        target.mFacilityTypeSpinner = Utils.findRequiredViewAsType(source, R.id.facility_type_spinner, "field 'mFacilityTypeSpinner'", Spinner.class);
    }

    @Override
    public void unbind() {
        FacilityStepAddressFragment target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so any later call to unbind reaches
        // the exception above.
        this.target = null;

        // After this the fragment's view fields are null, so code that touches them once the views
        // are unbound would throw NullPointerException.
        target.mContentProgress = null;
        target.mImageUploadProgress = null;
        target.mAddOrganizationLayout = null;
        target.mOrganizationDataLayout = null;
        target.mOrganizationIconImageView = null;
        target.mImageUploadProgressTextView = null;
        target.mOrganizationNameTextView = null;
        target.mOrganizationShortDescriptionTextView = null;
        target.mShopImagesTextView = null;
        target.mSelectLocationNameTextView = null;
        target.mAddressNameEditText = null;
        target.mShopNameEditText = null;
        target.mFacilityIconImageView = null;
        target.mAddImageView = null;
        target.mNextButton = null;
        target.mFacilityTypeSpinner = null;
    }
}
