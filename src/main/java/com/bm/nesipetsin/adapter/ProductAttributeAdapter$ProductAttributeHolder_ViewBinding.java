/*
 * Finds the six views of the product attribute row by id, casts them to their types and stores
 * them in the holder, then nulls them on unbind. The holder relies on these fields being set
 * before its constructor adds its click listeners.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class ProductAttributeAdapter$ProductAttributeHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; calling unbind again throws IllegalStateException.
   */
  private ProductAttributeAdapter.ProductAttributeHolder target;

  public ProductAttributeAdapter$ProductAttributeHolder_ViewBinding(
      ProductAttributeAdapter.ProductAttributeHolder target, View source) {
    this.target = target;

    // Every lookup is required: a layout that lacks one of these ids, or holds a view of another
    // type there, fails with an error naming the field.
    target.attributeNameTextView = Utils.findRequiredViewAsType(source, R.id.attribute_name_tv, "field 'attributeNameTextView'", TextView.class);
    target.attributePriceTextView = Utils.findRequiredViewAsType(source, R.id.attribute_price_tv, "field 'attributePriceTextView'", TextView.class);
    target.removeImageView = Utils.findRequiredViewAsType(source, R.id.remove_item_iv, "field 'removeImageView'", ImageView.class);
    target.mQuantityTextView = Utils.findRequiredViewAsType(source, R.id.attribute_quantity_tv, "field 'mQuantityTextView'", TextView.class);
    target.attributeDiscountTextView = Utils.findRequiredViewAsType(source, R.id.attribute_discount_tv, "field 'attributeDiscountTextView'", TextView.class);
    target.mFilterValueTextView = Utils.findRequiredViewAsType(source, R.id.filter_value_tv, "field 'mFilterValueTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears the reference before the fields, so the binding cannot be reused.
    ProductAttributeAdapter.ProductAttributeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attributeNameTextView = null;
    target.attributePriceTextView = null;
    target.removeImageView = null;
    target.mQuantityTextView = null;
    target.attributeDiscountTextView = null;
    target.mFilterValueTextView = null;
  }
}
