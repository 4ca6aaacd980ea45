/*
 * Finds the name, summary, minimum, maximum and panel views of a range filter row by id, and
 * stores them in the holder. unbind nulls them again. The holder's onClick and onKey use these
 * fields, so they must be set before the row takes input.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.CategoryFilterAdapter.HolderExpandable;

public class CategoryFilterAdapter$HolderExpandable_ViewBinding implements Unbinder {
  private HolderExpandable target;

  @UiThread
  public CategoryFilterAdapter$HolderExpandable_ViewBinding(HolderExpandable target,
      View source) {
    this.target = target;

    // A missing id or a view of another class in item_category_filter_expandable throws here,
    // naming the field. The two EditText lookups are the views HolderExpandable later gives its
    // key listener to.
    target.categoryFilterName = Utils.findRequiredViewAsType(source, R.id.category_filter_name_tv, "field 'categoryFilterName'", TextView.class);
    target.categoryFilterValue = Utils.findRequiredViewAsType(source, R.id.category_filter_value_tv, "field 'categoryFilterValue'", TextView.class);
    target.minValue = Utils.findRequiredViewAsType(source, R.id.minValueEt, "field 'minValue'", EditText.class);
    target.maxValue = Utils.findRequiredViewAsType(source, R.id.maxValueEt, "field 'maxValue'", EditText.class);
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.expandableLayout, "field 'expandableLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderExpandable target = this.target;
    // A second unbind on the same binding throws, because target was already set to null by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryFilterName = null;
    target.categoryFilterValue = null;
    target.minValue = null;
    target.maxValue = null;
    target.expandableLayout = null;
  }
}
