/*
 * Binds the thirteen views of the list-style catalog row into a CatalogListItemHolder and nulls
 * them on unbind. Besides the price and status views it wires the quantity label, the attributes
 * toggle button and the nested attributes RecyclerView. Every id is required, so the
 * item_catalog_list layout must provide all of them.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.google.android.material.button.MaterialButton;

public class CatalogAdapter$CatalogListItemHolder_ViewBinding implements Unbinder {
  private CatalogAdapter.CatalogListItemHolder target;

  @UiThread
  public CatalogAdapter$CatalogListItemHolder_ViewBinding(
      CatalogAdapter.CatalogListItemHolder target, View source) {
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
    // quantity_tv exists only in this row kind; it receives the quantity line written by
    // holdListProduct.
    target.mQuantityTextView = Utils.findRequiredViewAsType(source, R.id.quantity_tv, "field 'mQuantityTextView'", TextView.class);
    target.cardView = Utils.findRequiredView(source, R.id.card_view, "field 'cardView'");
    // The toggle button and the nested list bound here are used together: the holder's constructor
    // hides the list, and clicks on the button later show or hide it.
    target.showAttributesButton = Utils.findRequiredViewAsType(source, R.id.show_attributes_button, "field 'showAttributesButton'", MaterialButton.class);
    target.attributesRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_attributes_recyclerview, "field 'attributesRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogAdapter.CatalogListItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is cleared before its fields, so calling unbind twice throws rather
    // than silently doing nothing.
    this.target = null;

    target.productNameTextView = null;
    target.statusTextView = null;
    target.productCostTextView = null;
    target.productImageView = null;
    target.mSoldImageView = null;
    target.mPromotionUpIv = null;
    target.mPromotionDownIv = null;
    target.mOldPriceTextView = null;
    target.mDiscountPercentTextView = null;
    target.mQuantityTextView = null;
    target.cardView = null;
    target.showAttributesButton = null;
    target.attributesRecyclerView = null;
  }
}
