/*
 * Connects a FilterListAdapter.ViewHolder to its image, name text and close button views inside an
 * inflated row, and releases them on unbind. Every lookup is required and throws when the id is
 * absent, and the two typed lookups also check the view class. unbind nulls the target first, so a
 * second call throws.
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

public class FilterListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterListAdapter.ViewHolder target;

  @UiThread
  public FilterListAdapter$ViewHolder_ViewBinding(FilterListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.filterImageView = Utils.findRequiredViewAsType(source, R.id.filter_item_iv, "field 'filterImageView'", ImageView.class);
    target.myTextView = Utils.findRequiredViewAsType(source, R.id.filter_name, "field 'myTextView'", TextView.class);
    // Fetched as a plain View with no type check, matching the holder's View field.
    target.closeButton = Utils.findRequiredView(source, R.id.buttonCloseFilter, "field 'closeButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterImageView = null;
    target.myTextView = null;
    target.closeButton = null;
  }
}
