/*
 * Finds the MaterialButton with id data_button inside a FilterValueAttributeHolder's row and
 * assigns it to the holder, throwing if the view is absent or is not a MaterialButton. unbind
 * clears the button field and the stored target, and a second call throws IllegalStateException.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.google.android.material.button.MaterialButton;

public class FilterValueAttributeAdapter$FilterValueAttributeHolder_ViewBinding implements Unbinder {
  private FilterValueAttributeAdapter.FilterValueAttributeHolder target;

  @UiThread
  public FilterValueAttributeAdapter$FilterValueAttributeHolder_ViewBinding(FilterValueAttributeAdapter.FilterValueAttributeHolder target,
      View source) {
    this.target = target;

    target.filterNameButton = Utils.findRequiredViewAsType(source, R.id.data_button, "field 'filterNameButton'", MaterialButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterValueAttributeAdapter.FilterValueAttributeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterNameButton = null;
  }
}
