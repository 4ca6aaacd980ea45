/*
 * Binds the views of a FacilitiesFragment layout to the fragment's fields and later clears them.
 * The constructor looks up each view by id under the given root view and assigns it to the target,
 * and unbind nulls the same seven fields so the fragment holds no views once the binding is
 * released. A binding can be unbound only once.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class FacilitiesFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null afterwards marks the binding as
     * cleared.
     */
    private FacilitiesFragment target;

    /**
     * Every lookup is required: a missing id or a view of the wrong class makes Utils throw, and
     * the quoted field name identifies the failing binding.
     */
    public FacilitiesFragment_ViewBinding(FacilitiesFragment target, View source) {
        this.target = target;

        target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
        target.categoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'categoryRecyclerView'", RecyclerView.class);
        target.mShimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'mShimmerViewContainer'", ShimmerFrameLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.data_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mInventoryItemsRecyclerView = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'mInventoryItemsRecyclerView'", RecyclerView.class);
        // Bound as a plain View, so no class check is made for this one.
        target.messageContentView = Utils.findRequiredView(source, R.id.message_content_view, "field 'messageContentView'");
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    }

    @Override
    public void unbind() {
        FacilitiesFragment target = this.target;
        // A second unbind throws here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentProgress = null;
        target.categoryRecyclerView = null;
        target.mShimmerViewContainer = null;
        target.mSwipeRefreshLayout = null;
        target.mInventoryItemsRecyclerView = null;
        target.messageContentView = null;
        target.searchView = null;
    }
}
