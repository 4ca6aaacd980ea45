/*
 * Binds each SellFragment view field to its view in a given root, and clears them again on unbind.
 * The constructor looks up every id with the Butter Knife Utils helpers, which throw when a
 * required view is missing or, for the typed lookups, has another class, naming the field in the
 * message. unbind can run once: it drops the target reference first, then nulls each field so the
 * fragment keeps no views.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public class SellFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private SellFragment target;

  /**
   * source is the root view searched for each id; every field must be found or construction fails.
   */
  public SellFragment_ViewBinding(SellFragment target, View source) {
    this.target = target;

    // Typed lookups cast to the given class; the quoted string only labels the field in the error
    // message.
    target.mItemnameEditText = Utils.findRequiredViewAsType(source, R.id.sell_item_name_edit, "field 'mItemnameEditText'", EditText.class);
    target.mPriceEditText = Utils.findRequiredViewAsType(source, R.id.sell_price_edit, "field 'mPriceEditText'", EditText.class);
    target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.seller_phone_et, "field 'mPhoneEditText'", EditText.class);
    target.mPhone2EditText = Utils.findRequiredViewAsType(source, R.id.seller_phone2_et, "field 'mPhone2EditText'", EditText.class);
    target.mPhone3EditText = Utils.findRequiredViewAsType(source, R.id.seller_phone3_et, "field 'mPhone3EditText'", EditText.class);
    target.mDescriptionEditText = Utils.findRequiredViewAsType(source, R.id.sell_des_edit, "field 'mDescriptionEditText'", EditText.class);
    target.mCategoryNameLabel = Utils.findRequiredViewAsType(source, R.id.category_full_name_tv, "field 'mCategoryNameLabel'", TextView.class);
    target.mLocationNameLabel = Utils.findRequiredViewAsType(source, R.id.location_name_tv, "field 'mLocationNameLabel'", TextView.class);
    // These fields are declared as plain View, so no type check is needed.
    target.phone2Layout = Utils.findRequiredView(source, R.id.phone_2_layout, "field 'phone2Layout'");
    target.phone3Layout = Utils.findRequiredView(source, R.id.phone_3_layout, "field 'phone3Layout'");
    target.categorySelector = Utils.findRequiredView(source, R.id.select_category, "field 'categorySelector'");
    target.mAddPhoneButton = Utils.findRequiredViewAsType(source, R.id.add_phone_button, "field 'mAddPhoneButton'", ImageButton.class);
    target.mMinus2PhoneButton = Utils.findRequiredViewAsType(source, R.id.minus_2_phone_button, "field 'mMinus2PhoneButton'", ImageButton.class);
    target.mMinus3PhoneButton = Utils.findRequiredViewAsType(source, R.id.minus_3_phone_button, "field 'mMinus3PhoneButton'", ImageButton.class);
    target.categoryImageView = Utils.findRequiredViewAsType(source, R.id.category_image_iv, "field 'categoryImageView'", ImageView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.sell_item_scroll, "field 'mNestedScrollView'", NestedScrollView.class);
    target.reviewCheckBox = Utils.findRequiredViewAsType(source, R.id.review_checkbox, "field 'reviewCheckBox'", MaterialCheckBox.class);
    target.mapSelector = Utils.findRequiredView(source, R.id.map_selector_view, "field 'mapSelector'");
  }

  @Override
  public void unbind() {
    SellFragment target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding object no longer refers to the fragment.
    this.target = null;

    target.mItemnameEditText = null;
    target.mPriceEditText = null;
    target.mPhoneEditText = null;
    target.mPhone2EditText = null;
    target.mPhone3EditText = null;
    target.mDescriptionEditText = null;
    target.mCategoryNameLabel = null;
    target.mLocationNameLabel = null;
    target.phone2Layout = null;
    target.phone3Layout = null;
    target.categorySelector = null;
    target.mAddPhoneButton = null;
    target.mMinus2PhoneButton = null;
    target.mMinus3PhoneButton = null;
    target.categoryImageView = null;
    target.mNestedScrollView = null;
    target.reviewCheckBox = null;
    target.mapSelector = null;
  }
}
