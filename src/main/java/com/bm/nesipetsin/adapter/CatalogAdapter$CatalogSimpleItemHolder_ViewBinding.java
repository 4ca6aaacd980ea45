/*
 * Binds the ten views of the compact catalog card, used for both ITEM_SIMPLE and ITEM_FIXED_WIDTH
 * rows, into a CatalogSimpleItemHolder. Because one binding serves two layouts,
 * item_catalog_standart and item_catalog_fixed must both contain every id below. unbind nulls the
 * same fields once and throws on a second call.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class CatalogAdapter$CatalogSimpleItemHolder_ViewBinding implements Unbinder {
  private CatalogAdapter.CatalogSimpleItemHolder target;

  @UiThread
  public CatalogAdapter$CatalogSimpleItemHolder_ViewBinding(
      CatalogAdapter.CatalogSimpleItemHolder target, View source) {
    this.target = target;

    target.productNameTextView = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTextView'", TextView.class);
    target.productCostTextView = Utils.findRequiredViewAsType(source, R.id.product_cost_tv, "field 'productCostTextView'", TextView.class);
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.product_iv, "field 'productImageView'", ImageView.class);
    target.mOldPriceTextView = Utils.findRequiredViewAsType(source, R.id.old_price_tv, "field 'mOldPriceTextView'", TextView.class);
    target.mDiscountPercentTextView = Utils.findRequiredViewAsType(source, R.id.discount_percent_tv, "field 'mDiscountPercentTextView'", TextView.class);
    // cardView and ratingView are typed as View since the adapter only sets their background,
    // listener and visibility.
    target.cardView = Utils.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.ratingView = Utils.findRequiredView(source, R.id.rating_view, "field 'ratingView'");
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.productRatingTv = Utils.findRequiredViewAsType(source, R.id.product_rating_tv, "field 'productRatingTv'", TextView.class);
    target.ratingCountTv = Utils.findRequiredViewAsType(source, R.id.rating_count_tv, "field 'ratingCountTv'", TextView.class);
  }

  /**
   * Mirrors the constructor field for field; a missed field would keep its view alive after the
   * holder is released.
   */
  @Override
  @CallSuper
  public void unbind() {
    CatalogAdapter.CatalogSimpleItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productNameTextView = null;
    target.productCostTextView = null;
    target.productImageView = null;
    target.mOldPriceTextView = null;
    target.mDiscountPercentTextView = null;
    target.cardView = null;
    target.ratingView = null;
    target.ratingBar = null;
    target.productRatingTv = null;
    target.ratingCountTv = null;
  }
}
