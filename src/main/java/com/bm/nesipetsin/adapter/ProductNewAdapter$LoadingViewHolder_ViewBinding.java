/*
 * Fills LoadingViewHolder's retry area and error text from the inflated error row. unbind clears
 * both references so the holder no longer points at those views.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class ProductNewAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
  private ProductNewAdapter.LoadingViewHolder target;

  public ProductNewAdapter$LoadingViewHolder_ViewBinding(ProductNewAdapter.LoadingViewHolder target,
      View source) {
    this.target = target;

    // retryView is kept as a plain View, so no cast is done; only the id has to exist.
    target.retryView = Utils.findRequiredView(source, R.id.loadmore_errorlayout, "field 'retryView'");
    target.errorText = Utils.findRequiredViewAsType(source, R.id.loadmore_errortxt, "field 'errorText'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductNewAdapter.LoadingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retryView = null;
    target.errorText = null;
  }
}
