/*
 * Looks up twenty-one views of SaleOrderDetailActivity's layout by resource id and stores each in
 * the matching field of the activity, then clears those fields again on unbind. The constructors
 * do every lookup at once, so the activity's fields hold views only between construction and
 * unbind. The instance keeps the activity in its target field, which unbind nulls first, so one
 * instance can be unbound only once.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.bm.nesipetsin.R;

public class SaleOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null here marks the binding as already cleared.
     */
    private SaleOrderDetailActivity target;

    /**
     * Uses the window's decor view as the search root, so every id below must be reachable from
     * the activity's whole window hierarchy.
     */
    public SaleOrderDetailActivity_ViewBinding(SaleOrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is a required one: if an id is missing under source or its view has another
     * class, ButterKnife's Utils throws, using the quoted field description in its message. A
     * layout change that drops or retypes one of these views therefore fails here at bind time,
     * not later as a null field.
     */
    public SaleOrderDetailActivity_ViewBinding(SaleOrderDetailActivity target, View source) {
        this.target = target;

        target.orderNoTextView = Utils.findRequiredViewAsType(source, R.id.order_no_tv, "field 'orderNoTextView'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
        target.orderDateTextView = Utils.findRequiredViewAsType(source, R.id.order_date_tv, "field 'orderDateTextView'", TextView.class);
        target.orderTotalPriceTextView = Utils.findRequiredViewAsType(source, R.id.order_total_price_tv, "field 'orderTotalPriceTextView'", TextView.class);
        target.productCountTextView = Utils.findRequiredViewAsType(source, R.id.product_count_tv, "field 'productCountTextView'", TextView.class);
        target.weightLabelTextView = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'weightLabelTextView'", TextView.class);
        target.orderWeightTextView = Utils.findRequiredViewAsType(source, R.id.order_weight_tv, "field 'orderWeightTextView'", TextView.class);
        target.orderProductsPriceTextView = Utils.findRequiredViewAsType(source, R.id.order_products_price_tv, "field 'orderProductsPriceTextView'", TextView.class);
        target.orderDiscountPriceTextView = Utils.findRequiredViewAsType(source, R.id.order_discount_tv, "field 'orderDiscountPriceTextView'", TextView.class);
        target.discountLabelTextView = Utils.findRequiredViewAsType(source, R.id.discount_tv, "field 'discountLabelTextView'", TextView.class);
        target.orderDeliveryPriceTextView = Utils.findRequiredViewAsType(source, R.id.delivery_price_tv, "field 'orderDeliveryPriceTextView'", TextView.class);
        target.paymentTypeNameTextView = Utils.findRequiredViewAsType(source, R.id.payment_type_tv, "field 'paymentTypeNameTextView'", TextView.class);
        target.orderSumPriceTextView = Utils.findRequiredViewAsType(source, R.id.sum_price_tv, "field 'orderSumPriceTextView'", TextView.class);
        // Bound as a plain View with no type check, so any view class under this id is accepted;
        // containerView below works the same way.
        target.receiptView = Utils.findRequiredView(source, R.id.receipt_layout, "field 'receiptView'");
        target.saleOrderItemsRecyclerView = Utils.findRequiredViewAsType(source, R.id.sale_order_items_recyclerview, "field 'saleOrderItemsRecyclerView'", RecyclerView.class);
        target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
        target.locationNameTextView = Utils.findRequiredViewAsType(source, R.id.location_name_tv, "field 'locationNameTextView'", TextView.class);
        target.detailTextView = Utils.findRequiredViewAsType(source, R.id.detail_tv, "field 'detailTextView'", TextView.class);
        target.phoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'phoneNumberTextView'", TextView.class);
        target.containerView = Utils.findRequiredView(source, R.id.container_layout, "field 'containerView'");
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.load_lottie, "field 'lottieAnimationView'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        // Copies target into a local before clearing it, so the fields can still be nulled through
        // the local after this.target is reset.
        SaleOrderDetailActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to the view tree; code that reads
        // these fields after unbind sees null.
        target.orderNoTextView = null;
        target.mToolbar = null;
        target.orderDateTextView = null;
        target.orderTotalPriceTextView = null;
        target.productCountTextView = null;
        target.weightLabelTextView = null;
        target.orderWeightTextView = null;
        target.orderProductsPriceTextView = null;
        target.orderDiscountPriceTextView = null;
        target.discountLabelTextView = null;
        target.orderDeliveryPriceTextView = null;
        target.paymentTypeNameTextView = null;
        target.orderSumPriceTextView = null;
        target.receiptView = null;
        target.saleOrderItemsRecyclerView = null;
        target.mContentProgress = null;
        target.locationNameTextView = null;
        target.detailTextView = null;
        target.phoneNumberTextView = null;
        target.containerView = null;
        target.lottieAnimationView = null;
    }
}
