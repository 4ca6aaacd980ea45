/*
 * Binds the four views that DiscountCategoryActivity uses (the grid, the progress bar, the message
 * container and the shimmer placeholder) by resource id, and clears them on unbind(). The
 * constructor must finish before initializeUi() reads these fields, and unbind() may run only
 * once.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class DiscountCategoryActivity_ViewBinding implements Unbinder {
    private DiscountCategoryActivity target;

    /**
     * Uses the window's decor view as the root, so the content view has to be set first.
     */
    public DiscountCategoryActivity_ViewBinding(DiscountCategoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DiscountCategoryActivity_ViewBinding(DiscountCategoryActivity target, View source) {
        this.target = target;

        // The grid uses the shared ids data_list and content_progress, while its field names are
        // categoryRecyclerView and contentProgressBar.
        target.categoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'categoryRecyclerView'", RecyclerView.class);
        target.contentProgressBar = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'contentProgressBar'", ProgressBar.class);
        // The message container is bound as a plain View and later wrapped by MessageContent in
        // the activity.
        target.messageView = Utils.findRequiredView(source, R.id.message_content_view, "field 'messageView'");
        target.mShimmerCategoriesViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_categories_view_container, "field 'mShimmerCategoriesViewContainer'", ShimmerFrameLayout.class);
    }

    @Override
    public void unbind() {
        // The target is cleared first, so a second call to unbind() throws.
        DiscountCategoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.categoryRecyclerView = null;
        target.contentProgressBar = null;
        target.messageView = null;
        target.mShimmerCategoriesViewContainer = null;
    }
}
