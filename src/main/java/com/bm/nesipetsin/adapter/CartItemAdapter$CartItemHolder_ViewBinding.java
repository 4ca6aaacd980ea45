/*
 * Connects each view field of a complex cart row holder to its view in the inflated row, and later
 * releases those references. The constructor looks up twelve views by id under the holder's item
 * view and writes them into the holder's package-visible fields. unbind nulls the same fields and
 * may run only once.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class CartItemAdapter$CartItemHolder_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and nulled by unbind; a null here means the bindings were already
   * released.
   */
  private CartItemAdapter.CartItemHolder target;

  public CartItemAdapter$CartItemHolder_ViewBinding(CartItemAdapter.CartItemHolder target,
      View source) {
    this.target = target;

    // These are required, typed lookups: a missing id or a view of the wrong class fails at bind
    // time, and the quoted field name identifies which one failed.
    target.productThumbImageView = Utils.findRequiredViewAsType(source, R.id.product_iv, "field 'productThumbImageView'", ImageView.class);
    target.checkboxImageView = Utils.findRequiredViewAsType(source, R.id.checkbox_product_iv, "field 'checkboxImageView'", ImageView.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'deleteButton'", ImageButton.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productName'", TextView.class);
    target.productDescription = Utils.findRequiredViewAsType(source, R.id.product_description_tv, "field 'productDescription'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_cost_tv, "field 'productPrice'", TextView.class);
    target.productOldPrice = Utils.findRequiredViewAsType(source, R.id.old_price_tv, "field 'productOldPrice'", TextView.class);
    target.cartDecreaseButton = Utils.findRequiredViewAsType(source, R.id.cart_decrease_button, "field 'cartDecreaseButton'", TextView.class);
    target.cartIncreaseButton = Utils.findRequiredViewAsType(source, R.id.cart_increase_button, "field 'cartIncreaseButton'", TextView.class);
    target.itemCountTextView = Utils.findRequiredViewAsType(source, R.id.cart_item_count_tv, "field 'itemCountTextView'", TextView.class);
    // These two fields are plain View, so only presence is checked, not class.
    target.disabledView = Utils.findRequiredView(source, R.id.disabled_view, "field 'disabledView'");
    target.addToCartView = Utils.findRequiredView(source, R.id.add_to_cart_view, "field 'addToCartView'");
  }

  @Override
  public void unbind() {
    CartItemAdapter.CartItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above rejects any later unbind call.
    this.target = null;

    // All twelve fields set in the constructor are nulled, so a holder used after unbind sees
    // nulls instead of the detached row's views.
    target.productThumbImageView = null;
    target.checkboxImageView = null;
    target.deleteButton = null;
    target.productName = null;
    target.productDescription = null;
    target.productPrice = null;
    target.productOldPrice = null;
    target.cartDecreaseButton = null;
    target.cartIncreaseButton = null;
    target.itemCountTextView = null;
    target.disabledView = null;
    target.addToCartView = null;
  }
}
