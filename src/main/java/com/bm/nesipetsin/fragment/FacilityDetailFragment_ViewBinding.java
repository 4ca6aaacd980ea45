/*
 * Connects FacilityDetailFragment's view fields to the views in a given root view and later
 * disconnects them. The constructor looks up each view by its layout id and stores it straight
 * into the fragment's field. unbind() then sets the same fields back to null and can be called
 * only once. The fragment must not touch these fields after unbind(), because every one of them is
 * null by then.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class FacilityDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind(); a null value here marks the bindings as already
   * cleared.
   */
  private FacilityDetailFragment target;

  public FacilityDetailFragment_ViewBinding(final FacilityDetailFragment target, View source) {
    this.target = target;

    // Every lookup is required: if the root has no view with that id, or the view is not of the
    // requested class, Butterknife throws, and the quoted field name appears in the error message.
    target.organizationImageView = Utils.findRequiredViewAsType(source, R.id.organization_icon_iv, "field 'organizationImageView'", ImageView.class);
    target.facilityMainImageView = Utils.findRequiredViewAsType(source, R.id.facility_main_iv, "field 'facilityMainImageView'", ImageView.class);
    target.facilityNameTextView = Utils.findRequiredViewAsType(source, R.id.facility_name_tv, "field 'facilityNameTextView'", TextView.class);
    target.facilityCategoryTextView = Utils.findRequiredViewAsType(source, R.id.facility_category_tv, "field 'facilityCategoryTextView'", TextView.class);
    target.facilityAddressTextView = Utils.findRequiredViewAsType(source, R.id.facility_address_tv, "field 'facilityAddressTextView'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.data_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
    target.mProductsRecyclerView = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'mProductsRecyclerView'", RecyclerView.class);
    // These fields are typed as plain View, so the lookup does no class cast and only checks that
    // the view exists.
    target.messageContentView = Utils.findRequiredView(source, R.id.message_content_view, "field 'messageContentView'");
    target.mCategoryListRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_list_recyclerview, "field 'mCategoryListRecyclerView'", RecyclerView.class);
    target.mFilterView = Utils.findRequiredView(source, R.id.filter_view, "field 'mFilterView'");
    target.mFiltersLayout = Utils.findRequiredView(source, R.id.filters_layout, "field 'mFiltersLayout'");
    target.mFilterSortView = Utils.findRequiredView(source, R.id.filter_sort_view, "field 'mFilterSortView'");
    target.mSortImageView = Utils.findRequiredViewAsType(source, R.id.sort_iv, "field 'mSortImageView'", ImageView.class);
    target.filterRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_list, "field 'filterRecyclerView'", RecyclerView.class);
    target.mActiveFilterCloseView = Utils.findRequiredView(source, R.id.active_filter_close_iv, "field 'mActiveFilterCloseView'");
    target.filterCountTextview = Utils.findRequiredViewAsType(source, R.id.filter_count_textview, "field 'filterCountTextview'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    FacilityDetailFragment target = this.target;
    // A second unbind() reaches this line with a null target and throws instead of failing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are, so any later call sees the cleared state
    // even if one of the assignments below were to fail.
    this.target = null;

    // Nulling each field drops the fragment's references to views that belong to an inflated
    // hierarchy which may already be destroyed.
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
    target.mFiltersLayout = null;
    target.mFilterSortView = null;
    target.mSortImageView = null;
    target.filterRecyclerView = null;
    target.mActiveFilterCloseView = null;
    target.filterCountTextview = null;
    target.toolbar = null;
  }
}
