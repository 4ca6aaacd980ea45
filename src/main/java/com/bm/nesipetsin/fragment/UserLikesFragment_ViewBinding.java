/*
 * Binds the four view fields of UserLikesFragment by id from the given root view, failing with the
 * field name if a view is missing or of the wrong type. unbind clears those fields and the stored
 * target, so the fragment no longer holds its views.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class UserLikesFragment_ViewBinding implements Unbinder {
  private UserLikesFragment target;

  @UiThread
  public UserLikesFragment_ViewBinding(UserLikesFragment target, View source) {
    this.target = target;

    target.mProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'mProductRecyclerView'", RecyclerView.class);
    target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
    target.messageView = Utils.findRequiredView(source, R.id.message_content_view, "field 'messageView'");
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.data_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLikesFragment target = this.target;
    // A second call to unbind throws, because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductRecyclerView = null;
    target.mContentProgress = null;
    target.messageView = null;
    target.mSwipeRefreshLayout = null;
  }
}
