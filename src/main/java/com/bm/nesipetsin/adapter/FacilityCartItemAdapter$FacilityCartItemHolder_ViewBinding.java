/*
 * Looks up each view of a facility cart row by its resource id and stores it in the matching field
 * of FacilityCartItemHolder, then clears those same fields when unbind is called. The constructor
 * and unbind work as a pair: a binding holds its target until unbind runs once, and after that it
 * refuses any further unbind. Every id looked up here must exist in the inflated row layout.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class FacilityCartItemAdapter$FacilityCartItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set by the constructor and nulled by unbind, and that null also marks
   * that the bindings were already cleared.
   */
  private FacilityCartItemAdapter.FacilityCartItemHolder target;

  @UiThread
  public FacilityCartItemAdapter$FacilityCartItemHolder_ViewBinding(FacilityCartItemAdapter.FacilityCartItemHolder target,
      View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType need the id to be present under source, and the
    // quoted field name only describes the field when that lookup fails; the typed variant also
    // casts the found view to the given class.
    target.mainLayout = Utils.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.facilityCheckImageView = Utils.findRequiredViewAsType(source, R.id.facility_check_iv, "field 'facilityCheckImageView'", ImageView.class);
    target.facilityThumbImageView = Utils.findRequiredViewAsType(source, R.id.facility_thumb_iv, "field 'facilityThumbImageView'", ImageView.class);
    target.facilityNameTextView = Utils.findRequiredViewAsType(source, R.id.facility_name_tv, "field 'facilityNameTextView'", TextView.class);
    target.facilityMessageTextView = Utils.findRequiredViewAsType(source, R.id.facility_message_tv, "field 'facilityMessageTextView'", TextView.class);
    target.facilityMessageView = Utils.findRequiredView(source, R.id.facility_message_layout, "field 'facilityMessageView'");
    target.productsRecyclerView = Utils.findRequiredViewAsType(source, R.id.cart_products_recyclerview, "field 'productsRecyclerView'", RecyclerView.class);
    target.shipmentOrdersRecyclerView = Utils.findRequiredViewAsType(source, R.id.shipment_orders_recyclerview, "field 'shipmentOrdersRecyclerView'", RecyclerView.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_textview, "field 'errorTextView'", TextView.class);
    target.selectedPriceTv = Utils.findRequiredViewAsType(source, R.id.selected_price_tv, "field 'selectedPriceTv'", TextView.class);
    target.productCountTv = Utils.findRequiredViewAsType(source, R.id.product_count_tv, "field 'productCountTv'", TextView.class);
    target.baseView = Utils.findRequiredView(source, R.id.base_view, "field 'baseView'");
    target.orderLayout = Utils.findRequiredView(source, R.id.order_layout, "field 'orderLayout'");
    target.prepareButton = Utils.findRequiredViewAsType(source, R.id.prepare_button, "field 'prepareButton'", Button.class);
    target.commentEditText = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'commentEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FacilityCartItemAdapter.FacilityCartItemHolder target = this.target;
    // A second unbind finds target null and throws, so each binding can be released at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the holder's fields drops its references to the row's views once the binding is
    // released.
    target.mainLayout = null;
    target.facilityCheckImageView = null;
    target.facilityThumbImageView = null;
    target.facilityNameTextView = null;
    target.facilityMessageTextView = null;
    target.facilityMessageView = null;
    target.productsRecyclerView = null;
    target.shipmentOrdersRecyclerView = null;
    target.errorTextView = null;
    target.selectedPriceTv = null;
    target.productCountTv = null;
    target.baseView = null;
    target.orderLayout = null;
    target.prepareButton = null;
    target.commentEditText = null;
  }
}
