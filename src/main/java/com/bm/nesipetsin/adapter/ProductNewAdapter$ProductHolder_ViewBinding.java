/*
 * Connects ProductHolder's eleven fields to views in whichever product layout was inflated for it.
 * The adapter inflates three different layouts into this one holder type, so every id here except
 * the description must exist in each of them. unbind reverses the lookups by setting each field to
 * null.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class ProductNewAdapter$ProductHolder_ViewBinding implements Unbinder {
  private ProductNewAdapter.ProductHolder target;

  public ProductNewAdapter$ProductHolder_ViewBinding(ProductNewAdapter.ProductHolder target,
      View source) {
    this.target = target;

    target.productNameTextView = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.product_time_tv, "field 'timeTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.product_status_tv, "field 'statusTextView'", TextView.class);
    target.productCostTextView = Utils.findRequiredViewAsType(source, R.id.product_cost_tv, "field 'productCostTextView'", TextView.class);
    target.productLocationTextView = Utils.findRequiredViewAsType(source, R.id.product_location_tv, "field 'productLocationTextView'", TextView.class);
    // Optional lookup: when a layout has no description view this field stays null instead of
    // throwing, which is why the adapter checks it for null before setting text.
    target.productDescriptionTextView = Utils.findOptionalViewAsType(source, R.id.product_description_tv, "field 'productDescriptionTextView'", TextView.class);
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.product_iv, "field 'productImageView'", ImageView.class);
    target.mSoldImageView = Utils.findRequiredViewAsType(source, R.id.product_sold_iv, "field 'mSoldImageView'", ImageView.class);
    target.mPromotionUpIv = Utils.findRequiredViewAsType(source, R.id.promotion_up_iv, "field 'mPromotionUpIv'", ImageView.class);
    target.mPromotionDownIv = Utils.findRequiredViewAsType(source, R.id.promotion_down_iv, "field 'mPromotionDownIv'", ImageView.class);
    // cardView is stored as a plain View; the adapter only sets its background, so any view type
    // works here.
    target.cardView = Utils.findRequiredView(source, R.id.card_view, "field 'cardView'");
  }

  @Override
  public void unbind() {
    ProductNewAdapter.ProductHolder target = this.target;
    // target is nulled first, so a second unbind finds null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productNameTextView = null;
    target.timeTextView = null;
    target.statusTextView = null;
    target.productCostTextView = null;
    target.productLocationTextView = null;
    target.productDescriptionTextView = null;
    target.productImageView = null;
    target.mSoldImageView = null;
    target.mPromotionUpIv = null;
    target.mPromotionDownIv = null;
    target.cardView = null;
  }
}
