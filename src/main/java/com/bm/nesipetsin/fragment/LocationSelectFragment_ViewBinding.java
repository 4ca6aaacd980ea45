/*
 * Binds the expandable address list, the toolbar progress bar and the toolbar of
 * LocationSelectFragment by resource id, and nulls them on unbind. Each lookup is required, so a
 * layout lacking one of these ids fails at bind time. Unbind works only once: a second call throws
 * because target is already null.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class LocationSelectFragment_ViewBinding implements Unbinder {
  private LocationSelectFragment target;

  public LocationSelectFragment_ViewBinding(LocationSelectFragment target, View source) {
    this.target = target;

    target.mExpandableList = Utils.findRequiredViewAsType(source, R.id.location_expand_list, "field 'mExpandableList'", ExpandableListView.class);
    target.mToolbarProgressWheel = Utils.findRequiredViewAsType(source, R.id.toolbar_progress, "field 'mToolbarProgressWheel'", ProgressBar.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    LocationSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpandableList = null;
    target.mToolbarProgressWheel = null;
    target.mToolbar = null;
  }
}
