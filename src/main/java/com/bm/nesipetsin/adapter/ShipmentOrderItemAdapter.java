/*
 * Renders the products of one shipment order as rows and reports row actions to a subclass through
 * four abstract callbacks. For each row, onBindViewHolder uses the merchant flag, the order status
 * and the returnable flag to decide which of the scrabbed block, the rate button and the
 * return-quantity spinner appear. It also greys out items with no quantity and loads thumbnails
 * through Glide. Spinner choices are kept in returnSelections by position, so rebinding a recycled
 * row restores them. The constructor used sets the mode: only one sets status, and only the other
 * sets returnable.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.BasicListItem;
import com.bm.nesipetsin.model.general.ShipmentOrderItem;
import com.bm.nesipetsin.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.util.ArrayList;
import java.util.List;

public abstract class ShipmentOrderItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final List<ShipmentOrderItem> shipmentOrderItems;
    private final boolean isMerchant;
    private final boolean isMainLang;
    /**
     * One cross-fade factory is built once and shared by every thumbnail load. Enabling cross-fade
     * also fades out the placeholder rather than drawing the image over it.
     */
    private final DrawableCrossFadeFactory crossFadeFactory =
            new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
    /**
     * Stays false under the status constructor, so return spinners show only under the other one.
     */
    private boolean returnable = false;
    /**
     * Stays empty under the returnable constructor, so the rate button never appears there.
     */
    private String status = "";
    /**
     * Maps an adapter position to the spinner index last picked in that row; positions with no
     * entry read as 0.
     */
    private final SparseIntArray returnSelections = new SparseIntArray();

    // *************************** BASIC *******************************

    protected ShipmentOrderItemAdapter(Context mContext, List<ShipmentOrderItem> shipmentOrderItems, boolean isMerchant, boolean isMainLang, String status) {
        this.mContext = mContext;
        this.shipmentOrderItems = shipmentOrderItems;
        this.isMerchant = isMerchant;
        this.isMainLang = isMainLang;
        this.status = status;
    }

    protected ShipmentOrderItemAdapter(Context mContext, List<ShipmentOrderItem> shipmentOrderItems, boolean isMerchant, boolean returnable, boolean isMainLang) {
        this.mContext = mContext;
        this.shipmentOrderItems = shipmentOrderItems;
        this.returnable = returnable;
        this.isMerchant = isMerchant;
        this.isMainLang = isMainLang;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SaleOrderItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sale_order_product, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ShipmentOrderItem item = shipmentOrderItems.get(position);
        final SaleOrderItemHolder holder = (SaleOrderItemHolder) viewHolder;

        holder.productNameTextView.setText(item.getProductName());
        holder.productAttributeTextView.setText(item.getProductAttributeName());
        holder.productCostTextView.setText(AppUtils.getPriceLabel(item.getUnitPrice(), isMainLang));
        // Shows the remaining count: quantity 5 with 2 reversed reads "3" followed by the pieces
        // label.
        holder.productQuantityTextView.setText(AppUtils.concat(String.valueOf(item.getQuantity() - item.getReversedQuantity()), " ", mContext.getString(R.string.lbl_pieces)));
        if (isMerchant) {
            // The block needs a scrabbed site plus at least one of id or code; a site with an
            // empty id and an empty code hides it.
            if (!item.getProductScrabbedSite().isEmpty()
                    && (!item.getProductScrabbedId().isEmpty()
                    || !item.getProductScrabbedCode().isEmpty())) {
                holder.scrabbedView.setVisibility(View.VISIBLE);
                holder.scrabbedIdTextView.setText(AppUtils.concat("ID: ", item.getProductScrabbedId()));
                holder.scrabbedCodeTextView.setText(AppUtils.concat(mContext.getString(R.string.code), ": ", item.getProductScrabbedCode()));
                // The lambda captures the position from this bind, unlike the holder's thumbnail
                // click, which reads the current position.
                holder.scrabbedView.setOnClickListener(view -> onItemScrabbedSelected(position));
            } else {
                holder.rateButton.setVisibility(View.GONE);
                holder.scrabbedView.setVisibility(View.GONE);
            }
        } else {
            holder.rateButton.setVisibility(View.GONE);
            holder.scrabbedView.setVisibility(View.GONE);
            // The rate button shows only for non-merchants when the status is exactly "DELIVERED".
            // It is hidden first so that a recycled row does not keep it.
            if (status.equals("DELIVERED")) {
                holder.rateButton.setVisibility(View.VISIBLE);
                holder.rateButton.setOnClickListener(view -> onItemRateClicked(position));
            }
        }

        // With quantity 5 and 2 reversed, the original count "5" appears next to the remaining
        // "3".
        if (item.getReversedQuantity() > 0) {
            holder.productOldQuantityTextView.setVisibility(View.VISIBLE);
            holder.productOldQuantityTextView.setText(AppUtils.concat(String.valueOf(item.getQuantity()), " ", mContext.getString(R.string.lbl_pieces)));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                holder.productOldQuantityTextView.setPaintFlags(holder.productOldQuantityTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        } else {
            holder.productOldQuantityTextView.setVisibility(View.GONE);
        }
        holder.disabledLayout.setVisibility(item.hasQuantity() ? View.GONE : View.VISIBLE);
        setImage(item.getProductThumbUrl(), holder.productThumbImageView);

        if (item.hasQuantity()) {
            // Clearing is needed because a recycled holder may still carry the grey filter of an
            // item without quantity.
            holder.productThumbImageView.clearColorFilter();
            holder.disabledLayout.setVisibility(View.GONE);
        } else {
            // grey out the thumbnail of an item without quantity
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 maps every colour to its grey level.
            matrix.setSaturation(0);
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);
            holder.productThumbImageView.setColorFilter(cf);
            holder.disabledLayout.setVisibility(View.VISIBLE);
        }

        //FOR REFUND
        holder.returnLayout.setVisibility(returnable ? View.VISIBLE : View.GONE);

        if (returnable) {
            final List<BasicListItem> returnCounts = new ArrayList<>();
            // Entries run from 0 to the full quantity inclusive, so quantity 3 gives four entries,
            // 0 to 3, and each entry's key equals its index.
            for (int i = 0; i <= item.getQuantity(); i++)
                returnCounts.add(new BasicListItem(i, String.valueOf(i)));
            // A fresh adapter is set on every bind, so the row's last chosen entry is restored and
            // the callback may report that same value again for each bound row.
            holder.returnSpinner.setAdapter(new CustomArrayAdapter(mContext, returnCounts));
            // Passing false selects without animation; the index falls back to 0 for a row with no
            // stored choice.
            holder.returnSpinner.setSelection(returnSelections.get(position, 0), false);
            holder.returnSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                    // The choice is stored before the callback so that a later rebind of this
                    // position restores it.
                    returnSelections.put(position, pos);
                    onItemReturnQuantitySelected(position, returnCounts.get(pos).getKey());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }

    private void setImage(String url, ImageView targetImageView) {
        // Loads through the application context, so the request is not tied to an activity's
        // lifecycle. The placeholder shows while loading and the error drawable on failure, and
        // RESOURCE caches the decoded, cropped image on disk.
        Glide.with(mContext.getApplicationContext())
                .load(url)
                .placeholder(R.drawable.placeholder_ratio)
                .error(R.drawable.imageerror_small)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory))
                .into(targetImageView);
    }

    @Override
    public int getItemCount() {
        return shipmentOrderItems.size();
    }

    public abstract void onItemSelected(int position);

    public abstract void onItemScrabbedSelected(int position);

    /**
     * The quantity passed is the chosen entry's key, from 0 up to the item's full quantity.
     */
    public abstract void onItemReturnQuantitySelected(int position, int itemReturnQuantity);

    public abstract void onItemRateClicked(int position);

    // ************************* VIEW HOLDER********************

    public class SaleOrderItemHolder extends RecyclerView.ViewHolder {

        /**
         * ButterKnife.bind runs the companion binding class, which assigns each field below from
         * its own id.
         */
        @BindView(R.id.product_old_quantity_tv)
        TextView productNameTextView, productAttributeTextView, productCostTextView, productQuantityTextView, productOldQuantityTextView;
        @BindView(R.id.scrabbed_code)
        TextView scrabbedIdTextView, scrabbedCodeTextView;
        @BindView(R.id.disabled_view)
        View scrabbedView, returnLayout, disabledLayout;
        @BindView(R.id.product_iv)
        ImageView productThumbImageView;
        @BindView(R.id.rate_button)
        Button rateButton;
        @BindView(R.id.returnes_spinner)
        Spinner returnSpinner;

        SaleOrderItemHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // Only the thumbnail, not the whole row, reports onItemSelected. It uses the holder's
            // current position, which is NO_POSITION (-1) while the holder is unbound.
            productThumbImageView.setOnClickListener(view -> onItemSelected(getBindingAdapterPosition()));
        }
    }
}
