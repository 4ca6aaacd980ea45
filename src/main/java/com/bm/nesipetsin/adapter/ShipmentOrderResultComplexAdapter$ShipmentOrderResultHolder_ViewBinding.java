/*
 * Looks up the seven views of the card row used by ShipmentOrderResultComplexAdapter and stores
 * each one on a ShipmentOrderResultHolder. unbind later clears them. A missing id or a view of the
 * wrong class fails while the holder is built, with the quoted field name in the error. After
 * unbind the binding cannot be reused.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class ShipmentOrderResultComplexAdapter$ShipmentOrderResultHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind. A null value marks the bindings as
   * already cleared.
   */
  private ShipmentOrderResultComplexAdapter.ShipmentOrderResultHolder target;

  public ShipmentOrderResultComplexAdapter$ShipmentOrderResultHolder_ViewBinding(
      ShipmentOrderResultComplexAdapter.ShipmentOrderResultHolder target, View source) {
    this.target = target;

    target.orderNoTextView = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'orderNoTextView'", TextView.class);
    target.orderDateTextView = Utils.findRequiredViewAsType(source, R.id.order_date_tv, "field 'orderDateTextView'", TextView.class);
    target.orderTotalPriceTextView = Utils.findRequiredViewAsType(source, R.id.order_total_price_tv, "field 'orderTotalPriceTextView'", TextView.class);
    target.orderStatusTextView = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field 'orderStatusTextView'", TextView.class);
    target.facilityNameTextView = Utils.findRequiredViewAsType(source, R.id.facility_name_tv, "field 'facilityNameTextView'", TextView.class);
    target.lastStatusChangeTextView = Utils.findRequiredViewAsType(source, R.id.last_status_change_tv, "field 'lastStatusChangeTextView'", TextView.class);
    // Fetched as a plain View, since it only serves as the row's click target.
    target.backView = Utils.findRequiredView(source, R.id.back_view, "field 'backView'");
  }

  @Override
  public void unbind() {
    // The target is copied and cleared before the fields are nulled, so a second unbind throws
    // IllegalStateException rather than running again.
    ShipmentOrderResultComplexAdapter.ShipmentOrderResultHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNoTextView = null;
    target.orderDateTextView = null;
    target.orderTotalPriceTextView = null;
    target.orderStatusTextView = null;
    target.facilityNameTextView = null;
    target.lastStatusChangeTextView = null;
    target.backView = null;
  }
}
