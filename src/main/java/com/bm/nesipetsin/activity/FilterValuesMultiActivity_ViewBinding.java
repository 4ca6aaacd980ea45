/*
 * Binds FilterValuesMultiActivity's view fields from the inflated layout and clears them on
 * unbind. The field set matches FilterValuesActivity, because both activities use the same layout.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

/**
 * Assigns the five bound views of FilterValuesMultiActivity from the activity_filter_values layout. Each lookup is
 * required, so a layout missing any of these ids fails when the binding is made.
 */
public class FilterValuesMultiActivity_ViewBinding implements Unbinder {
  private FilterValuesMultiActivity target;

  public FilterValuesMultiActivity_ViewBinding(FilterValuesMultiActivity target) {
    // Views are searched under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FilterValuesMultiActivity_ViewBinding(FilterValuesMultiActivity target, View source) {
    // The target is kept only so that unbind can clear its fields later.
    this.target = target;

    target.filterValuesRecyclerView = Utils.findRequiredViewAsType(source, R.id.filterValuesListView, "field 'filterValuesRecyclerView'", RecyclerView.class);
    target.selectAllLayout = Utils.findRequiredView(source, R.id.select_all_layout, "field 'selectAllLayout'");
    target.selectAllTextView = Utils.findRequiredViewAsType(source, R.id.select_all_name_tv, "field 'selectAllTextView'", TextView.class);
    target.mFilterSearchView = Utils.findRequiredViewAsType(source, R.id.filter_searchview, "field 'mFilterSearchView'", SearchView.class);
    target.mSelectButton = Utils.findRequiredViewAsType(source, R.id.select_button, "field 'mSelectButton'", Button.class);
  }

  @Override
  public void unbind() {
    FilterValuesMultiActivity target = this.target;
    // unbind may run only once. A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, all five fields are null; any later access to them sees null.
    target.filterValuesRecyclerView = null;
    target.selectAllLayout = null;
    target.selectAllTextView = null;
    target.mFilterSearchView = null;
    target.mSelectButton = null;
  }
}
