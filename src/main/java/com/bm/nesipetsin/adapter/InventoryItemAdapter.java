/*
 * Lists inventory entries as cards. Each card shows product name, thumbnail, reserved, free and
 * total counts, and the attribute name. When a product has more than one attribute, the card also
 * shows a collapsible nested list of those attributes. Views are bound through ButterKnife in the
 * holder. Clicking a card reports its position to the subclass's onItemSelected, while the chevron
 * only toggles the nested list inside the holder.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.InventoryItem;
import com.bm.nesipetsin.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

/**
 * Abstract so that each user supplies onItemSelected. The holder's click handler calls it with the
 * clicked position.
 */
public abstract class InventoryItemAdapter extends RecyclerView.Adapter<InventoryItemAdapter.InventoryItemHolder> {
    private final Context mContext;
    private final List<InventoryItem> inventoryItems;
    private static final int RESOURCE_DEFAULT = R.layout.item_inventory_item;
    /**
     * Defaults to item_inventory_item. A custom layout passed to the second constructor must still
     * contain every id the holder binds, or binding throws.
     */
    private int viewResourceId = RESOURCE_DEFAULT;


    protected InventoryItemAdapter(Context context, final List<InventoryItem> resource) {
        mContext = context;
        inventoryItems = resource;
    }

    protected InventoryItemAdapter(Context context, final List<InventoryItem> resource, int viewResourceId) {
        mContext = context;
        inventoryItems = resource;
        this.viewResourceId = viewResourceId;
    }

    @Override
    public InventoryItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(viewResourceId, parent, false);
        return new InventoryItemHolder(view);
    }

    @Override
    public void onBindViewHolder(InventoryItemHolder holder, int position) {

        InventoryItem inventoryItem = inventoryItems.get(position);
        holder.productNameTextView.setText(inventoryItem.getProductName());
        // Each label is built as "<label>: <count>". For example, a reserved count of 3 produces
        // the reserved label followed by ": 3".
        holder.reservedCountTextView.setText(AppUtils.concat(mContext.getString(R.string.lbl_reserved_count), ": ", inventoryItem.getReservedCount()));
        holder.freeCountTextView.setText(AppUtils.concat(mContext.getString(R.string.lbl_free_count), ": ", inventoryItem.getFreeCount()));
        holder.totalCountTextView.setText(AppUtils.concat(mContext.getString(R.string.lbl_total), ": ", inventoryItem.getTotalCount()));


        holder.attributeNameTextView.setText(inventoryItem.getProductAttributeName());
        // The application context ties the Glide request to the app rather than to the activity.
        // The placeholder is shown while loading and also replaces a failed load.
        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext.getApplicationContext())
                .load(inventoryItem.getProductThumbUrl())
                .placeholder(R.drawable.placeholder_big)
                .error(R.drawable.placeholder_big);

        requestBuilder.into(holder.productImageView);

        // A single attribute needs no list, so the chevron and container are hidden. This branch
        // expects getProductAttributes to be non-null.
        if (inventoryItem.getProductAttributes().size() > 1) {

            holder.extendImageView.setVisibility(View.VISIBLE);

            // A new nested adapter is created on every bind. Its selection callback is empty, so
            // taps on attributes do nothing beyond what BasicListAdapter itself does.
            BasicListAdapter adapter = new BasicListAdapter(mContext, inventoryItem.getProductAttributes()){
                @Override
                protected void onItemSelected(int itemPosition) {

                }
            };

            holder.attributesRecyclerView.setAdapter(adapter);
            holder.attributesRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

            // The adapter was just attached with its full list, so this notify only re-requests a
            // layout of the same data.
            adapter.notifyDataSetChanged();
        } else {
            holder.extendImageView.setVisibility(View.GONE);
            holder.attributesView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return inventoryItems.size();
    }

    protected abstract void onItemSelected(int itemPosition);

    public class InventoryItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.product_iv)
        ImageView productImageView;
        @BindView(R.id.product_name_tv)
        TextView productNameTextView;
        @BindView(R.id.reserved_count_tv)
        TextView reservedCountTextView;
        @BindView(R.id.free_count_tv)
        TextView freeCountTextView;
        @BindView(R.id.total_count_tv)
        TextView totalCountTextView;
        @BindView(R.id.attribute_name_tv)
        TextView attributeNameTextView;
        @BindView(R.id.extend_iv)
        ImageView extendImageView;
        @BindView(R.id.inventary_attributes_recyclerview)
        RecyclerView attributesRecyclerView;
        @BindView(R.id.attributes_container)
        View attributesView;
        @BindView(R.id.item_layout)
        View itemLayoutView;

        /**
         * ButterKnife.bind must run before the listeners below, because it fills extendImageView
         * and attributesView.
         */
        InventoryItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

            // Toggles the attribute list open or closed
            extendImageView.setOnClickListener(v -> {

                // The open or closed state lives only in the view's visibility, and the chevron
                // icon follows it: up when open, down when closed.
                if (attributesView.getVisibility() == View.GONE) {
                    attributesView.setVisibility(View.VISIBLE);
                    extendImageView.setImageResource(R.drawable.chevron_up_colored);
                } else {
                    attributesView.setVisibility(View.GONE);
                    extendImageView.setImageResource(R.drawable.chevron_down_colored);
                }

            });
        }

        @Override
        public void onClick(View view) {
            // getBindingAdapterPosition returns NO_POSITION, which is -1, while the item is being
            // removed or rebound. In that case -1 is what reaches onItemSelected.
            onItemSelected(getBindingAdapterPosition());
        }

    }
}
