/*
 * Attaches the fragment's three view fields to the views with matching ids under the given root.
 * The ButterKnife lookups throw if a view is missing or has the wrong type, and unbind sets the
 * fields back to null.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class CategoryFilterFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks this binding as released.
     */
    private CategoryFilterFragment target;

    @UiThread
    public CategoryFilterFragment_ViewBinding(CategoryFilterFragment target, View source) {
        this.target = target;

        target.categoryFilterRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_filter_list, "field 'categoryFilterRecyclerView'", RecyclerView.class);
        target.categoryFilterLayout = Utils.findRequiredView(source, R.id.category_filter_layout, "field 'categoryFilterLayout'");
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryFilterFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.categoryFilterRecyclerView = null;
        target.categoryFilterLayout = null;
        target.progressBar = null;
    }
}
