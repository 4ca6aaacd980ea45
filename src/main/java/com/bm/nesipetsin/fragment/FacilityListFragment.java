/*
 * Shows a list of facilities, either all of them or one category, and fetches them from the API in
 * pages of 20. initializeUi() connects the adapter, an endless-scroll listener, pull-to-refresh
 * and a message view, then requests the first page. getFacilities() is the single loading path,
 * and currentOffset decides what it does with the result: at 0 the response replaces the list,
 * otherwise it is appended. Scrolling near the end moves the offset forward, while a refresh or a
 * successful REQ_NEW_ITEM result sets it back to 0 and reloads. facilityList is the one list
 * shared by the adapter and the network callbacks.
 */
package com.bm.nesipetsin.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.WebActivity;
import com.bm.nesipetsin.adapter.FacilityAdapter;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.customui.EndlessRecyclerViewScrollListener;
import com.bm.nesipetsin.model.general.Facility;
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

public class FacilityListFragment extends ParentFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.data_list)
    RecyclerView mInventoryItemsRecyclerView;
    @BindView(R.id.data_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;
    @BindView(R.id.add_item_button)
    Button mAddButton;
    @BindView(R.id.message_content_view)
    View messageContentView;
    private FacilityAdapter facilityAdapter;
    /**
     * The adapter receives this same instance, so the callbacks change it in place and then call
     * notifyDataSetChanged() instead of handing the adapter a new list.
     */
    private final List<Facility> facilityList = new ArrayList<>();
    private MessageContent messageContent;
    private Call<ListResponse<Facility>> facilityCall;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * 0 means no category filter; it stays 0 when the fragment was created without arguments.
     */
    private int categoryId = 0;
    private int currentOffset = 0;
    /**
     * Page size, used both as the request limit and as the scroll listener's threshold.
     */
    private final int limit = 20;

    public FacilityListFragment() {
    }

    public static FacilityListFragment newInstance(int categoryId) {
        Bundle args = new Bundle();
        // The int is stored boxed as a Serializable Integer, which getInt() in onCreate still
        // reads back.
        args.putSerializable("categoryId", categoryId);
        FacilityListFragment fragment = new FacilityListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getInt("categoryId");
        }
    }

    @Override
    public void initializeUi() {
        // The button stays hidden, but its listener would open WebActivity with an empty url
        // extra.
        mAddButton.setVisibility(View.GONE);
        mAddButton.setOnClickListener(v -> {
            Intent intent = new Intent(mBaseActivity, WebActivity.class);
            intent.putExtra("url", "");
            intent.putExtra("title", "Web");
            startActivity(intent);
        });
        facilityAdapter = new FacilityAdapter(mBaseActivity, facilityList) {
            @Override
            protected void onItemSelected(int which) {
                // A tap pushes a detail fragment for the tapped facility into base_content_layout
                // under the tag "facilitydetail".
                pushFragment(FacilityDetailFragment.newInstance(facilityList.get(which)), R.id.base_content_layout, "facilitydetail");
            }
            @Override
            protected void onEditSelected(int which) {
            }
        };
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mBaseActivity, RecyclerView.VERTICAL, false);
        scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager, limit) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Turns the page number into an item offset, for example page 2 times 20 gives
                // offset 40.
                currentOffset = page * limit;
                getFacilities();
            }
        };
        mInventoryItemsRecyclerView.setLayoutManager(mLayoutManager);
        mInventoryItemsRecyclerView.setAdapter(facilityAdapter);
        mInventoryItemsRecyclerView.addOnScrollListener(scrollListener);
        messageContent = new MessageContent(messageContentView);
        // The message view's recheck action runs a full refresh from the first page.
        messageContent.onRecheck(this::onRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        getFacilities();
    }

    private void getFacilities() {
        messageContent.showView(false);
        // The refresh spinner appears only for a first-page load; later pages rely on the progress
        // bar passed to enqueueCall.
        if (currentOffset == 0)
            mSwipeRefreshLayout.setRefreshing(true);
        if (!NetworkUtil.isConnected(mBaseActivity)) {
            // Without a connection, an empty list shows the full no-network view, while a list
            // that already has items only shows a toast and keeps them.
            if (facilityList.size() == 0)
                messageContent.showNoNetwork();
            else
                DialogUtils.showToast(mBaseActivity, getString(R.string.err_network));
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            return;
        }
        // A previous call that was already started is cancelled so its result can't land in the
        // list after the new request.
        if (facilityCall != null && facilityCall.isExecuted()) {
            facilityCall.cancel();
        }
        // Category 0 uses the overload without a category id; both calls ask for the same offset,
        // limit and current language.
        if (categoryId == 0) {
            facilityCall = mApis.getFacility(currentOffset, limit, "categoryNames", mBaseActivity.getmPreference().getLanguage(), "");
        } else {
            facilityCall = mApis.getFacility(categoryId, currentOffset, limit, "categoryNames", mBaseActivity.getmPreference().getLanguage(), "");
        }
        NetworkUtil.enqueueCall(mContentProgress, facilityCall, new Callback<ListResponse<Facility>>() {
            @Override
            public void onResponse(Call<ListResponse<Facility>> call, Response<ListResponse<Facility>> response) {
                // The response can arrive after the fragment is detached, and getString() or the
                // views would fail then, so the callback returns early.
                if (!isAdded())
                    return;
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (response.isSuccessful() && response.body() != null) {
                    // At offset 0 the old items are dropped first, so a refresh replaces the list
                    // instead of appending to it.
                    if (currentOffset == 0) {
                        facilityList.clear();
                    }
                    facilityList.addAll(response.body().getResult());
                    if (facilityList.size() == 0) {
                        messageContent.showNoItems();
                    }
                    facilityAdapter.notifyDataSetChanged();
                } else {
                    // With nothing loaded yet, the error fills the message view; with items
                    // already shown, a toast is used so the list stays visible.
                    if (facilityList.size() == 0) {
                        messageContent.showServerError();
                    } else {
                        DialogUtils.showToast(mBaseActivity, getString(R.string.err_cant_get_data));
                    }
                }
            }

            @Override
            public void onFailure(Call<ListResponse<Facility>> call, Throwable t) {
                if (!isAdded())
                    return;
                // A cancelled call fails with the message "Canceled", so the cancellation done
                // before a new request doesn't produce an error display.
                if (t.getMessage() != null && t.getMessage().equals("Canceled"))
                    return;
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // When items are already shown, a failure only stops the spinner and shows nothing
                // else.
                if (facilityList.size() == 0) {
                    messageContent.showErrorMessage(t, true);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // REQ_NEW_ITEM triggers a full reload when the started activity returns RESULT_OK.
            if (requestCode == AppConstants.REQ_NEW_ITEM) {
                onRefresh();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        // The scroll listener is reset and the offset is set to 0 before loading, so paging starts
        // again from page 0 and the response clears the list.
        scrollListener.resetState();
        currentOffset = 0;
        getFacilities();
    }

    @Override
    public int getLayout() {
        // This layout must contain every id bound by the @BindView fields, or binding fails.
        return R.layout.fragment_data_list;
    }
}
