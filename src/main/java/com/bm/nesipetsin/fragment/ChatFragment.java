/*
 * Shows a paged list of chat rooms of one type, loaded from the merchant or the user endpoint
 * depending on isMerchant. initializeUi reads the arguments, wires the adapter, the endless scroll
 * listener and swipe refresh, then loads the first page. loadChatRooms relies on currentOffset,
 * which the scroll listener and onRefresh set first, to decide whether to replace or append rows.
 * Opening a room starts the chat screen for a result; on return, that room is fetched by id to
 * refresh its unread count. The summed unread count is pushed to the parent fragment through
 * ReturnSelector.
 */
package com.bm.nesipetsin.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.ChatListActivity;
import com.bm.nesipetsin.activity.ChatScreenActivity;
import com.bm.nesipetsin.adapter.ChatRoomsListAdapter;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.contract.ReturnSelector;
import com.bm.nesipetsin.customui.EndlessRecyclerViewScrollListener;
import com.bm.nesipetsin.model.general.ChatRoom;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.DialogUtils;
import com.bm.nesipetsin.utils.MessageContent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatFragment extends ParentFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    @BindView(R.id.chat_list_view)
    RecyclerView mChatListRecyclerView;
    @BindView(R.id.recheck_button)
    View mRecheckButton;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.message_text)
    View messageView;
    @BindView(R.id.content_progress)
    ProgressBar progressBar;
    private MessageContent messageContent;

    private EndlessRecyclerViewScrollListener scrollListener;
    private ChatRoomsListAdapter mChatsListAdapter;
    private final List<ChatRoom> mChatsList = new ArrayList<>();
    /**
     * 0 means the first page, whose reply replaces the list; larger values append.
     */
    private int currentOffset = 0;
    /**
     * Page size, used both in the request and by the scroll listener.
     */
    private final int limit = 20;

    private String chatRoomType = "STANDART";
    private boolean isMerchant;

    public static ChatFragment newInstance(String type, boolean isMerchant) {
        Bundle args = new Bundle();
        // Stored with putSerializable but read back with getString, which works because the value
        // is a String.
        args.putSerializable("type", type);
        args.putBoolean("isMerchant", isMerchant);

        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void initializeUi() {
        if (getArguments() != null) {
            chatRoomType = getArguments().getString("type");
            isMerchant = getArguments().getBoolean("isMerchant", false);
        }

        messageContent = new MessageContent(messageView);
        // The recheck action reloads from the first page.
        messageContent.onRecheck(this::onRefresh);

        final LinearLayoutManager llm = new LinearLayoutManager(mBaseActivity);
        mChatListRecyclerView.setLayoutManager(llm);

        mChatsListAdapter = new ChatRoomsListAdapter(mBaseActivity, mChatsList, mBaseActivity.getmPreference().getUsername()) {
            @Override
            public void onItemClick(int position) {
                // The position travels with the chat screen and comes back in its result, so that
                // row can be refreshed.
                ChatRoom chatRoom = mChatsList.get(position);
                Intent intent = new Intent(getActivity(), ChatScreenActivity.class);
                intent.putExtra("user", chatRoom);
                intent.putExtra("isMerchant", isMerchant);
                intent.putExtra("position", position);
                startActivityForResult(intent, AppConstants.REQ_CHATSCREEN);

                // Clears the badge right away; the server count is read again in checkChatRoom
                // when the chat screen returns.
                mChatsList.get(position).setUnreadCount(0);
                notifyItemChanged(position);

                // Outside merchant mode, the chat list activity closes once a room is opened.
                if (!isMerchant && mBaseActivity instanceof ChatListActivity) {
                    mBaseActivity.onBackPressed();
                }
            }
        };
        mChatListRecyclerView.setAdapter(mChatsListAdapter);

        registerForContextMenu(mChatListRecyclerView);

        mChatsList.clear();

        scrollListener = new EndlessRecyclerViewScrollListener(llm, limit) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            // Need to load content from server
            @Override
            public void onLoadMore(int page, int totalItemCount, RecyclerView view) {
                // Pages map to offsets, for example page 2 gives offset 40.
                currentOffset = page * limit;
                loadChatRooms();
            }
        };

        messageContent.showView(false);
        mRecheckButton.setOnClickListener(this);
        mChatListRecyclerView.addOnScrollListener(scrollListener);

        swipeRefreshLayout.setOnRefreshListener(this);
        // The swipe spinner covers the first load and is stopped in either callback.
        swipeRefreshLayout.setRefreshing(true);

        loadChatRooms();
    }

    private void loadChatRooms() {
        messageContent.showView(false);

        // Offline with no rows, the full no-network view is shown; with rows, a snackbar leaves
        // them in place.
        if (!NetworkUtil.isConnected(mBaseActivity)) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }

            if (mChatsList.size() == 0) {
                messageContent.showNoNetwork();
            } else {
                DialogUtils.showSnackBar(mChatListRecyclerView, getString(R.string.err_network));
            }

            return;
        }

        Call<ListResponse<ChatRoom>> call;
        if (isMerchant) {
            call = mApis.getMerchantChatRooms(mBaseActivity.getmPreference().getAccessToken(), chatRoomType, currentOffset, limit);
        } else {
            call = mApis.getChatRooms(mBaseActivity.getmPreference().getAccessToken(), chatRoomType, currentOffset, limit);
        }
        // The progress bar is shown only for later pages, because the first page uses the swipe
        // spinner.
        NetworkUtil.enqueueCall(currentOffset > 0 ? progressBar : null, call, new Callback<ListResponse<ChatRoom>>() {
            @Override
            public void onResponse(Call<ListResponse<ChatRoom>> call, Response<ListResponse<ChatRoom>> response) {
                if (!isAdded()) {
                    return;
                }

                if (response.body() != null && response.body().isSuccess()) {
                    // A first page replaces the existing rows, so a refresh does not duplicate
                    // them.
                    if (currentOffset == 0) {
                        mChatsList.clear();
                    }

                    mChatsList.addAll(response.body().getResult());
                    mChatsListAdapter.notifyDataSetChanged();

                    if (mChatsList.size() == 0) {
                        messageContent.showWith(R.drawable.cancel_icon, R.string.no_chat_room, R.string.no_chat_msg);
                        messageContent.showRecheckButton(false);
                    } else {
                        messageContent.showView(false);
                        calculateUnreadCount();
                    }
                }

                // The spinner is stopped even when the body is missing or not successful.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ListResponse<ChatRoom>> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }

                // Any failure empties the list, including a failure while loading a later page.
                mChatsList.clear();
                mChatsListAdapter.notifyDataSetChanged();

                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                messageContent.showErrorMessage(t, true);
            }
        });
    }

    /**
     * Sums unread counts of rooms whose last message is not by the current user. For example,
     * rooms with 3 unread from the other side and 2 from the user give 3.
     */
    private void calculateUnreadCount() {
        int unreadMessageCount = 0;
        for (ChatRoom room : mChatsList) {
            if (room.getUnreadCount() > 0 && !room.getLastMessageOwner().equals(mBaseActivity.getmPreference().getUsername())) {
                unreadMessageCount += room.getUnreadCount();
            }
        }

        // The parent fragment must implement ReturnSelector, otherwise this cast throws
        // ClassCastException.
        if (getParentFragment() != null) {
            ((ReturnSelector) getParentFragment()).itemReturned(unreadMessageCount, "unreadMessageCount", chatRoomType);
        }
    }

    private void checkChatRoom(int chatRoomId, final int position) {
        // A chatRoomId of 0 means the result carried no id, so nothing is fetched.
        if (!NetworkUtil.isConnected(mBaseActivity) || chatRoomId == 0) {
            return;
        }

        Call<ListResponse<ChatRoom>> call = mApis.getChatRoom(mBaseActivity.getmPreference().getAccessToken(), chatRoomId);
        NetworkUtil.enqueueCall(progressBar, call, new Callback<ListResponse<ChatRoom>>() {
            @Override
            public void onResponse(Call<ListResponse<ChatRoom>> call, Response<ListResponse<ChatRoom>> response) {
                if (!isAdded()) {
                    return;
                }

                if (response.body() != null && response.body().isSuccess() && response.body().getTotal() > 0) {
                    ChatRoom room = response.body().getResult().get(0);

                    // Position is -1 when the result lacked it; the index is the row's position
                    // when the room was opened.
                    if (position >= 0) {
                        mChatsList.get(position).setUnreadCount(room.getUnreadCount());
                        mChatsListAdapter.notifyItemChanged(position);

                        calculateUnreadCount();
                    }
                }
            }

            @Override
            public void onFailure(Call<ListResponse<ChatRoom>> call, Throwable t) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AppConstants.REQ_CHATSCREEN && resultCode == Activity.RESULT_OK && data != null) {
            // Missing extras default to id 0 and position -1, which checkChatRoom treats as
            // nothing to refresh.
            checkChatRoom(data.getIntExtra("chatRoomId", 0), data.getIntExtra("position", -1));
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        // Resetting the offset and the scroll listener state makes the next reply replace the list
        // and restarts paging.
        currentOffset = 0;
        scrollListener.resetState();
        swipeRefreshLayout.setRefreshing(true);
        loadChatRooms();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_chat_list;
    }

    @Override
    public void onClick(View v) {
        // The recheck button behaves exactly like a pull-to-refresh.
        onRefresh();
    }
}
