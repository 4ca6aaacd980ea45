package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.ChatRoom;
import com.bm.nesipetsin.utils.AppUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One row per chat room: the other party's photo and name, the product, the last message and its
 * date, and the unread count. The other party is the recipient when the user is the room's
 * sender, otherwise the sender.
 */
public abstract class ChatRoomsListAdapter extends RecyclerView.Adapter<ChatRoomsListAdapter.ChatRoomHolder> {

    private final Context mContext;
    private final List<ChatRoom> chatRooms;
    private final String username;

    /**
     * The list is kept by reference; the caller changes it and notifies.
     */
    protected ChatRoomsListAdapter(Context context, List<ChatRoom> chatRooms, String username) {
        this.mContext = context;
        this.chatRooms = chatRooms;
        this.username = username == null ? "" : username;
    }

    public abstract void onItemClick(int position);

    @NonNull
    @Override
    public ChatRoomHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_room, parent, false);
        return new ChatRoomHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatRoomHolder holder, int position) {
        ChatRoom chatRoom = chatRooms.get(position);

        boolean isUserSender = isUserSender(chatRoom);
        String name = isUserSender ? chatRoom.getRecipientName() : chatRoom.getSenderName();
        String thumb = isUserSender ? chatRoom.getRecipientThumb() : chatRoom.getSenderThumb();
        // Store rooms show the shop to its customer.
        if (isUserSender && chatRoom.getFacilityThumb() != null && !chatRoom.getFacilityThumb().isEmpty()) {
            thumb = chatRoom.getFacilityThumb();
            if (!chatRoom.getFacilityName().isEmpty()) name = chatRoom.getFacilityName();
        }

        holder.nameTextView.setText(name);
        holder.productTextView.setText(chatRoom.getProductName());

        if (chatRoom.getLastMessageType().equals("IMAGE")) {
            holder.messageTextView.setText("");
            holder.messageTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_image, 0, 0, 0);
        } else {
            holder.messageTextView.setText(chatRoom.getLastMessage());
            holder.messageTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        String date = AppUtils.getFormattedDate(chatRoom.getLastUpdated());
        holder.dateTextView.setText(date.isEmpty() ? chatRoom.getLastUpdated() : date);

        // Unread messages count only when the last message came from the other party.
        if (chatRoom.getUnreadCount() > 0 && !username.equalsIgnoreCase(chatRoom.getLastMessageOwner())) {
            holder.unreadTextView.setVisibility(View.VISIBLE);
            holder.unreadTextView.setText(String.valueOf(chatRoom.getUnreadCount()));
        } else {
            holder.unreadTextView.setVisibility(View.GONE);
        }

        Glide.with(mContext.getApplicationContext())
                .load(thumb)
                .placeholder(R.drawable.ico_profile_circle)
                .error(R.drawable.ico_profile_circle)
                .circleCrop()
                .into(holder.userImageView);
    }

    private boolean isUserSender(ChatRoom chatRoom) {
        try {
            return username.equalsIgnoreCase(chatRoom.getSender());
        } catch (NullPointerException e) {
            // no sender in the room
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return chatRooms.size();
    }

    public class ChatRoomHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chat_room_user_iv)
        ImageView userImageView;
        @BindView(R.id.chat_room_name_tv)
        TextView nameTextView;
        @BindView(R.id.chat_room_product_tv)
        TextView productTextView;
        @BindView(R.id.chat_room_message_tv)
        TextView messageTextView;
        @BindView(R.id.chat_room_date_tv)
        TextView dateTextView;
        @BindView(R.id.chat_room_unread_tv)
        TextView unreadTextView;

        ChatRoomHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> {
                if (getBindingAdapterPosition() > -1)
                    onItemClick(getBindingAdapterPosition());
            });
        }
    }
}
