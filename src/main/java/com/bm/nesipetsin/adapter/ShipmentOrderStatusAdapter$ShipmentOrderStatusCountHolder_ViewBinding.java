/*
 * Binds a ShipmentOrderStatusCountHolder's three view fields to views found under its row root,
 * and clears them again in unbind, which may run only once per instance. ButterKnife.bind in the
 * holder's constructor reaches this class.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class ShipmentOrderStatusAdapter$ShipmentOrderStatusCountHolder_ViewBinding implements Unbinder {
  private ShipmentOrderStatusAdapter.ShipmentOrderStatusCountHolder target;

  @UiThread
  public ShipmentOrderStatusAdapter$ShipmentOrderStatusCountHolder_ViewBinding(
      ShipmentOrderStatusAdapter.ShipmentOrderStatusCountHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing from the
    // row layout. The typed lookups also fail when the view found there has another class.
    target.backView = Utils.findRequiredView(source, R.id.back_view, "field 'backView'");
    target.shipmentStatusTv = Utils.findRequiredViewAsType(source, R.id.shipment_status_tv, "field 'shipmentStatusTv'", TextView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipmentOrderStatusAdapter.ShipmentOrderStatusCountHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.shipmentStatusTv = null;
    target.countTv = null;
  }
}
