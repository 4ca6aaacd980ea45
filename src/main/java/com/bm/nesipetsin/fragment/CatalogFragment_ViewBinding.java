/*
 * Wires the catalog fragment's views from an inflated layout into its fields, and later drops
 * them. The constructor does every lookup at once, so a layout lacking any listed id fails during
 * binding rather than later. unbind clears the same fields and may run only once per binding.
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

public class CatalogFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private CatalogFragment target;

  public CatalogFragment_ViewBinding(CatalogFragment target, View source) {
    this.target = target;

    // The AsType lookups also cast to the given class. The quoted field name appears only in the
    // error raised when the id is absent or the view has the wrong type.
    target.mProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.products_list_recyclerview, "field 'mProductRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
    target.mBottomProgress = Utils.findRequiredViewAsType(source, R.id.bottom_progress, "field 'mBottomProgress'", ProgressBar.class);
    // These fields take a plain View, so no cast is done for them.
    target.mFilterView = Utils.findRequiredView(source, R.id.filter_view, "field 'mFilterView'");
    target.mFilterSortView = Utils.findRequiredView(source, R.id.filter_sort_view, "field 'mFilterSortView'");
    target.messageView = Utils.findRequiredView(source, R.id.message_content_view, "field 'messageView'");
    target.mTagRecyclerView = Utils.findRequiredViewAsType(source, R.id.tag_list_recyclerview, "field 'mTagRecyclerView'", RecyclerView.class);
    target.mActiveFilterCloseView = Utils.findRequiredView(source, R.id.active_filter_close_iv, "field 'mActiveFilterCloseView'");
    target.filterCountTextview = Utils.findRequiredViewAsType(source, R.id.filter_count_textview, "field 'filterCountTextview'", TextView.class);
    target.mSortImageView = Utils.findRequiredViewAsType(source, R.id.sort_iv, "field 'mSortImageView'", ImageView.class);
    target.filterRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_list, "field 'filterRecyclerView'", RecyclerView.class);
    target.mCategoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_recyclerview, "field 'mCategoryRecyclerView'", RecyclerView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    CatalogFragment target = this.target;
    // A second call finds the field already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to views of the inflated layout, so any
    // use of these fields after unbind sees null.
    target.mProductRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mContentProgress = null;
    target.mBottomProgress = null;
    target.mFilterView = null;
    target.mFilterSortView = null;
    target.messageView = null;
    target.mTagRecyclerView = null;
    target.mActiveFilterCloseView = null;
    target.filterCountTextview = null;
    target.mSortImageView = null;
    target.filterRecyclerView = null;
    target.mCategoryRecyclerView = null;
    target.toolBar = null;
  }
}
