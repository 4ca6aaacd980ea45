/*
 * Binds CatalogActivity's seventeen view fields by id from a root view with Butter Knife's
 * required-view helpers. These fail when a view is absent or, for typed fields, of another type.
 * unbind sets every field back to null and throws if called twice.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class CatalogActivity_ViewBinding implements Unbinder {
  private CatalogActivity target;

  public CatalogActivity_ViewBinding(CatalogActivity target) {
    // The one-argument form uses the window's decor view as the search root, so it must run after
    // the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public CatalogActivity_ViewBinding(CatalogActivity target, View source) {
    this.target = target;

    // The product, filter, tag and category lists are four separate RecyclerViews, each with its
    // own id.
    target.mProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.products_list_recyclerview, "field 'mProductRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mBottomProgress = Utils.findRequiredViewAsType(source, R.id.bottom_progress, "field 'mBottomProgress'", ProgressBar.class);
    // messageView, mFilterView, mFilterSortView and mActiveFilterCloseView are bound as plain
    // Views, so only their presence is checked.
    target.messageView = Utils.findRequiredView(source, R.id.message_content_view, "field 'messageView'");
    target.mFilterView = Utils.findRequiredView(source, R.id.filter_view, "field 'mFilterView'");
    target.mFilterSortView = Utils.findRequiredView(source, R.id.filter_sort_view, "field 'mFilterSortView'");
    target.filterCountTextview = Utils.findRequiredViewAsType(source, R.id.filter_count_textview, "field 'filterCountTextview'", TextView.class);
    target.mSortImageView = Utils.findRequiredViewAsType(source, R.id.sort_iv, "field 'mSortImageView'", ImageView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.filterRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_list, "field 'filterRecyclerView'", RecyclerView.class);
    target.mActiveFilterCloseView = Utils.findRequiredView(source, R.id.active_filter_close_iv, "field 'mActiveFilterCloseView'");
    // A ShimmerFrameLayout from the Facebook shimmer library.
    target.mShimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_grid_container, "field 'mShimmerViewContainer'", ShimmerFrameLayout.class);
    target.mTagRecyclerView = Utils.findRequiredViewAsType(source, R.id.tag_list_recyclerview, "field 'mTagRecyclerView'", RecyclerView.class);
    target.mCategoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_recyclerview, "field 'mCategoryRecyclerView'", RecyclerView.class);
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.toolbar_search_button, "field 'searchButton'", ImageButton.class);
    target.cartButton = Utils.findRequiredViewAsType(source, R.id.toolbar_cart_button, "field 'cartButton'", ImageButton.class);
    // The cart count label is found through the id number_textview.
    target.cartCountTextview = Utils.findRequiredViewAsType(source, R.id.number_textview, "field 'cartCountTextview'", TextView.class);
  }

  @Override
  public void unbind() {
    CatalogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind throw.
    this.target = null;

    // Each field set to null here mirrors one lookup in the constructor, so adding or removing a
    // binding means changing both places.
    target.mProductRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mBottomProgress = null;
    target.messageView = null;
    target.mFilterView = null;
    target.mFilterSortView = null;
    target.filterCountTextview = null;
    target.mSortImageView = null;
    target.mDrawerLayout = null;
    target.filterRecyclerView = null;
    target.mActiveFilterCloseView = null;
    target.mShimmerViewContainer = null;
    target.mTagRecyclerView = null;
    target.mCategoryRecyclerView = null;
    target.searchButton = null;
    target.cartButton = null;
    target.cartCountTextview = null;
  }
}
