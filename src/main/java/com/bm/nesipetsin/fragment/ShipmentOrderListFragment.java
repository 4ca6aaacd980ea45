/*
 * Shows a paged, pull-to-refresh list of shipment orders loaded from the API, optionally narrowed
 * by filters from a selector. initializeUi wires the adapter, layout manager, endless scroll
 * listener and swipe refresh. Each scroll page or refresh sets currentOffset and calls
 * getShipmentOrderList, which enqueues a request and merges the results into shipmentOrderResults,
 * the list the adapter reads. Offset 0 replaces the list, and later offsets append only orders
 * whose id is not already present. onRefresh and filtersSelected cancel an executed call, reset
 * paging and reload from offset 0, and a result from the detail screen replaces one entry in
 * place.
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
import com.bm.nesipetsin.activity.ShipmentOrderDetailActivity;
import com.bm.nesipetsin.adapter.ShipmentOrderResultComplexAdapter;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.contract.ReturnFilterSelector;
import com.bm.nesipetsin.customui.EndlessRecyclerViewScrollListener;
import com.bm.nesipetsin.model.general.ShipmentOrderResult;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.DialogUtils;
import com.bm.nesipetsin.utils.MessageContent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShipmentOrderListFragment extends ParentFragment implements SwipeRefreshLayout.OnRefreshListener, ReturnFilterSelector {
    @BindView(R.id.data_list)
    RecyclerView shipemtnOrdersRecyclerView;

    @BindView(R.id.data_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;
    @BindView(R.id.message_content_view)
    View messageView;

    private MessageContent messageContent;

    private ShipmentOrderResultComplexAdapter shipmentOrderResultAdapter;
    /**
     * Backing list shared with the adapter; it is only cleared, appended to or set in place and
     * never replaced, so the adapter always sees the current contents.
     */
    private final List<ShipmentOrderResult> shipmentOrderResults = new ArrayList<>();

    /**
     * Latest request; onRefresh cancels it, and onFailure ignores the resulting "Canceled"
     * IOException.
     */
    private Call<ListResponse<ShipmentOrderResult>> orderCall;
    /**
     * Row offset sent to the API; 0 marks the first page, which also decides between replacing and
     * appending in onResponse.
     */
    private int currentOffset = 0;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Page size for every request, also handed to the scroll listener.
     */
    private final int limit = 20;
    /**
     * Stays 0 unless a "userId" argument was supplied; only the unfiltered request sends it.
     */
    private int customerId = 0;
    /**
     * The filters chosen in FilterBottomSheetFragment ("referenceCode", "username", "phone"); null
     * until some are chosen.
     */
    private Intent filters = null;

    /**
     * Stores userId as a string; initializeUi later parses it to an int.
     */
    public static ShipmentOrderListFragment newInstance(String userId) {
        Bundle args = new Bundle();
        ShipmentOrderListFragment fragment = new ShipmentOrderListFragment();
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initializeUi() {
        if (getArguments() != null && getArguments().containsKey("userId")) {
            // parseInt throws NumberFormatException if the argument is not numeric text.
            customerId = Integer.parseInt(getArguments().getString("userId", "0"));
        }
        // Selecting an item opens the detail screen with the order and its list index, using
        // REQ_DETAIL.
        shipmentOrderResultAdapter = new ShipmentOrderResultComplexAdapter(mBaseActivity, shipmentOrderResults, mBaseActivity.mPreference.isMainLang()) {
            @Override
            public void onItemSelected(int position) {
                Intent pickUpIntent = new Intent(mBaseActivity, ShipmentOrderDetailActivity.class);
                // The index travels to the detail screen and back so onActivityResult can replace
                // the same slot.
                pickUpIntent.putExtra("shipmentOrder", shipmentOrderResults.get(position));
                pickUpIntent.putExtra("selectedIndex", position);
                startActivityForResult(pickUpIntent, AppConstants.REQ_DETAIL);
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mBaseActivity, LinearLayoutManager.VERTICAL, false);
        shipemtnOrdersRecyclerView.setLayoutManager(linearLayoutManager);

        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager, limit) {

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Converts the listener's page number into a row offset, e.g. page 2 with limit 20
                // gives offset 40.
                currentOffset = page * limit;
                getShipmentOrderList();
            }
        };

        shipemtnOrdersRecyclerView.addOnScrollListener(scrollListener);
        shipemtnOrdersRecyclerView.setAdapter(shipmentOrderResultAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        messageContent = new MessageContent(messageView);
    }

    private void getShipmentOrderList() {
        messageContent.showView(false);
        // The swipe spinner is used only for the first page; later pages pass mContentProgress to
        // enqueueCall instead.
        if (currentOffset == 0) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        // Offline: stops the spinner and shows the no-network message without sending a request.
        if (!NetworkUtil.isConnected(mBaseActivity)) {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            messageContent.showNoNetwork();
            return;
        }
        // Unfiltered requests send customerId; filtered ones send the phone, reference code and
        // username extras. Both use the same expansion string, offset and limit.
        orderCall = filters == null
                ? mApis.getShipmentOrders(mBaseActivity.getmPreference().getAccessToken(), "Status,Facility", customerId, currentOffset, limit)
                : mApis.getShipmentOrders(mBaseActivity.getmPreference().getAccessToken(), null, filters.getStringExtra("phone"),
                filters.getStringExtra("referenceCode"), filters.getStringExtra("username"), "Status,Facility", currentOffset, limit);
        // A null progress view on the first page, since the swipe spinner already shows loading.
        NetworkUtil.enqueueCall(currentOffset == 0 ? null : mContentProgress, orderCall, new Callback<ListResponse<ShipmentOrderResult>>() {
            @Override
            public void onResponse(Call<ListResponse<ShipmentOrderResult>> call, Response<ListResponse<ShipmentOrderResult>> response) {
                // Skips all UI work if the fragment is no longer attached when the response
                // arrives.
                if (!isAdded()) return;

                if (mSwipeRefreshLayout.isRefreshing())
                { mSwipeRefreshLayout.setRefreshing(false); }

                if (response.body() != null) {
                    if (response.body().isSuccess()) {
                        // currentOffset is read when the response arrives, not when the request
                        // was sent.
                        if (currentOffset == 0) {
                            shipmentOrderResults.clear();
                            shipmentOrderResults.addAll(response.body().getResult());
                        } else {
                            List<ShipmentOrderResult> ordersTemp = response.body().getResult();
                            // Appends only orders whose id is not already listed, e.g. a list
                            // holding ids 1 and 2 plus a page with 2 and 3 gains only 3. Each new
                            // order is compared against the whole list.
                            if (shipmentOrderResults.size() > 0) {
                                for (ShipmentOrderResult orderTemp : ordersTemp) {
                                    boolean isValid = true;
                                    for (ShipmentOrderResult order : shipmentOrderResults) {
                                        if (orderTemp.getId() == order.getId()) {
                                            isValid = false;
                                            break;
                                        }
                                    }
                                    if (isValid) {
                                        shipmentOrderResults.add(orderTemp);
                                    }
                                }
                            } else {
                                shipmentOrderResults.addAll(ordersTemp);
                            }
                        }
                        shipmentOrderResultAdapter.notifyDataSetChanged();
                        // The empty-state message appears only when the list is still empty after
                        // a successful load.
                        if (shipmentOrderResults.size() == 0)
                            messageContent.showWith(R.drawable.cancel_icon, R.string.lbl_no_orders, R.string.msg_no_shipment_orders);
                    } else {
                        // An unsuccessful body shows the server message and leaves the list
                        // unchanged; a null body changes nothing.
                        DialogUtils.showToast(mBaseActivity, response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ListResponse<ShipmentOrderResult>> call, Throwable t) {
                if (!isAdded()) return;

                if (mSwipeRefreshLayout.isRefreshing())
                { mSwipeRefreshLayout.setRefreshing(false); }

                // A call cancelled by onRefresh ends here and returns early, so a refresh does not
                // show an error.
                if (t instanceof IOException) {
                    if(t.getMessage() != null && t.getMessage().equalsIgnoreCase("Canceled")){
                        return;
                    }
                }

                // Any other failure clears every loaded page and shows the error view.
                shipmentOrderResults.clear();
                shipmentOrderResultAdapter.notifyDataSetChanged();
                messageContent.showErrorMessage(t, false);
            }
        });
    }

    @Override
    public int getLayout() { return R.layout.fragment_data_list; }

    @Override
    public void onRefresh() {
        // Cancel first, then reset the listener's paging state, offset and list, so the reload
        // starts cleanly from offset 0.
        if (orderCall != null && orderCall.isExecuted()) orderCall.cancel();
        scrollListener.resetState();
        currentOffset = 0;
        shipmentOrderResults.clear();
        shipmentOrderResultAdapter.notifyDataSetChanged();
        getShipmentOrderList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail returns the changed order and its list index.
        if (requestCode == AppConstants.REQ_DETAIL && resultCode == Activity.RESULT_OK) {
            // Falls back to index 0 when the detail screen returns no index.
            shipmentOrderResults.set(data.getIntExtra("selectedIndex", 0), (ShipmentOrderResult) data.getSerializableExtra("shipmentOrder"));
            shipmentOrderResultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void filtersSelected(Intent intent) {
        // Kept for every later page load and refresh until new filters replace it.
        filters = intent;
        onRefresh();
    }
}
