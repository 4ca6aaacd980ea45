/*
 * Fills the shipmentStatusTv field of a ShipmentOrderStatusHolder from its row and nulls it on
 * unbind, which throws if called twice.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class ShipmentOrderStatusAdapter$ShipmentOrderStatusHolder_ViewBinding implements Unbinder {
  private ShipmentOrderStatusAdapter.ShipmentOrderStatusHolder target;

  @UiThread
  public ShipmentOrderStatusAdapter$ShipmentOrderStatusHolder_ViewBinding(
      ShipmentOrderStatusAdapter.ShipmentOrderStatusHolder target, View source) {
    this.target = target;

    // A row layout without shipment_status_tv, or with a view there that is not a TextView, makes
    // this constructor throw with the field name in the message.
    target.shipmentStatusTv = Utils.findRequiredViewAsType(source, R.id.shipment_status_tv, "field 'shipmentStatusTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipmentOrderStatusAdapter.ShipmentOrderStatusHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call hit the check above instead of touching the
    // holder again.
    this.target = null;

    target.shipmentStatusTv = null;
  }
}
