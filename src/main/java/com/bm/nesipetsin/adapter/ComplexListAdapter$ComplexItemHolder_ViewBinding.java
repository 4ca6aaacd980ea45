/*
 * Copies the title text, tick icon and thumbnail views of a complex-list row into a
 * ComplexListAdapter.ComplexItemHolder, and nulls them again in unbind. Each lookup throws if its
 * id is missing or has a different view type.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class ComplexListAdapter$ComplexItemHolder_ViewBinding implements Unbinder {
  private ComplexListAdapter.ComplexItemHolder target;

  public ComplexListAdapter$ComplexItemHolder_ViewBinding(ComplexListAdapter.ComplexItemHolder target,
      View source) {
    this.target = target;

    target.itemTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_title_tv, "field 'itemTitleTextView'", TextView.class);
    target.itemTickIv = Utils.findRequiredViewAsType(source, R.id.item_tick_iv, "field 'itemTickIv'", ImageView.class);
    target.itemThumbIv = Utils.findRequiredViewAsType(source, R.id.item_thumb_iv, "field 'itemThumbIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // this.target is cleared before the fields are nulled. A second unbind therefore throws
    // instead of repeating the work.
    ComplexListAdapter.ComplexItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitleTextView = null;
    target.itemTickIv = null;
    target.itemThumbIv = null;
  }
}
