/*
 * Connects the views of an AddOrganizationFragment layout to its thirteen bound fields and
 * releases them again. The constructor looks up each view by id under the given root, checks its
 * type and assigns it to the matching field. unbind sets the same thirteen fields to null. Build
 * one instance per view hierarchy once the view exists, and call unbind once when that view is
 * destroyed.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class AddOrganizationFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being filled; it is nulled on unbind, and that is how a repeated unbind is
     * detected.
     */
    private AddOrganizationFragment target;

    @UiThread
    public AddOrganizationFragment_ViewBinding(AddOrganizationFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field when the id is missing
        // or the view is of another class, so a layout that lacks any of these views fails here
        // instead of later.
        target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
        target.mImageUploadProgress = Utils.findRequiredViewAsType(source, R.id.image_upload_progressbar, "field 'mImageUploadProgress'", ProgressBar.class);
        target.mImageUploadProgressTextView = Utils.findRequiredViewAsType(source, R.id.image_upload_progress_tv, "field 'mImageUploadProgressTextView'", TextView.class);
        target.mOrganizationNameEditText = Utils.findRequiredViewAsType(source, R.id.organization_name_et, "field 'mOrganizationNameEditText'", EditText.class);
        target.mShortDescriptionEditText = Utils.findRequiredViewAsType(source, R.id.short_description_et, "field 'mShortDescriptionEditText'", EditText.class);
        target.mDescriptionEditText = Utils.findRequiredViewAsType(source, R.id.description_et, "field 'mDescriptionEditText'", EditText.class);
        target.mPhoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'mPhoneNumberEditText'", EditText.class);
        target.mAdditionalPhoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.phone_number_additional_et, "field 'mAdditionalPhoneNumberEditText'", EditText.class);
        target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'mEmailEditText'", EditText.class);
        target.mWebsiteEditText = Utils.findRequiredViewAsType(source, R.id.website_et, "field 'mWebsiteEditText'", EditText.class);
        target.mOrganizationIconImageView = Utils.findRequiredViewAsType(source, R.id.organization_icon_iv, "field 'mOrganizationIconImageView'", ImageView.class);
        target.mSaveButton = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'mSaveButton'", Button.class);
        target.mCancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'mCancelButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddOrganizationFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The fragment reference is dropped first; the field writes below still use the local
        // copy.
        this.target = null;

        target.mContentProgress = null;
        target.mImageUploadProgress = null;
        target.mImageUploadProgressTextView = null;
        target.mOrganizationNameEditText = null;
        target.mShortDescriptionEditText = null;
        target.mDescriptionEditText = null;
        target.mPhoneNumberEditText = null;
        target.mAdditionalPhoneNumberEditText = null;
        target.mEmailEditText = null;
        target.mWebsiteEditText = null;
        target.mOrganizationIconImageView = null;
        target.mSaveButton = null;
        // Once every field is null, the fragment no longer holds views from the destroyed
        // hierarchy.
        target.mCancelButton = null;
    }
}
