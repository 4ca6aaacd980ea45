/*
 * Shows each shipment order result as a single card with reference code, order date, last status
 * change, price with payment type, a tinted status badge and facility name. There is one layout,
 * so viewType is ignored and every holder is a ShipmentOrderResultHolder. The list is read on
 * every bind and count. A tap anywhere on the card's back view goes to the abstract onItemSelected
 * with the position captured at bind time.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.ShipmentOrderResult;
import com.bm.nesipetsin.model.general.ShipmentOrderStatus;
import com.bm.nesipetsin.utils.AppUtils;

import java.util.List;

public abstract class ShipmentOrderResultComplexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final List<ShipmentOrderResult> shipmentOrderResults;
    private final boolean isMainLang;

    protected ShipmentOrderResultComplexAdapter(Context mContext, List<ShipmentOrderResult> shipmentOrderResults, boolean isMainLang) {
        this.mContext = mContext;
        this.shipmentOrderResults = shipmentOrderResults;
        this.isMainLang = isMainLang;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with parent and false takes the parent's layout params without attaching,
        // since RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shipment_order_result_complex, parent, false);
        return new ShipmentOrderResultHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ShipmentOrderResult shipmentOrderResult = shipmentOrderResults.get(position);
        ShipmentOrderResultHolder holder = (ShipmentOrderResultHolder) viewHolder;
        ShipmentOrderStatus shipmentOrderStatus = shipmentOrderResult.getStatus();
        // Every '#' is stripped from the reference code and a single one is put in front. For
        // example, "A12", "#A12" and "A#12" all become "#A12".
        holder.orderNoTextView.setText(AppUtils.concat("#", shipmentOrderResult.getReferenceCode().replace("#", "")));
        holder.orderDateTextView.setText(AppUtils.getFormattedDate("dd.MM.yyyy, HH:mm", shipmentOrderResult.getOrderDate()));
        // An empty change date shows empty text instead of being formatted. The value must be
        // non-null, or equals throws.
        holder.lastStatusChangeTextView.setText(!shipmentOrderResult.getLastStatusChangeDate().equals("") ?
                AppUtils.getFormattedDate("dd.MM.yyyy, HH:mm", shipmentOrderResult.getLastStatusChangeDate()) : "");
        // The payment type follows the price in brackets. For example, items at 100 plus delivery
        // at 15 with payment name "Card" give the label for 115 followed by " (Card)".
        holder.orderTotalPriceTextView.setText(
                AppUtils.concat(
                        AppUtils.getPriceLabel(shipmentOrderResult.getTotalItemPrice() + shipmentOrderResult.getTotalDeliveryCost(), isMainLang),
                        " (", shipmentOrderResult.getPaymentTypeName(), ")"
                )
        );
        // The status colour tints the badge background. SRC_IN keeps the drawable's shape and
        // replaces its colour. The background drawable is mutated first, so the tint stays on this
        // view only.
        holder.orderStatusTextView.getBackground().mutate().setColorFilter(new PorterDuffColorFilter(Color.parseColor(AppUtils.hexColor(shipmentOrderStatus.getColorCode())), PorterDuff.Mode.SRC_IN));
        // The text is set to the white colour resource because the status colour fills the badge
        // background here instead of colouring the text.
        holder.orderStatusTextView.setTextColor(mContext.getResources().getColor(R.color.white));
        holder.orderStatusTextView.setText(shipmentOrderStatus.getDescription());
        // getFacilityData must return a non-null object, or reading its name throws.
        holder.facilityNameTextView.setText(shipmentOrderResult.getFacilityData().getName());
        // The position is captured at bind time, so list changes need a notify call that rebinds
        // the card.
        holder.backView.setOnClickListener(view -> onItemSelected(position));
    }

    @Override
    public int getItemCount() {
        return shipmentOrderResults.size();
    }

    /**
     * Implemented by the subclass and called with the tapped card's position in the list.
     */
    public abstract void onItemSelected(int itemPosition);

    /**
     * Holds the card's views, filled by ButterKnife.bind in the constructor. The returned Unbinder
     * is not kept.
     */
    static class ShipmentOrderResultHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.order_no_tv)
        TextView orderNoTextView;
        @BindView(R.id.order_date_tv)
        TextView orderDateTextView;
        @BindView(R.id.order_total_price_tv)
        TextView orderTotalPriceTextView;
        @BindView(R.id.order_status_tv)
        TextView orderStatusTextView;
        @BindView(R.id.facility_name_tv)
        TextView facilityNameTextView;
        @BindView(R.id.last_status_change_tv)
        TextView lastStatusChangeTextView;
        @BindView(R.id.back_view)
        View backView;

        ShipmentOrderResultHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
