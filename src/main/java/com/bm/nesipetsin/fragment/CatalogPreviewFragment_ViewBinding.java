/*
 * Binds the fragment's @BindView fields to views in the inflated layout and clears them again. The
 * constructor looks up each id in the source view and assigns it to the fragment; the Butter Knife
 * required lookups throw when a view is absent or of the wrong type. unbind nulls every field and
 * drops the fragment reference, so a second call throws.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

public class CatalogPreviewFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; this is how a repeated unbind is detected.
   */
  private CatalogPreviewFragment target;

  public CatalogPreviewFragment_ViewBinding(CatalogPreviewFragment target, View source) {
    this.target = target;

    target.mProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.products_list_recyclerview, "field 'mProductRecyclerView'", RecyclerView.class);
    target.mTagRecyclerView = Utils.findRequiredViewAsType(source, R.id.tag_list_recyclerview, "field 'mTagRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
    // messageView is looked up as a plain View, with no type check.
    target.messageView = Utils.findRequiredView(source, R.id.message_content_view, "field 'messageView'");
    target.mCategoryListRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_list_recyclerview, "field 'mCategoryListRecyclerView'", RecyclerView.class);
    target.categoryTitleTextView = Utils.findRequiredViewAsType(source, R.id.category_title_textview, "field 'categoryTitleTextView'", TextView.class);
    target.showAllButton = Utils.findRequiredViewAsType(source, R.id.show_all_button, "field 'showAllButton'", Button.class);
    target.allProductsButton = Utils.findRequiredViewAsType(source, R.id.all_products_button, "field 'allProductsButton'", Button.class);
    target.categoryImageView = Utils.findRequiredViewAsType(source, R.id.category_image_iv, "field 'categoryImageView'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_container, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    CatalogPreviewFragment target = this.target;
    // Fails fast if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so later calls hit the check above.
    this.target = null;

    target.mProductRecyclerView = null;
    target.mTagRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mContentProgress = null;
    target.messageView = null;
    target.mCategoryListRecyclerView = null;
    target.categoryTitleTextView = null;
    target.showAllButton = null;
    target.allProductsButton = null;
    target.categoryImageView = null;
    target.appBarLayout = null;
    target.shimmerFrameLayout = null;
    target.toolBar = null;
  }
}
