/*
 * Connects the six view fields of FilterValuesSelectFragment to views in its inflated layout and
 * releases them again. The constructor looks up each field by resource id and checks its type, and
 * unbind sets the same fields back to null.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class FilterValuesSelectFragment_ViewBinding implements Unbinder {
  private FilterValuesSelectFragment target;

  public FilterValuesSelectFragment_ViewBinding(FilterValuesSelectFragment target, View source) {
    this.target = target;

    // findRequiredView fails with an exception naming the field if the layout lacks the id, so a
    // missing or wrongly typed view shows up at bind time.
    target.filterValuesRecyclerView = Utils.findRequiredViewAsType(source, R.id.filterValuesListView, "field 'filterValuesRecyclerView'", RecyclerView.class);
    target.selectAllLayout = Utils.findRequiredView(source, R.id.select_all_layout, "field 'selectAllLayout'");
    target.selectAllTextView = Utils.findRequiredViewAsType(source, R.id.select_all_name_tv, "field 'selectAllTextView'", TextView.class);
    target.mFilterSearchView = Utils.findRequiredViewAsType(source, R.id.filter_searchview, "field 'mFilterSearchView'", SearchView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.mSelectButton = Utils.findRequiredViewAsType(source, R.id.select_button, "field 'mSelectButton'", Button.class);
  }

  @Override
  public void unbind() {
    FilterValuesSelectFragment target = this.target;
    // unbind may run only once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterValuesRecyclerView = null;
    target.selectAllLayout = null;
    target.selectAllTextView = null;
    target.mFilterSearchView = null;
    target.mToolbar = null;
    target.mSelectButton = null;
  }
}
