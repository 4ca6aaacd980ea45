/*
 * Links the progress bar, category strip and shimmer container of FacilitiesActivity to its fields
 * by id, and nulls them on unbind. A missing view or one of the wrong type makes the lookup fail
 * and names the field.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class FacilitiesActivity_ViewBinding implements Unbinder {
  private FacilitiesActivity target;

  public FacilitiesActivity_ViewBinding(FacilitiesActivity target) {
    // Lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FacilitiesActivity_ViewBinding(FacilitiesActivity target, View source) {
    this.target = target;

    target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.toolbar_progress, "field 'mContentProgress'", ProgressBar.class);
    target.categoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'categoryRecyclerView'", RecyclerView.class);
    target.mShimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'mShimmerViewContainer'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    FacilitiesActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentProgress = null;
    target.categoryRecyclerView = null;
    target.mShimmerViewContainer = null;
  }
}
