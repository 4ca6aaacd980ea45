/*
 * Copies each view the holder needs out of the inflated row into the holder's fields in the
 * constructor, and clears those fields again in unbind. If a row layout lacks any of the five ids,
 * the constructor throws and names the field before the holder is ever used.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

/**
 * Binds ChatMessageHolder's views; item_chat_message_in and item_chat_message_out carry the same
 * ids, and every id is required.
 */
public class ChatScreenAdapter$ChatMessageHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private ChatScreenAdapter.ChatMessageHolder target;

  public ChatScreenAdapter$ChatMessageHolder_ViewBinding(ChatScreenAdapter.ChatMessageHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time when the id is absent or the view is not an
    // ImageView, instead of leaving a null field to fail later.
    target.userImageView = Utils.findRequiredViewAsType(source, R.id.chat_user_iv, "field 'userImageView'", ImageView.class);
    target.bubbleLayout = Utils.findRequiredView(source, R.id.chat_bubble_layout, "field 'bubbleLayout'");
    target.messageImageView = Utils.findRequiredViewAsType(source, R.id.chat_message_iv, "field 'messageImageView'", ImageView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.chat_message_tv, "field 'messageTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.chat_date_tv, "field 'dateTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatScreenAdapter.ChatMessageHolder target = this.target;
    // Calling unbind a second time on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImageView = null;
    target.bubbleLayout = null;
    target.messageImageView = null;
    target.messageTextView = null;
    target.dateTextView = null;
  }
}
