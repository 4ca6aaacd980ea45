/*
 * Binds the thirteen view fields of a sale-order product row holder to views found by id in the
 * row, and releases them again. The holder's product, scrabbed, quantity, return and rating
 * widgets all come from here. The constructor fills them in one pass, and unbind clears them
 * exactly once.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class ShipmentOrderItemAdapter$SaleOrderItemHolder_ViewBinding implements Unbinder {
  private ShipmentOrderItemAdapter.SaleOrderItemHolder target;

  public ShipmentOrderItemAdapter$SaleOrderItemHolder_ViewBinding(
      ShipmentOrderItemAdapter.SaleOrderItemHolder target, View source) {
    this.target = target;

    // Typed lookups throw if the id is missing or the view is not of the given class, and the
    // quoted field name is used in that error.
    target.productNameTextView = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTextView'", TextView.class);
    target.productAttributeTextView = Utils.findRequiredViewAsType(source, R.id.product_attribute_tv, "field 'productAttributeTextView'", TextView.class);
    target.productCostTextView = Utils.findRequiredViewAsType(source, R.id.product_cost_tv, "field 'productCostTextView'", TextView.class);
    // Untyped lookups return a plain View, used for containers that the adapter only shows, hides
    // or makes clickable.
    target.scrabbedView = Utils.findRequiredView(source, R.id.scrabbed_layout, "field 'scrabbedView'");
    target.scrabbedIdTextView = Utils.findRequiredViewAsType(source, R.id.scrabbed_id, "field 'scrabbedIdTextView'", TextView.class);
    target.scrabbedCodeTextView = Utils.findRequiredViewAsType(source, R.id.scrabbed_code, "field 'scrabbedCodeTextView'", TextView.class);
    target.productQuantityTextView = Utils.findRequiredViewAsType(source, R.id.product_quantity_tv, "field 'productQuantityTextView'", TextView.class);
    target.productOldQuantityTextView = Utils.findRequiredViewAsType(source, R.id.product_old_quantity_tv, "field 'productOldQuantityTextView'", TextView.class);
    target.productThumbImageView = Utils.findRequiredViewAsType(source, R.id.product_iv, "field 'productThumbImageView'", ImageView.class);
    target.returnLayout = Utils.findRequiredView(source, R.id.return_layout, "field 'returnLayout'");
    target.disabledLayout = Utils.findRequiredView(source, R.id.disabled_view, "field 'disabledLayout'");
    target.rateButton = Utils.findRequiredViewAsType(source, R.id.rate_button, "field 'rateButton'", Button.class);
    target.returnSpinner = Utils.findRequiredViewAsType(source, R.id.returnes_spinner, "field 'returnSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    // Reading the target into a local before nulling the field lets this call still clear the
    // holder's views, while a repeat call finds null and throws.
    ShipmentOrderItemAdapter.SaleOrderItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field keeps the holder from retaining the row's views after unbinding.
    target.productNameTextView = null;
    target.productAttributeTextView = null;
    target.productCostTextView = null;
    target.scrabbedView = null;
    target.scrabbedIdTextView = null;
    target.scrabbedCodeTextView = null;
    target.productQuantityTextView = null;
    target.productOldQuantityTextView = null;
    target.productThumbImageView = null;
    target.returnLayout = null;
    target.disabledLayout = null;
    target.rateButton = null;
    target.returnSpinner = null;
  }
}
