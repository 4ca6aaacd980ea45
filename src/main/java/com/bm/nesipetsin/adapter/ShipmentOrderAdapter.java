/*
 * Shows a list of carrier shipping options as rows, each with the carrier name, an optional
 * delivery message, the delivery time with its cost, and a radio icon marking the selected option.
 * onCreateViewHolder inflates the rows and onBindViewHolder fills them from the shared list. A tap
 * on a row goes to the subclass through onItemSelected, which decides what to select and refresh.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.ShipmentOrder;
import com.bm.nesipetsin.utils.AppUtils;

import java.util.List;

public abstract class ShipmentOrderAdapter extends RecyclerView.Adapter<ShipmentOrderAdapter.ShipmentOrderHolder> {

    private final Context mContext;
    private final List<ShipmentOrder> shipmentOrders;
    /**
     * Passed to the price formatter to choose how amounts are written.
     */
    private final boolean isMainLang;

    // *************************** BASIC *******************************

    protected ShipmentOrderAdapter(Context mContext, List<ShipmentOrder> shipmentOrders, boolean isMainLang) {
        this.mContext = mContext;
        this.shipmentOrders = shipmentOrders;
        this.isMainLang = isMainLang;
    }


    @Override
    public ShipmentOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shipment_order, parent, false);
        return new ShipmentOrderHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShipmentOrderHolder holder, int position) {
        final ShipmentOrder order = shipmentOrders.get(position);
        holder.carrierNameTextView.setText(order.getCarrierName());
        // Only an exactly empty message hides the block. Visibility is set in both branches so
        // that a recycled row cannot keep an old message.
        if (order.getCarrierDeliveryMessage().equals("")) {
            holder.carrierMessageView.setVisibility(View.GONE);
        } else {
            holder.carrierMessageView.setVisibility(View.VISIBLE);
            holder.carrierMessageTextView.setText(order.getCarrierDeliveryMessage());
        }

        // A cost of exactly 0 shows the free-delivery label instead of a price, giving text like
        // "<delivery time label>: <period> (<free label>)".
        String cost = order.getTotalDeliveryCost() == 0 ? mContext.getString(R.string.lbl_free_delivery) : AppUtils.getPriceLabel(order.getTotalDeliveryCost(), isMainLang);
        holder.deliveryDateTextView.setText(AppUtils.concat(mContext.getString(R.string.lbl_delivery_time), ": ", AppUtils.getHourToDayCount(mContext, order.getEstimatedDeliveryPeriod()), " (", cost, ")"));
        holder.selectedImageView.setImageResource(order.isSelected() ? R.drawable.ico_radio_marked : R.drawable.ico_radio_blank);
    }

    @Override
    public int getItemCount() {
        return shipmentOrders.size();
    }

    /**
     * Receives the holder's current adapter position, which is RecyclerView.NO_POSITION (-1) if
     * the row is tapped while unbound or being removed.
     */
    protected abstract void onItemSelected(int position);

    // ************************* VIEW HOLDER********************

    class ShipmentOrderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.carrier_message_tv)
        TextView carrierMessageTextView;
        @BindView(R.id.carrier_message_layout)
        View carrierMessageView;
        @BindView(R.id.carrier_name_tv)
        TextView carrierNameTextView;
        @BindView(R.id.delivery_date_tv)
        TextView deliveryDateTextView;
        @BindView(R.id.item_selected_iv)
        ImageView selectedImageView;


        ShipmentOrderHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(view -> onItemSelected(getBindingAdapterPosition()));
        }
    }
}
