/*
 * Fills the seven view fields of a simple cart row holder from its inflated layout and clears them
 * again on unbind. Only display views are bound: the simple row has no delete button, quantity
 * buttons or overlay fields. unbind works once and throws on a repeat call.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class CartItemAdapter$CartSimpleItemHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings are already gone.
   */
  private CartItemAdapter.CartSimpleItemHolder target;

  public CartItemAdapter$CartSimpleItemHolder_ViewBinding(CartItemAdapter.CartSimpleItemHolder target,
      View source) {
    this.target = target;

    // Each lookup is required and typed, so item_cart_product_simple must contain every one of
    // these ids with a matching view class.
    target.productThumbImageView = Utils.findRequiredViewAsType(source, R.id.product_iv, "field 'productThumbImageView'", ImageView.class);
    target.checkboxImageView = Utils.findRequiredViewAsType(source, R.id.checkbox_product_iv, "field 'checkboxImageView'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_cost_tv, "field 'productPrice'", TextView.class);
    target.productOldPrice = Utils.findRequiredViewAsType(source, R.id.old_price_tv, "field 'productOldPrice'", TextView.class);
    target.productDescription = Utils.findRequiredViewAsType(source, R.id.product_description_tv, "field 'productDescription'", TextView.class);
    target.itemCountTextView = Utils.findRequiredViewAsType(source, R.id.cart_item_count_tv, "field 'itemCountTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CartItemAdapter.CartSimpleItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder reference first lets the check above reject a second call.
    this.target = null;

    target.productThumbImageView = null;
    target.checkboxImageView = null;
    target.productName = null;
    target.productPrice = null;
    target.productOldPrice = null;
    target.productDescription = null;
    target.itemCountTextView = null;
  }
}
