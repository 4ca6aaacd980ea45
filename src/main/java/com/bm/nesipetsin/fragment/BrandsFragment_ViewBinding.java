/*
 * Binds the brands fragment's views by id into its fields when constructed, and nulls those fields
 * again in unbind so the fragment no longer holds the views.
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

public class BrandsFragment_ViewBinding implements Unbinder {
    private BrandsFragment target;

    public BrandsFragment_ViewBinding(BrandsFragment target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field description when the id is missing from the
        // layout or the view has another type.
        target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
        target.mShimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'mShimmerViewContainer'", ShimmerFrameLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.data_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mItemsRecyclerView = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'mItemsRecyclerView'", RecyclerView.class);
        target.messageContentView = Utils.findRequiredView(source, R.id.message_content_view, "field 'messageContentView'");
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    }

    @Override
    public void unbind() {
        BrandsFragment target = this.target;
        // Unbinding works once; a repeated call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here, so a view added to one list must
        // also be added to the other.
        target.mContentProgress = null;
        target.mShimmerViewContainer = null;
        target.mSwipeRefreshLayout = null;
        target.mItemsRecyclerView = null;
        target.messageContentView = null;
        target.searchView = null;
    }
}
