/*
 * Connects each view field of PromotionDetailActivity to the view with its id under a root view,
 * and clears those fields again on unbind. Lookups use ButterKnife's required helpers, which fail
 * when a view with the id is missing from the layout. The instance holds its target until unbind;
 * a second unbind throws because the target is already null.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class PromotionDetailActivity_ViewBinding implements Unbinder {
  private PromotionDetailActivity target;

  /**
   * Uses the window's decor view as the root, so every id is searched in the whole activity
   * layout.
   */
  public PromotionDetailActivity_ViewBinding(PromotionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each string names the field so that a failed lookup can report which binding was missing.
   */
  public PromotionDetailActivity_ViewBinding(PromotionDetailActivity target, View source) {
    this.target = target;

    target.productNameTv = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTv'", TextView.class);
    target.productPriceTv = Utils.findRequiredViewAsType(source, R.id.product_price_tv, "field 'productPriceTv'", TextView.class);
    target.promotionDiscountTv = Utils.findRequiredViewAsType(source, R.id.promotion_discount_tv, "field 'promotionDiscountTv'", TextView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.load_frame_layout, "field 'loadingView'");
    target.promotionNameTv = Utils.findRequiredViewAsType(source, R.id.promotion_name_tv, "field 'promotionNameTv'", TextView.class);
    target.promotionTotalTv = Utils.findRequiredViewAsType(source, R.id.promotion_total_tv, "field 'promotionTotalTv'", TextView.class);
    target.promotionPriceTv = Utils.findRequiredViewAsType(source, R.id.promotion_price_tv, "field 'promotionPriceTv'", TextView.class);
    target.productImageIv = Utils.findRequiredViewAsType(source, R.id.product_image_iv, "field 'productImageIv'", ImageView.class);
    target.mPromotionAccept = Utils.findRequiredView(source, R.id.promotion_accept_view, "field 'mPromotionAccept'");
    target.discountLayout = Utils.findRequiredView(source, R.id.discount_layout, "field 'discountLayout'");
    target.mainLayout = Utils.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.mAcceptTv = Utils.findRequiredViewAsType(source, R.id.promotion_accept_tv, "field 'mAcceptTv'", TextView.class);
    target.mPaymentRecyclerView = Utils.findRequiredViewAsType(source, R.id.payment_types_recyclerview, "field 'mPaymentRecyclerView'", RecyclerView.class);
  }

  /**
   * Nulls every bound field so the activity no longer holds views after the layout is gone.
   */
  @Override
  public void unbind() {
    PromotionDetailActivity target = this.target;
    // A null target means unbind already ran; this check makes a repeated call fail loudly instead
    // of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productNameTv = null;
    target.productPriceTv = null;
    target.promotionDiscountTv = null;
    target.loadingView = null;
    target.promotionNameTv = null;
    target.promotionTotalTv = null;
    target.promotionPriceTv = null;
    target.productImageIv = null;
    target.mPromotionAccept = null;
    target.discountLayout = null;
    target.mainLayout = null;
    target.mAcceptTv = null;
    target.mPaymentRecyclerView = null;
  }
}
