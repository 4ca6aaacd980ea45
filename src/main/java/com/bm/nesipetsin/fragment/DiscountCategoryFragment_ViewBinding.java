/*
 * Connects DiscountCategoryFragment's annotated fields to views. The constructor looks up each
 * required view by id in source and assigns it to the target. unbind nulls those fields again.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class DiscountCategoryFragment_ViewBinding implements Unbinder {
  private DiscountCategoryFragment target;

  public DiscountCategoryFragment_ViewBinding(DiscountCategoryFragment target, View source) {
    // The target is kept so unbind can later clear the same fragment's fields.
    this.target = target;

    target.categoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.categoryListView, "field 'categoryRecyclerView'", RecyclerView.class);
    target.contentProgressBar = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'contentProgressBar'", ProgressBar.class);
    target.messageView = Utils.findRequiredView(source, R.id.message_content_view, "field 'messageView'");
    target.mShimmerCategoriesViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_categories_view_container, "field 'mShimmerCategoriesViewContainer'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    DiscountCategoryFragment target = this.target;
    // Each binding can be cleared only once, because the first unbind nulls target and a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields nulled, the fragment holds no references to the bound views.
    target.categoryRecyclerView = null;
    target.contentProgressBar = null;
    target.messageView = null;
    target.mShimmerCategoriesViewContainer = null;
  }
}
