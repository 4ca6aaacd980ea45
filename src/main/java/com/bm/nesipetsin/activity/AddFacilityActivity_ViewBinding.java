/*
 * Connects the twelve view fields of AddFacilityActivity to views looked up by id, and sets them
 * back to null on unbind.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.google.android.material.button.MaterialButton;

public class AddFacilityActivity_ViewBinding implements Unbinder {
  private AddFacilityActivity target;

  /**
   * The activity form uses the window's decor view as the root for every id lookup.
   */
  @UiThread
  public AddFacilityActivity_ViewBinding(AddFacilityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFacilityActivity_ViewBinding(AddFacilityActivity target, View source) {
    this.target = target;

    // Each lookup fails immediately if the layout lacks the id or holds a different view type, so
    // a layout change that removes a view breaks binding at startup.
    target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
    target.mShopNameEditText = Utils.findRequiredViewAsType(source, R.id.shop_name_et, "field 'mShopNameEditText'", EditText.class);
    target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'mPhoneEditText'", EditText.class);
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'mEmailEditText'", EditText.class);
    target.mAddressNameEditText = Utils.findRequiredViewAsType(source, R.id.address_name_et, "field 'mAddressNameEditText'", EditText.class);
    target.mSelectLocationNameTextView = Utils.findRequiredViewAsType(source, R.id.select_location_name_tv, "field 'mSelectLocationNameTextView'", TextView.class);
    target.categoriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.categories_recyclerview, "field 'categoriesRecyclerView'", RecyclerView.class);
    target.selectCategoryButton = Utils.findRequiredViewAsType(source, R.id.select_category_button, "field 'selectCategoryButton'", MaterialButton.class);
    target.mFacilityIconImageView = Utils.findRequiredViewAsType(source, R.id.shop_icon_iv, "field 'mFacilityIconImageView'", ImageView.class);
    target.mImageUploadProgress = Utils.findRequiredViewAsType(source, R.id.image_upload_progressbar, "field 'mImageUploadProgress'", ProgressBar.class);
    target.mImageUploadProgressTextView = Utils.findRequiredViewAsType(source, R.id.image_upload_progress_tv, "field 'mImageUploadProgressTextView'", TextView.class);
    target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'mSubmitButton'", Button.class);
  }

  /**
   * Unbind is allowed once; the target reference is cleared before the fields, so a second call
   * throws.
   */
  @Override
  public void unbind() {
    AddFacilityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases references to views; any later use of them from the activity
    // would hit null.
    target.mContentProgress = null;
    target.mShopNameEditText = null;
    target.mPhoneEditText = null;
    target.mEmailEditText = null;
    target.mAddressNameEditText = null;
    target.mSelectLocationNameTextView = null;
    target.categoriesRecyclerView = null;
    target.selectCategoryButton = null;
    target.mFacilityIconImageView = null;
    target.mImageUploadProgress = null;
    target.mImageUploadProgressTextView = null;
    target.mSubmitButton = null;
  }
}
