/*
 * Looks up the payment row's name, description, radio icon and clickable content views by id,
 * assigns them to the holder, and clears them on unbind.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class PaymentAdapter$DataValueHolder_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, so a second call throws instead of clearing the fields twice.
   */
  private PaymentAdapter.DataValueHolder target;

  public PaymentAdapter$DataValueHolder_ViewBinding(PaymentAdapter.DataValueHolder target,
      View source) {
    this.target = target;

    // A missing id or a wrong view type fails here with an error naming the field, so the layout
    // must contain all four ids.
    target.itemNameTv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'itemNameTv'", TextView.class);
    target.itemDescriptionTv = Utils.findRequiredViewAsType(source, R.id.item_description_tv, "field 'itemDescriptionTv'", TextView.class);
    target.itemSelectedIv = Utils.findRequiredViewAsType(source, R.id.item_selected_iv, "field 'itemSelectedIv'", ImageView.class);
    target.mainContentView = Utils.findRequiredView(source, R.id.main_content, "field 'mainContentView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentAdapter.DataValueHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemNameTv = null;
    target.itemDescriptionTv = null;
    target.itemSelectedIv = null;
    target.mainContentView = null;
  }
}
