/*
 * Binds a FilterValueHolder's name TextView and tick ImageView to views found by id under a row,
 * checking each view's type, and clears both fields on unbind. unbind nulls the stored target
 * before clearing the fields, so it runs once and a repeat call throws IllegalStateException.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class FilterValueAdapter$FilterValueHolder_ViewBinding implements Unbinder {
  private FilterValueAdapter.FilterValueHolder target;

  @UiThread
  public FilterValueAdapter$FilterValueHolder_ViewBinding(FilterValueAdapter.FilterValueHolder target,
      View source) {
    this.target = target;

    target.filterValueName = Utils.findRequiredViewAsType(source, R.id.filter_name_tv, "field 'filterValueName'", TextView.class);
    target.filterTick = Utils.findRequiredViewAsType(source, R.id.item_tick_iv, "field 'filterTick'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterValueAdapter.FilterValueHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterValueName = null;
    target.filterTick = null;
  }
}
