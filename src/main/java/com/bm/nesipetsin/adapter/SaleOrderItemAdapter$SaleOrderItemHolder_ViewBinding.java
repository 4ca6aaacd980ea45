/*
 * Resolves the five views of an order-item row, the product thumbnail ImageView among them, from
 * the row's root view into the holder's fields. unbind nulls them again. A second unbind throws,
 * because the first one clears the stored target.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class SaleOrderItemAdapter$SaleOrderItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder receiving the views; set to null by unbind to record that the bindings are gone.
   */
  private SaleOrderItemAdapter.SaleOrderItemHolder target;

  public SaleOrderItemAdapter$SaleOrderItemHolder_ViewBinding(
      SaleOrderItemAdapter.SaleOrderItemHolder target, View source) {
    this.target = target;

    // Each typed lookup fails with an error naming the quoted field if the id is absent from
    // source or the view is not of the stated class.
    target.productNameTextView = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTextView'", TextView.class);
    target.productAttributeTextView = Utils.findRequiredViewAsType(source, R.id.product_attribute_tv, "field 'productAttributeTextView'", TextView.class);
    target.productCostTextView = Utils.findRequiredViewAsType(source, R.id.product_cost_tv, "field 'productCostTextView'", TextView.class);
    target.productQuantityTextView = Utils.findRequiredViewAsType(source, R.id.product_quantity_tv, "field 'productQuantityTextView'", TextView.class);
    target.productThumbImageView = Utils.findRequiredViewAsType(source, R.id.product_iv, "field 'productThumbImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Local copy lets the target field be cleared first, so a repeated unbind is caught by the
    // null check above.
    SaleOrderItemAdapter.SaleOrderItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productNameTextView = null;
    target.productAttributeTextView = null;
    target.productCostTextView = null;
    target.productQuantityTextView = null;
    target.productThumbImageView = null;
  }
}
