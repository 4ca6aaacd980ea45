/*
 * Connects FilterValueHolder's name text and tick icon to views in one filter row, and nulls them
 * on unbind. The lookups throw if either id is missing or has the wrong view type. A second unbind
 * throws IllegalStateException.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class MultiSelectAdapter$FilterValueHolder_ViewBinding implements Unbinder {
  private MultiSelectAdapter.FilterValueHolder target;

  public MultiSelectAdapter$FilterValueHolder_ViewBinding(
      MultiSelectAdapter.FilterValueHolder target, View source) {
    this.target = target;

    target.filterValueName = Utils.findRequiredViewAsType(source, R.id.filter_name_tv, "field 'filterValueName'", TextView.class);
    target.filterTick = Utils.findRequiredViewAsType(source, R.id.item_tick_iv, "field 'filterTick'", ImageView.class);
  }

  @Override
  public void unbind() {
    MultiSelectAdapter.FilterValueHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterValueName = null;
    target.filterTick = null;
  }
}
