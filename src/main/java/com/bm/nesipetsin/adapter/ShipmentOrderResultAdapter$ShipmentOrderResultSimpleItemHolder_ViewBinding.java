/*
 * Finds the six views of the compact order row by id and stores them on a
 * ShipmentOrderResultSimpleItemHolder, then releases them on unbind. A missing or wrongly typed
 * view fails at construction.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class ShipmentOrderResultAdapter$ShipmentOrderResultSimpleItemHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, so a second unbind can be refused.
   */
  private ShipmentOrderResultAdapter.ShipmentOrderResultSimpleItemHolder target;

  public ShipmentOrderResultAdapter$ShipmentOrderResultSimpleItemHolder_ViewBinding(
      ShipmentOrderResultAdapter.ShipmentOrderResultSimpleItemHolder target, View source) {
    this.target = target;

    target.orderNoTextView = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'orderNoTextView'", TextView.class);
    target.orderDateTextView = Utils.findRequiredViewAsType(source, R.id.order_date_tv, "field 'orderDateTextView'", TextView.class);
    target.orderTotalPriceTextView = Utils.findRequiredViewAsType(source, R.id.order_total_price_tv, "field 'orderTotalPriceTextView'", TextView.class);
    target.orderStatusTextView = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field 'orderStatusTextView'", TextView.class);
    target.orderDetailsButton = Utils.findRequiredViewAsType(source, R.id.order_details_button, "field 'orderDetailsButton'", Button.class);
    // backView is taken as a plain View because it only receives a click listener.
    target.backView = Utils.findRequiredView(source, R.id.back_view, "field 'backView'");
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a repeated call throws instead of running twice.
    ShipmentOrderResultAdapter.ShipmentOrderResultSimpleItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNoTextView = null;
    target.orderDateTextView = null;
    target.orderTotalPriceTextView = null;
    target.orderStatusTextView = null;
    target.orderDetailsButton = null;
    target.backView = null;
  }
}
