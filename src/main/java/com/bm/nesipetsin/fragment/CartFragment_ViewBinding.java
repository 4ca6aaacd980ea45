/*
 * Butter Knife view binding for CartFragment: the constructor looks up each required view by id
 * inside source and assigns it to the matching fragment field, failing when a view is absent or of
 * another type. unbind nulls those fields and drops the target, so it can be called only once.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  public CartFragment_ViewBinding(CartFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.data_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mCartListRecyclerView = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'mCartListRecyclerView'", RecyclerView.class);
    target.mContentProgressBar = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgressBar'", ProgressBar.class);
    target.messageView = Utils.findRequiredView(source, R.id.message_content_view, "field 'messageView'");
    target.baseView = Utils.findRequiredView(source, R.id.base_view, "field 'baseView'");
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    CartFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mCartListRecyclerView = null;
    target.mContentProgressBar = null;
    target.messageView = null;
    target.baseView = null;
    target.toolBar = null;
  }
}
