/*
 * Fills the view fields of a cart group row holder from its inflated layout and releases them
 * again in unbind. The constructor finds each id under source and assigns it, casting to the
 * field's widget type where one is given. unbind may run only once, because it clears the target
 * it relies on.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class FacilityCartItemGroupAdapter$FacilityCartItemGroupHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null afterwards marks the binding as
   * released.
   */
  private FacilityCartItemGroupAdapter.FacilityCartItemGroupHolder target;

  /**
   * Runs on the UI thread, and every listed id must be present in the row layout, since each
   * lookup is a required one that fails on a missing view.
   */
  @UiThread
  public FacilityCartItemGroupAdapter$FacilityCartItemGroupHolder_ViewBinding(FacilityCartItemGroupAdapter.FacilityCartItemGroupHolder target,
      View source) {
    this.target = target;

    target.submitButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submitButton'", Button.class);
    target.orderWeightTextView = Utils.findRequiredViewAsType(source, R.id.order_weight_tv, "field 'orderWeightTextView'", TextView.class);
    target.orderProductsPriceTextView = Utils.findRequiredViewAsType(source, R.id.order_products_price_tv, "field 'orderProductsPriceTextView'", TextView.class);
    target.orderDiscountTextView = Utils.findRequiredViewAsType(source, R.id.order_discount_tv, "field 'orderDiscountTextView'", TextView.class);
    target.deliveryPriceTextView = Utils.findRequiredViewAsType(source, R.id.delivery_price_tv, "field 'deliveryPriceTextView'", TextView.class);
    target.sumPriceTextView = Utils.findRequiredViewAsType(source, R.id.sum_price_tv, "field 'sumPriceTextView'", TextView.class);
    target.totalSumPriceTextView = Utils.findRequiredViewAsType(source, R.id.total_sum_textview, "field 'totalSumPriceTextView'", TextView.class);
    target.priceSummaryView = Utils.findRequiredView(source, R.id.price_summary_view, "field 'priceSummaryView'");
    target.summaryView = Utils.findRequiredView(source, R.id.summary_view, "field 'summaryView'");
    target.totalSummaryView = Utils.findRequiredView(source, R.id.total_sum_view, "field 'totalSummaryView'");
    target.showSummaryImageButton = Utils.findRequiredViewAsType(source, R.id.show_summary_imagebutton, "field 'showSummaryImageButton'", ImageButton.class);
    // The nested facility list is bound like the other fields; the group adapter gives it a fresh
    // adapter and layout manager on each bind.
    target.facilityCheckRecyclerView = Utils.findRequiredViewAsType(source, R.id.facility_check_recyclerview, "field 'facilityCheckRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FacilityCartItemGroupAdapter.FacilityCartItemGroupHolder target = this.target;
    // Calling unbind twice throws IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the holder drop its references to the row's views.
    target.submitButton = null;
    target.orderWeightTextView = null;
    target.orderProductsPriceTextView = null;
    target.orderDiscountTextView = null;
    target.deliveryPriceTextView = null;
    target.sumPriceTextView = null;
    target.totalSumPriceTextView = null;
    target.priceSummaryView = null;
    target.summaryView = null;
    target.totalSummaryView = null;
    target.showSummaryImageButton = null;
    target.facilityCheckRecyclerView = null;
  }
}
