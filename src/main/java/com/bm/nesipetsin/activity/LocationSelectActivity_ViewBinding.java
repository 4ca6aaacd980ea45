package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class LocationSelectActivity_ViewBinding implements Unbinder {
  private LocationSelectActivity target;

  @UiThread
  public LocationSelectActivity_ViewBinding(LocationSelectActivity target) {
    // Uses the decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationSelectActivity_ViewBinding(LocationSelectActivity target, View source) {
    this.target = target;

    // Each lookup is required and cast to the field's declared type, so a missing id or a wrong
    // widget class fails at bind time.
    target.mExpandableList = Utils.findRequiredViewAsType(source, R.id.location_expand_list, "field 'mExpandableList'", ExpandableListView.class);
    target.mToolbarProgressBar = Utils.findRequiredViewAsType(source, R.id.toolbar_progress, "field 'mToolbarProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationSelectActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpandableList = null;
    target.mToolbarProgressBar = null;
  }
}
