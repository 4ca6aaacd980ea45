/*
 * Binds ProductsFragment's five view fields by id from the inflated layout and sets them back to
 * null on unbind. Each lookup fails with an error that names the field if the view is missing or
 * has the wrong type.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class ProductsFragment_ViewBinding implements Unbinder {
  private ProductsFragment target;

  public ProductsFragment_ViewBinding(ProductsFragment target, View source) {
    this.target = target;

    target.messageView = Utils.findRequiredView(source, R.id.message_content_view, "field 'messageView'");
    target.mProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'mProductRecyclerView'", RecyclerView.class);
    target.mProgressWheel = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mProgressWheel'", ProgressBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.addAvertButton = Utils.findRequiredViewAsType(source, R.id.add_advert_button, "field 'addAvertButton'", Button.class);
  }

  @Override
  public void unbind() {
    ProductsFragment target = this.target;
    // target is cleared before the fields, so a second unbind reaches this check and throws
    // instead of clearing an already-released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageView = null;
    target.mProductRecyclerView = null;
    target.mProgressWheel = null;
    target.mSwipeRefreshLayout = null;
    target.addAvertButton = null;
  }
}
