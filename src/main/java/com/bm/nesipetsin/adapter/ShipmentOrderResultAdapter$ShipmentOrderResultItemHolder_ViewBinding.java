/*
 * Finds every view the detailed order row needs inside the inflated row view and stores each one
 * in the matching field of a ShipmentOrderResultItemHolder. The constructor does all lookups at
 * once. The matching unbind releases them again. A missing id or a view of the wrong class makes
 * the lookup fail while the holder is being built, not later while binding. Once unbind has run,
 * the target is gone and the binding cannot be used again.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class ShipmentOrderResultAdapter$ShipmentOrderResultItemHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is non-null from construction until the first unbind, and its null
   * state is how a repeated unbind is detected.
   */
  private ShipmentOrderResultAdapter.ShipmentOrderResultItemHolder target;

  /**
   * Each lookup searches source by resource id. The quoted string names the field only for the
   * error raised when the view is absent or has another class.
   */
  public ShipmentOrderResultAdapter$ShipmentOrderResultItemHolder_ViewBinding(
      ShipmentOrderResultAdapter.ShipmentOrderResultItemHolder target, View source) {
    this.target = target;

    target.facilityThumbImageView = Utils.findRequiredViewAsType(source, R.id.facility_thumb_iv, "field 'facilityThumbImageView'", ImageView.class);
    target.facilityNameTextView = Utils.findRequiredViewAsType(source, R.id.facility_name_tv, "field 'facilityNameTextView'", TextView.class);
    target.orderStatusTextView = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field 'orderStatusTextView'", TextView.class);
    target.shipmentOrderNoTextView = Utils.findRequiredViewAsType(source, R.id.shipment_order_no_tv, "field 'shipmentOrderNoTextView'", TextView.class);
    target.deliveryDateTextView = Utils.findRequiredViewAsType(source, R.id.delivery_date_tv, "field 'deliveryDateTextView'", TextView.class);
    target.statusAcceptedImageView = Utils.findRequiredViewAsType(source, R.id.status_accepted_iv, "field 'statusAcceptedImageView'", ImageView.class);
    target.statusPackedImageView = Utils.findRequiredViewAsType(source, R.id.status_packed_iv, "field 'statusPackedImageView'", ImageView.class);
    target.statusCargoImageView = Utils.findRequiredViewAsType(source, R.id.status_cargo_iv, "field 'statusCargoImageView'", ImageView.class);
    target.statusCompletedImageView = Utils.findRequiredViewAsType(source, R.id.status_completed_iv, "field 'statusCompletedImageView'", ImageView.class);
    // The divider and the comment layout are fetched as plain View with no type check, because the
    // adapter only toggles their visibility.
    target.dividerView = Utils.findRequiredView(source, R.id.divider_view, "field 'dividerView'");
    target.commentLayout = Utils.findRequiredView(source, R.id.comment_layout, "field 'commentLayout'");
    target.commentTextView = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTextView'", TextView.class);
    target.shipmentOrderItemsRecyclerView = Utils.findRequiredViewAsType(source, R.id.shipment_order_items_recyclerview, "field 'shipmentOrderItemsRecyclerView'", RecyclerView.class);
    target.availableStatusesRecyclerView = Utils.findRequiredViewAsType(source, R.id.available_statuses_recyclerview, "field 'availableStatusesRecyclerView'", RecyclerView.class);
    target.chatButton = Utils.findRequiredViewAsType(source, R.id.chat_button, "field 'chatButton'", Button.class);
    target.returnsButton = Utils.findRequiredViewAsType(source, R.id.returns_button, "field 'returnsButton'", Button.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared before the views are released, so any later call
    // meets the null check and throws IllegalStateException.
    ShipmentOrderResultAdapter.ShipmentOrderResultItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.facilityThumbImageView = null;
    target.facilityNameTextView = null;
    target.orderStatusTextView = null;
    target.shipmentOrderNoTextView = null;
    target.deliveryDateTextView = null;
    target.statusAcceptedImageView = null;
    target.statusPackedImageView = null;
    target.statusCargoImageView = null;
    target.statusCompletedImageView = null;
    target.dividerView = null;
    target.commentLayout = null;
    target.commentTextView = null;
    target.shipmentOrderItemsRecyclerView = null;
    target.availableStatusesRecyclerView = null;
    target.chatButton = null;
    target.returnsButton = null;
  }
}
