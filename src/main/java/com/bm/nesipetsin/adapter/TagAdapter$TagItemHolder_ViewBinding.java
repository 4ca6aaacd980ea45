/*
 * Connects a TagItemHolder's name text, card and tag image fields to views in its row and nulls
 * them on unbind, throwing if unbind runs a second time.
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
import com.google.android.material.card.MaterialCardView;

public class TagAdapter$TagItemHolder_ViewBinding implements Unbinder {
  private TagAdapter.TagItemHolder target;

  @UiThread
  public TagAdapter$TagItemHolder_ViewBinding(TagAdapter.TagItemHolder target, View source) {
    this.target = target;

    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'itemName'", TextView.class);
    // back_view must be a MaterialCardView, since the adapter sets its card background color; any
    // other class makes this lookup throw.
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", MaterialCardView.class);
    target.tagIv = Utils.findRequiredViewAsType(source, R.id.tag_iv, "field 'tagIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagAdapter.TagItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.backView = null;
    target.tagIv = null;
  }
}
