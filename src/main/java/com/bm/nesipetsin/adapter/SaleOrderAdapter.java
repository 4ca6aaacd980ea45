/*
 * Shows sale orders in a RecyclerView, one row per order, with its date, total, reference code and
 * a status text coloured by the order's status. onCreateViewHolder inflates a row and
 * onBindViewHolder fills it from the shared order list. A tap on the row or on its details button
 * calls the subclass's onItemSelected with the row's current adapter position. The list is kept by
 * reference, so changes to it appear only after the caller notifies the adapter.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.SaleOrder;
import com.bm.nesipetsin.utils.AppUtils;

import java.util.List;

public abstract class SaleOrderAdapter extends RecyclerView.Adapter<SaleOrderAdapter.OrderItemHolder> {


    private final Context mContext;
    private final List<SaleOrder> orderList;
    /**
     * Passed to AppUtils.getPriceLabel with every total this adapter formats.
     */
    private final boolean isMainLang;

    protected SaleOrderAdapter(final Context context, final List<SaleOrder> orders, boolean isMainLang) {
        this.mContext = context;
        this.orderList = orders;
        this.isMainLang=isMainLang;
    }


    @Override
    public SaleOrderAdapter.OrderItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sale_order, parent, false);
        return new OrderItemHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderItemHolder holder, final int position)   {
        SaleOrder saleOrder=orderList.get(position);
        // An empty order date is shown as a dash instead of being passed to the date formatter;
        // getOrderDate must not return null, since equals is called on it.
        holder.orderDateTextView.setText(saleOrder.getOrderDate().equals("")?"-":AppUtils.getLongFormattedDate(mContext,saleOrder.getOrderDate()));
        // The shown total is price minus discount plus shipping, e.g. 100 - 15 + 10 = 95, before
        // it is formatted as a label.
        holder.orderTotalPriceTextView.setText(AppUtils.getPriceLabel(saleOrder.getTotalPrice()-saleOrder.getTotalDiscount()+saleOrder.getTotalShippingCost(),isMainLang));
        holder.orderNoTextView.setText(String.valueOf(saleOrder.getReferenceCode()));
        holder.orderStatusTextView.setText(saleOrder.getOrderStatusDescription());
        // The status colour goes through AppUtils.hexColor and then Color.parseColor, which throws
        // IllegalArgumentException when given a string it cannot parse as a colour.
        holder.orderStatusTextView.setTextColor(Color.parseColor(AppUtils.hexColor(saleOrder.getOrderStatusColor())));
    }

    @Override
    public int getItemCount()   {
        return orderList.size();
    }

    /**
     * Called with the position of the tapped row; subclasses decide what selecting an order does.
     */
    public abstract void onItemSelected(int position);



    /**
     * Non-static inner class, so its click listeners can call the enclosing adapter's
     * onItemSelected.
     */
    class OrderItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.order_date_tv)
        TextView orderDateTextView;

        @BindView(R.id.order_total_price_tv)
        TextView orderTotalPriceTextView;

        @BindView(R.id.order_status_tv)
        TextView orderStatusTextView;

        @BindView(R.id.order_no_tv)
        TextView orderNoTextView;

        @BindView(R.id.order_details_button)
        Button orderDetailsButton;

        OrderItemHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields, which stay null until this call, so it must come before
            // the listener setup below.
            ButterKnife.bind(this, itemView);

            // The position is read when the click happens, so it follows moved items; it can be
            // NO_POSITION (-1) while the row is being removed, and that value is passed on as is.
            orderDetailsButton.setOnClickListener(view -> {
                onItemSelected(getBindingAdapterPosition());
            });

            itemView.setOnClickListener(view -> {
                onItemSelected(getBindingAdapterPosition());
            });

        }
    }
}
