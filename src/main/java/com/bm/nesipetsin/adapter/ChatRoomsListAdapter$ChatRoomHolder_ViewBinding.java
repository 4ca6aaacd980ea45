package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

/**
 * Binds ChatRoomHolder's views from item_chat_room; every id is required.
 */
public class ChatRoomsListAdapter$ChatRoomHolder_ViewBinding implements Unbinder {
  private ChatRoomsListAdapter.ChatRoomHolder target;

  public ChatRoomsListAdapter$ChatRoomHolder_ViewBinding(ChatRoomsListAdapter.ChatRoomHolder target,
      View source) {
    this.target = target;

    target.userImageView = Utils.findRequiredViewAsType(source, R.id.chat_room_user_iv, "field 'userImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.chat_room_name_tv, "field 'nameTextView'", TextView.class);
    target.productTextView = Utils.findRequiredViewAsType(source, R.id.chat_room_product_tv, "field 'productTextView'", TextView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.chat_room_message_tv, "field 'messageTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.chat_room_date_tv, "field 'dateTextView'", TextView.class);
    target.unreadTextView = Utils.findRequiredViewAsType(source, R.id.chat_room_unread_tv, "field 'unreadTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatRoomsListAdapter.ChatRoomHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImageView = null;
    target.nameTextView = null;
    target.productTextView = null;
    target.messageTextView = null;
    target.dateTextView = null;
    target.unreadTextView = null;
  }
}
