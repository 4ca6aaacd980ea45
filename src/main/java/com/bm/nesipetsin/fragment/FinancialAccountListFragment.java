/*
 * Shows the signed-in user's financial accounts in a swipe-to-refresh list and opens the account
 * editor to add or change one. initializeUi reads the organization id, builds the adapter over the
 * shared financialAccounts list and starts the first load. Pull-to-refresh, the message view's
 * recheck action and a successful editor result all go through onRefresh to getFinancialAccounts,
 * which empties the list and refills it from the API. The adapter holds the same list object, so
 * each change to it is followed by notifyDataSetChanged.
 */
package com.bm.nesipetsin.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.AddFinancialAccountActivity;
import com.bm.nesipetsin.adapter.FinancialAccountAdapter;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.model.general.FinancialAccount;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.MessageContent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinancialAccountListFragment extends ParentFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * This list is final and shared with the adapter. Reloads clear and refill this same instance
     * instead of replacing it, or the adapter would keep showing the old list.
     */
    private final List<FinancialAccount> financialAccounts = new ArrayList<>();

    private FinancialAccountAdapter financialAccountAdapter;
    private MessageContent messageContent;
    /**
     * Stays 0 when no arguments are set, and is passed to the editor only when adding an account.
     */
    private int organizationId = 0;

    @BindView(R.id.message_content_view)
    View messageView;
    @BindView(R.id.add_item_button)
    Button addButton;
    @BindView(R.id.data_list)
    RecyclerView mAccountRecyclerView;
    @BindView(R.id.data_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;

    /**
     * Stores the organization id under the same key that initializeUi reads back.
     */
    public static FinancialAccountListFragment newInstance(int organizationId) {
        Bundle acceptancesBundle = new Bundle();
        acceptancesBundle.putInt("organizationId",organizationId);
        FinancialAccountListFragment financialAccountsList = new FinancialAccountListFragment();
        financialAccountsList.setArguments(acceptancesBundle);
        return financialAccountsList;
    }

    @Override
    public void initializeUi() {
        if (getArguments() != null) {
            organizationId = getArguments().getInt("organizationId");
        }
        mSwipeRefreshLayout.setOnRefreshListener(this);
        messageContent = new MessageContent(messageView);
        // The message view's retry action takes the same path as a pull-to-refresh.
        messageContent.onRecheck(this::onRefresh);

        // Selecting a row opens the editor for that account's id.
        financialAccountAdapter = new FinancialAccountAdapter(mBaseActivity, financialAccounts) {
            @Override
            protected void onItemSelected(int selectedIndex) {
                Intent intent = new Intent(mBaseActivity, AddFinancialAccountActivity.class);
                intent.putExtra("isNew", false);
                // The index comes from the adapter and is read against the same list the adapter
                // displays.
                intent.putExtra("financialAccountId", financialAccounts.get(selectedIndex).getFinancialAccountId());
                startActivityForResult(intent,AppConstants.REQ_NEW_ITEM);
            }
        };

        mAccountRecyclerView.setLayoutManager(new LinearLayoutManager(mBaseActivity));
        mAccountRecyclerView.setAdapter(financialAccountAdapter);

        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(view->{
            Intent intent = new Intent(mBaseActivity,AddFinancialAccountActivity.class);
            intent.putExtra("isNew", true);
            intent.putExtra("organizationid",organizationId);
            startActivityForResult(intent,AppConstants.REQ_NEW_ITEM);
        });
        // Runs last because getFinancialAccounts uses both the adapter and messageContent, which
        // must exist by then.
        getFinancialAccounts();
    }

    private void getFinancialAccounts() {
        // Clears any earlier message and empties the list before the network check. When offline,
        // the no-network message therefore shows over an empty list instead of stale rows.
        messageContent.showView(false);
        financialAccounts.clear();
        financialAccountAdapter.notifyDataSetChanged();

        if (!NetworkUtil.isConnected(mBaseActivity)) {
            messageContent.showNoNetwork();
            return;
        }
        Call<ListResponse<FinancialAccount>> getOrganizationList = mApis.getFinancialAccounts(mBaseActivity.getmPreference().getAccessToken());

        NetworkUtil.enqueueCall(mContentProgress, getOrganizationList, new Callback<ListResponse<FinancialAccount>>() {
            @Override
            public void onResponse(@NonNull Call<ListResponse<FinancialAccount>> call, @NonNull Response<ListResponse<FinancialAccount>> response) {
                // The reply can arrive after the fragment is detached, and then the adapter and
                // message view are left untouched.
                if (!isAdded()) {
                    return;
                }
                // A failed status or an empty body leaves the list empty, as it was cleared above.
                if (response.isSuccessful() && response.body() != null) {
                    financialAccounts.addAll(response.body().getResult());
                    financialAccountAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ListResponse<FinancialAccount>> call, @NonNull Throwable t) {
                if (!isAdded()) return;

                // Transport or conversion failures are shown through the message view.
                messageContent.showErrorMessage(t, true);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The swipe spinner stops at once, while mContentProgress is the view passed to
        // enqueueCall for the load itself.
        mSwipeRefreshLayout.setRefreshing(false);
        getFinancialAccounts();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQ_NEW_ITEM with RESULT_OK reloads; a cancelled editor leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == AppConstants.REQ_NEW_ITEM) {
            onRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_data_list;
    }
}
