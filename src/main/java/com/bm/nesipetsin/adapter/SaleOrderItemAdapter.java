/*
 * Lists the items of one sale order, showing each item's unit price label and its quantity.
 * Holders are inflated from item_sale_order_product and bound from the item list given at
 * construction. A tap marks the row view selected, asks the adapter to rebind that row, and then
 * reports the position to the subclass's onItemSelected.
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
import com.bm.nesipetsin.model.general.SaleOrderItem;
import com.bm.nesipetsin.utils.AppUtils;

import java.util.List;

public abstract class SaleOrderItemAdapter extends RecyclerView.Adapter<SaleOrderItemAdapter.SaleOrderItemHolder> {

    private final Context mContext;
    private final List<SaleOrderItem> saleOrderItems;
    /**
     * Forwarded to AppUtils.getPriceLabel along with each unit price.
     */
    private final boolean isMainLang;


    public SaleOrderItemAdapter(Context context, List<SaleOrderItem> items, boolean isMainLang) {
        mContext = context;
        saleOrderItems = items;
        this.isMainLang=isMainLang;

    }

    @Override
    public SaleOrderItemAdapter.SaleOrderItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sale_order_product, parent, false);
        return new SaleOrderItemHolder(view);
    }

    @Override
    public void onBindViewHolder(SaleOrderItemAdapter.SaleOrderItemHolder holder, final int position)   {
        SaleOrderItem saleOrderItem=saleOrderItems.get(position);
        // The unit price is shown as is, not multiplied by the quantity: an item of quantity 3 at
        // 20 shows 20 in the cost view and 3 in the quantity view.
        holder.productCostTextView.setText(AppUtils.getPriceLabel(saleOrderItem.getUnitPrice(),isMainLang));
        holder.productQuantityTextView.setText(String.valueOf(saleOrderItem.getQuantity()));
    }

    @Override
    public int getItemCount()   {
        return saleOrderItems.size();
    }

    /**
     * Receives the clicked row's position, read at click time.
     */
    public abstract void onItemSelected(int position);

    /**
     * The holder itself is the click listener for its row view.
     */
    public class SaleOrderItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.product_name_tv)
        TextView productNameTextView;

        @BindView(R.id.product_attribute_tv)
        TextView productAttributeTextView;

        @BindView(R.id.product_cost_tv)
        TextView productCostTextView;

        @BindView(R.id.product_quantity_tv)
        TextView productQuantityTextView;

        @BindView(R.id.product_iv)
        ImageView productThumbImageView;

        SaleOrderItemHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The selected state is set on the clicked view before the row is redrawn;
            // notifyItemChanged causes onBindViewHolder for this position, which does not touch
            // the selected state.
            v.setSelected(true);
            notifyItemChanged(getBindingAdapterPosition());
            // Both calls read getBindingAdapterPosition at click time; if the row is no longer
            // bound it returns NO_POSITION (-1), and that value is passed on unchanged.
            onItemSelected(getBindingAdapterPosition());

        }
    }

}
