/*
 * Shows the logged-in user's sale orders in a list that loads 20 at a time. initializeUi wires the
 * adapter, an endless-scroll listener and the swipe refresh, then fetches the first page.
 * getSaleOrders is the single loader and reads currentOffset to decide whether to replace or
 * append to saleOrders. onLoadMore moves currentOffset forward, while onRefresh cancels any call
 * in flight and resets it to 0; both end in getSaleOrders.
 */
package com.bm.nesipetsin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.SaleOrderDetailActivity;
import com.bm.nesipetsin.adapter.SaleOrderAdapter;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.customui.EndlessRecyclerViewScrollListener;
import com.bm.nesipetsin.model.general.SaleOrder;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.DialogUtils;
import com.bm.nesipetsin.utils.MessageContent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Paged list of the logged-in user's sale orders: the first page replaces the list and later
 * pages append to it; pull-to-refresh restarts from offset 0. A tap opens the order's detail.
 */
public class SaleOrderListFragment extends ParentFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.data_list)
    RecyclerView saleOrdersRecyclerView;
    @BindView(R.id.data_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;
    @BindView(R.id.message_content_view)
    View messageView;

    private MessageContent messageContent;

    private SaleOrderAdapter saleOrderAdapter;
    /**
     * The adapter's backing list, handed over at construction. It is changed in place and never
     * reassigned, so every change must be followed by notifyDataSetChanged.
     */
    private final List<SaleOrder> saleOrders = new ArrayList<>();

    /**
     * The latest request, kept so onRefresh can cancel it.
     */
    private Call<ListResponse<SaleOrder>> orderCall;
    /**
     * Item offset of the page being requested; a multiple of limit, 0 for the first page.
     */
    private int currentOffset = 0;
    /**
     * Kept as a field so onRefresh can call resetState on it.
     */
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Page size sent with each request and also given to the scroll listener, so page numbers and
     * offsets stay in step.
     */
    private final int limit = 20;
    private String username = "";

    public static SaleOrderListFragment newInstance(String username) {
        Bundle args = new Bundle();
        SaleOrderListFragment fragment = new SaleOrderListFragment();
        args.putString("username", username);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_data_list;
    }

    @Override
    public void initializeUi() {
        if (getArguments() != null) {
            username = getArguments().getString("username", "");
        }

        // isMainLang is read once, when the UI is built.
        saleOrderAdapter = new SaleOrderAdapter(mBaseActivity, saleOrders, mBaseActivity.mPreference.isMainLang()) {
            @Override
            public void onItemSelected(int position) {
                // The adapter may report -1 while a row is being rebound.
                if (position < 0 || position >= saleOrders.size()) return;
                Intent intent = new Intent(mBaseActivity, SaleOrderDetailActivity.class);
                intent.putExtra("saleOrderId", saleOrders.get(position).getId());
                startActivity(intent);
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mBaseActivity, LinearLayoutManager.VERTICAL, false);
        saleOrdersRecyclerView.setLayoutManager(linearLayoutManager);

        // The listener also receives limit; resetState in onRefresh restarts its state.
        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager, limit) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Page number to item offset: page 2 with limit 20 asks for offset 40.
                currentOffset = page * limit;
                getSaleOrders();
            }
        };

        saleOrdersRecyclerView.addOnScrollListener(scrollListener);
        saleOrdersRecyclerView.setAdapter(saleOrderAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        messageContent = new MessageContent(messageView);

        // The first load runs with currentOffset 0, so it replaces the list and shows the swipe
        // spinner.
        getSaleOrders();
    }

    /**
     * Loads the page at currentOffset. The first page shows the swipe spinner, later pages
     * mContentProgress.
     */
    private void getSaleOrders() {
        messageContent.showView(false);
        // A logged-out user sees the unauthorized message, no request is sent and the offset stays
        // as it was.
        if (!mBaseActivity.mPreference.isLoggedIn()) {
            messageContent.showUnauthorized();
            return;
        }
        if (currentOffset == 0) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        // With no network, the spinner started above is turned off again so it does not spin
        // forever.
        if (!NetworkUtil.isConnected(mBaseActivity)) {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            messageContent.showNoNetwork();
            return;
        }
        // Offset and limit select the page; the access token and language come from the stored
        // preferences.
        orderCall = mApis.getSaleOrders(mBaseActivity.getmPreference().getAccessToken(), "Status",
                mBaseActivity.getmPreference().getLanguage(), currentOffset, limit);
        NetworkUtil.enqueueCall(currentOffset == 0 ? null : mContentProgress, orderCall, new Callback<ListResponse<SaleOrder>>() {
            @Override
            public void onResponse(Call<ListResponse<SaleOrder>> call, Response<ListResponse<SaleOrder>> response) {
                // A reply that arrives after the fragment was detached is dropped, because its
                // views and activity may no longer be usable.
                if (!isAdded()) return;

                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                // A null body, as Retrofit gives for an HTTP error status, only stops the spinner;
                // the list and the messages stay as they were.
                if (response.body() != null) {
                    if (response.body().isSuccess()) {
                        // Offset 0 replaces the whole list, so a refresh leaves no stale orders.
                        if (currentOffset == 0) {
                            saleOrders.clear();
                            saleOrders.addAll(response.body().getResult());
                        } else {
                            // A later page skips orders already listed, so an overlapping page
                            // adds nothing twice.
                            for (SaleOrder orderTemp : response.body().getResult()) {
                                boolean isValid = true;
                                for (SaleOrder order : saleOrders) {
                                    // Orders are matched by id only. The inner loop walks the
                                    // whole list for each incoming order, so a page of 20 against
                                    // a list of 200 makes up to 4,000 comparisons.
                                    if (orderTemp.getId() == order.getId()) {
                                        isValid = false;
                                        break;
                                    }
                                }
                                if (isValid) {
                                    saleOrders.add(orderTemp);
                                }
                            }
                        }
                        saleOrderAdapter.notifyDataSetChanged();
                        // The empty message appears only when no orders remain after merging; a
                        // failed or unsuccessful reply never shows it.
                        if (saleOrders.size() == 0)
                            messageContent.showWith(R.drawable.cancel_icon, R.string.lbl_no_orders, R.string.msg_no_shipment_orders);
                    } else {
                        // A reply with isSuccess false keeps the current list and only shows the
                        // server's message as a toast.
                        DialogUtils.showToast(mBaseActivity, response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ListResponse<SaleOrder>> call, Throwable t) {
                if (!isAdded()) return;

                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                // A call cancelled by onRefresh must not wipe the list the new call will fill.
                if (t instanceof IOException && t.getMessage() != null && t.getMessage().equalsIgnoreCase("Canceled")) {
                    return;
                }

                // Any other failure empties the list, including pages already loaded, and shows
                // the error in the message view.
                saleOrders.clear();
                saleOrderAdapter.notifyDataSetChanged();
                messageContent.showErrorMessage(t, false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Cancelling makes Retrofit call onFailure with an IOException whose message is
        // "Canceled", and onFailure returns early on that.
        if (orderCall != null && orderCall.isExecuted()) orderCall.cancel();
        // Reset before reloading, so the listener's own state matches currentOffset 0 again.
        scrollListener.resetState();
        currentOffset = 0;
        // The list is emptied before the request is sent, so the screen stays blank until page one
        // arrives.
        saleOrders.clear();
        saleOrderAdapter.notifyDataSetChanged();
        getSaleOrders();
    }
}
