/*
 * Wires the full catalog card's twenty views into a CatalogItemHolder by id and clears them all on
 * unbind. Each lookup is required, so the item_catalog layout must contain every id with a
 * matching view type. Once unbind has run, the holder's fields are null and this binding cannot be
 * used again.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the target holder only between construction and unbind; a null target marks the binding as
 * already released.
 */
public class CatalogAdapter$CatalogItemHolder_ViewBinding implements Unbinder {
  private CatalogAdapter.CatalogItemHolder target;

  /**
   * Runs on the UI thread from the holder's constructor, before any onBindViewHolder call reads
   * these fields.
   */
  @UiThread
  public CatalogAdapter$CatalogItemHolder_ViewBinding(CatalogAdapter.CatalogItemHolder target,
      View source) {
    this.target = target;

    target.productNameTextView = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.product_status_tv, "field 'statusTextView'", TextView.class);
    target.productCostTextView = Utils.findRequiredViewAsType(source, R.id.product_cost_tv, "field 'productCostTextView'", TextView.class);
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.product_iv, "field 'productImageView'", ImageView.class);
    target.mSoldImageView = Utils.findRequiredViewAsType(source, R.id.product_sold_iv, "field 'mSoldImageView'", ImageView.class);
    target.mPromotionUpIv = Utils.findRequiredViewAsType(source, R.id.promotion_up_iv, "field 'mPromotionUpIv'", ImageView.class);
    target.mPromotionDownIv = Utils.findRequiredViewAsType(source, R.id.promotion_down_iv, "field 'mPromotionDownIv'", ImageView.class);
    target.mOldPriceTextView = Utils.findRequiredViewAsType(source, R.id.old_price_tv, "field 'mOldPriceTextView'", TextView.class);
    target.mDiscountPercentTextView = Utils.findRequiredViewAsType(source, R.id.discount_percent_tv, "field 'mDiscountPercentTextView'", TextView.class);
    // cardView, countView and ratingView are bound as plain View because the holder only toggles
    // their visibility, background and click listener, so any view class in the layout fits.
    target.cardView = Utils.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.countView = Utils.findRequiredView(source, R.id.count_view, "field 'countView'");
    target.addButton = Utils.findRequiredViewAsType(source, R.id.add_button, "field 'addButton'", MaterialButton.class);
    target.plusButton = Utils.findRequiredViewAsType(source, R.id.plus_button, "field 'plusButton'", MaterialButton.class);
    target.minusButton = Utils.findRequiredViewAsType(source, R.id.minus_button, "field 'minusButton'", MaterialButton.class);
    target.counterTv = Utils.findRequiredViewAsType(source, R.id.counter_tv, "field 'counterTv'", TextView.class);
    // The holder field loadingProgressbar is bound to the button_progress id, so renaming either
    // side must keep this pairing.
    target.loadingProgressbar = Utils.findRequiredViewAsType(source, R.id.button_progress, "field 'loadingProgressbar'", ProgressBar.class);
    target.ratingView = Utils.findRequiredView(source, R.id.rating_view, "field 'ratingView'");
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.productRatingTv = Utils.findRequiredViewAsType(source, R.id.product_rating_tv, "field 'productRatingTv'", TextView.class);
    target.ratingCountTv = Utils.findRequiredViewAsType(source, R.id.rating_count_tv, "field 'ratingCountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogAdapter.CatalogItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means any later unbind throws IllegalStateException instead of
    // nulling fields on a holder that is already released.
    this.target = null;

    // Every field assigned in the constructor is nulled here. A field added to one list must be
    // added to the other, or its view stays referenced after unbind.
    target.productNameTextView = null;
    target.statusTextView = null;
    target.productCostTextView = null;
    target.productImageView = null;
    target.mSoldImageView = null;
    target.mPromotionUpIv = null;
    target.mPromotionDownIv = null;
    target.mOldPriceTextView = null;
    target.mDiscountPercentTextView = null;
    target.cardView = null;
    target.countView = null;
    target.addButton = null;
    target.plusButton = null;
    target.minusButton = null;
    target.counterTv = null;
    target.loadingProgressbar = null;
    target.ratingView = null;
    target.ratingBar = null;
    target.productRatingTv = null;
    target.ratingCountTv = null;
  }
}
