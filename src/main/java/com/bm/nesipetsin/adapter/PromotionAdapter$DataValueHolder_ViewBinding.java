/*
 * Connects one promotion row to its holder. The constructor finds every view the holder uses in
 * the inflated row and stores it in the matching field, and unbind releases them. unbind is valid
 * once; a second call finds the target cleared and throws.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class PromotionAdapter$DataValueHolder_ViewBinding implements Unbinder {
  private PromotionAdapter.DataValueHolder target;

  public PromotionAdapter$DataValueHolder_ViewBinding(PromotionAdapter.DataValueHolder target,
      View source) {
    this.target = target;

    // Every lookup is required, so a layout missing one of these ids, or holding the wrong view
    // type, fails here with an exception naming the field.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.promotion_title_tv, "field 'titleText'", TextView.class);
    target.subTitleText = Utils.findRequiredViewAsType(source, R.id.promotion_subtitle_tv, "field 'subTitleText'", TextView.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.promotion_description_tv, "field 'descriptionText'", TextView.class);
    target.discountPriceText = Utils.findRequiredViewAsType(source, R.id.promotion_discount_price_tv, "field 'discountPriceText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.promotion_price_tv, "field 'priceText'", TextView.class);
    target.discountPercent = Utils.findRequiredViewAsType(source, R.id.discount_percent_tv, "field 'discountPercent'", TextView.class);
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.promotion_icon_iv, "field 'iconImage'", ImageView.class);
    // discountView and mainView are kept as plain Views, while cardView is checked as a CardView
    // so setCardBackgroundColor can be called on it.
    target.discountView = Utils.findRequiredView(source, R.id.discount_view, "field 'discountView'");
    target.mainView = Utils.findRequiredView(source, R.id.main_item_view, "field 'mainView'");
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    PromotionAdapter.DataValueHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields is what makes a repeated unbind fail at the check.
    this.target = null;

    target.titleText = null;
    target.subTitleText = null;
    target.descriptionText = null;
    target.discountPriceText = null;
    target.priceText = null;
    target.discountPercent = null;
    target.iconImage = null;
    target.discountView = null;
    target.mainView = null;
    target.cardView = null;
  }
}
