/*
 * Binds CartActivity's single content frame, base_content_layout, as a FrameLayout from a root
 * view, and unbind sets it back to null; a second unbind throws IllegalStateException.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class CartActivity_ViewBinding implements Unbinder {
  private CartActivity target;

  public CartActivity_ViewBinding(CartActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CartActivity_ViewBinding(CartActivity target, View source) {
    this.target = target;

    target.mainContentLayout = Utils.findRequiredViewAsType(source, R.id.base_content_layout, "field 'mainContentLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContentLayout = null;
  }
}
