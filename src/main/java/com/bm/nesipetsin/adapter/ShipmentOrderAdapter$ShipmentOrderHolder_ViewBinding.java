/*
 * Binds the five view fields of a shipment-order row holder to views found by id inside the row,
 * and clears them again. The constructor fills every field in one pass, and unbind may run only
 * once after that.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class ShipmentOrderAdapter$ShipmentOrderHolder_ViewBinding implements Unbinder {
  private ShipmentOrderAdapter.ShipmentOrderHolder target;

  public ShipmentOrderAdapter$ShipmentOrderHolder_ViewBinding(
      ShipmentOrderAdapter.ShipmentOrderHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view has the wrong type,
    // and the quoted field name goes into that error message.
    target.carrierMessageTextView = Utils.findRequiredViewAsType(source, R.id.carrier_message_tv, "field 'carrierMessageTextView'", TextView.class);
    target.carrierMessageView = Utils.findRequiredView(source, R.id.carrier_message_layout, "field 'carrierMessageView'");
    target.carrierNameTextView = Utils.findRequiredViewAsType(source, R.id.carrier_name_tv, "field 'carrierNameTextView'", TextView.class);
    target.deliveryDateTextView = Utils.findRequiredViewAsType(source, R.id.delivery_date_tv, "field 'deliveryDateTextView'", TextView.class);
    target.selectedImageView = Utils.findRequiredViewAsType(source, R.id.item_selected_iv, "field 'selectedImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShipmentOrderAdapter.ShipmentOrderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any second unbind call throw.
    this.target = null;

    target.carrierMessageTextView = null;
    target.carrierMessageView = null;
    target.carrierNameTextView = null;
    target.deliveryDateTextView = null;
    target.selectedImageView = null;
  }
}
