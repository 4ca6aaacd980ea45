/*
 * Fills the bottom sheet fragment's view fields from an inflated layout and clears them again;
 * ButterKnife.bind in onCreateDialog goes through this class. The constructor looks up each id
 * under the given root view and stores the typed view in the matching field. unbind sets every
 * field back to null and may run only once per binding.
 */
package com.bm.nesipetsin.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public class ProductAttributeBottomSheetFragment_ViewBinding implements Unbinder {
  private ProductAttributeBottomSheetFragment target;

  /**
   * Each lookup throws if the id is missing or the view has another type, naming the field in the
   * message. The layout must therefore contain all fifteen views.
   */
  public ProductAttributeBottomSheetFragment_ViewBinding(ProductAttributeBottomSheetFragment target,
      View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
    target.addToCartButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'addToCartButton'", MaterialButton.class);
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.product_iv, "field 'productImageView'", ImageView.class);
    target.imageProgressbar = Utils.findRequiredViewAsType(source, R.id.image_progressbar, "field 'imageProgressbar'", ProgressBar.class);
    target.productNameTv = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTv'", TextView.class);
    target.productCostTv = Utils.findRequiredViewAsType(source, R.id.product_cost_tv, "field 'productCostTv'", TextView.class);
    target.oldCostTv = Utils.findRequiredViewAsType(source, R.id.old_price_tv, "field 'oldCostTv'", TextView.class);
    target.attributeRecyclerview = Utils.findRequiredViewAsType(source, R.id.attribute_combination_recyclerview, "field 'attributeRecyclerview'", RecyclerView.class);
    // addToCartView is a plain View, so it is looked up without a type check.
    target.addToCartView = Utils.findRequiredView(source, R.id.add_to_cart_view, "field 'addToCartView'");
    target.decreaseButton = Utils.findRequiredViewAsType(source, R.id.cart_decrease_button, "field 'decreaseButton'", Button.class);
    target.increaseButton = Utils.findRequiredViewAsType(source, R.id.cart_increase_button, "field 'increaseButton'", Button.class);
    target.detailButton = Utils.findRequiredViewAsType(source, R.id.detail_button, "field 'detailButton'", Button.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.facilityNameTv = Utils.findRequiredViewAsType(source, R.id.facility_name_tv, "field 'facilityNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductAttributeBottomSheetFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the countTv check in setCartItems skips the refresh.
    target.appBarLayout = null;
    target.cancelButton = null;
    target.addToCartButton = null;
    target.productImageView = null;
    target.imageProgressbar = null;
    target.productNameTv = null;
    target.productCostTv = null;
    target.oldCostTv = null;
    target.attributeRecyclerview = null;
    target.addToCartView = null;
    target.decreaseButton = null;
    target.increaseButton = null;
    target.detailButton = null;
    target.countTv = null;
    target.facilityNameTv = null;
  }
}
