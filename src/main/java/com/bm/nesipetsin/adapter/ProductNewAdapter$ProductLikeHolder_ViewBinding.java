/*
 * Connects ProductLikeHolder's ten fields to the liked-product row, adding an old-price label and
 * a like button to the usual product views. All ten lookups are required, so the row layout must
 * contain each id or holder creation fails with the named field. unbind nulls every reference and
 * rejects a second call.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class ProductNewAdapter$ProductLikeHolder_ViewBinding implements Unbinder {
  private ProductNewAdapter.ProductLikeHolder target;

  public ProductNewAdapter$ProductLikeHolder_ViewBinding(ProductNewAdapter.ProductLikeHolder target,
      View source) {
    this.target = target;

    target.productNameTextView = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.product_time_tv, "field 'timeTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.product_status_tv, "field 'statusTextView'", TextView.class);
    target.productCostTextView = Utils.findRequiredViewAsType(source, R.id.product_cost_tv, "field 'productCostTextView'", TextView.class);
    target.productLocationTextView = Utils.findRequiredViewAsType(source, R.id.product_location_tv, "field 'productLocationTextView'", TextView.class);
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.product_iv, "field 'productImageView'", ImageView.class);
    target.mSoldImageView = Utils.findRequiredViewAsType(source, R.id.product_sold_iv, "field 'mSoldImageView'", ImageView.class);
    // The adapter shows the old-price label only for discounted products, yet the view must still
    // exist in the layout.
    target.productOldPriceTextView = Utils.findRequiredViewAsType(source, R.id.old_price_tv, "field 'productOldPriceTextView'", TextView.class);
    target.cardView = Utils.findRequiredView(source, R.id.card_view, "field 'cardView'");
    // The like button is typed as ImageButton, so a plain ImageView under this id would fail the
    // cast.
    target.likeButton = Utils.findRequiredViewAsType(source, R.id.like_button, "field 'likeButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ProductNewAdapter.ProductLikeHolder target = this.target;
    // Same guard as the other bindings: target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productNameTextView = null;
    target.timeTextView = null;
    target.statusTextView = null;
    target.productCostTextView = null;
    target.productLocationTextView = null;
    target.productImageView = null;
    target.mSoldImageView = null;
    target.productOldPriceTextView = null;
    target.cardView = null;
    target.likeButton = null;
  }
}
