/*
 * Links the seventeen views that FacilityDetailActivity uses by resource id: the organization and
 * facility images and texts, the product list with its swipe-to-refresh and progress views, and
 * the category and filter lists. It also links the drawer, the filter and sort controls and the
 * filter count label. unbind nulls every one of those fields so the activity no longer holds them.
 * Each lookup requires its view, so a layout without one of these ids fails during binding.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class FacilityDetailActivity_ViewBinding implements Unbinder {
  private FacilityDetailActivity target;

  /**
   * Binds against the decor view of the activity's own window.
   */
  public FacilityDetailActivity_ViewBinding(FacilityDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FacilityDetailActivity_ViewBinding(FacilityDetailActivity target, View source) {
    this.target = target;

    // Typed lookups also check the view's class, so an id bound to another widget type fails here.
    target.organizationImageView = Utils.findRequiredViewAsType(source, R.id.organization_icon_iv, "field 'organizationImageView'", ImageView.class);
    target.facilityMainImageView = Utils.findRequiredViewAsType(source, R.id.facility_main_iv, "field 'facilityMainImageView'", ImageView.class);
    target.facilityNameTextView = Utils.findRequiredViewAsType(source, R.id.facility_name_tv, "field 'facilityNameTextView'", TextView.class);
    target.facilityCategoryTextView = Utils.findRequiredViewAsType(source, R.id.facility_category_tv, "field 'facilityCategoryTextView'", TextView.class);
    target.facilityAddressTextView = Utils.findRequiredViewAsType(source, R.id.facility_address_tv, "field 'facilityAddressTextView'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.data_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
    target.mProductsRecyclerView = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'mProductsRecyclerView'", RecyclerView.class);
    // The message content, filter, sort and active-filter-close views are found as plain View with
    // no type check, as their fields take any view.
    target.messageContentView = Utils.findRequiredView(source, R.id.message_content_view, "field 'messageContentView'");
    target.mCategoryListRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_list_recyclerview, "field 'mCategoryListRecyclerView'", RecyclerView.class);
    target.mFilterView = Utils.findRequiredView(source, R.id.filter_view, "field 'mFilterView'");
    target.mFilterSortView = Utils.findRequiredView(source, R.id.filter_sort_view, "field 'mFilterSortView'");
    // The drawer layout is bound like any other required view; a layout without drawer_layout
    // fails here.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mSortImageView = Utils.findRequiredViewAsType(source, R.id.sort_iv, "field 'mSortImageView'", ImageView.class);
    target.filterRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_list, "field 'filterRecyclerView'", RecyclerView.class);
    target.mActiveFilterCloseView = Utils.findRequiredView(source, R.id.active_filter_close_iv, "field 'mActiveFilterCloseView'");
    target.filterCountTextview = Utils.findRequiredViewAsType(source, R.id.filter_count_textview, "field 'filterCountTextview'", TextView.class);
  }

  @Override
  public void unbind() {
    FacilityDetailActivity target = this.target;
    // Calling unbind after the bindings are cleared throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The same seventeen fields set in the constructor are reset, in the same order.
    target.organizationImageView = null;
    target.facilityMainImageView = null;
    target.facilityNameTextView = null;
    target.facilityCategoryTextView = null;
    target.facilityAddressTextView = null;
    target.mSwipeRefreshLayout = null;
    target.mContentProgress = null;
    target.mProductsRecyclerView = null;
    target.messageContentView = null;
    target.mCategoryListRecyclerView = null;
    target.mFilterView = null;
    target.mFilterSortView = null;
    target.mDrawerLayout = null;
    target.mSortImageView = null;
    target.filterRecyclerView = null;
    target.mActiveFilterCloseView = null;
    target.filterCountTextview = null;
  }
}
