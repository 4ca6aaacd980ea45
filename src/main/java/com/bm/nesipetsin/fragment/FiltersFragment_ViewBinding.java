/*
 * Binds four views of a filters screen into FiltersFragment fields by resource id, and clears them
 * again on unbind. The constructor must run on the inflated root before the fragment reads those
 * fields. Unbind works only once: a second call finds target already null and throws.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class FiltersFragment_ViewBinding implements Unbinder {
  private FiltersFragment target;

  public FiltersFragment_ViewBinding(FiltersFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing any of these ids fails here with an exception
    // instead of leaving a field null.
    target.categoryFilterRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_filter_list, "field 'categoryFilterRecyclerView'", RecyclerView.class);
    target.categoryFilterLayout = Utils.findRequiredView(source, R.id.category_filter_layout, "field 'categoryFilterLayout'");
    target.filterHeaderTextView = Utils.findRequiredViewAsType(source, R.id.filter_header_textview, "field 'filterHeaderTextView'", TextView.class);
    target.mProgressWheel = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mProgressWheel'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FiltersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryFilterRecyclerView = null;
    target.categoryFilterLayout = null;
    target.filterHeaderTextView = null;
    target.mProgressWheel = null;
  }
}
