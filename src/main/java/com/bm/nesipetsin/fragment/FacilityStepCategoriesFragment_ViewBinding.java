/*
 * Connects the fragment's progress bar, category list and Next button to views found by id in the
 * root view, and nulls them on unbind.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class FacilityStepCategoriesFragment_ViewBinding implements Unbinder {
  private FacilityStepCategoriesFragment target;

  public FacilityStepCategoriesFragment_ViewBinding(FacilityStepCategoriesFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
    target.mCategoriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.facility_category_recyclerview, "field 'mCategoriesRecyclerView'", RecyclerView.class);
    target.mNextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'mNextButton'", Button.class);
  }

  @Override
  public void unbind() {
    FacilityStepCategoriesFragment target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentProgress = null;
    target.mCategoriesRecyclerView = null;
    target.mNextButton = null;
  }
}
