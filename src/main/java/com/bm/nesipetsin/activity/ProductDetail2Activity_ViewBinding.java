/*
 * Finds the product detail screen's views under a root view and stores each one in a field of the
 * activity. Three of those views (the like text, the floating like button and the user info block)
 * also get click listeners that forward to the activity's onClick. The binding keeps the activity
 * and those three views as state so that unbind can null every field and detach every listener.
 * The base binding runs first in both the constructor and unbind. After unbind has run once, any
 * further call throws.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseDetailActivity_ViewBinding;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.vivchar.viewpagerindicator.ViewPagerIndicator;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Extends the base detail binding, which binds its own fields on the same target and source before
 * this class adds the product-specific ones.
 */
public class ProductDetail2Activity_ViewBinding extends BaseDetailActivity_ViewBinding {
  /**
   * Holds the activity from construction until unbind, and null afterwards. Being null is the only
   * signal that unbind already ran.
   */
  private ProductDetail2Activity target;

  /**
   * Keeps the view that received a listener so unbind can detach it even after the activity's own
   * field has been set to null.
   */
  private View likeTextViewClickTarget;

  private View floatingLikeButtonClickTarget;

  private View userInfoViewClickTarget;

  /**
   * Uses the window's decor view as the root, so every lookup searches the whole activity layout.
   * This only works once the activity's content view has been set; otherwise each required lookup
   * fails.
   */
  public ProductDetail2Activity_ViewBinding(ProductDetail2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each id below is searched for under source, and each matching view is written straight into
   * the target's field.
   */
  public ProductDetail2Activity_ViewBinding(final ProductDetail2Activity target, View source) {
    // Calling the base first binds the shared detail fields before the product-specific ones.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong class. The
    // description string names the field so the error message points to it.
    target.mImagesPager = Utils.findRequiredViewAsType(source, R.id.detail_pager, "field 'mImagesPager'", LoopingViewPager.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", ViewPagerIndicator.class);
    target.userImageView = Utils.findRequiredViewAsType(source, R.id.product_user_iv, "field 'userImageView'", ImageView.class);
    target.mItemDetailsViewGroup = Utils.findRequiredViewAsType(source, R.id.item_details, "field 'mItemDetailsViewGroup'", NestedScrollView.class);
    // A shared local is reused for the three views that need both a typed field and a click
    // listener.
    View view;
    // The description names both the field and the method because a missing view breaks both.
    view = Utils.findRequiredView(source, R.id.product_like_tv, "field 'mLikeTextView' and method 'onClick'");
    // The type is checked in a separate step because the untyped view is also needed to attach the
    // listener below.
    target.mLikeTextView = Utils.castView(view, R.id.product_like_tv, "field 'mLikeTextView'", TextView.class);
    likeTextViewClickTarget = view;
    // All three listeners call the same target.onClick, so the activity must tell the clicks apart
    // by the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mStatusTextView = Utils.findRequiredViewAsType(source, R.id.product_status_tv, "field 'mStatusTextView'", TextView.class);
    target.mViewTextView = Utils.findRequiredViewAsType(source, R.id.product_view_tv, "field 'mViewTextView'", TextView.class);
    target.facilityAddressTextView = Utils.findRequiredViewAsType(source, R.id.facility_address_tv, "field 'facilityAddressTextView'", TextView.class);
    target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.product_cost_tv, "field 'mPriceTextView'", TextView.class);
    target.mProductRatingTv = Utils.findRequiredViewAsType(source, R.id.product_rating_tv, "field 'mProductRatingTv'", TextView.class);
    target.mProductRatingCountTv = Utils.findRequiredViewAsType(source, R.id.rating_count_tv, "field 'mProductRatingCountTv'", TextView.class);
    target.mProductnameTextView = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'mProductnameTextView'", TextView.class);
    target.mUserinfoTextView = Utils.findRequiredViewAsType(source, R.id.product_seller_tv, "field 'mUserinfoTextView'", TextView.class);
    target.mProductFiltersRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_filters, "field 'mProductFiltersRecyclerView'", RecyclerView.class);
    target.mCategoryNameTextView = Utils.findRequiredViewAsType(source, R.id.category_name_tv, "field 'mCategoryNameTextView'", TextView.class);
    // Stored as a plain View with no cast, so any layout type under this id is accepted.
    target.helpLayout = Utils.findRequiredView(source, R.id.help_view, "field 'helpLayout'");
    target.mRelatedPostsLayout = Utils.findRequiredView(source, R.id.related_posts_layout, "field 'mRelatedPostsLayout'");
    target.mRelatedPostsRecyclerView = Utils.findRequiredViewAsType(source, R.id.related_posts_recyclerview, "field 'mRelatedPostsRecyclerView'", RecyclerView.class);
    target.contentRecyclerView = Utils.findRequiredViewAsType(source, R.id.contents_recyclerview, "field 'contentRecyclerView'", RecyclerView.class);
    target.tagsRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_tags, "field 'tagsRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.floatingLikeButton, "field 'mFloatingLikeButton' and method 'onClick'");
    target.mFloatingLikeButton = Utils.castView(view, R.id.floatingLikeButton, "field 'mFloatingLikeButton'", FloatingActionButton.class);
    floatingLikeButtonClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mShareButton = Utils.findRequiredViewAsType(source, R.id.shareButton, "field 'mShareButton'", FloatingActionButton.class);
    // The field type is View here, so no castView step is needed before the listener is attached.
    view = Utils.findRequiredView(source, R.id.user_info_lyt, "field 'mUserInfoView' and method 'onClick'");
    target.mUserInfoView = view;
    userInfoViewClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mReportProduct = Utils.findRequiredView(source, R.id.report_product, "field 'mReportProduct'");
    // Uses the same required lookup; the id constant is referenced exactly as declared in R.
    target.descriptionTitleTxt = Utils.findRequiredViewAsType(source, R.id.desсription_title_tv, "field 'descriptionTitleTxt'", TextView.class);
    target.itemDescriptionTxt = Utils.findRequiredViewAsType(source, R.id.item_description_text, "field 'itemDescriptionTxt'", TextView.class);
    target.productAttributesRecyclerView = Utils.findRequiredViewAsType(source, R.id.attribute_combination_recyclerview, "field 'productAttributesRecyclerView'", RecyclerView.class);
    target.addToCartView = Utils.findRequiredView(source, R.id.add_to_cart_view, "field 'addToCartView'");
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", AppCompatRatingBar.class);
    target.decreaseButton = Utils.findRequiredViewAsType(source, R.id.cart_decrease_button, "field 'decreaseButton'", Button.class);
    target.cartButton = Utils.findRequiredViewAsType(source, R.id.cart_btn, "field 'cartButton'", Button.class);
    target.increaseButton = Utils.findRequiredViewAsType(source, R.id.cart_increase_button, "field 'increaseButton'", Button.class);
    target.mCommentsButton = Utils.findRequiredViewAsType(source, R.id.comments_button, "field 'mCommentsButton'", Button.class);
    target.addToCartButton = Utils.findRequiredViewAsType(source, R.id.add_to_cart_button, "field 'addToCartButton'", MaterialButton.class);
    target.discountPercentTextView = Utils.findRequiredViewAsType(source, R.id.discount_percent_tv, "field 'discountPercentTextView'", TextView.class);
    target.oldPriceTextView = Utils.findRequiredViewAsType(source, R.id.old_price_tv, "field 'oldPriceTextView'", TextView.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_product_view_container, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    target.callButton = Utils.findRequiredViewAsType(source, R.id.call_button, "field 'callButton'", Button.class);
    target.chatButton = Utils.findRequiredViewAsType(source, R.id.chat_button, "field 'chatButton'", Button.class);
  }

  /**
   * Must run at most once per binding. The activity's fields and listeners are released in the
   * reverse role from the constructor, and the base binding goes last.
   */
  @Override
  public void unbind() {
    // Copies the field to a local so it can be cleared first while the activity's fields are still
    // reachable for nulling.
    ProductDetail2Activity target = this.target;
    // A second call finds target already null and throws, so double cleanup surfaces as an error
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field to null drops the activity's references to the view tree, so views
    // are not used after being released.
    target.mImagesPager = null;
    target.pageIndicatorView = null;
    target.userImageView = null;
    target.mItemDetailsViewGroup = null;
    target.mLikeTextView = null;
    target.mStatusTextView = null;
    target.mViewTextView = null;
    target.facilityAddressTextView = null;
    target.mPriceTextView = null;
    target.mProductRatingTv = null;
    target.mProductRatingCountTv = null;
    target.mProductnameTextView = null;
    target.mUserinfoTextView = null;
    target.mProductFiltersRecyclerView = null;
    target.mCategoryNameTextView = null;
    target.helpLayout = null;
    target.mRelatedPostsLayout = null;
    target.mRelatedPostsRecyclerView = null;
    target.contentRecyclerView = null;
    target.tagsRecyclerView = null;
    target.mFloatingLikeButton = null;
    target.mShareButton = null;
    target.mUserInfoView = null;
    target.appBarLayout = null;
    target.mToolbar = null;
    target.collapsingToolbarLayout = null;
    target.mReportProduct = null;
    target.descriptionTitleTxt = null;
    target.itemDescriptionTxt = null;
    target.productAttributesRecyclerView = null;
    target.addToCartView = null;
    target.ratingBar = null;
    target.decreaseButton = null;
    target.cartButton = null;
    target.increaseButton = null;
    target.mCommentsButton = null;
    target.addToCartButton = null;
    target.discountPercentTextView = null;
    target.oldPriceTextView = null;
    target.shimmerFrameLayout = null;
    target.callButton = null;
    target.chatButton = null;

    // The anonymous listeners capture target, so detaching them stops these views from keeping the
    // activity reachable. These fields are only non-null if the constructor finished, which the
    // target check above implies.
    likeTextViewClickTarget.setOnClickListener(null);
    likeTextViewClickTarget = null;
    floatingLikeButtonClickTarget.setOnClickListener(null);
    floatingLikeButtonClickTarget = null;
    userInfoViewClickTarget.setOnClickListener(null);
    userInfoViewClickTarget = null;

    // The base binding clears its own fields last, mirroring the constructor, where it bound them
    // first.
    super.unbind();
  }
}
