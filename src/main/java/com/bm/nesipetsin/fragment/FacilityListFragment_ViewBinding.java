/*
 * Connects FacilityListFragment's five @BindView fields to views in the root view and clears them
 * again in unbind(). Each lookup is required, so a missing id or a view of the wrong class throws
 * during construction.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class FacilityListFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind(), which marks the bindings as cleared.
   */
  private FacilityListFragment target;

  public FacilityListFragment_ViewBinding(FacilityListFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.data_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
    target.mInventoryItemsRecyclerView = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'mInventoryItemsRecyclerView'", RecyclerView.class);
    // Only the existence of this view is checked, since the field is a plain View.
    target.messageContentView = Utils.findRequiredView(source, R.id.message_content_view, "field 'messageContentView'");
    target.mAddButton = Utils.findRequiredViewAsType(source, R.id.add_item_button, "field 'mAddButton'", Button.class);
  }

  @Override
  public void unbind() {
    FacilityListFragment target = this.target;
    // Calling unbind() a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the fragment's references to the inflated views.
    target.mSwipeRefreshLayout = null;
    target.mContentProgress = null;
    target.mInventoryItemsRecyclerView = null;
    target.messageContentView = null;
    target.mAddButton = null;
  }
}
