/*
 * Looks up the name and value TextViews in a data-value row and assigns them to the holder.
 * unbind() nulls those fields and the stored target, so calling it a second time throws
 * IllegalStateException.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class DataValueAdapter$DataValueHolder_ViewBinding implements Unbinder {
  private DataValueAdapter.DataValueHolder target;

  public DataValueAdapter$DataValueHolder_ViewBinding(DataValueAdapter.DataValueHolder target,
      View source) {
    this.target = target;

    // Both views are required: a missing id, or a view that is not a TextView, fails with a
    // message naming the field.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.category_filter_name_tv, "field 'nameText'", TextView.class);
    target.valueText = Utils.findRequiredViewAsType(source, R.id.category_filter_value_tv, "field 'valueText'", TextView.class);
  }

  @Override
  public void unbind() {
    DataValueAdapter.DataValueHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.valueText = null;
  }
}
