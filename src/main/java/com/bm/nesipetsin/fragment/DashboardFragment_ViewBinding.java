/*
 * Connects DashboardFragment's view fields to the views of its inflated layout and clears them
 * again. The constructor looks up each of the twelve views in source by id and assigns it to the
 * matching field, passing the field name for the error raised when a required view is missing or
 * of the wrong type. unbind reverses this and may run only once.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public class DashboardFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private DashboardFragment target;

  public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
    this.target = target;

    // The typed lookup also checks the view's class; messageView, searchLayout and buttonsView use
    // the untyped lookup because their fields are plain View.
    target.mWidgetsRecyclerView = Utils.findRequiredViewAsType(source, R.id.widgets_recyclerview, "field 'mWidgetsRecyclerView'", RecyclerView.class);
    target.mContentProgressBar = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgressBar'", ProgressBar.class);
    target.mShimmerPremiumViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_premium_container, "field 'mShimmerPremiumViewContainer'", ShimmerFrameLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.scrollButton = Utils.findRequiredViewAsType(source, R.id.scroll_up_button, "field 'scrollButton'", MaterialButton.class);
    target.messageView = Utils.findRequiredView(source, R.id.message_content_view, "field 'messageView'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.advertsButton = Utils.findRequiredViewAsType(source, R.id.adverts_button, "field 'advertsButton'", ImageButton.class);
    target.catalogButton = Utils.findRequiredViewAsType(source, R.id.catalog_button, "field 'catalogButton'", ImageButton.class);
    target.searchLayout = Utils.findRequiredView(source, R.id.toolbar_search_layout, "field 'searchLayout'");
    target.buttonsView = Utils.findRequiredView(source, R.id.buttons_view, "field 'buttonsView'");
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    DashboardFragment target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields, so any later call fails the check above.
    this.target = null;

    // Every field becomes null, so fragment code that reads these views after unbind sees null.
    target.mWidgetsRecyclerView = null;
    target.mContentProgressBar = null;
    target.mShimmerPremiumViewContainer = null;
    target.mSwipeRefreshLayout = null;
    target.scrollButton = null;
    target.messageView = null;
    target.appBarLayout = null;
    target.advertsButton = null;
    target.catalogButton = null;
    target.searchLayout = null;
    target.buttonsView = null;
    target.toolBar = null;
  }
}
