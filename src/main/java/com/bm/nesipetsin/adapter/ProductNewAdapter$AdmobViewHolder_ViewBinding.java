/*
 * Attaches the ad row's container view to AdmobViewHolder.itemLyt by id, and detaches it again on
 * unbind.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class ProductNewAdapter$AdmobViewHolder_ViewBinding implements Unbinder {
  private ProductNewAdapter.AdmobViewHolder target;

  public ProductNewAdapter$AdmobViewHolder_ViewBinding(ProductNewAdapter.AdmobViewHolder target,
      View source) {
    this.target = target;

    target.itemLyt = Utils.findRequiredViewAsType(source, R.id.item_lyt, "field 'itemLyt'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ProductNewAdapter.AdmobViewHolder target = this.target;
    // target is cleared before the field is nulled, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLyt = null;
  }
}
