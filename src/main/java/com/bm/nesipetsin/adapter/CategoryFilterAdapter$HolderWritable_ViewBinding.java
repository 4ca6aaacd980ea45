/*
 * Finds the name label and the editable value field of a free-text filter row by id, and nulls
 * both on unbind.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.CategoryFilterAdapter.HolderWritable;

public class CategoryFilterAdapter$HolderWritable_ViewBinding implements Unbinder {
  private HolderWritable target;

  @UiThread
  public CategoryFilterAdapter$HolderWritable_ViewBinding(HolderWritable target, View source) {
    this.target = target;

    target.categoryFilterName = Utils.findRequiredViewAsType(source, R.id.category_filter_name_tv, "field 'categoryFilterName'", TextView.class);
    // The value is an EditText under filter_value_et here, not the TextView id the other two
    // holders use, so item_category_filter_writable needs this id.
    target.categoryFilterValue = Utils.findRequiredViewAsType(source, R.id.filter_value_et, "field 'categoryFilterValue'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderWritable target = this.target;
    // Throws when the bindings were already cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryFilterName = null;
    target.categoryFilterValue = null;
  }
}
