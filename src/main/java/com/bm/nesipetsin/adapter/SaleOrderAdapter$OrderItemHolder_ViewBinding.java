/*
 * Looks up the five views of a sale-order row from the row's root view and stores them in the
 * holder's fields. unbind later clears those fields. The constructor must run first, and unbind
 * works only once: it nulls its own target before anything else, so a second call throws.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class SaleOrderAdapter$OrderItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose view fields are filled; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private SaleOrderAdapter.OrderItemHolder target;

  public SaleOrderAdapter$OrderItemHolder_ViewBinding(SaleOrderAdapter.OrderItemHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the id to exist under source and the view to be of the given class; the
    // quoted field name is used in the error raised when either check fails.
    target.orderDateTextView = Utils.findRequiredViewAsType(source, R.id.order_date_tv, "field 'orderDateTextView'", TextView.class);
    target.orderTotalPriceTextView = Utils.findRequiredViewAsType(source, R.id.order_total_price_tv, "field 'orderTotalPriceTextView'", TextView.class);
    target.orderStatusTextView = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field 'orderStatusTextView'", TextView.class);
    target.orderNoTextView = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'orderNoTextView'", TextView.class);
    target.orderDetailsButton = Utils.findRequiredViewAsType(source, R.id.order_details_button, "field 'orderDetailsButton'", Button.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the holder's view fields are nulled.
    SaleOrderAdapter.OrderItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderDateTextView = null;
    target.orderTotalPriceTextView = null;
    target.orderStatusTextView = null;
    target.orderNoTextView = null;
    target.orderDetailsButton = null;
  }
}
