/*
 * Shows cart products in a RecyclerView using one of two row layouts, chosen once in the
 * constructor: a full row with delete, checkbox and quantity controls, or a display-only simple
 * row. onBindViewHolder fills each row from the shared product list and, through setImage, greys
 * the thumbnail when the row should look disabled. Clicks are not handled here: each row and its
 * buttons pass the bound position to abstract callbacks that a concrete subclass implements. Any
 * change the subclass makes to the list needs a matching notify call before rows refresh.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.Product;
import com.bm.nesipetsin.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

public abstract class CartItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * Held by reference, so removals or quantity edits the caller makes to this list appear on the
     * next bind, and getItemCount reads its current size.
     */
    private final List<Product> cartItemList;
    private final int itemViewType;
    /**
     * Adapter-wide flag that only affects thumbnail greying; per-product state comes from
     * Product.isEnabled.
     */
    private final boolean enabled;
    private final boolean isSimle;
    private static final int CART_TYPE_COMPLEX = 0;
    private static final int CART_TYPE_SIMPLE = 1;

    private final boolean showChecks = false;
    /**
     * Passed to AppUtils.getPriceLabel for every price label in both layouts.
     */
    private final boolean isMainLang;


    CartItemAdapter(Context context, List<Product> cartItemList, boolean isSimle, boolean enabled, boolean isMainLang) {
        mContext = context;
        this.cartItemList = cartItemList;
        // All rows in one adapter share a layout. For example, isSimle true gives CART_TYPE_SIMPLE
        // (1), and every row then inflates item_cart_product_simple.
        this.itemViewType = (isSimle)?CART_TYPE_SIMPLE:CART_TYPE_COMPLEX;
        this.enabled = enabled;
        this.isSimle = isSimle;
        this.isMainLang = isMainLang;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The layout follows the itemViewType field rather than the viewType argument, so the
        // casts in onBindViewHolder always match the holder built here.
        return itemViewType == CART_TYPE_COMPLEX ? new CartItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cart_product, parent, false)) :
                new CartSimpleItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cart_product_simple, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The click lambdas below read the holder's position at click time, so they still match
        // the right item when items are removed without a rebind.
        final Product product = cartItemList.get(position);

        // Each branch sets every text and visibility it uses, because a recycled holder would
        // otherwise keep the previous product's values. The main price shows getDiscountedPrice,
        // and the old price shows getOnlyPrice but is hidden when hasDiscount is false.
        if (itemViewType == CART_TYPE_COMPLEX) {
            ((CartItemHolder) holder).productName.setText(product.getProductName());
            ((CartItemHolder) holder).productDescription.setText(product.getProductAttributeName());
            ((CartItemHolder) holder).productPrice.setText(AppUtils.getPriceLabel(product.getDiscountedPrice().floatValue(), isMainLang));
            ((CartItemHolder) holder).productOldPrice.setVisibility(!product.hasDiscount()?View.GONE:View.VISIBLE);
            ((CartItemHolder) holder).productOldPrice.setText(AppUtils.getPriceLabel(product.getOnlyPrice(), isMainLang));
            ((CartItemHolder) holder).itemCountTextView.setText(String.valueOf((int) product.getQuantity()));
            ((CartItemHolder) holder).checkboxImageView.setVisibility(View.GONE);
            // A disabled product shows the delete button and the disabled overlay and hides the
            // add-to-cart controls; an enabled product gets the reverse.
            if(product.isEnabled()){
                ((CartItemHolder) holder).deleteButton.setVisibility(View.GONE);
                ((CartItemHolder) holder).addToCartView.setVisibility(View.VISIBLE);
                ((CartItemHolder) holder).disabledView.setVisibility(View.GONE);
            }else{
                ((CartItemHolder) holder).deleteButton.setVisibility(View.VISIBLE);
                ((CartItemHolder) holder).checkboxImageView.setImageResource(R.drawable.checkbox_blank_outline);
                ((CartItemHolder) holder).addToCartView.setVisibility(View.GONE);
                ((CartItemHolder) holder).disabledView.setVisibility(View.VISIBLE);
            }
            ((CartItemHolder) holder).deleteButton.setOnClickListener(view -> onDeleteClick(holder.getBindingAdapterPosition()));
            ((CartItemHolder) holder).checkboxImageView.setOnClickListener(view -> onItemChecked(holder.getBindingAdapterPosition()));
            ((CartItemHolder) holder).cartIncreaseButton.setOnClickListener(view -> onIncreaseQuantity(holder.getBindingAdapterPosition()));
            ((CartItemHolder) holder).cartDecreaseButton.setOnClickListener(view -> onDecreaseQuantity(holder.getBindingAdapterPosition()));
            // The complex row greys its thumbnail when either the product or the whole adapter is
            // disabled. For example, an enabled product in an adapter built with enabled false
            // still shows in grayscale.
            setImage(product.getThumbUrl(), ((CartItemHolder) holder).productThumbImageView, product.isEnabled() && enabled);
        }else{
            ((CartSimpleItemHolder) holder).productDescription.setText(product.getProductAttributeName());
            ((CartSimpleItemHolder) holder).productName.setText(product.getProductName());
            ((CartSimpleItemHolder) holder).productPrice.setText(AppUtils.getPriceLabel(product.getDiscountedPrice().floatValue(), isMainLang));
            ((CartSimpleItemHolder) holder).productOldPrice.setVisibility(!product.hasDiscount()?View.GONE:View.VISIBLE);
            ((CartSimpleItemHolder) holder).productOldPrice.setText(AppUtils.getPriceLabel(product.getOnlyPrice(), isMainLang));
            ((CartSimpleItemHolder) holder).itemCountTextView.setText(AppUtils.concat(String.valueOf((int) product.getQuantity()), " ", mContext.getString(R.string.lbl_pieces)));
            // The simple row ignores Product.isEnabled and greys only by the adapter-wide flag.
            setImage(product.getThumbUrl(), ((CartSimpleItemHolder) holder).productThumbImageView, enabled);
        }
    }

    /**
     * Starts an asynchronous Glide load into imageView, then sets or clears a grayscale filter on
     * the ImageView itself, so the filter covers the placeholder, the error image and the loaded
     * image alike.
     */
    private void setImage(String thumbUrl, ImageView imageView, boolean enabled) {
        // Using the application context ties the request to the app lifecycle rather than an
        // activity. RESOURCE caches the decoded, center-cropped image on disk, and the cross-fade
        // animates from the placeholder to the result.
        Glide.with(mContext.getApplicationContext())
                .load(thumbUrl)
                .placeholder(R.drawable.placeholder_ratio)
                .error(R.drawable.imageerror_small)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
        if(enabled){
            // The filter must be cleared explicitly, because a recycled ImageView keeps the filter
            // from the row it showed before.
            imageView.clearColorFilter();
        }else{
            // Create a ColorMatrix with desaturated color
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 reduces each pixel to its luminance, giving grey; a value of 1 would
            // leave colours unchanged.
            matrix.setSaturation(0);
            // Create a ColorMatrixColorFilter which transforms all colors to grayscale
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            imageView.setColorFilter(filter);
        }
    }

    @Override
    public int getItemCount() {
        // Returns one row per product, with no header or footer rows.
        return cartItemList.size();
    }

    /**
     * Declared as an inner (non-static) class so the row click can call the adapter's abstract
     * onItemSelected directly.
     */
    class CartItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_iv)
        ImageView productThumbImageView;
        @BindView(R.id.checkbox_product_iv)
        ImageView checkboxImageView;
        @BindView(R.id.delete_button)
        ImageButton deleteButton;
        @BindView(R.id.product_name_tv)
        TextView productName;
        @BindView(R.id.product_description_tv)
        TextView productDescription;
        @BindView(R.id.product_cost_tv)
        TextView productPrice;
        @BindView(R.id.old_price_tv)
        TextView productOldPrice;
        @BindView(R.id.cart_decrease_button)
        TextView cartDecreaseButton;
        @BindView(R.id.cart_increase_button)
        TextView cartIncreaseButton;
        @BindView(R.id.cart_item_count_tv)
        TextView itemCountTextView;
        @BindView(R.id.disabled_view)
        View disabledView;
        @BindView(R.id.add_to_cart_view)
        View addToCartView;

        CartItemHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through CartItemAdapter$CartItemHolder_ViewBinding. The
            // returned Unbinder is not kept, so the fields stay bound for the holder's lifetime.
            ButterKnife.bind(this, itemView);
            // Registered once per holder rather than on each bind. The position is read at click
            // time and is RecyclerView.NO_POSITION (-1) if the holder is no longer bound;
            // callbacks receive that value unchanged.
            itemView.setOnClickListener(view -> onItemSelected(getBindingAdapterPosition()));
        }
    }

    /**
     * Holds display views only, so simple rows get the row click and no per-button listeners.
     */
    class CartSimpleItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_iv)
        ImageView productThumbImageView;
        @BindView(R.id.checkbox_product_iv)
        ImageView checkboxImageView;
        @BindView(R.id.product_name_tv)
        TextView productName;
        @BindView(R.id.product_description_tv)
        TextView productDescription;
        @BindView(R.id.product_cost_tv)
        TextView productPrice;
        @BindView(R.id.old_price_tv)
        TextView productOldPrice;
        @BindView(R.id.cart_item_count_tv)
        TextView itemCountTextView;

        CartSimpleItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> onItemSelected(getBindingAdapterPosition()));
        }
    }

    /**
     * Receives delete clicks from complex rows; the position indexes the list given to the
     * constructor.
     */
    public abstract void onDeleteClick(int position);

    /**
     * Receives checkbox clicks from complex rows only.
     */
    public abstract void onItemChecked(int position);

    /**
     * Receives clicks on the whole row in both layouts.
     */
    public abstract void onItemSelected(int position);

    /**
     * The adapter does not change quantities itself. The subclass must update the product and
     * notify the adapter before itemCountTextView shows the new count.
     */
    public abstract void onIncreaseQuantity(int position);

    /**
     * Same contract as onIncreaseQuantity, triggered by the decrease button of complex rows.
     */
    public abstract void onDecreaseQuantity(int position);
}
