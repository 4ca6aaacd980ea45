/*
 * Fills the AdmobViewHolder's itemLyt from the row view when constructed and nulls it again in
 * unbind. The stored holder reference is cleared first, so a second unbind call throws.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class CatalogAdapter$AdmobViewHolder_ViewBinding implements Unbinder {
  private CatalogAdapter.AdmobViewHolder target;

  @UiThread
  public CatalogAdapter$AdmobViewHolder_ViewBinding(CatalogAdapter.AdmobViewHolder target,
      View source) {
    this.target = target;

    target.itemLyt = Utils.findRequiredViewAsType(source, R.id.item_lyt, "field 'itemLyt'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogAdapter.AdmobViewHolder target = this.target;
    // A null target means unbind already ran once; throwing makes a repeated unbind fail loudly
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLyt = null;
  }
}
