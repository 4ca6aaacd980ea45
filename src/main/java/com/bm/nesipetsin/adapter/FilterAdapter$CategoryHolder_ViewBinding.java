/*
 * Wires a FilterAdapter.CategoryHolder's two TextView fields to views found by id under a row and
 * later clears them. Each lookup through ButterKnife's Utils throws if the view is absent or is
 * not a TextView.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class FilterAdapter$CategoryHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the holder; it is null once bindings are cleared.
   */
  private FilterAdapter.CategoryHolder target;

  @UiThread
  public FilterAdapter$CategoryHolder_ViewBinding(FilterAdapter.CategoryHolder target,
      View source) {
    this.target = target;

    target.categoryFilterName = Utils.findRequiredViewAsType(source, R.id.category_filter_name_tv, "field 'categoryFilterName'", TextView.class);
    target.categoryFilterValue = Utils.findRequiredViewAsType(source, R.id.category_filter_value_tv, "field 'categoryFilterValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterAdapter.CategoryHolder target = this.target;
    // The target is nulled before the fields, so unbind works once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryFilterName = null;
    target.categoryFilterValue = null;
  }
}
