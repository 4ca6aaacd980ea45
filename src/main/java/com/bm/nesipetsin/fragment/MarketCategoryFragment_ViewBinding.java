/*
 * Butter Knife binding that assigns MarketCategoryFragment's four view fields from the inflated
 * layout and sets them back to null on unbind.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class MarketCategoryFragment_ViewBinding implements Unbinder {
    private MarketCategoryFragment target;

    @UiThread
    public MarketCategoryFragment_ViewBinding(MarketCategoryFragment target, View source) {
        this.target = target;

        // Each findRequired call throws if the layout lacks the id, so a missing view fails at
        // bind time rather than later.
        target.categoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.categoryListView, "field 'categoryRecyclerView'", RecyclerView.class);
        target.messageView = Utils.findRequiredView(source, R.id.message_content_view, "field 'messageView'");
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.contentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'contentProgress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MarketCategoryFragment target = this.target;
        // Unbinding works once only; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.categoryRecyclerView = null;
        target.messageView = null;
        target.swipeRefreshLayout = null;
        target.contentProgress = null;
    }
}
