/*
 * Shows a list of shipment order statuses in one of two row styles, chosen once by the withCount
 * flag. Count rows show a localized description, a count and a selection background; plain rows
 * show only the localized name. The same flag drives both holder creation and the cast in
 * onBindViewHolder, so every holder matches the branch that binds it. Row taps pass the holder's
 * adapter position to onItemSelected, which a subclass supplies.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.ShipmentOrderStatus;

import java.util.List;

public abstract class ShipmentOrderStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final List<ShipmentOrderStatus> shipmentOrderStatuses;
    /**
     * Fixed for the adapter's life, and no view types are declared, so every row uses the layout
     * this flag selects.
     */
    private final boolean withCount;
    /**
     * True picks the description or name getter; false picks the Ru variant.
     */
    private final boolean isMainLang;

    protected ShipmentOrderStatusAdapter(Context mContext, List<ShipmentOrderStatus> shipmentOrderStatuses, boolean isMainLang, boolean withCount) {
        this.mContext = mContext;
        this.shipmentOrderStatuses = shipmentOrderStatuses;
        this.withCount = withCount;
        this.isMainLang = isMainLang;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return withCount ? new ShipmentOrderStatusCountHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shipment_order_status_count, parent, false)) :
                new ShipmentOrderStatusHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shipment_order_status_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ShipmentOrderStatus shipmentOrderStatus = shipmentOrderStatuses.get(position);
        if (withCount) {
            ShipmentOrderStatusCountHolder shipmentOrderStatusHolder = (ShipmentOrderStatusCountHolder) holder;
            // Count rows show description text while plain rows show name text, each in the
            // language isMainLang picks.
            shipmentOrderStatusHolder.shipmentStatusTv.setText(isMainLang ? shipmentOrderStatus.getDescription() : shipmentOrderStatus.getDescriptionRu());
            shipmentOrderStatusHolder.countTv.setText(String.valueOf(shipmentOrderStatus.getCount()));
            // A selected status gets the flat gray_f9 color and the others get the
            // layout_selectable_gray drawable, so the background is reset on every bind of a
            // recycled holder.
            shipmentOrderStatusHolder.backView.setBackgroundResource(shipmentOrderStatus.isSelected() ? R.color.gray_f9 : R.drawable.layout_selectable_gray);
        } else {
            ShipmentOrderStatusHolder shipmentOrderStatusHolder = (ShipmentOrderStatusHolder) holder;
            shipmentOrderStatusHolder.shipmentStatusTv.setText(isMainLang ? shipmentOrderStatus.getName() : shipmentOrderStatus.getNameRu());
        }
    }

    @Override
    public int getItemCount() {
        return shipmentOrderStatuses.size();
    }

    /**
     * Receives getBindingAdapterPosition at tap time, which can differ from the position the row
     * was bound at if the list has shifted since.
     */
    protected abstract void onItemSelected(int position);

    /**
     * Inner rather than static, so the click lambda can call the enclosing adapter's
     * onItemSelected.
     */
    class ShipmentOrderStatusHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shipment_status_tv)
        TextView shipmentStatusTv;

        ShipmentOrderStatusHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> onItemSelected(getBindingAdapterPosition()));
        }
    }

    class ShipmentOrderStatusCountHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.back_view)
        View backView;
        @BindView(R.id.shipment_status_tv)
        TextView shipmentStatusTv;
        @BindView(R.id.count_tv)
        TextView countTv;

        ShipmentOrderStatusCountHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> onItemSelected(getBindingAdapterPosition()));
        }
    }
}
