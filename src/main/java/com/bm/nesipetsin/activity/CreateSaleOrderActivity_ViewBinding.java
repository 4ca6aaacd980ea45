/*
 * Connects the order-checkout screen's views to fields on CreateSaleOrderActivity and later
 * releases them. The constructor looks up every view by resource id under one root view and
 * assigns it directly to the activity's field. unbind() clears the same fields in the same order.
 * The binding holds the activity only until unbind(), which may be called once. The activity
 * relies on all of these fields being non-null between those two points.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class CreateSaleOrderActivity_ViewBinding implements Unbinder {
    private CreateSaleOrderActivity target;

    /**
     * Takes the window's decor view as the root, which only contains these ids after the activity
     * has set its content view.
     */
    public CreateSaleOrderActivity_ViewBinding(CreateSaleOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is independent of the others, so their order does not matter. A missing id or a
     * wrong view class makes the matching required lookup throw, which leaves the binding only
     * partly applied.
     */
    public CreateSaleOrderActivity_ViewBinding(CreateSaleOrderActivity target, View source) {
        this.target = target;

        // Field names do not always follow their ids. Here content_progress feeds
        // mContentProgress, and data_list on the next line feeds mCartListRecyclerView. Renaming
        // an id in the layout must be mirrored in these lookups.
        target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
        target.mCartListRecyclerView = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'mCartListRecyclerView'", RecyclerView.class);
        target.userAddressRecyclerview = Utils.findRequiredViewAsType(source, R.id.user_address_recyclerview, "field 'userAddressRecyclerview'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        // Bound as a plain View without a cast, like the other layout containers and overlays
        // below, so the layout can change their view type freely.
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.paymentTypeRecyclerview = Utils.findRequiredViewAsType(source, R.id.payment_type_recyclerview, "field 'paymentTypeRecyclerview'", RecyclerView.class);
        target.addAddressButton = Utils.findRequiredViewAsType(source, R.id.add_address_button, "field 'addAddressButton'", Button.class);
        target.mAddressesView = Utils.findRequiredView(source, R.id.addresses_layout, "field 'mAddressesView'");
        target.mPaymentTypesView = Utils.findRequiredView(source, R.id.payment_types_layout, "field 'mPaymentTypesView'");
        // The text fields from here to totalSumPriceTextView each get their own id. sum_price_tv
        // and total_sum_textview are separate views even though their fields have similar names.
        target.mCartContentsTextView = Utils.findRequiredViewAsType(source, R.id.cart_content_tv, "field 'mCartContentsTextView'", TextView.class);
        target.noAddressTextView = Utils.findRequiredViewAsType(source, R.id.no_address_tv, "field 'noAddressTextView'", TextView.class);
        target.submitButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submitButton'", Button.class);
        target.orderWeightTextView = Utils.findRequiredViewAsType(source, R.id.order_weight_tv, "field 'orderWeightTextView'", TextView.class);
        target.orderProductsPriceTextView = Utils.findRequiredViewAsType(source, R.id.order_products_price_tv, "field 'orderProductsPriceTextView'", TextView.class);
        target.orderDiscountTextView = Utils.findRequiredViewAsType(source, R.id.order_discount_tv, "field 'orderDiscountTextView'", TextView.class);
        target.deliveryPriceTextView = Utils.findRequiredViewAsType(source, R.id.delivery_price_tv, "field 'deliveryPriceTextView'", TextView.class);
        target.sumPriceTextView = Utils.findRequiredViewAsType(source, R.id.sum_price_tv, "field 'sumPriceTextView'", TextView.class);
        target.totalSumPriceTextView = Utils.findRequiredViewAsType(source, R.id.total_sum_textview, "field 'totalSumPriceTextView'", TextView.class);
        target.priceSummaryView = Utils.findRequiredView(source, R.id.price_summary_view, "field 'priceSummaryView'");
        target.mSummaryView = Utils.findRequiredView(source, R.id.summary_view, "field 'mSummaryView'");
        target.totalSumView = Utils.findRequiredView(source, R.id.total_sum_view, "field 'totalSumView'");
        // The two overlays are bound as plain Views. Only their presence under the root is checked
        // here.
        target.paymentOverlay = Utils.findRequiredView(source, R.id.payment_overlay, "field 'paymentOverlay'");
        target.dataOverlay = Utils.findRequiredView(source, R.id.data_overlay, "field 'dataOverlay'");
        // This is the last required view. If any lookup above it throws, this field is never
        // assigned.
        target.showSummaryImageButton = Utils.findRequiredViewAsType(source, R.id.show_summary_imagebutton, "field 'showSummaryImageButton'", ImageButton.class);
    }

    @Override
    public void unbind() {
        // The local copy and the early clear make a second unbind() hit the null check and throw.
        CreateSaleOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here. A field added to the constructor
        // needs a matching line in this list, or the activity keeps that view reference after
        // teardown.
        target.mContentProgress = null;
        target.mCartListRecyclerView = null;
        target.userAddressRecyclerview = null;
        target.scrollView = null;
        target.emptyView = null;
        target.paymentTypeRecyclerview = null;
        target.addAddressButton = null;
        target.mAddressesView = null;
        target.mPaymentTypesView = null;
        target.mCartContentsTextView = null;
        target.noAddressTextView = null;
        target.submitButton = null;
        target.orderWeightTextView = null;
        target.orderProductsPriceTextView = null;
        target.orderDiscountTextView = null;
        target.deliveryPriceTextView = null;
        target.sumPriceTextView = null;
        target.totalSumPriceTextView = null;
        target.priceSummaryView = null;
        target.mSummaryView = null;
        target.totalSumView = null;
        target.paymentOverlay = null;
        target.dataOverlay = null;
        target.showSummaryImageButton = null;
    }
}
