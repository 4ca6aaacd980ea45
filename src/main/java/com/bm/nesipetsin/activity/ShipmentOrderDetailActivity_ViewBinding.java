package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

/**
 * Binds ShipmentOrderDetailActivity's views from activity_shipment_order_detail; a missing or mistyped id throws at bind time.
 */
public class ShipmentOrderDetailActivity_ViewBinding implements Unbinder {
  private ShipmentOrderDetailActivity target;

  public ShipmentOrderDetailActivity_ViewBinding(ShipmentOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShipmentOrderDetailActivity_ViewBinding(ShipmentOrderDetailActivity target, View source) {
    this.target = target;

    target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
    target.orderStatusTextView = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field 'orderStatusTextView'", TextView.class);
    target.orderDateTextView = Utils.findRequiredViewAsType(source, R.id.order_date_tv, "field 'orderDateTextView'", TextView.class);
    target.deliveryDateTextView = Utils.findRequiredViewAsType(source, R.id.delivery_date_tv, "field 'deliveryDateTextView'", TextView.class);
    target.customerNameTextView = Utils.findRequiredViewAsType(source, R.id.customer_name_tv, "field 'customerNameTextView'", TextView.class);
    target.customerPhoneTextView = Utils.findRequiredViewAsType(source, R.id.customer_phone_tv, "field 'customerPhoneTextView'", TextView.class);
    target.customerEmailTextView = Utils.findRequiredViewAsType(source, R.id.customer_email_tv, "field 'customerEmailTextView'", TextView.class);
    target.customerAddressTextView = Utils.findRequiredViewAsType(source, R.id.customer_address_tv, "field 'customerAddressTextView'", TextView.class);
    target.commentTextView = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTextView'", TextView.class);
    target.orderItemsRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_items_recyclerview, "field 'orderItemsRecyclerView'", RecyclerView.class);
    target.orderTotalPriceTextView = Utils.findRequiredViewAsType(source, R.id.order_total_price_tv, "field 'orderTotalPriceTextView'", TextView.class);
    target.statusesTitleTextView = Utils.findRequiredViewAsType(source, R.id.statuses_title_tv, "field 'statusesTitleTextView'", TextView.class);
    target.statusesRecyclerView = Utils.findRequiredViewAsType(source, R.id.statuses_recyclerview, "field 'statusesRecyclerView'", RecyclerView.class);
    target.returnsButton = Utils.findRequiredViewAsType(source, R.id.returns_button, "field 'returnsButton'", Button.class);
  }

  @Override
  public void unbind() {
    ShipmentOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentProgress = null;
    target.orderStatusTextView = null;
    target.orderDateTextView = null;
    target.deliveryDateTextView = null;
    target.customerNameTextView = null;
    target.customerPhoneTextView = null;
    target.customerEmailTextView = null;
    target.customerAddressTextView = null;
    target.commentTextView = null;
    target.orderItemsRecyclerView = null;
    target.orderTotalPriceTextView = null;
    target.statusesTitleTextView = null;
    target.statusesRecyclerView = null;
    target.returnsButton = null;
  }
}
