/*
 * Connects one premium product row to its holder. The constructor looks up every view the holder
 * needs in the inflated row by resource id and stores it in the matching field, and unbind later
 * drops those references. The holder is usable only after the constructor has run. unbind may run
 * once, since a second call finds no target.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class ProductPremiumAdapter$ProductHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets it to null, which marks the bindings as cleared.
   */
  private ProductPremiumAdapter.ProductHolder target;

  public ProductPremiumAdapter$ProductHolder_ViewBinding(ProductPremiumAdapter.ProductHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a layout that lacks the id, or holds a view of another type, fails
    // here with an exception, and the quoted field name tells which one.
    target.productNameTextView = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.product_time_tv, "field 'timeTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.product_status_tv, "field 'statusTextView'", TextView.class);
    target.productCostTextView = Utils.findRequiredViewAsType(source, R.id.product_cost_tv, "field 'productCostTextView'", TextView.class);
    target.productDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.product_description_tv, "field 'productDescriptionTextView'", TextView.class);
    target.productLocationTextView = Utils.findRequiredViewAsType(source, R.id.product_location_tv, "field 'productLocationTextView'", TextView.class);
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.product_iv, "field 'productImageView'", ImageView.class);
    target.mSoldImageView = Utils.findRequiredViewAsType(source, R.id.product_sold_iv, "field 'mSoldImageView'", ImageView.class);
    target.mPromotionUpIv = Utils.findRequiredViewAsType(source, R.id.promotion_up_iv, "field 'mPromotionUpIv'", ImageView.class);
    target.mPromotionDownIv = Utils.findRequiredViewAsType(source, R.id.promotion_down_iv, "field 'mPromotionDownIv'", ImageView.class);
    // The card is kept as a plain View, so no type is checked for it.
    target.cardView = Utils.findRequiredView(source, R.id.card_view, "field 'cardView'");
  }

  @Override
  public void unbind() {
    ProductPremiumAdapter.ProductHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what makes any later unbind call hit the check
    // above.
    this.target = null;

    target.productNameTextView = null;
    target.timeTextView = null;
    target.statusTextView = null;
    target.productCostTextView = null;
    target.productDescriptionTextView = null;
    target.productLocationTextView = null;
    target.productImageView = null;
    target.mSoldImageView = null;
    target.mPromotionUpIv = null;
    target.mPromotionDownIv = null;
    target.cardView = null;
  }
}
