package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

/**
 * Butter Knife binding for ChatFragment: fills its view fields from the inflated layout and clears
 * them again on unbind.
 */
public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  public ChatFragment_ViewBinding(ChatFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, so a layout change
    // fails fast at bind time.
    target.mChatListRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'mChatListRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'progressBar'", ProgressBar.class);
    target.messageView = Utils.findRequiredView(source, R.id.message_content_view, "field 'messageView'");
    target.mRecheckButton = Utils.findRequiredView(source, R.id.recheck_button, "field 'mRecheckButton'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.chat_list_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    // unbind may run only once; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChatListRecyclerView = null;
    target.progressBar = null;
    target.messageView = null;
    target.mRecheckButton = null;
    target.swipeRefreshLayout = null;
  }
}
