/*
 * Binds CategoryListBottomSheetFragment's @BindView fields to views in a given layout, and clears
 * them again. The constructor looks up each id with ButterKnife's required-view helpers, which
 * throw when a view is missing or has the wrong type. unbind nulls the same fields once and throws
 * on any later call.
 */
package com.bm.nesipetsin.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class CategoryListBottomSheetFragment_ViewBinding implements Unbinder {
    private CategoryListBottomSheetFragment target;

    public CategoryListBottomSheetFragment_ViewBinding(CategoryListBottomSheetFragment target, View source) {
        this.target = target;

        target.categoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.categoryListView, "field 'categoryRecyclerView'", RecyclerView.class);
        target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
        target.mCancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'mCancelButton'", Button.class);
        // backView is a plain View field, so the untyped lookup is enough.
        target.backView = Utils.findRequiredView(source, R.id.back_view, "field 'backView'");
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        CategoryListBottomSheetFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the target first makes a repeated unbind take the IllegalStateException
            // branch.
            this.target = null;

            target.categoryRecyclerView = null;
            target.mContentProgress = null;
            target.mCancelButton = null;
            target.backView = null;
            target.toolbar = null;
        }
    }
}
