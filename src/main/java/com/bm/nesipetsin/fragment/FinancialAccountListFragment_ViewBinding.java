/*
 * Binds the five views that FinancialAccountListFragment uses into its fields by resource id: the
 * list, progress bar, message area, add button and swipe layout. It nulls them again on unbind.
 * The fields must not be read before the constructor runs or after unbind. A second unbind throws
 * because target is already null.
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

public class FinancialAccountListFragment_ViewBinding implements Unbinder {
  private FinancialAccountListFragment target;

  public FinancialAccountListFragment_ViewBinding(FinancialAccountListFragment target,
      View source) {
    this.target = target;

    // Each lookup is required, so a layout without one of these ids fails at bind time instead of
    // leaving a null field.
    target.mAccountRecyclerView = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'mAccountRecyclerView'", RecyclerView.class);
    target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
    target.messageView = Utils.findRequiredView(source, R.id.message_content_view, "field 'messageView'");
    target.addButton = Utils.findRequiredViewAsType(source, R.id.add_item_button, "field 'addButton'", Button.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.data_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FinancialAccountListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountRecyclerView = null;
    target.mContentProgress = null;
    target.messageView = null;
    target.addButton = null;
    target.mSwipeRefreshLayout = null;
  }
}
