/*
 * Binds the four views of HelpActivity by layout id and sets them back to null on unbind; the
 * message view is bound as a plain View, the others are checked against their field classes.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  /**
   * With no source given, the activity's decor view is searched.
   */
  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, naming the field in its
    // message.
    target.contentRecyclerView = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'contentRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.data_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.messageView = Utils.findRequiredView(source, R.id.message_content_view, "field 'messageView'");
    target.contentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'contentProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // unbind runs once; with target already cleared a second call throws IllegalStateException.
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.messageView = null;
    target.contentProgress = null;
  }
}
