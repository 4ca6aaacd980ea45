/*
 * Turns a list of chat messages into RecyclerView rows and picks one of two row layouts per
 * message by comparing its sender with the current user. On bind it fills the text or image, the
 * date and the avatar. Taps on the avatar or bubble and the long-press menu are wired once per
 * holder. They resolve the row through the holder's current adapter position, so subclasses get
 * positions into the same list that was passed to the constructor. The list is kept by reference,
 * so any change to it must be followed by the usual notify calls.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.ChatMessage;
import com.bm.nesipetsin.utils.AppUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Messages of one chat: the user's own messages (sender equals username) on one side with the
 * user's photo, the companion's on the other. "IMAGE" messages show their attachment thumbnail
 * (or the text, which holds the image uuid/url) instead of text. A long press on a bubble opens a
 * context menu with R.id.action_copy; the pressed row is then read through getContextPosition.
 */
public abstract class ChatScreenAdapter extends RecyclerView.Adapter<ChatScreenAdapter.ChatMessageHolder> {

    /**
     * View types. RecyclerView only recycles a holder into rows of its own type, so a TYPE_OWN
     * holder always carries the out layout and only ever gets the photo load below.
     */
    private static final int TYPE_OWN = 0;
    private static final int TYPE_COMPANION = 1;

    private final Context mContext;
    /**
     * Shared with the caller, not copied; every lookup reads it at the given position.
     */
    private final List<ChatMessage> messages;
    private final String username;
    private final String companionName;
    private final String userPhotoUrl;
    private final String companion;

    /**
     * -1 until a row has been long-pressed.
     */
    private int contextPosition = -1;

    protected ChatScreenAdapter(Context context, List<ChatMessage> messages, String username,
                                String companionName, String userPhotoUrl, String companion) {
        this.mContext = context;
        this.messages = messages;
        // A null username becomes an empty string so equalsIgnoreCase can be called on it below.
        // With an empty name, a message counts as own only when its sender is also empty.
        this.username = username == null ? "" : username;
        this.companionName = companionName;
        this.userPhotoUrl = userPhotoUrl;
        this.companion = companion;
    }

    public abstract void onUserClicked(int position);

    public abstract void onItemClicked(int position);

    @Override
    public int getItemViewType(int position) {
        // Case is ignored: sender "ABC" and username "abc" give TYPE_OWN. A null sender makes
        // equalsIgnoreCase return false, so the row is TYPE_COMPANION.
        return username.equalsIgnoreCase(messages.get(position).getSender()) ? TYPE_OWN : TYPE_COMPANION;
    }

    @NonNull
    @Override
    public ChatMessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params in the row XML are resolved.
        View view = LayoutInflater.from(mContext).inflate(viewType == TYPE_OWN
                ? R.layout.item_chat_message_out : R.layout.item_chat_message_in, parent, false);
        return new ChatMessageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatMessageHolder holder, int position) {
        ChatMessage message = messages.get(position);
        // Recomputed from the sender rather than kept on the holder, so it always agrees with the
        // layout that onCreateViewHolder chose for the same position.
        boolean isOwn = getItemViewType(position) == TYPE_OWN;

        if (message.getType().equals("IMAGE")) {
            // A null or empty attachment falls back to the message text as the image source. For
            // example, attachment "" and text "a.jpg" loads "a.jpg".
            String url = message.getAttachment() != null && !message.getAttachment().isEmpty()
                    ? message.getAttachment() : message.getText();
            // Both visibilities are set on every bind because holders are reused: a holder that
            // last showed an image must hide it for a text row, and the reverse.
            holder.messageImageView.setVisibility(View.VISIBLE);
            holder.messageTextView.setVisibility(View.GONE);
            // With the application context, the request follows the process rather than the
            // screen. The placeholder shows while loading, and the error drawable shows when the
            // load fails or the url is null.
            Glide.with(mContext.getApplicationContext())
                    .load(url)
                    .placeholder(R.drawable.placeholder_ratio)
                    .error(R.drawable.imageerror_small)
                    .into(holder.messageImageView);
        } else {
            holder.messageImageView.setVisibility(View.GONE);
            holder.messageTextView.setVisibility(View.VISIBLE);
            holder.messageTextView.setText(message.getText());
        }

        // A timestamp of 0 or below gives an empty label. The text is reset on every bind, so a
        // recycled row never keeps the previous message's date.
        holder.dateTextView.setText(message.getDateCreated() > 0
                ? AppUtils.getFormattedDate("dd.MM.yyyy HH:mm", message.getDateCreated()) : "");

        // Only the user's own avatar is loaded from a url. Companion rows always show the default
        // profile icon.
        if (isOwn) {
            Glide.with(mContext.getApplicationContext())
                    .load(userPhotoUrl)
                    .placeholder(R.drawable.ico_profile_circle)
                    .error(R.drawable.ico_profile_circle)
                    .circleCrop()
                    .into(holder.userImageView);
            // The accessibility description of the avatar is the username, which is never null
            // after the constructor.
            holder.userImageView.setContentDescription(username);
        } else {
            holder.userImageView.setImageResource(R.drawable.ico_profile_circle);
            // The companion's display name is preferred, and the companion field is used when that
            // name is null.
            holder.userImageView.setContentDescription(companionName != null ? companionName : companion);
        }
    }

    /**
     * The row whose context menu was opened last; throws when no row has been long-pressed.
     */
    public int getContextPosition() {
        // If the menu was opened for a row that had no adapter position, -1 was stored, so this
        // also throws.
        if (contextPosition < 0) throw new IllegalStateException("No message selected");
        return contextPosition;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Non-static so that its listeners can call the adapter's abstract callbacks and write
     * contextPosition.
     */
    public class ChatMessageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chat_user_iv)
        ImageView userImageView;
        @BindView(R.id.chat_bubble_layout)
        View bubbleLayout;
        @BindView(R.id.chat_message_iv)
        ImageView messageImageView;
        @BindView(R.id.chat_message_tv)
        TextView messageTextView;
        @BindView(R.id.chat_date_tv)
        TextView dateTextView;

        ChatMessageHolder(View itemView) {
            super(itemView);
            // Binding must come first, because the listener setup below dereferences the bound
            // fields.
            ButterKnife.bind(this, itemView);

            userImageView.setOnClickListener(view -> {
                // getBindingAdapterPosition returns -1 while the row is being removed or not yet
                // laid out; taps in that window are dropped.
                if (getBindingAdapterPosition() > -1)
                    onUserClicked(getBindingAdapterPosition());
            });
            bubbleLayout.setOnClickListener(view -> {
                if (getBindingAdapterPosition() > -1)
                    onItemClicked(getBindingAdapterPosition());
            });
            bubbleLayout.setOnCreateContextMenuListener((menu, v, menuInfo) -> {
                // Recorded before the menu item is added, so whoever handles R.id.action_copy can
                // read the row through getContextPosition. A later long press on another row
                // overwrites it.
                contextPosition = getBindingAdapterPosition();
                // The label is the platform's own copy string, so no app string resource is
                // needed.
                menu.add(Menu.NONE, R.id.action_copy, Menu.NONE, android.R.string.copy);
            });
        }
    }
}
