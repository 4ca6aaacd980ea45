/*
 * Binds and unbinds the view fields of ShipmentOrderListFragment. The constructor looks up each
 * view by id in source and assigns it to the target's fields; a missing required view fails at
 * bind time. unbind nulls those fields and the target reference, so the binding no longer holds
 * the fragment or its views. A second unbind throws IllegalStateException.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class ShipmentOrderListFragment_ViewBinding implements Unbinder {
    private ShipmentOrderListFragment target;

    public ShipmentOrderListFragment_ViewBinding(ShipmentOrderListFragment target, View source) {
        this.target = target;

        target.shipemtnOrdersRecyclerView = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'shipemtnOrdersRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.data_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
        // Bound as a plain View, with no type cast.
        target.messageView = Utils.findRequiredView(source, R.id.message_content_view, "field 'messageView'");
    }

    @Override
    public void unbind() {
        ShipmentOrderListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shipemtnOrdersRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mContentProgress = null;
        target.messageView = null;
    }
}
