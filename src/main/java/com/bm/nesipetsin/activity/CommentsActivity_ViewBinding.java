/*
 * Fills CommentsActivity's four annotated view fields from a view tree and nulls them in unbind.
 * The one-argument constructor searches from the activity window's decor view, so it must run
 * after the layout is set. Because unbind clears the target, a second unbind call throws instead
 * of acting twice.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

/**
 * Binds CommentsActivity's list views from activity_comments; a missing or mistyped id throws at bind time.
 */
public class CommentsActivity_ViewBinding implements Unbinder {
  private CommentsActivity target;

  public CommentsActivity_ViewBinding(CommentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentsActivity_ViewBinding(CommentsActivity target, View source) {
    this.target = target;

    target.commentsRecyclerView = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'commentsRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.data_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Bound as a plain View, because the activity only wraps it in MessageContent.
    target.messageView = Utils.findRequiredView(source, R.id.message_content_view, "field 'messageView'");
    target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CommentsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentsRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.messageView = null;
    target.mContentProgress = null;
  }
}
