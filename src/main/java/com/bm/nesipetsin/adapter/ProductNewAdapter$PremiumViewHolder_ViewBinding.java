/*
 * Binds the premium carousel row: the wrapper view whose visibility the adapter toggles, and the
 * nested RecyclerView that shows the premium products. unbind nulls both and throws if it is
 * called twice.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class ProductNewAdapter$PremiumViewHolder_ViewBinding implements Unbinder {
  private ProductNewAdapter.PremiumViewHolder target;

  public ProductNewAdapter$PremiumViewHolder_ViewBinding(ProductNewAdapter.PremiumViewHolder target,
      View source) {
    this.target = target;

    target.premiumListLyt = Utils.findRequiredView(source, R.id.premium_list_lyt, "field 'premiumListLyt'");
    // The nested list must be a RecyclerView, or the typed lookup fails when the holder is built.
    target.premiumProductsRecyclerView = Utils.findRequiredViewAsType(source, R.id.premium_products_rv, "field 'premiumProductsRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProductNewAdapter.PremiumViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.premiumListLyt = null;
    target.premiumProductsRecyclerView = null;
  }
}
