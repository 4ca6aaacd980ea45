package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Binds twenty-four view fields of AddItemActivity by id when constructed and sets all of them
 * back to null in unbind. The fields cover an item form: a progress bar and submit button, and
 * name and description boxes in two language variants with their toggle buttons and layouts. They
 * also include price, discount, barcode and quantity inputs, a category label and icon, and the
 * attribute switch, button and combinations list. Lookups run once in the constructor, so the
 * layout has to be in place before binding.
 */
public class AddItemActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind relies on it to detect a repeated call.
   */
  private AddItemActivity target;

  public AddItemActivity_ViewBinding(AddItemActivity target) {
    // Searches from the window's decor view, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id, or a view of a different class, throws at once
   * with the field name in the message.
   */
  public AddItemActivity_ViewBinding(AddItemActivity target, View source) {
    this.target = target;

    target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.sell_btn, "field 'submitButton'", Button.class);
    target.mItemnameEditText = Utils.findRequiredViewAsType(source, R.id.sell_item_name_edit, "field 'mItemnameEditText'", EditText.class);
    target.mItemnameRuEditText = Utils.findRequiredViewAsType(source, R.id.name_ru_edit, "field 'mItemnameRuEditText'", EditText.class);
    target.mPriceEditText = Utils.findRequiredViewAsType(source, R.id.sell_price_edit, "field 'mPriceEditText'", EditText.class);
    target.mDiscountEditText = Utils.findRequiredViewAsType(source, R.id.discount_edit, "field 'mDiscountEditText'", EditText.class);
    target.mBarcodeEditText = Utils.findRequiredViewAsType(source, R.id.barcode_edit, "field 'mBarcodeEditText'", EditText.class);
    target.mDescriptionEditText = Utils.findRequiredViewAsType(source, R.id.sell_des_edit, "field 'mDescriptionEditText'", EditText.class);
    target.mDescriptionRuEditText = Utils.findRequiredViewAsType(source, R.id.des_ru_edit, "field 'mDescriptionRuEditText'", EditText.class);
    target.mQuantityEditText = Utils.findRequiredViewAsType(source, R.id.product_quantity_et, "field 'mQuantityEditText'", EditText.class);
    target.mCategoryNameLabel = Utils.findRequiredViewAsType(source, R.id.category_full_name_tv, "field 'mCategoryNameLabel'", TextView.class);
    target.mCategoryIconImageView = Utils.findRequiredViewAsType(source, R.id.category_image_iv, "field 'mCategoryIconImageView'", ImageView.class);
    // These fields are typed as plain View, so only the id must exist and any widget class is
    // accepted.
    target.categorySelector = Utils.findRequiredView(source, R.id.select_category, "field 'categorySelector'");
    target.mQuantityLayout = Utils.findRequiredView(source, R.id.quantity_layout, "field 'mQuantityLayout'");
    target.mAttributesLayout = Utils.findRequiredView(source, R.id.attributes_layout, "field 'mAttributesLayout'");
    // The toggle group and switch types come from the Material Components library, so the layout
    // must use those widget classes for the type check to pass.
    target.mLanguageLayout = Utils.findRequiredViewAsType(source, R.id.language_layout, "field 'mLanguageLayout'", MaterialButtonToggleGroup.class);
    target.hasAttributeCheckbox = Utils.findRequiredViewAsType(source, R.id.has_attribute_checkbox, "field 'hasAttributeCheckbox'", SwitchMaterial.class);
    target.tmButton = Utils.findRequiredViewAsType(source, R.id.tm_button, "field 'tmButton'", Button.class);
    target.ruButton = Utils.findRequiredViewAsType(source, R.id.ru_button, "field 'ruButton'", Button.class);
    target.mMainContent = Utils.findRequiredView(source, R.id.main_content, "field 'mMainContent'");
    target.tmLayout = Utils.findRequiredView(source, R.id.tm_layout, "field 'tmLayout'");
    target.ruLayout = Utils.findRequiredView(source, R.id.ru_layout, "field 'ruLayout'");
    target.mSelectAttributeButton = Utils.findRequiredViewAsType(source, R.id.select_attribute_button, "field 'mSelectAttributeButton'", Button.class);
    // The combinations list is bound as a RecyclerView; no adapter or layout manager is set here.
    target.mAttributeCombinationsRecyclerView = Utils.findRequiredViewAsType(source, R.id.attribute_combinations_recyclerview, "field 'mAttributeCombinationsRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copying and then clearing target makes a second unbind throw instead of nulling the fields
    // twice.
    AddItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-four fields are released so the views can be collected once the layout is gone.
    target.mContentProgress = null;
    target.submitButton = null;
    target.mItemnameEditText = null;
    target.mItemnameRuEditText = null;
    target.mPriceEditText = null;
    target.mDiscountEditText = null;
    target.mBarcodeEditText = null;
    target.mDescriptionEditText = null;
    target.mDescriptionRuEditText = null;
    target.mQuantityEditText = null;
    target.mCategoryNameLabel = null;
    target.mCategoryIconImageView = null;
    target.categorySelector = null;
    target.mQuantityLayout = null;
    target.mAttributesLayout = null;
    target.mLanguageLayout = null;
    target.hasAttributeCheckbox = null;
    target.tmButton = null;
    target.ruButton = null;
    target.mMainContent = null;
    target.tmLayout = null;
    target.ruLayout = null;
    target.mSelectAttributeButton = null;
    target.mAttributeCombinationsRecyclerView = null;
  }
}
