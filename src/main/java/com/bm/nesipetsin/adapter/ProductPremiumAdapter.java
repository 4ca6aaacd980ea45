/*
 * Shows a list of products as premium rows in a RecyclerView, each with title, date, price,
 * location, thumbnail and promotion styling. The holder saves the title's default colors and
 * background when it is created. Every bind first restores those defaults and hides both promotion
 * icons, then applies each promotion of the product in order, so later promotions override colors
 * set by earlier ones. Images load through Glide with the application context, and row clicks are
 * handed to the subclass through onItemClick.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.Product;
import com.bm.nesipetsin.model.general.PromotionMetadata;
import com.bm.nesipetsin.model.general.PromotionType;
import com.bm.nesipetsin.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.util.List;

public abstract class ProductPremiumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * Shared cross-fade factory for thumbnails; with cross-fade enabled, the placeholder fades out
     * while the loaded image fades in.
     */
    private final DrawableCrossFadeFactory crossFadeFactory =
            new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
    /**
     * Stored as given, not copied here, so getItemCount and binding read whatever the caller's
     * list holds at that moment.
     */
    private final List<Product> mProductList;
    private final boolean isMainLang;

    protected ProductPremiumAdapter(Context context, List<Product> products, boolean isMainLang) {
        mProductList = products;
        mContext = context;
        this.isMainLang = isMainLang;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_product_premium, parent, false);
        return new ProductHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        holdProduct(holder, position);
    }

    /**
     * Fills a recycled holder for the product at position. Because holders are reused, every view
     * a promotion may change is reset before the promotions are applied.
     */
    private void holdProduct(RecyclerView.ViewHolder holder, int position) {
        final ProductHolder productHolder = (ProductHolder) holder;
        Product product = mProductList.get(position);
        String productNameHead = product.getProductName();

        // Long titles are cut to a fixed length and end with an ellipsis
        int productNameLength =productNameHead.length();
        // A title of 60 characters keeps its first 50 and gains "...", giving 53 characters; a
        // title of exactly 50 is shown whole.
        int lengthMax=50;
        if (productNameLength>lengthMax) {
            productNameHead = productNameHead.substring(0,lengthMax)+"...";
        }
        productHolder.productNameTextView.setText(productNameHead);

        productHolder.timeTextView.setText(product.getDateCreated());
        loadImages(productHolder, product);


        // When the product reports a zero price, a fixed label replaces the amount.
        if (product.priceZero()) {
            productHolder.productCostTextView.setText(R.string.lbl_price_not_shown);
        } else {
            productHolder.productCostTextView.setText(AppUtils.getPriceLabel(product.getOnlyPrice(), isMainLang));
        }
        // The description never shows in this row; statusTextView and mSoldImageView are not
        // touched during binding.
        productHolder.productDescriptionTextView.setVisibility(View.GONE);
        productHolder.productLocationTextView.setText(product.getLocationName());
        // The moved-up icon is made INVISIBLE, keeping its space, while the premium icon is GONE;
        // each becomes visible only if a matching promotion is found below.
        productHolder.mPromotionDownIv.setVisibility(View.INVISIBLE);
        productHolder.mPromotionUpIv.setVisibility(View.GONE);
        // Card, title color and title background go back to their defaults so styling from the
        // row's previous product does not remain.
        productHolder.cardView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        productHolder.productNameTextView.setTextColor(productHolder.defaultNameColors);
        // The default background is rebuilt from its saved constant state, since
        // setBackgroundColor below replaces the view's background drawable.
        productHolder.productNameTextView.setBackground(productHolder.defaultNameBackground == null
                ? null : productHolder.defaultNameBackground.newDrawable());

        // Codes PREMIUM and VIP show their icon in the upper slot and MOVED_UP in the lower; other
        // codes show no icon but still apply their metadata colors.
        if (product.getPromotions().size() > 0) {
            // Any exception, such as an unparsable color, ends the loop for this row; styling
            // already applied stays, the rest is skipped, and only a log entry is written.
            try{
                for (PromotionType promotionType : product.getPromotions()) {
                    if(promotionType.getCode().equals("PREMIUM") || promotionType.getCode().equals("VIP")){
                        loadIcon(productHolder.mPromotionUpIv, promotionType.getIconUrl());
                        productHolder.mPromotionUpIv.setVisibility(View.VISIBLE);
                    }else if(promotionType.getCode().equals("MOVED_UP")){
                        loadIcon(productHolder.mPromotionDownIv, promotionType.getIconUrl());
                        productHolder.mPromotionDownIv.setVisibility(View.VISIBLE);
                    }

                    PromotionMetadata promotionMetadata = promotionType.getMetadata();
                    // An empty string means the field is not set; otherwise it must be a color
                    // Color.parseColor accepts, such as #RRGGBB.
                    if (!promotionMetadata.getTextColor().equals("")) {
                        productHolder.productNameTextView.setTextColor(Color.parseColor(promotionMetadata.getTextColor()));
                    }
                    if (!promotionMetadata.getTextBackground().equals("")) {
                        productHolder.productNameTextView.setBackgroundColor(Color.parseColor(promotionMetadata.getTextBackground()));
                    }
                    if (!promotionMetadata.getBackgroundColor().equals("")) {
                        productHolder.cardView.setBackgroundColor(Color.parseColor(promotionMetadata.getBackgroundColor()));
                    }
                    if (!promotionMetadata.getBackgroundGradient().equals("")) {
                        // A gradient like "#FF0000, #0000FF" splits into two entries, each trimmed
                        // before parsing, and replaces any solid card color set just above.
                        String[] strColors = promotionMetadata.getBackgroundGradient().split(",");
                        int[] colors = new int[strColors.length];
                        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.BL_TR;
                        // The orientation name must match a GradientDrawable.Orientation constant
                        // such as TOP_BOTTOM; an unknown name is ignored and BL_TR stays.
                        if (!promotionMetadata.getBackgroundGradientOrientation().equals("")) {
                            try {
                                orientation = GradientDrawable.Orientation.valueOf(promotionMetadata.getBackgroundGradientOrientation());
                            } catch (IllegalArgumentException ignore) { }
                        }

                        for (int i = 0; i < strColors.length; i++) {
                            colors[i] = Color.parseColor(strColors[i].trim());
                        }
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setColors(colors);
                        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                        gradientDrawable.setOrientation(orientation);
                        productHolder.cardView.setBackground(gradientDrawable);
                    }
                }
            }catch (Exception e){
                Log.e("ERROR", "-");
            }
        }

    }

    /**
     * Loads an icon URL into the view; an empty URL starts no load and leaves the view's current
     * image.
     */
    private void loadIcon(ImageView imgVw , String mUrl) {
        if (!mUrl.equals("")) {
            Glide.with(mContext.getApplicationContext())
                    .load(mUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imgVw);
        }
    }

    /**
     * With no thumbnail URL, the fallback image is set directly and also loaded through Glide,
     * which replaces any request still pending on this recycled view. Otherwise the thumbnail
     * shows a placeholder while loading and an error image on failure.
     */
    private void loadImages(ProductHolder productHolder, Product product) {
        if (product.getThumbUrl() == null) {
            productHolder.productImageView.setImageResource(R.drawable.noimagenew);
            Glide
                    .with(mContext.getApplicationContext())
                    .load(R.drawable.noimagenew)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .centerCrop()
                    .into(productHolder.productImageView);
        } else {
            Glide.with(mContext.getApplicationContext())
                    .load(product.getThumbUrl())
                    .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory))
                    .placeholder(R.drawable.placeholder_ratio)
                    .error(R.drawable.imageerror_small)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(productHolder.productImageView);
        }
    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }

    /**
     * Called with the adapter position of a clicked row; the position can be
     * RecyclerView.NO_POSITION if the row is not bound at that moment.
     */
    public abstract void onItemClick(int position);

    class ProductHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_name_tv) TextView productNameTextView;
        @BindView(R.id.product_time_tv) TextView timeTextView;
        @BindView(R.id.product_status_tv) TextView statusTextView;
        @BindView(R.id.product_cost_tv) TextView productCostTextView;
        @BindView(R.id.product_description_tv) TextView productDescriptionTextView;
        @BindView(R.id.product_location_tv) TextView productLocationTextView;
        @BindView(R.id.product_iv) ImageView productImageView;

        @BindView(R.id.product_sold_iv) ImageView mSoldImageView;
        @BindView(R.id.promotion_up_iv) ImageView mPromotionUpIv;
        @BindView(R.id.promotion_down_iv) ImageView mPromotionDownIv;

        @BindView(R.id.card_view) View cardView;

        /**
         * The title's text colors and background as inflated, saved once so each bind can restore
         * them after promotion styling.
         */
        final ColorStateList defaultNameColors;
        final Drawable.ConstantState defaultNameBackground;

        ProductHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultNameColors = productNameTextView.getTextColors();
            Drawable nameBackground = productNameTextView.getBackground();
            defaultNameBackground = nameBackground == null ? null : nameBackground.getConstantState();

            itemView.setOnClickListener(
                    v -> onItemClick(getBindingAdapterPosition())
            );
        }
    }
}
