/*
 * Renders groups of shipment statuses as expandable panels, each with a title, the group's total
 * count and a nested count-style ShipmentOrderStatusAdapter listing its statuses. A tap in a
 * nested list becomes that status's code and is sent to onChildItemSelected. Panels are registered
 * in one ExpansionLayoutCollection set to keep only one open at a time. The firstOpen flag
 * collapses every panel except the first during the first pass over the groups.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.ShipmentOrderStatus;
import com.bm.nesipetsin.model.general.StatusCountGroup;
import com.bm.nesipetsin.utils.AppUtils;
import com.github.florent37.expansionpanel.ExpansionLayout;
import com.github.florent37.expansionpanel.viewgroup.ExpansionLayoutCollection;

import java.util.List;

public abstract class ShipmentStatusExpansionAdapter extends RecyclerView.Adapter<ShipmentStatusExpansionAdapter.ContentHolder> {
    private final Context mContext;
    private final List<StatusCountGroup> statusCountGroups;
    private final boolean isMainLang;
    /**
     * Stays true until the last position has been bound once; while it is true, rows after
     * position 0 start collapsed.
     */
    private boolean firstOpen = true;
    private final ExpansionLayoutCollection expansionsCollection = new ExpansionLayoutCollection();

    protected ShipmentStatusExpansionAdapter(Context mContext, List<StatusCountGroup> statusCountGroups, boolean isMainLang) {
        this.mContext = mContext;
        this.statusCountGroups = statusCountGroups;
        this.isMainLang = isMainLang;
        expansionsCollection.openOnlyOne(true);
    }

    @NonNull
    @Override
    public ContentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_expansion, parent, false);
        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentHolder holder, int position) {
        StatusCountGroup statusCountGroup = statusCountGroups.get(position);
        holder.titleTextView.setText(statusCountGroup.getTitle());

        // The header count is the sum of all status counts in the group, passed to AppUtils.concat
        // between "(" and ")". For example, counts 2, 5 and 0 give 7, and an empty group gives 0.
        int sumCount = 0;
        for (ShipmentOrderStatus shipmentOrderStatus : statusCountGroup.getShipmentOrderStatuses()) {
            sumCount += shipmentOrderStatus.getCount();
        }
        holder.titleCountTextView.setText(AppUtils.concat("(", sumCount, ")"));

        // A new nested adapter and layout manager are built on every bind, so a recycled holder
        // never keeps the previous group's list. The true argument selects the count row layout.
        RecyclerView.Adapter adapter = new ShipmentOrderStatusAdapter(mContext, statusCountGroup.getShipmentOrderStatuses(), isMainLang, true) {
            @Override
            public void onItemSelected(int position) {
                // The nested position indexes the same group list that was handed to the nested
                // adapter, so both refer to the same status.
                onChildItemSelected(statusCountGroup.getShipmentOrderStatuses().get(position).getCode());
            }
        };
        holder.statusCountRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        holder.statusCountRecyclerView.setAdapter(adapter);
        // Only the first group is left open on the initial bind
        if (firstOpen && position > 0) {
            holder.expansionLayout.collapse(false);
        }
        // With three groups, positions 1 and 2 collapse on the first pass, and binding position 2
        // clears the flag. Later binds then leave each panel's expansion state alone.
        if (position == getItemCount() - 1) {
            firstOpen = false;
        }
        expansionsCollection.add(holder.expansionLayout);
    }

    @Override
    public int getItemCount() {
        return statusCountGroups.size();
    }

    public abstract void onChildItemSelected(String code);

    static class ContentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_tv) TextView titleTextView;
        @BindView(R.id.title_count_tv) TextView titleCountTextView;
        @BindView(R.id.list_recyclerview) RecyclerView statusCountRecyclerView;
        @BindView(R.id.expansionLayout) ExpansionLayout expansionLayout;

        ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
