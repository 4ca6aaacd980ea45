/*
 * Feeds a RecyclerView with a mixed list of product rows, image and ad banners, a premium carousel
 * row and load-error rows, all held in the single mProductList. getItemViewType classifies each
 * entry, onCreateViewHolder inflates the matching layout into one of six holder classes, and
 * onBindViewHolder hands the holder to the bind routine for that kind. The int field viewType is a
 * separate layout mode that only picks which layout ordinary product rows use. Subclasses supply
 * onItemClick and onButtonClick, which the holders call on row taps, like-button taps and retry
 * taps. Premium products live in a second list that the carousel row reads at bind time.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.Product;
import com.bm.nesipetsin.model.general.PromotionMetadata;
import com.bm.nesipetsin.model.general.PromotionType;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class ProductNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row-type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder, so they must stay distinct; ITEM and any unmatched code fall to the
     * default branches.
     */
    private static final int BANNER = 4;
    private static final int BANNER_ADMOB = 5;
    private static final int ITEM = 0;
    private static final int LIKE = 6;
    private static final int LOADING = 2;
    private static final int PREMIUM = 3;
    private static final int XL_ITEM = 1;
    /**
     * The list the adapter displays is kept by reference, not copied, so the caller's later edits
     * show up once the adapter is notified.
     */
    private final List<Product> mProductList;
    private final Context mContext;
    /**
     * Default product-name colour, restored on every bind before promotions may override it.
     */
    private final int defaultTextColor;
    /**
     * Backing list for the carousel row, filled by showPremiumProducts and handed by reference to
     * each nested premium adapter.
     */
    private final List<Product> mPremiumProductsList;
    private final boolean isMainLang;
    /**
     * Screen width from AppUtils, used to size non-GIF banner image requests.
     */
    private final float screenWidth;
    /**
     * Layout mode, compared against the AppConstants grid values when an ITEM row is created; it
     * is not one of the row-type codes.
     */
    private int viewType;
    /**
     * Null until setAdSize is called; each ad row's AdView receives this value.
     */
    private AdSize adSize = null;
    /**
     * When true, every product row becomes a LIKE row.
     */
    private boolean likedProduct = false;
    /**
     * Checked against "ADVERT" when a like holder is created, to decide whether the location label
     * is visible.
     */
    private String productType = "ADVERT";

    /**
     * Constructor for normal listing mode with a caller-chosen layout mode; liked mode stays off
     * and productType stays "ADVERT".
     */
    protected ProductNewAdapter(Context context, List<Product> productList, int viewType, boolean isMainLang) {
        this.mProductList = productList;
        this.mContext = context;
        this.viewType = viewType;
        defaultTextColor = context.getResources().getColor(R.color.black_40);
        mPremiumProductsList = new ArrayList<>();
        screenWidth = AppUtils.getScreenWidth(context);
        this.isMainLang = isMainLang;
    }

    /**
     * Constructor for the liked-products list: layout mode 0, liked mode as passed, and typeString
     * deciding location visibility in like rows.
     */
    protected ProductNewAdapter(final Context context, List<Product> productList, boolean likedProduct, boolean isMainLang, String typeString) {
        this.mProductList = productList;
        this.mContext = context;
        this.viewType = 0;
        defaultTextColor = context.getResources().getColor(R.color.black_40);
        mPremiumProductsList = new ArrayList<>();
        screenWidth = AppUtils.getScreenWidth(context);
        this.likedProduct = likedProduct;
        this.isMainLang = isMainLang;
        this.productType = typeString;
    }

    /**
     * Returns the same list instance the adapter shows, so edits made through it change the rows.
     */
    public List<Product> getFilteredList() {
        return mProductList;
    }

    /**
     * The viewType argument here is the row-type code from getItemViewType, while this.viewType is
     * the layout mode that only matters in the default branch.
     */
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder productViewHolder;
        final View v;
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case XL_ITEM:
                v = LayoutInflater.from(mContext).inflate(R.layout.item_product_xl, parent, false);
                productViewHolder = new ProductHolder(v);
                break;
            case PREMIUM:
                v = inflater.inflate(R.layout.item_product_premium_list, parent, false);
                productViewHolder = new PremiumViewHolder(v);
                break;
            case LOADING:
                v = inflater.inflate(R.layout.item_product_error, parent, false);
                productViewHolder = new LoadingViewHolder(v);
                break;
            case BANNER:
                v = inflater.inflate(R.layout.item_product_banner, parent, false);
                productViewHolder = new BannerViewHolder(v);
                break;
            case BANNER_ADMOB:
                v = inflater.inflate(R.layout.item_product_admob_banner, parent, false);
                productViewHolder = new AdmobViewHolder(v);
                break;
            case LIKE:
                v = inflater.inflate(R.layout.item_product_like, parent, false);
                productViewHolder = new ProductLikeHolder(v);
                break;
            default:
                // ITEM rows use the new layout by default, the older layout in grid mode, and the
                // premium layout in the related or ratio grid modes. All three are bound by
                // ProductHolder, so they must carry the same required view ids.
                int layout = R.layout.item_product_new;
                if (this.viewType == AppConstants.VIEW_TYPE_GRID)
                    layout = R.layout.item_product;
                else if (this.viewType == AppConstants.VIEW_TYPE_GRID_RELATED || this.viewType == AppConstants.VIEW_TYPE_GRID_RATIO)
                    layout = R.layout.item_product_premium;
                v = LayoutInflater.from(mContext)
                        .inflate(layout, parent, false);
                productViewHolder = new ProductHolder(v);
                break;
        }
        return productViewHolder;
    }

    /**
     * Recomputes the row type for the position and casts the holder to the class created for that
     * type. The entry at a position must not change kind without the adapter being notified, or
     * the cast throws.
     */
    @Override
    public void onBindViewHolder(RecyclerView.@NotNull ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case PREMIUM:
                PremiumViewHolder premiumViewHolder = (PremiumViewHolder) holder;
                // The carousel row ignores its own list entry and shows the separate premium list.
                premiumViewHolder.bindData(mPremiumProductsList);
                break;
            case LOADING:
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                // A load-error row carries its message in the product's description field;
                // bindData replaces an empty one with a default string.
                loadingViewHolder.bindData(mProductList.get(position).getDescription());
                break;
            case BANNER:
                showBanner(holder, position);
                break;
            case BANNER_ADMOB:
                showAdmob(holder, position);
                break;
            case LIKE:
                holdLikeProduct(holder, position);
                break;
            default:
                holdProduct(holder, position);
                break;
        }
    }

    /**
     * Rebuilds the ad view on every bind. The old one is removed first so a recycled container
     * never holds two ads. The ad unit id comes from the row's banner item and the size from
     * setAdSize.
     */
    private void showAdmob(RecyclerView.@NotNull ViewHolder holder, int position) {
        AdmobViewHolder admobViewHolder = (AdmobViewHolder) holder;

        admobViewHolder.itemLyt.removeAllViews();
        AdView adView = new AdView(mContext);
        adView.setAdUnitId(mProductList.get(position).getBannerItem().getAdmobCode());
        adView.setAdSize(adSize);
        admobViewHolder.itemLyt.addView(adView);
    }

    private void showBanner(RecyclerView.@NotNull ViewHolder holder, int position) {
        final BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
        String url = mProductList.get(position).getBannerItem().getThumbUrl();

        // Copies the container's current constraints, sets the image's width-to-height ratio to
        // the banner item's ratio followed by ":1", and applies them back; with a ratio of 2 the
        // image is laid out twice as wide as it is high.
        ConstraintSet set = new ConstraintSet();
        set.clone(bannerViewHolder.itemLyt);
        set.setDimensionRatio(bannerViewHolder.bannerImageView.getId(), mProductList.get(position).getBannerItem().getRatio() + ":1");
        set.applyTo(bannerViewHolder.itemLyt);

        // GIF urls load as animated GIFs with no size override. Other images are requested at
        // screenWidth minus 20 in both dimensions, so a width of 1080 gives 1060 by 1060.
        if (url.endsWith(".gif")) {
            Glide.with(mContext.getApplicationContext()).asGif().load(url).listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    // Both listener callbacks only hide the spinner; returning false lets Glide
                    // still place the error drawable or the loaded image itself.
                    bannerViewHolder.bannerLoadProgressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    bannerViewHolder.bannerLoadProgressBar.setVisibility(View.GONE);
                    return false;
                }
            }).placeholder(R.drawable.square_rounded_gray).error(R.drawable.error_icon_alert).into(bannerViewHolder.bannerImageView);
        } else {
            Glide.with(mContext.getApplicationContext())
                    .load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            bannerViewHolder.bannerLoadProgressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            bannerViewHolder.bannerLoadProgressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .apply(new RequestOptions().override((int) screenWidth - 20, (int) (screenWidth - 20))).into(bannerViewHolder.bannerImageView);
        }
    }

    /**
     * Binds an ordinary product row. Holders are recycled, so every visual property that
     * promotions can change is reset to its default before the promotions are applied.
     */
    private void holdProduct(RecyclerView.ViewHolder holder, int position) {
        final ProductHolder productHolder = (ProductHolder) holder;
        final Product product = mProductList.get(position);

        String productName = product.getProductName();
        // Names longer than 50 characters are cut to their first 50 plus "...", so a 60-character
        // name shows as 53 characters.
        if (productName.length() > 50) {
            productName = productName.substring(0, 50) + "...";
        }
        productHolder.productNameTextView.setText(productName);
        productHolder.timeTextView.setText(product.getDateCreated());

        // An empty thumbnail url skips Glide and shows the no-image drawable directly.
        if (!product.getThumbUrl().equals("")) {
            Glide.with(mContext.getApplicationContext())
                    .load(product.getThumbUrl())
                    .placeholder(R.drawable.placeholder_ratio)
                    .error(R.drawable.imageerror_small)
                    .centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(productHolder.productImageView);
        } else {
            productHolder.productImageView.setImageResource(R.drawable.noimage_small);
        }

        // priceZero products show a fixed label instead of a formatted price.
        if (product.priceZero()) {
            productHolder.productCostTextView.setText(R.string.lbl_price_not_shown);
        } else {
            productHolder.productCostTextView.setText(AppUtils.getPriceLabel(product.getOnlyPrice(), isMainLang));
        }

        // Status styling runs only for a non-empty status. The text colour is set to white first,
        // and only ARCHIVED changes it to dark.
        if (!product.getStatus().equals("")) {
            productHolder.statusTextView.setTextColor(mContext.getResources().getColor(R.color.white));
            switch (product.getStatus()) {
                case "PENDING":
                    productHolder.statusTextView.setVisibility(View.VISIBLE);
                    productHolder.statusTextView.setText(R.string.lbl_pending);
                    productHolder.statusTextView.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.square_rounded_blue));
                    break;
                case "DECLINED":
                    productHolder.statusTextView.setVisibility(View.VISIBLE);
                    productHolder.statusTextView.setText(R.string.lbl_declined);
                    productHolder.statusTextView.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.square_rounded_red));
                    break;
                case "SOLD":
                    productHolder.statusTextView.setVisibility(View.VISIBLE);
                    productHolder.statusTextView.setText(R.string.lbl_sold_product);
                    productHolder.statusTextView.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.square_rounded_green));
                    break;
                case "ARCHIVED":
                    productHolder.statusTextView.setVisibility(View.VISIBLE);
                    productHolder.statusTextView.setText(R.string.lbl_archived);
                    productHolder.statusTextView.setTextColor(mContext.getResources().getColor(R.color.black_2d));
                    productHolder.statusTextView.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.square_rounded_gray));
                    break;
                default:
                    // An unknown status hides the label but keeps its space, because INVISIBLE is
                    // used rather than GONE.
                    productHolder.statusTextView.setVisibility(View.INVISIBLE);
                    break;
            }

        }

        // Null when the inflated layout lacks a description view; the main-language flag picks
        // between the two description fields.
        if (productHolder.productDescriptionTextView != null) {
            productHolder.productDescriptionTextView.setText(isMainLang ? product.getDescription() : product.getDescriptionRu());
        }

        productHolder.productLocationTextView.setText(product.getLocationName());

        // Promotion icons start hidden on every bind and are shown only by a matching promotion
        // below; the down icon keeps its space while the up icon does not.
        productHolder.mPromotionDownIv.setVisibility(View.INVISIBLE);
        productHolder.mPromotionUpIv.setVisibility(View.GONE);

        productHolder.productNameTextView.setBackgroundColor(Color.TRANSPARENT);
        productHolder.productNameTextView.setTextColor(defaultTextColor);
        productHolder.cardView.setBackgroundColor(mContext.getResources().getColor(R.color.white));

        // Promotions are applied in list order, so a later promotion's colours overwrite an
        // earlier one's. Any exception, such as a colour string Color.parseColor cannot read,
        // stops the loop and leaves whatever was already applied.
        if (product.getPromotions().size() > 0) {
            try {
                for (PromotionType promotionType : product.getPromotions()) {
                    // PREMIUM and VIP share the upper icon and MOVED_UP uses the lower one; other
                    // codes only contribute colours.
                    if (promotionType.getCode().equals("PREMIUM") || promotionType.getCode().equals("VIP")) {
                        loadIcon(productHolder.mPromotionUpIv, promotionType.getIconUrl());
                        productHolder.mPromotionUpIv.setVisibility(View.VISIBLE);
                    } else if (promotionType.getCode().equals("MOVED_UP")) {
                        loadIcon(productHolder.mPromotionDownIv, promotionType.getIconUrl());
                        productHolder.mPromotionDownIv.setVisibility(View.VISIBLE);
                    }

                    final PromotionMetadata metadata = promotionType.getMetadata();

                    if (!metadata.getTextColor().equals("")) {
                        productHolder.productNameTextView.setTextColor(Color.parseColor(metadata.getTextColor()));
                    }

                    if (!metadata.getTextBackground().equals("")) {
                        productHolder.productNameTextView.setBackgroundColor(Color.parseColor(metadata.getTextBackground()));
                    }

                    if (!metadata.getBackgroundColor().equals("")) {
                        productHolder.cardView.setBackgroundColor(Color.parseColor(metadata.getBackgroundColor()));
                    }

                    // The gradient is set after the plain background colour, so it replaces that
                    // colour when both are present.
                    if (!metadata.getBackgroundGradient().equals("")) {
                        // Colours are comma-separated and trimmed, so "#FF0000, #0000FF" gives a
                        // two-colour gradient.
                        final String[] colors = metadata.getBackgroundGradient().split(",");
                        int[] gradientColors = new int[colors.length];
                        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.BL_TR;

                        // The orientation must match a GradientDrawable.Orientation constant name
                        // such as TOP_BOTTOM; an unknown name keeps the BL_TR default.
                        if (!metadata.getBackgroundGradientOrientation().equals("")) {
                            try {
                                orientation = GradientDrawable.Orientation.valueOf(metadata.getBackgroundGradientOrientation());
                            } catch (IllegalArgumentException ignore) {

                            }
                        }

                        for (int i = 0; i < colors.length; i++) {
                            gradientColors[i] = Color.parseColor(colors[i].trim());
                        }

                        final GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setColors(gradientColors);
                        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                        gradientDrawable.setOrientation(orientation);
                        productHolder.cardView.setBackground(gradientDrawable);
                    }
                }
            } catch (Exception ignore) {

            }
        }
    }

    /**
     * Binds a liked-product row with the same image, price and colour resets as holdProduct, but
     * with no status or promotion handling.
     */
    private void holdLikeProduct(RecyclerView.ViewHolder holder, int position) {
        final ProductLikeHolder productHolder = (ProductLikeHolder) holder;
        final Product product = mProductList.get(position);

        String productName = product.getProductName();
        // Names over 100 characters are cut to 100 plus "...".
        if (productName.length() > 100) {
            productName = productName.substring(0, 100) + "...";
        }
        productHolder.productNameTextView.setText(productName);
        productHolder.timeTextView.setText(product.getDateCreated());
        // The date is shown only for products of type ADVERT.
        productHolder.timeTextView.setVisibility(product.getType().equals("ADVERT") ? View.VISIBLE : View.GONE);

        if (!product.getThumbUrl().equals("")) {
            Glide.with(mContext.getApplicationContext())
                    .load(product.getThumbUrl())
                    .placeholder(R.drawable.placeholder_ratio)
                    .error(R.drawable.imageerror_small)
                    .centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(productHolder.productImageView);
        } else {
            productHolder.productImageView.setImageResource(R.drawable.noimage_small);
        }

        if (product.priceZero()) {
            productHolder.productCostTextView.setText(R.string.lbl_price_not_shown);
            productHolder.productOldPriceTextView.setVisibility(View.GONE);
        } else if (product.isDiscountAvailable()) {
            productHolder.productOldPriceTextView.setVisibility(View.VISIBLE);
            productHolder.productCostTextView.setText(AppUtils.getPriceLabel(product.prepareDiscountedPrice(), isMainLang));
            productHolder.productOldPriceTextView.setText(AppUtils.getPriceLabel(product.getOnlyPrice(), isMainLang));
        } else {
            productHolder.productCostTextView.setText(AppUtils.getPriceLabel(product.getOnlyPrice(), isMainLang));
            productHolder.productOldPriceTextView.setVisibility(View.GONE);
        }


        productHolder.productLocationTextView.setText(product.getLocationName());

        productHolder.productNameTextView.setBackgroundColor(Color.TRANSPARENT);
        productHolder.productNameTextView.setTextColor(defaultTextColor);
        productHolder.cardView.setBackgroundColor(mContext.getResources().getColor(R.color.white));

        // The position is captured when the row is bound, not read from the holder at click time.
        productHolder.likeButton.setOnClickListener(v -> onButtonClick(position));
    }


    /**
     * An empty url loads nothing, so the icon keeps whatever drawable it already had. This call
     * uses the adapter context rather than the application context used for other images.
     */
    private void loadIcon(ImageView imgVw, String url) {
        if (!url.equals("")) {
            Glide.with(mContext).load(url)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imgVw);
        }
    }

    /**
     * isPremium is true only for taps inside the carousel, where position indexes the premium list
     * rather than mProductList.
     */
    public abstract void onItemClick(int position, boolean isPremium);

    /**
     * Called both by a like-button tap and by a retry tap on a load-error row, so an
     * implementation has to tell the two apart from the position alone.
     */
    public abstract void onButtonClick(int position);

    /**
     * Replaces the layout mode and refreshes every row; the new mode affects ITEM rows only
     * through onCreateViewHolder, where their layout is chosen.
     */
    public void changeViewType(int viewType) {
        this.viewType = viewType;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Order matters: a product row is never PREMIUM or BANNER. In liked mode every product row
        // is LIKE, even if it has an XL promotion. Rows that match nothing are load error rows.
        final Product product = mProductList.get(position);

        if (product.isProduct()) {
            if (likedProduct) {
                return LIKE;
            }
            // Both an XL promotion and the premium flag give the larger XL layout.
            if (product.hasPromotion("XL")) {
                return XL_ITEM;
            }
            if (product.getIsPremium()) {
                return XL_ITEM;
            }
            return ITEM;
        }
        // Outside product rows, the premium flag marks the carousel placeholder entry.
        if (product.getIsPremium())
            return PREMIUM;

        if (product.isBanner()) {
            // Banner items of type ADMOB get an ad row; any other banner type shows an image
            // banner.
            return product.getBannerItem().getType().equals("ADMOB") ? BANNER_ADMOB : BANNER;
        }

        return LOADING;
    }

    /**
     * With exactly one premium product, it overwrites row 0 of the main list, or appends it if the
     * list is empty, instead of using the carousel. With zero or several products it fills the
     * carousel list, and an empty list hides the carousel. Nothing here notifies the RecyclerView,
     * so the change appears on the next notify or rebind.
     */
    public void showPremiumProducts(List<Product> mPremiumProductList) {
        clearPremiumProducts();

        if (mPremiumProductList.size() == 1) {
            if (mProductList.size() > 0)
                mProductList.set(0, mPremiumProductList.get(0));
            else
                mProductList.add(mPremiumProductList.get(0));
        } else
            mPremiumProductsList.addAll(mPremiumProductList);
    }

    public void clearPremiumProducts() {
        mPremiumProductsList.clear();
    }

    /**
     * Ad rows bound before this call receive a null size.
     */
    public void setAdSize(AdSize adSize){
        this.adSize = adSize;
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including banner, carousel and error rows.
        return mProductList.size();
    }

    /**
     * Holder for ITEM and XL_ITEM rows across all three product layouts; ButterKnife binds its
     * views in the constructor.
     */
    class ProductHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_name_tv)
        TextView productNameTextView;
        @BindView(R.id.product_time_tv)
        TextView timeTextView;
        @BindView(R.id.product_status_tv)
        TextView statusTextView;
        @BindView(R.id.product_cost_tv)
        TextView productCostTextView;
        @BindView(R.id.product_location_tv)
        TextView productLocationTextView;
        @BindView(R.id.product_description_tv)
        @Nullable
        TextView productDescriptionTextView;
        @BindView(R.id.product_iv)
        ImageView productImageView;
        @BindView(R.id.product_sold_iv)
        ImageView mSoldImageView;
        @BindView(R.id.promotion_up_iv)
        ImageView mPromotionUpIv;
        @BindView(R.id.promotion_down_iv)
        ImageView mPromotionDownIv;
        @BindView(R.id.card_view)
        View cardView;

        ProductHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            v.setOnClickListener(view -> {
                // -1 is RecyclerView.NO_POSITION; the check skips taps on a row that is being
                // removed or is not yet laid out.
                if (getBindingAdapterPosition() > -1) {
                    onItemClick(getBindingAdapterPosition(), false);
                }
            });
        }
    }

    class ProductLikeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_name_tv)
        TextView productNameTextView;
        @BindView(R.id.product_time_tv)
        TextView timeTextView;
        @BindView(R.id.product_status_tv)
        TextView statusTextView;
        @BindView(R.id.product_cost_tv)
        TextView productCostTextView;
        @BindView(R.id.product_location_tv)
        TextView productLocationTextView;
        @BindView(R.id.product_iv)
        ImageView productImageView;
        @BindView(R.id.product_sold_iv)
        ImageView mSoldImageView;
        @BindView(R.id.old_price_tv)
        TextView productOldPriceTextView;
        @BindView(R.id.card_view)
        View cardView;
        @BindView(R.id.like_button)
        ImageButton likeButton;

        ProductLikeHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Location visibility is fixed once per holder from productType, not on each bind.
            productLocationTextView.setVisibility(productType.equals("ADVERT") ? View.VISIBLE : View.INVISIBLE);
            v.setOnClickListener(view -> {
                if (getBindingAdapterPosition() > -1) {
                    onItemClick(getBindingAdapterPosition(), false);
                }
            });
        }
    }

    /**
     * Static because it needs no adapter state; showAdmob adds the ad view.
     */
    static class AdmobViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_lyt)
        ViewGroup itemLyt;

        AdmobViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.loadmore_errorlayout)
        View retryView;
        @BindView(R.id.loadmore_errortxt)
        TextView errorText;

        LoadingViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Passes the current position with no NO_POSITION check, unlike the product holders.
            retryView.setOnClickListener(view1 -> onButtonClick(getBindingAdapterPosition()));
        }

        void bindData(String errorMsg) {
            // An empty message falls back to the generic can't-get-data string.
            if (errorMsg.equals("")) {
                errorMsg = mContext.getString(R.string.err_cant_get_data);
            }
            errorText.setText(errorMsg);
        }
    }

    class PremiumViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.premium_list_lyt)
        View premiumListLyt;
        @BindView(R.id.premium_products_rv)
        RecyclerView premiumProductsRecyclerView;

        ProductPremiumAdapter premiumAdapter;

        PremiumViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Creates a new horizontal layout manager and a new premium adapter on every bind, both
         * over the shared premium list. Taps inside it are forwarded as onItemClick with isPremium
         * set to true.
         */
        void bindData(List<Product> mPremiumProductsList) {
            premiumProductsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            premiumProductsRecyclerView.setHasFixedSize(true);
            premiumAdapter = new ProductPremiumAdapter(mContext, mPremiumProductsList, isMainLang) {
                @Override
                public void onItemClick(int pos) {
                    ProductNewAdapter.this.onItemClick(pos, true);
                }
            };
            premiumProductsRecyclerView.setAdapter(premiumAdapter);
            // An empty premium list hides the whole carousel. Otherwise the carousel fades in from
            // transparent over 350 ms while any vertical offset animates back to zero.
            if (mPremiumProductsList.size() == 0)
                premiumListLyt.setVisibility(View.GONE);
            else {
                premiumListLyt.setVisibility(View.VISIBLE);
                premiumListLyt.setAlpha(0);
                premiumListLyt.animate()
                        .translationY(0)
                        .setDuration(350)
                        .alpha(1);
            }
        }
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner_image_view)
        ImageView bannerImageView;
        @BindView(R.id.banner_load_progressbar)
        ProgressBar bannerLoadProgressBar;
        @BindView(R.id.item_lyt)
        ConstraintLayout itemLyt;

        BannerViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            // Banner taps call onItemClick with isPremium false and no position check.
            v.setOnClickListener(view -> {
                onItemClick(getBindingAdapterPosition(), false);
            });
        }
    }
}
