/*
 * Shows one catalog product: it first draws whatever product object it already has, then fetches
 * the full record and redraws, and only then builds the variant selector and the cart counter. A
 * database stream keeps mCartItems current. Every redraw of the counter, and every add or remove,
 * looks up the cart line matching the product id and the selected variant. Network replies are
 * ignored once the activity is destroyed. The subscription is disposed in onDestroy.
 */
package com.bm.nesipetsin.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.CatalogAdapter;
import com.bm.nesipetsin.adapter.ContentExpansionAdapter;
import com.bm.nesipetsin.adapter.DataValueAdapter;
import com.bm.nesipetsin.adapter.ProductAttributeSelectorAdapter;
import com.bm.nesipetsin.adapter.ProductImageAdapter;
import com.bm.nesipetsin.adapter.TagAdapter;
import com.bm.nesipetsin.base.BaseDetailActivity;
import com.bm.nesipetsin.contract.ChatRoomType;
import com.bm.nesipetsin.model.general.BannerItem;
import com.bm.nesipetsin.model.general.CartItem;
import com.bm.nesipetsin.model.general.Content;
import com.bm.nesipetsin.model.general.DataValue;
import com.bm.nesipetsin.model.general.Facility;
import com.bm.nesipetsin.model.general.FilterAttribute;
import com.bm.nesipetsin.model.general.Image;
import com.bm.nesipetsin.model.general.Likes;
import com.bm.nesipetsin.model.general.Product;
import com.bm.nesipetsin.model.general.ProductAttribute;
import com.bm.nesipetsin.model.general.TagItem;
import com.bm.nesipetsin.model.general.User;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.model.response.ObjectResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.vivchar.viewpagerindicator.ViewPagerIndicator;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Detail of a catalog PRODUCT ("productId", optional "product" shown at once when "first_view"):
 * images, price, variants with the cart counter, seller, description, filters, tags, reviews,
 * help texts and related products. Likes, chat and reviews need a login (REQ_LOGIN).
 */
public class ProductDetail2Activity extends BaseDetailActivity {

  @BindView(R.id.detail_pager)
  LoopingViewPager mImagesPager;
  @BindView(R.id.pageIndicatorView)
  ViewPagerIndicator pageIndicatorView;
  @BindView(R.id.product_user_iv)
  ImageView userImageView;
  @BindView(R.id.item_details)
  NestedScrollView mItemDetailsViewGroup;
  @BindView(R.id.product_like_tv)
  TextView mLikeTextView;
  @BindView(R.id.product_status_tv)
  TextView mStatusTextView;
  @BindView(R.id.product_view_tv)
  TextView mViewTextView;
  @BindView(R.id.facility_address_tv)
  TextView facilityAddressTextView;
  @BindView(R.id.product_cost_tv)
  TextView mPriceTextView;
  @BindView(R.id.product_rating_tv)
  TextView mProductRatingTv;
  @BindView(R.id.rating_count_tv)
  TextView mProductRatingCountTv;
  @BindView(R.id.product_name_tv)
  TextView mProductnameTextView;
  @BindView(R.id.product_seller_tv)
  TextView mUserinfoTextView;
  @BindView(R.id.product_filters)
  RecyclerView mProductFiltersRecyclerView;
  @BindView(R.id.category_name_tv)
  TextView mCategoryNameTextView;
  @BindView(R.id.help_view)
  View helpLayout;
  @BindView(R.id.related_posts_layout)
  View mRelatedPostsLayout;
  @BindView(R.id.related_posts_recyclerview)
  RecyclerView mRelatedPostsRecyclerView;
  @BindView(R.id.contents_recyclerview)
  RecyclerView contentRecyclerView;
  @BindView(R.id.product_tags)
  RecyclerView tagsRecyclerView;
  @BindView(R.id.floatingLikeButton)
  FloatingActionButton mFloatingLikeButton;
  @BindView(R.id.shareButton)
  FloatingActionButton mShareButton;
  @BindView(R.id.user_info_lyt)
  View mUserInfoView;
  @BindView(R.id.appbarlayout)
  AppBarLayout appBarLayout;
  /**
   * Own field: the binding, in this package, cannot reach BaseToolBarActivity's protected one. It
   * is R.id.toolbar, not tool_bar, so setupToolbar is not used here.
   */
  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.collapsing_toolbar)
  CollapsingToolbarLayout collapsingToolbarLayout;
  @BindView(R.id.report_product)
  View mReportProduct;
  @BindView(R.id.desсription_title_tv)
  TextView descriptionTitleTxt;
  @BindView(R.id.item_description_text)
  TextView itemDescriptionTxt;
  @BindView(R.id.attribute_combination_recyclerview)
  RecyclerView productAttributesRecyclerView;
  @BindView(R.id.add_to_cart_view)
  View addToCartView;
  @BindView(R.id.ratingBar)
  AppCompatRatingBar ratingBar;
  @BindView(R.id.cart_decrease_button)
  Button decreaseButton;
  @BindView(R.id.cart_btn)
  Button cartButton;
  @BindView(R.id.cart_increase_button)
  Button increaseButton;
  @BindView(R.id.comments_button)
  Button mCommentsButton;
  @BindView(R.id.add_to_cart_button)
  MaterialButton addToCartButton;
  @BindView(R.id.discount_percent_tv)
  TextView discountPercentTextView;
  @BindView(R.id.old_price_tv)
  TextView oldPriceTextView;
  @BindView(R.id.shimmer_product_view_container)
  ShimmerFrameLayout shimmerFrameLayout;
  @BindView(R.id.call_button)
  Button callButton;
  @BindView(R.id.chat_button)
  Button chatButton;

  /**
   * Used for the collapsed toolbar title, the share text and the slideshow title; it starts from
   * the intent and is never null.
   */
  private String productName = "";
  /**
   * When true, tapping the cart counter finishes this screen instead of opening a new cart screen.
   */
  private boolean fromCart = false;
  /**
   * When true, tapping the seller block does nothing.
   */
  private boolean fromProfile = false;
  /**
   * True once the full product has come from the server; the cart counter is drawn only then.
   */
  private boolean isLoaded = false;

  private final List<Image> mImages = new ArrayList<>();
  private final List<DataValue> mProductFilters = new ArrayList<>();
  private final List<TagItem> mTags = new ArrayList<>();
  private final List<Product> mRelatedProducts = new ArrayList<>();
  private final List<Content> mContents = new ArrayList<>();
  private DataValueAdapter dataValueAdapter;
  private TagAdapter tagAdapter;
  private CatalogAdapter relatedAdapter;
  private ProductAttributeSelectorAdapter productAttributeAdapter;

  /**
   * The chosen variant; id 0 means none (or the product has no variants).
   */
  private ProductAttribute mSelectedAttribute = new ProductAttribute();
  /**
   * Replaced in showAttributes; a non-empty list makes the add button demand a variant choice
   * first.
   */
  private List<ProductAttribute> mProductAttributesList = new ArrayList<>();
  /**
   * A mirror of the database cart, refilled on each emission; getFromDb searches only this list.
   */
  private final List<CartItem> mCartItems = new ArrayList<>();
  /**
   * Holds the cart subscription so onDestroy can end it.
   */
  private final CompositeDisposable mDisposables = new CompositeDisposable();

  @Override
  public int getLayout() {
    return R.layout.activity_product_detail2;
  }

  @Override
  public void initializeUi() {
    // Set before the base setup runs; openComments later sends it as the review type.
    productType = "PRODUCT";
    super.initializeUi();
    // Read before setupLists because the tag, related and help adapters take the language flag
    // when they are built.
    isMainLang = mPreference.isMainLang();

    Intent intent = getIntent();
    productName = intent.getStringExtra("productName");
    // An absent extra becomes empty, so the toolbar and the share text never get null.
    if (productName == null) productName = "";
    showBanner = intent.getBooleanExtra("showBanner", true);
    fromCart = intent.getBooleanExtra("from_cart", false);
    fromProfile = intent.getBooleanExtra("from_profile", false);

    setSupportActionBar(mToolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setTitle("");
    }
    // With the collapsing title off, only the toolbar title set by the offset listener below is
    // ever shown.
    collapsingToolbarLayout.setTitleEnabled(false);
    // The name goes into the toolbar only when the image area has collapsed.
    appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBar, verticalOffset) -> {
      // For example, with a scroll range of 400, an offset of -400 counts as collapsed and -399
      // does not.
      boolean collapsed = Math.abs(verticalOffset) >= appBar.getTotalScrollRange();
      mToolbar.setTitle(collapsed ? productName : "");
    });

    setupLists();
    setupButtons();

    // The cart counter follows the database.
    mDisposables.add(mDbViewModel.getCartItems().observeOn(AndroidSchedulers.mainThread())
      .subscribe(list -> {
        mCartItems.clear();
        mCartItems.addAll(list);
        // Before the full product arrives no variant is selected, so the counter is left alone
        // until isLoaded is true.
        if (isLoaded) checkCartData();
      }));

    // A product handed over by a list is shown at once while the full one loads.
    if (firstOpen && mProduct != null) {
      // This path leaves isLoaded false, so showProduct hides the cart views until the full record
      // replaces mProduct.
      showProduct();
    } else {
      showLoading(true);
    }
    // Runs in both cases, so a handed-over product is always replaced by the server copy.
    getProductDetails();

    // The banner area stays hidden (as laid out) when the caller asks for no banner.
    if (showBanner) {
      List<BannerItem> cached = mPreference.getProductBanners();
      // Cached banners are used without a network call; the request is made only when the cache is
      // empty.
      if (cached.size() > 0) {
        bannerItems.addAll(cached);
        setBanner();
      } else {
        getBanners(AppConstants.BANNER_PRODUCT_DETAIL, "PRODUCT");
      }
    }
  }

  private void setupLists() {
    dataValueAdapter = new DataValueAdapter(this, mProductFilters);
    mProductFiltersRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mProductFiltersRecyclerView.setAdapter(dataValueAdapter);
    // With nested scrolling off, the list scrolls as part of the surrounding NestedScrollView
    // instead of on its own.
    ViewCompat.setNestedScrollingEnabled(mProductFiltersRecyclerView, false);

    tagAdapter = new TagAdapter(this, mTags, isMainLang) {
      @Override
      protected void onItemSelected(int position) {
        // A tag opens the catalog filtered by that tag.
        TagItem tagItem = mTags.get(position);
        Intent tagIntent = new Intent(ProductDetail2Activity.this, CatalogActivity.class);
        // The tag id is sent as a string.
        tagIntent.putExtra("tagIds", String.valueOf(tagItem.getTagId()));
        tagIntent.putExtra("title", tagItem.getName(isMainLang));
        startActivity(tagIntent);
      }
    };
    tagsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    tagsRecyclerView.setAdapter(tagAdapter);

    // Both a tap and the add-to-cart action on a related item open that item's own detail screen,
    // and nothing is added to the cart from here; attribute taps are ignored.
    relatedAdapter = new CatalogAdapter(this, mRelatedProducts, CatalogAdapter.ITEM_FIXED_WIDTH, isMainLang) {
      @Override
      public void onItemClick(int pos) {
        openRelated(pos);
      }

      @Override
      public void onAddToCartClick(int pos, int quantity) {
        openRelated(pos);
      }

      @Override
      public void onAttributeClick(int pos, int variationPosition, boolean remove) {
      }
    };
    mRelatedPostsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    mRelatedPostsRecyclerView.setAdapter(relatedAdapter);
    // Hidden until getRelatedProducts returns a non-empty list.
    mRelatedPostsLayout.setVisibility(View.GONE);

    // Help texts saved by the home screen (tag "productDetail").
    mContents.addAll(mPreference.getContents());
    contentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    contentRecyclerView.setAdapter(new ContentExpansionAdapter(this, mContents, isMainLang));
    ViewCompat.setNestedScrollingEnabled(contentRecyclerView, false);
    // The help block shows only when the cached contents list is not empty.
    helpLayout.setVisibility(mContents.size() > 0 ? View.VISIBLE : View.GONE);
  }

  private void setupButtons() {
    addToCartButton.setOnClickListener(v -> {
      if (mProduct == null) return;
      // Checks run in order. If variants exist and none is chosen, the user is told to pick one.
      // If the chosen variant, or the product itself when there are no variants, has zero stock,
      // an out-of-stock toast is shown. Otherwise one unit is added. For example, a product with
      // no variants and quantity 0 only shows the out-of-stock toast.
      if (mProductAttributesList.size() > 0 && mSelectedAttribute.getId() == 0) {
        DialogUtils.showToast(this, getString(R.string.msg_select_attribute));
      } else if ((mSelectedAttribute.getId() > 0 && mSelectedAttribute.getQuantity() == 0)
        || (mSelectedAttribute.getId() == 0 && mProduct.getQuantity() == 0)) {
        DialogUtils.showToast(this, getString(R.string.lbl_out_of_stock));
      } else {
        addToCart(1);
      }
    });
    // The counter buttons skip the checks above; addToCart itself enforces the maximum and deletes
    // the line at zero.
    increaseButton.setOnClickListener(v -> addToCart(1));
    decreaseButton.setOnClickListener(v -> addToCart(-1));
    // Opened from the cart, the counter just goes back there.
    cartButton.setOnClickListener(v -> {
      if (fromCart) {
        finish();
      } else {
        startActivity(new Intent(this, CartActivity.class));
      }
    });

    // The link is the share base, the product path and mProductId joined with no separator.
    mShareButton.setOnClickListener(v -> AppUtils.shareTextUrl(this, productName,
      AppConstants.SHARE_BASE_LINK + AppConstants.SHARE_PRODUCT_LINK + mProductId));

    chatButton.setOnClickListener(v -> {
      if (mProduct == null) return;
      if (!mPreference.isLoggedIn()) {
        checkLogin();
      } else {
        checkChatRoom(ChatRoomType.STORE, mProduct);
      }
    });

    callButton.setOnClickListener(v -> {
      // An empty phone number does nothing; the button is also hidden by showProduct in that case.
      if (mProduct == null || mProduct.getPhone().isEmpty()) return;
      startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mProduct.getPhone())));
    });

    // Both review buttons open the product's review list.
    mCommentsButton.setOnClickListener(v -> openComments());
    showCommentsButton.setOnClickListener(v -> openComments());

    mReportProduct.setOnClickListener(v -> {
      Intent complainIntent = new Intent(this, ComplainActivity.class);
      complainIntent.putExtra("productId", mProductId);
      startActivity(complainIntent);
    });
  }

  /**
   * The three views the binding wires to this handler.
   */
  public void onClick(View view) {
    // The like label and the floating like button share the same toggle.
    int id = view.getId();
    if (id == R.id.product_like_tv || id == R.id.floatingLikeButton) {
      likeProduct();
    } else if (id == R.id.user_info_lyt) {
      // Opened from the seller's own screen, the seller block leads nowhere new.
      if (fromProfile || mProduct == null || mProduct.getFacility().getId() == 0) return;
      Facility facility = mProduct.getFacility();
      Intent facilityIntent = new Intent(this, FacilityDetailActivity.class);
      facilityIntent.putExtra("facility", facility);
      facilityIntent.putExtra("facilityId", facility.getId());
      facilityIntent.putExtra("title", facility.getName());
      startActivity(facilityIntent);
    }
  }

  /**
   * The details are made INVISIBLE rather than GONE while loading, so they keep their layout space
   * behind the shimmer.
   */
  private void showLoading(boolean loading) {
    if (loading) {
      shimmerFrameLayout.setVisibility(View.VISIBLE);
      shimmerFrameLayout.startShimmer();
      mItemDetailsViewGroup.setVisibility(View.INVISIBLE);
    } else {
      shimmerFrameLayout.stopShimmer();
      shimmerFrameLayout.setVisibility(View.GONE);
      mItemDetailsViewGroup.setVisibility(View.VISIBLE);
    }
  }

  private void getProductDetails() {
    // Offline, only a toast appears; a shimmer started by initializeUi keeps running because
    // showLoading(false) is reached only through showProduct.
    if (!NetworkUtil.isConnected(this)) {
      DialogUtils.showToast(this, getString(R.string.err_network));
      return;
    }

    // The last argument asks the server to include the variants, stock, variant images and
    // facility that showAttributes and the cart code read.
    NetworkUtil.enqueueCall(mContentProgress, mApis.getProductDetails(mPreference.getAccessToken(), mProductId,
      mPreference.getLanguage(), "productAttributes,quantity,productAttributeImages,facility"), new Callback<ListResponse<Product>>() {
      @Override
      public void onResponse(Call<ListResponse<Product>> call, Response<ListResponse<Product>> response) {
        // A reply after the activity is destroyed is dropped, so no view of a finished screen is
        // touched.
        if (isDestroyed()) return;
        ListResponse<Product> data = response.body();
        if (data == null) {
          DialogUtils.showToast(ProductDetail2Activity.this, getString(R.string.err_cant_get_data));
        } else if (!data.isSuccess()) {
          DialogUtils.showToast(ProductDetail2Activity.this, data.getMessage());
        } else if (data.getResult().size() > 0) {
          mProduct = data.getResult().get(0);
          // Set before showProduct so that it takes the variant and cart branch this time.
          isLoaded = true;
          showProduct();
          // Related products are requested only after the details succeed, and only when the
          // preference allows it.
          if (mPreference.isProductRelatedEnabled()) {
            getRelatedProducts();
          }
        } else {
          DialogUtils.showToast(ProductDetail2Activity.this, getString(R.string.err_cant_get_data));
        }
      }

      @Override
      public void onFailure(Call<ListResponse<Product>> call, Throwable t) {
        if (isDestroyed()) return;
        DialogUtils.showToast(ProductDetail2Activity.this, getString(R.string.err_cant_get_data));
      }
    });
  }

  private void showProduct() {
    showLoading(false);
    String name = isMainLang ? mProduct.getProductName() : mProduct.getProductNameRu();
    // An empty or missing name in the chosen language keeps the earlier name, such as the one from
    // the intent.
    if (name != null && !name.isEmpty()) productName = name;

    mProductnameTextView.setText(productName);
    mCategoryNameTextView.setText(mProduct.getCategoryName());
    mCategoryNameTextView.setVisibility(mProduct.getCategoryName() == null || mProduct.getCategoryName().isEmpty() ? View.GONE : View.VISIBLE);
    mViewTextView.setText(String.valueOf(mProduct.getViews()));
    mStatusTextView.setText(AppUtils.getStatusLabel(this, mProduct.getStatus()));
    // The status label is hidden when AppUtils.getStatusLabel returns empty text.
    mStatusTextView.setVisibility(mStatusTextView.getText().length() == 0 ? View.GONE : View.VISIBLE);
    showLikes();

    // Reviews
    ratingBar.setRating(mProduct.getAverageRating());
    mProductRatingTv.setText(String.valueOf(mProduct.getAverageRating()));
    mProductRatingCountTv.setText(String.valueOf(mProduct.getRatingCount()));
    mCommentsButton.setText(AppUtils.concat(getString(R.string.lbl_comments), " (", String.valueOf(mProduct.getCommentCount()), ")"));
    // Exactly one of the add-review button and the reviews-disabled note is visible.
    addCommentButton.setVisibility(mProduct.isReviewEnabled() ? View.VISIBLE : View.GONE);
    reviewDisabledTv.setVisibility(mProduct.isReviewEnabled() ? View.GONE : View.VISIBLE);

    // Description
    String description = isMainLang ? mProduct.getDescription() : mProduct.getDescriptionRu();
    boolean hasDescription = !description.isEmpty();
    itemDescriptionTxt.setText(description);
    descriptionTitleTxt.setVisibility(hasDescription ? View.VISIBLE : View.GONE);
    itemDescriptionTxt.setVisibility(hasDescription ? View.VISIBLE : View.GONE);

    // Seller
    Facility facility = mProduct.getFacility();
    mUserinfoTextView.setText(facility.getName());
    facilityAddressTextView.setText(facility.getAddressDescription());
    Glide.with(this).load(facility.getFacilityThumbUrl())
      .placeholder(R.drawable.ico_shop_gray)
      .error(R.drawable.ico_shop_gray)
      .circleCrop()
      .into(userImageView);
    callButton.setVisibility(mProduct.getPhone().isEmpty() ? View.GONE : View.VISIBLE);

    showImages();

    // Filters without a variant are plain facts; the variant ones go to the selector below.
    mProductFilters.clear();
    for (DataValue dataValue : mProduct.getProductFilters()) {
      if (dataValue.getProductAttributeId() == 0) mProductFilters.add(dataValue);
    }
    dataValueAdapter.notifyDataSetChanged();
    mProductFiltersRecyclerView.setVisibility(mProductFilters.size() > 0 ? View.VISIBLE : View.GONE);

    mTags.clear();
    mTags.addAll(mProduct.getTags());
    tagAdapter.notifyDataSetChanged();
    tagsRecyclerView.setVisibility(mTags.size() > 0 ? View.VISIBLE : View.GONE);

    showPrice();
    // Variants and the cart counter need the full product.
    if (isLoaded) {
      showAttributes();
    } else {
      addToCartView.setVisibility(View.INVISIBLE);
      addToCartButton.setVisibility(View.INVISIBLE);
    }
  }

  private void showImages() {
    mImages.clear();
    mImages.addAll(mProduct.getProductImages());
    // With no gallery images, the thumbnail becomes a single slide; with neither, the pager gets
    // an empty list.
    if (mImages.size() == 0 && !mProduct.getThumbUrl().isEmpty()) {
      Image image = new Image();
      image.setUrl(mProduct.getThumbUrl());
      mImages.add(image);
    }
    // A new adapter is built on every call, so the second draw after loading replaces the first.
    ProductImageAdapter productImageAdapter = new ProductImageAdapter(this, mImages, true) {
      @Override
      public void onItemSelected(int adapterPosition) {
        Intent slideIntent = new Intent(ProductDetail2Activity.this, SlideShowActivity.class);
        // A copied ArrayList is Serializable, so putExtra takes that overload, and later clears of
        // mImages do not touch the copy.
        slideIntent.putExtra("images", new ArrayList<>(mImages));
        slideIntent.putExtra("position", adapterPosition);
        slideIntent.putExtra("title", productName);
        startActivity(slideIntent);
      }
    };
    mImagesPager.setAdapter(productImageAdapter);
    pageIndicatorView.setupWithViewPager(mImagesPager);
    // Page dots show only for two or more images.
    pageIndicatorView.setVisibility(mImages.size() > 1 ? View.VISIBLE : View.GONE);
  }

  private void showPrice() {
    // OR-ing the strike-through flag leaves it set however often this runs.
    oldPriceTextView.setPaintFlags(oldPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    discountPercentTextView.setVisibility(View.GONE);
    // There are three cases: zero price shows a not-shown label, a discount shows the new price
    // with the old one struck out plus the percent, and otherwise only the plain price shows. A
    // selected variant later overwrites this in setAttributeData.
    if (mProduct.priceZero()) {
      mPriceTextView.setText(R.string.lbl_price_not_shown);
      oldPriceTextView.setVisibility(View.GONE);
    } else if (mProduct.isDiscountAvailable()) {
      mPriceTextView.setText(AppUtils.getPriceLabel(mProduct.prepareDiscountedPrice(), isMainLang));
      oldPriceTextView.setVisibility(View.VISIBLE);
      oldPriceTextView.setText(AppUtils.getPriceLabel(mProduct.getOnlyPrice(), isMainLang));
      discountPercentTextView.setVisibility(View.VISIBLE);
      discountPercentTextView.setText(mProduct.getDiscountPercent());
    } else {
      mPriceTextView.setText(AppUtils.getPriceLabel(mProduct.getOnlyPrice(), isMainLang));
      oldPriceTextView.setVisibility(View.GONE);
    }
  }

  private void showLikes() {
    mLikeTextView.setText(String.valueOf(mProduct.getLikes()));
    // Liked tints the button red, otherwise gray.
    mFloatingLikeButton.setColorFilter(ContextCompat.getColor(this, mProduct.isLiked() ? R.color.md_red_400 : R.color.gray_92));
  }

  /**
   * Groups the variant filters by name, marks the default variant and selects it (the same
   * grouping as ProductAttributeBottomSheetFragment).
   */
  private void showAttributes() {
    // The available variants decide whether the add button requires a choice; the filters are
    // cleaned before they are grouped.
    mProductAttributesList = mProduct.getAvailableProductAttributes();
    mProduct.cleanProductFilters();
    List<DataValue> productFilters = mProduct.getProductFilters();
    // The default variant id, which may be 0, is used both to pre-mark its filters and to select
    // it below.
    int id = mProduct.getDefaultProductAttributeId();

    List<FilterAttribute> filterAttributes = new ArrayList<>();
    List<ProductAttribute> productAttributes = mProduct.getProductAttributes();
    for (DataValue filter : productFilters) {
      // Filters are grouped by name. The first filter with a new name starts a group, and a later
      // one joins it once for each listed variant whose id equals the group's first filter's
      // variant id. Any filter of the default variant is marked selected.
      int index = FilterAttribute.findIndex(filterAttributes, filter.getName());
      if (filter.getProductAttributeId() == id)
        filter.setSelected(true);

      if (index >= 0) {
        for (ProductAttribute attribute : productAttributes) {
          if (filterAttributes.get(index).getFilter().getProductAttributeId() == attribute.getId()) {
            filterAttributes.get(index).addToList(filter);
          }
        }
      } else {
        filterAttributes.add(new FilterAttribute(filter));
      }
    }

    // Each group's values are sorted before display.
    for (FilterAttribute attribute : filterAttributes) {
      attribute.sortProductFilters();
    }

    productAttributeAdapter = new ProductAttributeSelectorAdapter(this, filterAttributes, productAttributes) {
      @Override
      public void onAttributeClick(int attributeId) {
        setAttributeData(attributeId);
        this.notifyDataSetChanged();
      }
    };
    productAttributesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    productAttributesRecyclerView.setAdapter(productAttributeAdapter);
    ViewCompat.setNestedScrollingEnabled(productAttributesRecyclerView, false);
    productAttributesRecyclerView.setVisibility(filterAttributes.size() > 0 ? View.VISIBLE : View.GONE);

    // Selects the default variant; when its id is 0 and variants exist, setAttributeData disables
    // the add button.
    setAttributeData(id);
    checkCartData();
  }

  /**
   * With variants present, a non-zero id that matches one selects it and shows its price and
   * stock, an id that matches none changes nothing, and id 0 disables the button. Without
   * variants, the button follows the product's own quantity.
   */
  private void setAttributeData(int attributeId) {
    if (mProduct.getProductAttributes().size() > 0) {
      if (attributeId != 0) {
        for (ProductAttribute attribute : mProduct.getProductAttributes()) {
          if (attribute.getId() == attributeId) {
            mSelectedAttribute = attribute;
            // Shown price is price minus discount, e.g. 50 - 5 shows 45 with 50 struck out.
            mPriceTextView.setText(AppUtils.getPriceLabel(attribute.getPrice() - attribute.getDiscount(), isMainLang));
            oldPriceTextView.setText(AppUtils.getPriceLabel(attribute.getPrice(), isMainLang));
            // The old price shows only when the variant has a discount above zero; the percent
            // label from showPrice is always hidden for a variant.
            oldPriceTextView.setVisibility(attribute.getDiscount() > 0 ? View.VISIBLE : View.GONE);
            discountPercentTextView.setVisibility(View.GONE);
            setAddButtonEnabled(attribute.getQuantity() > 0);
            // The cart line depends on the selected variant, so the counter is redrawn after each
            // choice.
            checkCartData();
            break;
          }
        }
      } else {
        setAddButtonEnabled(false);
      }
    } else {
      setAddButtonEnabled(mProduct.getQuantity() > 0);
    }
  }

  private void setAddButtonEnabled(boolean isEnabled) {
    // A disabled product hides the counter, but the button text and icon are still updated below.
    if (!mProduct.isEnabled())
      addToCartView.setVisibility(View.GONE);

    if (isEnabled) {
      addToCartButton.setEnabled(true);
      addToCartButton.setText(R.string.lbl_add_to_cart);
      addToCartButton.setIcon(ContextCompat.getDrawable(this, R.drawable.ico_cart_white));
    } else {
      addToCartButton.setEnabled(false);
      addToCartButton.setText(R.string.lbl_out_of_stock);
      addToCartButton.setIcon(ContextCompat.getDrawable(this, R.drawable.cancel_icon_white));
    }
  }

  /**
   * Shows the counter with the cart quantity of the chosen variant, or the add button when it is
   * not in the cart.
   */
  private void checkCartData() {
    // No product, or a disabled one, hides both the counter and the add button.
    if (mProduct == null || !mProduct.isEnabled()) {
      addToCartView.setVisibility(View.INVISIBLE);
      addToCartButton.setVisibility(View.INVISIBLE);
      return;
    }

    CartItem cartItem = getFromDb();
    // An id above 0 means a matching cart line exists, and the counter shows its quantity.
    if (cartItem.getId() > 0) {
      cartButton.setText(String.valueOf(cartItem.getQuantityInt()));
      addToCartView.setVisibility(View.VISIBLE);
      addToCartButton.setVisibility(View.INVISIBLE);
    } else {
      addToCartView.setVisibility(View.INVISIBLE);
      addToCartButton.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The cart line of this product and the chosen variant, or an empty CartItem (id 0).
   */
  private CartItem getFromDb() {
    for (CartItem cartItem : mCartItems) {
      // The product id is a string converted with toSafeInt. Without a selected variant, id 0
      // matches only cart lines stored with variant id 0.
      if (cartItem.getProductId() == AppUtils.toSafeInt(mProduct.getProductId()) && mSelectedAttribute.getId() == cartItem.getProductAttributeId())
        return cartItem;
    }
    // The empty CartItem with id 0 tells callers there is no such line.
    return new CartItem();
  }

  /**
   * Adds quantity (negative to remove) to the cart line, as BaseCartActivity.addToCart does; the
   * counter redraws when the database emits.
   */
  private void addToCart(float quantity) {
    // Nothing is added before the full product has loaded, because the variant and stock are not
    // yet known.
    if (mProduct == null || !isLoaded) return;
    CartItem cartItem = getFromDb();
    if (cartItem.getId() > 0) {
      // Removing is always allowed, and adding only while below the stored maximum. For example,
      // at 3 of max 3, +1 shows the max toast; at 1, -1 reaches 0 and deletes the line.
      if (quantity < 0 || cartItem.getQuantity() < cartItem.getMaxQuantity()) {
        cartItem.addToQuantity(quantity);
        if (cartItem.getQuantity() > 0) {
          mDbViewModel.update(cartItem);
        } else {
          mDbViewModel.deleteCartItem(cartItem.getId());
          DialogUtils.showSnackBar(mItemDetailsViewGroup, getString(R.string.msg_removed_from_cart));
        }
      } else {
        DialogUtils.showToast(this, getString(R.string.msg_max_quantity_reached));
      }
    } else if (quantity > 0) {
      CartItem singleCartItem = new CartItem();
      singleCartItem.setProductId(AppUtils.toSafeInt(mProduct.getProductId()));
      singleCartItem.setCategoryId(AppUtils.toSafeInt(mProduct.getCategoryId()));
      singleCartItem.setProductName(mProduct.getProductName());
      singleCartItem.setDescription(mProduct.getDescription());
      singleCartItem.setQuantity(quantity);
      singleCartItem.setThumbUrl(mProduct.getThumbUrl());
      singleCartItem.setFacilityId(mProduct.getFacilityId());
      singleCartItem.setFacilityName(mProduct.getFacility().getName());
      singleCartItem.setFacilityThumbUrl(mProduct.getFacility().getFacilityThumbUrl());
      singleCartItem.setOrganizationId(mProduct.getOrganizationId());
      // A variant line stores the variant's stock as its maximum and price minus discount as its
      // price, for example 50 - 5 = 45.
      if (mSelectedAttribute.getId() > 0) {
        singleCartItem.setMaxQuantity(mSelectedAttribute.getQuantity());
        singleCartItem.setPrice(mSelectedAttribute.getPrice() - mSelectedAttribute.getDiscount());
        singleCartItem.setProductAttributeId(mSelectedAttribute.getId());

        // "Name: value, Name: value" of the variant's filters, without the trailing ", ".
        final StringBuilder attrText = new StringBuilder();
        for (DataValue tmp : mProduct.getProductFilters()) {
          if (tmp.getProductAttributeId() == mSelectedAttribute.getId()) {
            // For example, filters "Color:" = Red and "Size" = M give "Color: Red, Size: M" once
            // the last ", " is cut off.
            attrText.append(tmp.getName().replace(":", "").trim())
              .append(": ")
              .append(tmp.getValue())
              .append(", ");
          }
        }
        if (attrText.length() > 0)
          singleCartItem.setProductAttributeName(attrText.substring(0, attrText.length() - 2));
      } else {
        singleCartItem.setMaxQuantity(mProduct.getQuantity());
        // Without a variant, the product's price string is converted to a float before its
        // discount is subtracted.
        singleCartItem.setPrice(AppUtils.toSafeFloat(mProduct.getOnlyPrice()) - mProduct.getDiscount());
        singleCartItem.setProductAttributeId(0);
      }
      mDbViewModel.insert(singleCartItem);
      DialogUtils.showSnackBar(mItemDetailsViewGroup, getString(R.string.msg_added_to_cart));
    }
  }

  private void getRelatedProducts() {
    // Offline, or on any failure, the related block simply stays hidden.
    if (!NetworkUtil.isConnected(this)) return;
    NetworkUtil.enqueueCall(mApis.getRelatedProducts(mPreference.getAccessToken(), mProductId, mPreference.getLanguage()),
      new Callback<ListResponse<Product>>() {
        @Override
        public void onResponse(Call<ListResponse<Product>> call, Response<ListResponse<Product>> response) {
          if (isDestroyed()) return;
          if (response.body() != null && response.body().isSuccess()) {
            mRelatedProducts.clear();
            mRelatedProducts.addAll(response.body().getResult());
            relatedAdapter.notifyDataSetChanged();
            mRelatedPostsLayout.setVisibility(mRelatedProducts.size() > 0 ? View.VISIBLE : View.GONE);
          }
        }

        @Override
        public void onFailure(Call<ListResponse<Product>> call, Throwable t) {
        }
      });
  }

  private void openRelated(int pos) {
    Product product = mRelatedProducts.get(pos);
    // Promotions are cleared on the list's own product object before it is passed to the new
    // screen.
    product.clearPromotions();
    Intent relatedIntent = new Intent(this, ProductDetail2Activity.class);
    relatedIntent.putExtra("productName", product.getProductName());
    relatedIntent.putExtra("productId", product.getProductId());
    relatedIntent.putExtra("product", product);
    // first_view makes the opened screen draw this product at once while its full record loads.
    relatedIntent.putExtra("first_view", true);
    relatedIntent.putExtra("from_profile", false);
    startActivity(relatedIntent);
  }

  private void openComments() {
    Intent commentsIntent = new Intent(this, CommentsActivity.class);
    commentsIntent.putExtra("productId", mProductId);
    commentsIntent.putExtra("type", productType);
    startActivity(commentsIntent);
  }

  /**
   * 1 likes, 0 takes the like back (as UserLikesFragment does); the count is updated here on
   * success.
   */
  private void likeProduct() {
    if (mProduct == null) return;
    if (!mPreference.isLoggedIn()) {
      checkLogin();
      return;
    }
    if (!NetworkUtil.isConnected(this)) {
      DialogUtils.showToast(this, getString(R.string.err_network));
      return;
    }
    // The request asks for the opposite of the current state, and the same flag is applied locally
    // on success.
    final boolean like = !mProduct.isLiked();
    NetworkUtil.enqueueCall(mToolbarProgressBar, mApis.likeProduct(mPreference.getAccessToken(), mProductId, like ? 1 : 0),
      new Callback<ObjectResponse<Likes>>() {
        @Override
        public void onResponse(Call<ObjectResponse<Likes>> call, Response<ObjectResponse<Likes>> response) {
          if (isDestroyed()) return;
          if (response.body() != null && response.body().isSuccess()) {
            mProduct.setIsLiked(like);
            // The count is clamped at zero; unliking with 0 likes gives max(0, -1) = 0.
            mProduct.setLikes(Math.max(0, mProduct.getLikes() + (like ? 1 : -1)));
            showLikes();
            DialogUtils.showToast(ProductDetail2Activity.this, getString(like ? R.string.hint_liked : R.string.hint_not_liked));
          } else {
            DialogUtils.showToast(ProductDetail2Activity.this, getString(R.string.err_cant_get_data));
          }
        }

        @Override
        public void onFailure(Call<ObjectResponse<Likes>> call, Throwable t) {
          if (isDestroyed()) return;
          DialogUtils.showToast(ProductDetail2Activity.this, getString(R.string.err_cant_get_data));
        }
      });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Back from login; the product is fetched again so the like state is the user's.
    if (requestCode == AppConstants.REQ_LOGIN && resultCode == RESULT_OK && data != null && data.getBooleanExtra("isLoggedIn", false)) {
      DialogUtils.showToast(this, getString(R.string.login_success), false);
      User user = (User) data.getSerializableExtra("user");
      if (user != null) {
        AppUtils.loginUser(this, user, false);
      }
      // The refetch runs with the new token, so the like state and the rest of the product are the
      // user's.
      getProductDetails();
    }
    // The base class still receives every result, including the login one handled above.
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onDestroy() {
    // Ends the cart subscription so later database emissions no longer reach this screen's views.
    mDisposables.dispose();
    super.onDestroy();
  }
}
