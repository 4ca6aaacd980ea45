/*
 * Looks up the views of the adverts fragment's layout by id and stores them in the fragment's
 * fields, then clears those fields again on request. The constructor fills all twenty fields from
 * the given root view in one pass, so the fragment can use them only after this object has been
 * built. Calling unbind ends the pairing: it drops the stored fragment and sets every one of those
 * fields to null, and it may succeed only once per binding.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public class AdvertsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets this to null, which marks the binding as
   * spent.
   */
  private AdvertsFragment target;

  /**
   * Each lookup searches source for the id and throws if the view is absent; the typed lookups
   * also cast the view to the given class, and the quoted field name identifies the failing field
   * in the error.
   */
  public AdvertsFragment_ViewBinding(AdvertsFragment target, View source) {
    this.target = target;

    target.mProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'mProductRecyclerView'", RecyclerView.class);
    target.mProgressWheel = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mProgressWheel'", ProgressBar.class);
    // No cast is done for this lookup, so the layout may use any view class for this id.
    target.mBottomProgressLayout = Utils.findRequiredView(source, R.id.bottom_progress_layout, "field 'mBottomProgressLayout'");
    target.mMessageImageView = Utils.findRequiredViewAsType(source, R.id.message_iv, "field 'mMessageImageView'", ImageView.class);
    target.mSortImageView = Utils.findRequiredViewAsType(source, R.id.sort_iv, "field 'mSortImageView'", ImageView.class);
    target.mActiveFilterCloseView = Utils.findRequiredView(source, R.id.active_filter_close_iv, "field 'mActiveFilterCloseView'");
    target.mMessageTitleTv = Utils.findRequiredViewAsType(source, R.id.message_title_tv, "field 'mMessageTitleTv'", TextView.class);
    target.mRecheckButton = Utils.findRequiredView(source, R.id.recheck_button, "field 'mRecheckButton'");
    target.mAddAdvertButton = Utils.findRequiredViewAsType(source, R.id.add_advert_button, "field 'mAddAdvertButton'", ExtendedFloatingActionButton.class);
    target.mMessageBodyTv = Utils.findRequiredViewAsType(source, R.id.message_body_tv, "field 'mMessageBodyTv'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.filterRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_list, "field 'filterRecyclerView'", RecyclerView.class);
    target.categoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'categoryRecyclerView'", RecyclerView.class);
    target.mFilterView = Utils.findRequiredView(source, R.id.filter_view, "field 'mFilterView'");
    target.mFilterSortView = Utils.findRequiredView(source, R.id.filter_sort_view, "field 'mFilterSortView'");
    target.filterCountTextview = Utils.findRequiredViewAsType(source, R.id.filter_count_textview, "field 'filterCountTextview'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appBarLayout'", AppBarLayout.class);
    target.linearLayoutNothing = Utils.findRequiredViewAsType(source, R.id.message_content_view, "field 'linearLayoutNothing'", LinearLayout.class);
    target.shimmerContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_container, "field 'shimmerContainer'", ShimmerFrameLayout.class);
    target.searchLayout = Utils.findRequiredView(source, R.id.toolbar_search_layout, "field 'searchLayout'");
  }

  @Override
  public void unbind() {
    AdvertsFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields means the fragment no longer keeps those views reachable after its
    // view hierarchy is gone.
    target.mProductRecyclerView = null;
    target.mProgressWheel = null;
    target.mBottomProgressLayout = null;
    target.mMessageImageView = null;
    target.mSortImageView = null;
    target.mActiveFilterCloseView = null;
    target.mMessageTitleTv = null;
    target.mRecheckButton = null;
    target.mAddAdvertButton = null;
    target.mMessageBodyTv = null;
    target.mSwipeRefreshLayout = null;
    target.filterRecyclerView = null;
    target.categoryRecyclerView = null;
    target.mFilterView = null;
    target.mFilterSortView = null;
    target.filterCountTextview = null;
    target.appBarLayout = null;
    target.linearLayoutNothing = null;
    target.shimmerContainer = null;
    target.searchLayout = null;
  }
}
