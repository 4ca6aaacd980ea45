/*
 * Wires a SingleAttributeHolder's text view and its clickable container view from the row layout,
 * and releases both on unbind, which may run only once.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class SingleAttributeAdapter$SingleAttributeHolder_ViewBinding implements Unbinder {
  private SingleAttributeAdapter.SingleAttributeHolder target;

  @UiThread
  public SingleAttributeAdapter$SingleAttributeHolder_ViewBinding(
      SingleAttributeAdapter.SingleAttributeHolder target, View source) {
    this.target = target;

    target.singleItemView = Utils.findRequiredViewAsType(source, R.id.single_item_view, "field 'singleItemView'", TextView.class);
    // mainItemView needs no cast because the holder only sets a click listener on it. A missing id
    // throws with the field name.
    target.mainItemView = Utils.findRequiredView(source, R.id.main_item_view, "field 'mainItemView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleAttributeAdapter.SingleAttributeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singleItemView = null;
    target.mainItemView = null;
  }
}
