/*
 * Binds the views of a discount-category row to its holder. The name and discount TextViews, the
 * ImageView and the row's outer view are all required lookups. unbind() nulls each of these fields
 * and the stored target. A repeated unbind() therefore throws IllegalStateException.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class DiscountCategoryAdapter$DiscountCategoryHolder_ViewBinding implements Unbinder {
  private DiscountCategoryAdapter.DiscountCategoryHolder target;

  public DiscountCategoryAdapter$DiscountCategoryHolder_ViewBinding(
      DiscountCategoryAdapter.DiscountCategoryHolder target, View source) {
    this.target = target;

    target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_name_tv, "field 'categoryName'", TextView.class);
    target.discountPercentTextView = Utils.findRequiredViewAsType(source, R.id.discount_percent_tv, "field 'discountPercentTextView'", TextView.class);
    // The image lookup is type-checked as ImageView; the adapter later loads the category
    // thumbnail into it.
    target.iconUrl = Utils.findRequiredViewAsType(source, R.id.discount_category_iv, "field 'iconUrl'", ImageView.class);
    // Plain View lookup with no type check, since the holder field is declared as View.
    target.mainItemView = Utils.findRequiredView(source, R.id.main_item_view, "field 'mainItemView'");
  }

  @Override
  public void unbind() {
    DiscountCategoryAdapter.DiscountCategoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryName = null;
    target.discountPercentTextView = null;
    target.iconUrl = null;
    // Clears every field the constructor set, so no row views stay referenced through the holder.
    target.mainItemView = null;
  }
}
