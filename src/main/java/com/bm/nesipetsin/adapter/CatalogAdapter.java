/*
 * Abstract RecyclerView adapter that renders a list of Product entries as catalog cards, image
 * banners or AdMob banners. getItemViewType decides each row: a product flagged as a banner
 * becomes BANNER_ADMOB or BANNER by its banner type, and every other row takes the single viewType
 * fixed in the constructor. onCreateViewHolder inflates the matching holder and onBindViewHolder
 * sends it to one hold or show method, which resets and fills every view it touches because
 * holders are recycled. The caller's product list is kept by reference and refilled in place by
 * updateList. Item clicks, cart quantity changes and attribute choices are passed to three
 * abstract callbacks that subclasses implement.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.diffutil.ProductDiffutilCallback;
import com.bm.nesipetsin.model.general.Product;
import com.bm.nesipetsin.model.general.PromotionMetadata;
import com.bm.nesipetsin.model.general.PromotionType;
import com.bm.nesipetsin.utils.AnimUtils;
import com.bm.nesipetsin.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.material.button.MaterialButton;

import java.util.List;

public abstract class CatalogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds returned by getItemViewType. ITEM is also the fallback in both the create and bind
     * switches, so any unmatched viewType renders as a full catalog card.
     */
    public static final int ITEM = 0;
    /**
     * The two banner kinds are private because only getItemViewType produces them, from a
     * product's banner flag, never from the constructor.
     */
    private static final int BANNER = 1;
    private static final int BANNER_ADMOB = 2;
    public static final int MERCHANT = 3;
    public static final int ITEM_SIMPLE = 4;
    public static final int ITEM_FIXED_WIDTH = 5;

    private final Context mContext;
    /**
     * The same list object passed in by the caller; updateList clears and refills it, so the
     * caller sees those changes too.
     */
    private final List<Product> mProductList;
    /**
     * When false, holdProduct hides the add button and spinner; the four-argument constructor
     * always sets it false.
     */
    private final boolean showButtons;
    /**
     * Passed on to AppUtils.getPriceLabel and to ProductAttributeAdapter to pick the price label
     * form.
     */
    private final boolean isMainLang;
    /**
     * Resolved once here so holdProduct and holdSimpleProduct can reset the name color a promotion
     * may have changed on a recycled view.
     */
    private final int defaultTextColor;
    /**
     * The standard banner size, and this is the size passed to every AdView built in showAdmob.
     */
    private final AdSize adSize = AdSize.BANNER;

    /**
     * Row kind for every non-banner product. Since getItemViewType returns it unchanged, one
     * adapter instance shows a single card style plus banners.
     */
    private final int viewType;

    /**
     * Equivalent to the five-argument constructor with showButtons false, so cart controls stay
     * hidden.
     */
    protected CatalogAdapter(Context context, List<Product> ProductList, int viewType, boolean isMainLang) {
        this.mProductList = ProductList;
        this.mContext = context;
        this.viewType = viewType;
        defaultTextColor = context.getResources().getColor(R.color.black_40);
        this.isMainLang = isMainLang;
        this.showButtons = false;
    }

    protected CatalogAdapter(Context context, List<Product> ProductList, int viewType, boolean isMainLang, boolean showButtons) {
        this.mProductList = ProductList;
        this.mContext = context;
        this.viewType = viewType;
        defaultTextColor = context.getResources().getColor(R.color.black_40);
        this.isMainLang = isMainLang;
        this.showButtons = showButtons;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Inflates with attachToRoot false because RecyclerView attaches rows itself. ITEM_SIMPLE
        // and ITEM_FIXED_WIDTH share CatalogSimpleItemHolder with different layouts, and ITEM or
        // any unknown value gets CatalogItemHolder.
        switch (viewType) {
            case BANNER:
                return new BannerViewHolder(inflater.inflate(R.layout.item_catalog_banner, parent, false));
            case BANNER_ADMOB:
                return new AdmobViewHolder(inflater.inflate(R.layout.item_product_admob_banner, parent, false));
            case MERCHANT:
                return new CatalogListItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_catalog_list, parent, false));
            case ITEM_SIMPLE:
                return new CatalogSimpleItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_catalog_standart, parent, false), mContext);
            case ITEM_FIXED_WIDTH:
                return new CatalogSimpleItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_catalog_fixed, parent, false), mContext);
            default:
                return new CatalogItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_catalog, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Switches on getItemViewType again, so each cast in the target method matches the holder
        // that onCreateViewHolder built for the same type.
        switch (getItemViewType(position)) {
            case BANNER:
                showBanner(viewHolder, position);
                break;
            case BANNER_ADMOB:
                showAdmob(viewHolder, position);
                break;
            case MERCHANT:
                holdListProduct(viewHolder, position);
                break;
            case ITEM_SIMPLE:
            case ITEM_FIXED_WIDTH:
                holdSimpleProduct(viewHolder, position);
                break;
            default:
                holdProduct(viewHolder, position);
        }
    }

    /**
     * Builds a fresh AdView on every bind. removeAllViews first drops the one from this recycled
     * holder's previous bind, so a row never holds two banners.
     */
    private void showAdmob(RecyclerView.ViewHolder viewHolder, int pos) {
        AdmobViewHolder holder = (AdmobViewHolder) viewHolder;

        holder.itemLyt.removeAllViews();
        final BaseAdView bannerView = new AdView(mContext);
        // The ad unit comes from the banner item of the product at this position; the size is
        // always the fixed BANNER size.
        bannerView.setAdUnitId(mProductList.get(pos).getBannerItem().getAdmobCode());
        bannerView.setAdSize(adSize);
        holder.itemLyt.addView(bannerView);
        // The request is issued only after the view is in the layout and has both unit id and size
        // set.
        bannerView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Sets the image's aspect ratio before the image loads, so the row takes its final height
     * while the spinner is still showing.
     */
    private void showBanner(RecyclerView.ViewHolder viewHolder, int pos) {

        final BannerViewHolder bannerViewHolder = (BannerViewHolder) viewHolder;

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(bannerViewHolder.itemLyt);

        // The dimension ratio string is width:height, so a banner ratio of 2 makes the image twice
        // as wide as it is tall.
        constraintSet.setDimensionRatio(bannerViewHolder.bannerImageView.getId(), mProductList.get(pos).getBannerItem().getRatio() + ":1");
        constraintSet.applyTo(bannerViewHolder.itemLyt);

        // Loading with the application context ties the request to the application lifecycle
        // rather than a screen; the load gives up after 30 seconds (30 * 1000 ms).
        Glide.with(mContext.getApplicationContext())
                .load(mProductList.get(pos).getBannerItem().getThumbUrl())
                .timeout(30 * 1000)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        bannerViewHolder.bannerLoadProgressBar.setVisibility(View.GONE);
                        // Returning false lets Glide carry on and place its error or image on the
                        // target; the listener only hides the spinner on both outcomes.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        bannerViewHolder.bannerLoadProgressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(bannerViewHolder.bannerImageView);
    }

    /**
     * The diff is computed with the new list first and the current contents second, and dispatched
     * before the contents change. The list is swapped right after, so the rebinds RecyclerView
     * runs later read the new products.
     */
    public void updateList(List<Product> newList) {
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ProductDiffutilCallback(newList, this.mProductList));
        diffResult.dispatchUpdatesTo(this);
        this.mProductList.clear();
        this.mProductList.addAll(newList);
    }

    /**
     * Fills a full CatalogItemHolder: name, image, price and discount, status, cart controls,
     * promotion styling and rating. Every view is reset or set on each call, since the holder may
     * still show another product.
     */
    private void holdProduct(RecyclerView.ViewHolder viewHolder, final int position) {
        CatalogItemHolder holder = (CatalogItemHolder) viewHolder;

        final Product product = mProductList.get(position);

        // Names over 50 characters keep their first 50 and gain "...", so a 60-character name
        // displays as 53 characters.
        String productName = product.getProductName();
        if (productName.length() > 50) {
            productName = productName.substring(0, 50) + "...";
        }

        holder.productNameTextView.setText(productName);

        loadImages(holder.productImageView, product);

        // A zero price shows a placeholder label. The old price is INVISIBLE rather than GONE
        // here, so it keeps its space in the card.
        if (product.priceZero()) {
            holder.productCostTextView.setText(R.string.lbl_price_not_shown);
            holder.mDiscountPercentTextView.setVisibility(View.GONE);
            holder.mOldPriceTextView.setVisibility(View.INVISIBLE);
        } else {
            // Full price is written first; the discount branch overwrites it with the discounted
            // price and moves the full price into the old-price view.
            holder.productCostTextView.setText(AppUtils.getPriceLabel(product.getOnlyPrice(), isMainLang));

            if (product.isDiscountAvailable()) {
                holder.mDiscountPercentTextView.setVisibility(View.VISIBLE);
                holder.mOldPriceTextView.setVisibility(View.VISIBLE);
                holder.productCostTextView.setText(AppUtils.getPriceLabel(product.prepareDiscountedPrice(), isMainLang));
                holder.mOldPriceTextView.setText(AppUtils.getPriceLabel(product.getOnlyPrice(), isMainLang));
                holder.mDiscountPercentTextView.setText(product.getDiscountPercent());
                // The strike-through flag is only ORed in below API 21; on newer versions this
                // method sets no such flag.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    holder.mOldPriceTextView.setPaintFlags(holder.mOldPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            } else {
                holder.mDiscountPercentTextView.setVisibility(View.GONE);
                holder.mOldPriceTextView.setVisibility(View.INVISIBLE);
            }
        }

        // simpleVersion false: PUBLISHED and FINISHED leave the status view invisible on this
        // card.
        setProductStatus(product.getStatus(), holder.statusTextView, false);

        // set add to cart button and loading progress bar visibility based on product state
        if (showButtons) {
            // Add is disabled while a cart request is loading or the product is disabled. The
            // spinner shows only while an enabled product is loading.
            holder.addButton.setEnabled(!product.isLoading() && product.isEnabled());
            holder.loadingProgressbar.setVisibility(product.isLoading() && product.isEnabled() ? View.VISIBLE : View.GONE);
            // A selected quantity of 0 shows the add button; 1 or more swaps it for the counter
            // row with its plus and minus buttons.
            holder.addButton.setVisibility(product.getSelectedQuantity() == 0 ? View.VISIBLE : View.GONE);
            holder.countView.setVisibility(product.getSelectedQuantity() > 0 ? View.VISIBLE : View.GONE);
            holder.counterTv.setText(String.valueOf(product.getSelectedQuantity()));
        } else {
            holder.addButton.setVisibility(View.GONE);
            holder.loadingProgressbar.setVisibility(View.GONE);
        }

        // Promotion visuals are reset to defaults before the loop, since a recycled holder may
        // still carry a previous product's icons and colors.
        holder.mPromotionDownIv.setVisibility(View.INVISIBLE);
        holder.mPromotionUpIv.setVisibility(View.GONE);
        holder.productNameTextView.setBackgroundColor(Color.TRANSPARENT);
        holder.productNameTextView.setTextColor(defaultTextColor);
        holder.cardView.setBackgroundColor(mContext.getResources().getColor(R.color.white));

        // The listener captures the position of this bind and is replaced on every bind.
        holder.cardView.setOnClickListener(view -> onItemClick(position));

        // Each promotion in turn may set icons and colors, so a later promotion overrides an
        // earlier one's colors. An exception, such as Color.parseColor rejecting a string, ends
        // the remaining promotions but keeps what was already applied.
        if (!product.getPromotions().isEmpty()) {
            try {
                for (PromotionType promotionType : product.getPromotions()) {
                    // PREMIUM and VIP use the upper icon, MOVED_UP the lower one; other codes set
                    // no icon but still apply their metadata colors.
                    if (promotionType.getCode().equals("PREMIUM") || promotionType.getCode().equals("VIP")) {
                        loadIcon(holder.mPromotionUpIv, promotionType.getIconUrl());
                        holder.mPromotionUpIv.setVisibility(View.VISIBLE);
                    } else if (promotionType.getCode().equals("MOVED_UP")) {
                        loadIcon(holder.mPromotionDownIv, promotionType.getIconUrl());
                        holder.mPromotionDownIv.setVisibility(View.VISIBLE);
                    }
                    PromotionMetadata mPromotionMetadata = promotionType.getMetadata();
                    // An empty string means the promotion leaves that color alone.
                    if (!mPromotionMetadata.getTextColor().equals("")) {
                        holder.productNameTextView.setTextColor(Color.parseColor(mPromotionMetadata.getTextColor()));
                    }

                    if (!mPromotionMetadata.getTextBackground().equals("")) {
                        holder.productNameTextView.setBackgroundColor(Color.parseColor(mPromotionMetadata.getTextBackground()));
                    }

                    if (!mPromotionMetadata.getBackgroundColor().equals("")) {
                        holder.cardView.setBackgroundColor(Color.parseColor(mPromotionMetadata.getBackgroundColor()));
                    }

                    // A value such as "#FF0000, #0000FF" becomes a two-stop linear gradient;
                    // entries are trimmed before parsing.
                    if (!mPromotionMetadata.getBackgroundGradient().equals("")) {
                        String[] mBackgroundGradients = mPromotionMetadata.getBackgroundGradient().split(",");
                        int[] mColors = new int[mBackgroundGradients.length];
                        GradientDrawable.Orientation mOrientation = GradientDrawable.Orientation.BL_TR;
                        // Orientation defaults to BL_TR. A name that is not an exact
                        // GradientDrawable.Orientation constant is ignored and keeps that default.
                        if (!mPromotionMetadata.getBackgroundGradientOrientation().equals("")) {
                            try {
                                mOrientation = GradientDrawable.Orientation.valueOf(mPromotionMetadata.getBackgroundGradientOrientation());
                            } catch (IllegalArgumentException ignored) {

                            }
                        }
                        for (int i = 0; i < mBackgroundGradients.length; i++) {
                            mColors[i] = Color.parseColor(mBackgroundGradients[i].trim());
                        }

                        GradientDrawable gd = new GradientDrawable();
                        gd.setColors(mColors);
                        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                        gd.setOrientation(mOrientation);
                        // Replaces any plain background color set just above for the same
                        // promotion.
                        holder.cardView.setBackground(gd);
                    }
                }
            } catch (Exception ignored) {
            }
            // Cards with at least one promotion hide the rating row; cards without any show it.
            holder.ratingView.setVisibility(View.GONE);
        } else {
            holder.ratingView.setVisibility(View.VISIBLE);
        }

        // The bar gets the average rounded to one place. The text uses one decimal place when the
        // average is above 0 and zero places otherwise.
        holder.ratingBar.setRating(AppUtils.roundFloat(product.getAverageRating(), 1));
        holder.productRatingTv.setText(String.valueOf(AppUtils.roundFloat(product.getAverageRating(), product.getAverageRating() > 0 ? 1 : 0)));
        // The rating count is shown in parentheses, and only when the average is above 0.
        holder.ratingCountTv.setText(AppUtils.concat("(", String.valueOf(product.getRatingCount()), ")"));
        holder.ratingCountTv.setVisibility(product.getAverageRating() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills a compact card with the same name and price rules as holdProduct, but without status,
     * cart controls or promotions.
     */
    private void holdSimpleProduct(RecyclerView.ViewHolder viewHolder, final int position) {
        CatalogSimpleItemHolder holder = (CatalogSimpleItemHolder) viewHolder;

        final Product product = mProductList.get(position);

        String productName = product.getProductName();
        if (productName.length() > 50) {
            productName = productName.substring(0, 50) + "...";
        }

        holder.productNameTextView.setText(productName);

        loadImages(holder.productImageView, product);

        if (product.priceZero()) {
            holder.productCostTextView.setText(R.string.lbl_price_not_shown);
            holder.mDiscountPercentTextView.setVisibility(View.GONE);
            holder.mOldPriceTextView.setVisibility(View.INVISIBLE);
        } else {
            holder.productCostTextView.setText(AppUtils.getPriceLabel(product.getOnlyPrice(), isMainLang));

            if (product.isDiscountAvailable()) {
                holder.mDiscountPercentTextView.setVisibility(View.VISIBLE);
                holder.mOldPriceTextView.setVisibility(View.VISIBLE);
                holder.productCostTextView.setText(AppUtils.getPriceLabel(product.prepareDiscountedPrice(), isMainLang));
                holder.mOldPriceTextView.setText(AppUtils.getPriceLabel(product.getOnlyPrice(), isMainLang));
                holder.mDiscountPercentTextView.setText(product.getDiscountPercent());
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    holder.mOldPriceTextView.setPaintFlags(holder.mOldPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            } else {
                holder.mDiscountPercentTextView.setVisibility(View.GONE);
                holder.mOldPriceTextView.setVisibility(View.INVISIBLE);
            }
        }

        // Colors are reset even though no promotion is applied here, so the card never keeps a
        // style from another use of the view.
        holder.productNameTextView.setBackgroundColor(Color.TRANSPARENT);
        holder.productNameTextView.setTextColor(defaultTextColor);
        holder.cardView.setBackgroundColor(mContext.getResources().getColor(R.color.white));

        holder.cardView.setOnClickListener(view -> onItemClick(position));

        // The rating row is hidden only when the average is exactly 0; any other value shows it.
        holder.ratingView.setVisibility(product.getAverageRating() == 0 ? View.GONE : View.VISIBLE);
        holder.ratingBar.setRating(AppUtils.roundFloat(product.getAverageRating(), 1));
        holder.productRatingTv.setText(String.valueOf(AppUtils.roundFloat(product.getAverageRating(), product.getAverageRating() > 0 ? 1 : 0)));
        holder.ratingCountTv.setText(AppUtils.concat("(", String.valueOf(product.getRatingCount()), ")"));
        holder.ratingCountTv.setVisibility(product.getAverageRating() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills a list row that adds a quantity line and an expandable list of product attributes.
     * Unlike the card methods, it shows the full name with no 50-character cut.
     */
    private void holdListProduct(RecyclerView.ViewHolder viewHolder, final int position) {

        CatalogListItemHolder holder = (CatalogListItemHolder) viewHolder;

        final Product product = mProductList.get(position);

        holder.productNameTextView.setText(product.getProductName());

        // The cast to int drops any fractional part of the quantity, so 2.9 would display as 2.
        holder.mQuantityTextView.setText(AppUtils.concat(mContext.getString(R.string.lbl_quantity), ": ", String.valueOf((int) product.getQuantity())));

        loadImages(holder.productImageView, product);

        // Here the old price is GONE rather than INVISIBLE, so the row collapses that space.
        if (product.priceZero()) {
            holder.productCostTextView.setText(R.string.lbl_price_not_shown);
            holder.mDiscountPercentTextView.setVisibility(View.GONE);
            holder.mOldPriceTextView.setVisibility(View.GONE);
        } else {
            holder.productCostTextView.setText(AppUtils.getPriceLabel(product.getOnlyPrice(), isMainLang));

            if (product.isDiscountAvailable()) {
                holder.mDiscountPercentTextView.setVisibility(View.VISIBLE);
                holder.mOldPriceTextView.setVisibility(View.VISIBLE);
                holder.productCostTextView.setText(AppUtils.getPriceLabel(product.prepareDiscountedPrice(), isMainLang));
                holder.mOldPriceTextView.setText(AppUtils.getPriceLabel(product.getOnlyPrice(), isMainLang));
                holder.mDiscountPercentTextView.setText(product.getDiscountPercent());
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    holder.mOldPriceTextView.setPaintFlags(holder.mOldPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            } else {
                holder.mDiscountPercentTextView.setVisibility(View.GONE);
                holder.mOldPriceTextView.setVisibility(View.GONE);
            }
        }

        // The button appears only for combination products, yet the listener is set on every bind.
        holder.showAttributesButton.setVisibility(product.isCombination() ? View.VISIBLE : View.GONE);
        holder.showAttributesButton.setOnClickListener(view -> {
            // The expanded state is stored on the Product itself, so it survives recycling and is
            // restored by the block below.
            product.setSelected(!product.isSelected());
            if (product.isSelected()) {
                holder.showAttributesButton.setIcon(ContextCompat.getDrawable(mContext, R.drawable.chevron_up_colored));
                AnimUtils.alpha(holder.attributesRecyclerView);

            } else {
                holder.showAttributesButton.setIcon(ContextCompat.getDrawable(mContext, R.drawable.chevron_down_colored));
                AnimUtils.fadeOut(holder.attributesRecyclerView);
            }
        });

        // Applies the stored expanded state on every bind, so a recycled holder shows this
        // product's state instead of the last one.
        if (product.isSelected()) {
            holder.showAttributesButton.setIcon(ContextCompat.getDrawable(mContext, R.drawable.chevron_up_colored));
            AnimUtils.alpha(holder.attributesRecyclerView);

        } else {
            holder.showAttributesButton.setIcon(ContextCompat.getDrawable(mContext, R.drawable.chevron_down_colored));
            AnimUtils.fadeOut(holder.attributesRecyclerView);
        }

        if (product.isCombination()) {
            // A new attribute adapter is built on each bind of a combination product. Its
            // callbacks report this row's bind-time position to onAttributeClick, with remove true
            // for a removal and false for a selection.
            ProductAttributeAdapter attributeAdapter = new ProductAttributeAdapter(mContext, product.getProductAttributes(), isMainLang) {
                @Override
                protected void onRemoveSelected(int variationPosition) {
                    CatalogAdapter.this.onAttributeClick(position, variationPosition, true);
                }

                @Override
                protected void onItemSelected(int variationPosition) {
                    CatalogAdapter.this.onAttributeClick(position, variationPosition, false);
                }
            };

            holder.attributesRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            holder.attributesRecyclerView.setAdapter(attributeAdapter);
        }

        // simpleVersion true, so PUBLISHED and FINISHED are also shown on list rows.
        setProductStatus(product.getStatus(), holder.statusTextView, true);

        holder.cardView.setOnClickListener(view -> onItemClick(position));
    }

    /**
     * An empty status makes the view INVISIBLE.
     * PUBLISHED and FINISHED show only when simpleVersion is set; any other value makes the view
     * INVISIBLE.
     */
    private void setProductStatus(String status, TextView statusTextView, boolean simpleVersion) {
        // Every non-empty status first gets white text, and only ARCHIVED overrides it with gray.
        // Every path sets the visibility, so a recycled view never keeps an old status.
        if (!status.equals("")) {
            statusTextView.setTextColor(mContext.getResources().getColor(R.color.white));
            if (status.equals("PENDING")) {
                statusTextView.setVisibility(View.VISIBLE);
                statusTextView.setText(R.string.lbl_pending);
                statusTextView.setBackgroundResource(R.drawable.square_rounded_cyan);
            } else if (status.equals("ARCHIVED")) {
                statusTextView.setVisibility(View.VISIBLE);
                statusTextView.setText(R.string.lbl_archived);
                statusTextView.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryGray));
                statusTextView.setBackgroundResource(R.drawable.square_rounded_gray);
            } else if (status.equals("SOLD")) {
                statusTextView.setVisibility(View.VISIBLE);
                statusTextView.setText(R.string.lbl_sold_product);
                statusTextView.setBackgroundResource(R.drawable.square_rounded_green);
            } else if (status.equals("DECLINED")) {
                statusTextView.setVisibility(View.VISIBLE);
                statusTextView.setText(R.string.lbl_declined);
                statusTextView.setBackgroundResource(R.drawable.square_rounded_red);
            } else if (simpleVersion && status.equals("PUBLISHED")) {
                statusTextView.setVisibility(View.VISIBLE);
                statusTextView.setText(R.string.lbl_published);
                statusTextView.setBackgroundResource(R.drawable.square_rounded_blue);
            } else if (simpleVersion && status.equals("FINISHED")) {
                statusTextView.setVisibility(View.VISIBLE);
                statusTextView.setText(R.string.lbl_finished);
                statusTextView.setBackgroundResource(R.drawable.square_rounded_red);
            } else {
                statusTextView.setVisibility(View.INVISIBLE);
            }
        } else {
            statusTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fetches a promotion icon sized to 24 by 24 pixels and center-cropped, with placeholder and
     * error drawables. The decoded resource is cached on disk.
     */
    private void loadIcon(ImageView imgVw, String url) {
        Glide.with(mContext.getApplicationContext())
                .load(url)
                .centerCrop()
                .placeholder(R.drawable.placeholder_ratio)
                .error(R.drawable.noimage_small)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(24)
                .into(imgVw);
    }

    /**
     * A null thumbnail URL skips Glide and shows the no-image drawable at once.
     */
    private void loadImages(ImageView imageView, Product product) {
        if (product.getThumbUrl() != null) {
            // This load uses mContext, tying it to that context's lifecycle. clearOnDetach clears
            // the request when the image view leaves the window.
            Glide.with(mContext)
                    .load(product.getThumbUrl())
                    .placeholder(R.drawable.placeholder_ratio)
                    .error(R.drawable.imageerror_small)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .timeout(30 * 1000)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView).clearOnDetach();
        } else {
            imageView.setImageResource(R.drawable.noimage_small);
        }
    }

    /**
     * Positions count banner rows too, so pos is the adapter position and includes banners.
     */
    public Product getProductAt(int pos) {
        return mProductList.get(pos);
    }

    /**
     * Called with the bind-time position for product cards and list rows, and with the click-time
     * position for image banners.
     */
    public abstract void onItemClick(int pos);

    /**
     * quantity is a change, not a total: +1 from the add and plus buttons, -1 from minus.
     */
    public abstract void onAddToCartClick(int pos, int quantity);

    /**
     * pos is the list row; variationPosition comes from ProductAttributeAdapter; remove tells a
     * removal from a selection.
     */
    public abstract void onAttributeClick(int pos, int variationPosition, boolean remove);

    @Override
    public int getItemViewType(int position) {
        // Banner items override the adapter-wide viewType. Only the exact type "ADMOB" yields an
        // AdMob row, and any other banner type shows as an image banner.
        Product product = mProductList.get(position);
        if (product.isBanner()) {
            return product.getBannerItem().getType().equals("ADMOB") ? BANNER_ADMOB : BANNER;
        } else {
            return viewType;
        }
    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }

    /**
     * A non-static inner class so its listeners can call the adapter's abstract onAddToCartClick.
     */
    class CatalogItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.product_name_tv)
        TextView productNameTextView;
        @BindView(R.id.product_status_tv)
        TextView statusTextView;
        @BindView(R.id.product_cost_tv)
        TextView productCostTextView;
        @BindView(R.id.product_iv)
        ImageView productImageView;
        @BindView(R.id.product_sold_iv)
        ImageView mSoldImageView;
        @BindView(R.id.promotion_up_iv)
        ImageView mPromotionUpIv;
        @BindView(R.id.promotion_down_iv)
        ImageView mPromotionDownIv;
        @BindView(R.id.old_price_tv)
        TextView mOldPriceTextView;
        @BindView(R.id.discount_percent_tv)
        TextView mDiscountPercentTextView;
        @BindView(R.id.card_view)
        View cardView;
        @BindView(R.id.count_view)
        View countView;
        @BindView(R.id.add_button)
        MaterialButton addButton;
        @BindView(R.id.plus_button)
        MaterialButton plusButton;
        @BindView(R.id.minus_button)
        MaterialButton minusButton;
        @BindView(R.id.counter_tv)
        TextView counterTv;
        @BindView(R.id.button_progress)
        ProgressBar loadingProgressbar;
        @BindView(R.id.rating_view)
        View ratingView;
        @BindView(R.id.ratingBar)
        RatingBar ratingBar;
        @BindView(R.id.product_rating_tv)
        TextView productRatingTv;
        @BindView(R.id.rating_count_tv)
        TextView ratingCountTv;

        CatalogItemHolder(View itemView) {
            super(itemView);

            // Binds the annotated fields before any of them is used below.
            ButterKnife.bind(this, itemView);

            // Positions are read at click time with getBindingAdapterPosition, so they follow
            // moves made after binding.
            addButton.setOnClickListener(view -> {
                onAddToCartClick(getBindingAdapterPosition(), 1);
            });

            plusButton.setOnClickListener(view -> {
                onAddToCartClick(getBindingAdapterPosition(), 1);
            });

            minusButton.setOnClickListener(view -> {
                onAddToCartClick(getBindingAdapterPosition(), -1);
            });

            // Shown by default here, but holdProduct sets it again on every bind according to
            // promotions.
            ratingView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A static holder with no listeners of its own; holdSimpleProduct sets the card click on each
     * bind.
     */
    static class CatalogSimpleItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.product_name_tv)
        TextView productNameTextView;
        @BindView(R.id.product_cost_tv)
        TextView productCostTextView;
        @BindView(R.id.product_iv)
        ImageView productImageView;
        @BindView(R.id.old_price_tv)
        TextView mOldPriceTextView;
        @BindView(R.id.discount_percent_tv)
        TextView mDiscountPercentTextView;
        @BindView(R.id.card_view)
        View cardView;
        @BindView(R.id.rating_view)
        View ratingView;
        @BindView(R.id.ratingBar)
        RatingBar ratingBar;
        @BindView(R.id.product_rating_tv)
        TextView productRatingTv;
        @BindView(R.id.rating_count_tv)
        TextView ratingCountTv;

        private final Context mContext;

        /**
         * The context is stored on the holder, but the bind method in this adapter uses the
         * adapter's own context.
         */
        CatalogSimpleItemHolder(View itemView, Context ctx) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            mContext = ctx;
        }

    }

    static class CatalogListItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.product_name_tv)
        TextView productNameTextView;
        @BindView(R.id.product_status_tv)
        TextView statusTextView;
        @BindView(R.id.product_cost_tv)
        TextView productCostTextView;
        @BindView(R.id.product_iv)
        ImageView productImageView;
        @BindView(R.id.product_sold_iv)
        ImageView mSoldImageView;
        @BindView(R.id.promotion_up_iv)
        ImageView mPromotionUpIv;
        @BindView(R.id.promotion_down_iv)
        ImageView mPromotionDownIv;
        @BindView(R.id.old_price_tv)
        TextView mOldPriceTextView;
        @BindView(R.id.discount_percent_tv)
        TextView mDiscountPercentTextView;
        @BindView(R.id.quantity_tv)
        TextView mQuantityTextView;
        @BindView(R.id.card_view)
        View cardView;
        @BindView(R.id.show_attributes_button)
        MaterialButton showAttributesButton;
        @BindView(R.id.product_attributes_recyclerview)
        RecyclerView attributesRecyclerView;

        /**
         * Binds the fields first, since the attribute list must exist before it is hidden.
         */
        CatalogListItemHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            // The attribute list starts hidden; holdListProduct shows or fades it according to the
            // product's selected flag.
            attributesRecyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Inner class so its click listener can reach onItemClick on the enclosing adapter.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.banner_image_view)
        ImageView bannerImageView;
        @BindView(R.id.banner_load_progressbar)
        ProgressBar bannerLoadProgressBar;
        @BindView(R.id.item_lyt)
        ConstraintLayout itemLyt;

        BannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(view -> {
                // Skips clicks while the holder has no position (-1, RecyclerView.NO_POSITION),
                // such as during a removal animation.
                if (getBindingAdapterPosition() > -1) {
                    onItemClick(getBindingAdapterPosition());
                }
            });
        }
    }

    /**
     * Only a host for the AdView that showAdmob creates; it has no click handling.
     */
    static class AdmobViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_lyt)
        ViewGroup itemLyt;

        AdmobViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
