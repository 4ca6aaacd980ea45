/*
 * Binds the four views that SaleOrderListFragment reads (the list, the swipe-refresh layout, the
 * progress bar and the message view) from an inflated layout into the fragment's fields, and
 * clears them on unbind. The constructor needs the layout already inflated in source. unbind drops
 * the fragment reference first, so a second call fails, and then nulls each field so the fragment
 * keeps no view references.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class SaleOrderListFragment_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind and null afterwards, which is how a repeated unbind
     * is detected.
     */
    private SaleOrderListFragment target;

    public SaleOrderListFragment_ViewBinding(SaleOrderListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class; the quoted string names the field in that error.
        target.saleOrdersRecyclerView = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'saleOrdersRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.data_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
        // Bound as a plain View, so any view type under this id is accepted.
        target.messageView = Utils.findRequiredView(source, R.id.message_content_view, "field 'messageView'");
    }

    @Override
    public void unbind() {
        SaleOrderListFragment target = this.target;
        // Calling unbind a second time throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.saleOrdersRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mContentProgress = null;
        target.messageView = null;
    }
}
