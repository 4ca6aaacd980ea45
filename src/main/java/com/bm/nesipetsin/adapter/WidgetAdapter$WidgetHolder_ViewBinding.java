/*
 * Attaches a WidgetHolder's nine view fields to views inside one widget row, and later detaches
 * them. The constructor looks up each view by id in the source view, checking the class of all
 * except mainView, nothingView and contentLayout. unbind nulls every field and its own holder
 * reference, and throws IllegalStateException if called again.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class WidgetAdapter$WidgetHolder_ViewBinding implements Unbinder {
  private WidgetAdapter.WidgetHolder target;

  @UiThread
  public WidgetAdapter$WidgetHolder_ViewBinding(WidgetAdapter.WidgetHolder target, View source) {
    this.target = target;

    // Each quoted field name is used in the error raised when that required view is missing from
    // the row.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.nothingTv = Utils.findRequiredViewAsType(source, R.id.nothing_tv, "field 'nothingTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.products_list_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.showAllButton = Utils.findRequiredViewAsType(source, R.id.show_all_button, "field 'showAllButton'", Button.class);
    target.mainView = Utils.findRequiredView(source, R.id.main_view, "field 'mainView'");
    target.nothingView = Utils.findRequiredView(source, R.id.nothing_view, "field 'nothingView'");
    target.refreshButton = Utils.findRequiredViewAsType(source, R.id.refresh_button, "field 'refreshButton'", Button.class);
    target.contentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.shimmerContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_container, "field 'shimmerContainer'", ShimmerFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WidgetAdapter.WidgetHolder target = this.target;
    // This check fails on a second unbind because the first call already cleared the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind stops at the check instead of nulling the
    // fields again.
    this.target = null;

    target.titleTv = null;
    target.nothingTv = null;
    target.recyclerView = null;
    target.showAllButton = null;
    target.mainView = null;
    target.nothingView = null;
    target.refreshButton = null;
    target.contentLayout = null;
    target.shimmerContainer = null;
  }
}
