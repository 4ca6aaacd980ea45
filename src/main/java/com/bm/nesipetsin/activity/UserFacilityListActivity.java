package com.bm.nesipetsin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.FacilityAdapter;
import com.bm.nesipetsin.base.BaseToolBarActivity;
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

/**
 * The user's own stores, paged. A tap opens the store's page; the edit button opens
 * AddFacilityActivity in edit mode (REQ_UPDATE_ITEM, the list is reloaded on RESULT_OK).
 */
public class UserFacilityListActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.data_list)
    RecyclerView facilitiesRecyclerView;
    @BindView(R.id.data_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.message_content_view)
    View messageView;
    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;

    private MessageContent messageContent;
    private FacilityAdapter facilityAdapter;
    private final List<Facility> facilityList = new ArrayList<>();
    private EndlessRecyclerViewScrollListener scrollListener;
    private int currentOffset = 0;
    private final int limit = 20;

    @Override
    public int getLayout() {
        return R.layout.activity_user_facility_list;
    }

    @Override
    public void initializeUi() {
        setupToolbar(getString(R.string.lbl_my_shops));

        messageContent = new MessageContent(messageView);
        messageContent.onRecheck(this::onRefresh);

        facilityAdapter = new FacilityAdapter(this, facilityList, FacilityAdapter.RESOURCE_DEFAULT, true) {
            @Override
            protected void onItemSelected(int position) {
                Facility facility = facilityList.get(position);
                Intent intent = new Intent(UserFacilityListActivity.this, FacilityDetailActivity.class);
                intent.putExtra("facility", facility);
                intent.putExtra("title", facility.getName());
                startActivity(intent);
            }

            @Override
            protected void onEditSelected(int position) {
                if (position < 0) return;
                Intent intent = new Intent(UserFacilityListActivity.this, AddFacilityActivity.class);
                intent.putExtra("isNew", false);
                intent.putExtra("facility", facilityList.get(position));
                startActivityForResult(intent, AppConstants.REQ_UPDATE_ITEM);
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        facilitiesRecyclerView.setLayoutManager(linearLayoutManager);
        facilitiesRecyclerView.setAdapter(facilityAdapter);

        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager, limit) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                currentOffset = page * limit;
                getFacilities();
            }
        };
        facilitiesRecyclerView.addOnScrollListener(scrollListener);

        swipeRefreshLayout.setOnRefreshListener(this);
        onRefresh();
    }

    private void getFacilities() {
        messageContent.showView(false);
        if (!NetworkUtil.isConnected(this)) {
            swipeRefreshLayout.setRefreshing(false);
            if (facilityList.size() == 0) {
                messageContent.showNoNetwork();
                messageContent.showRecheckButton(true);
            } else {
                DialogUtils.showSnackBar(facilitiesRecyclerView, getString(R.string.err_network));
            }
            return;
        }

        Call<ListResponse<Facility>> call = mApis.getUserFacilities(mPreference.getAccessToken(), currentOffset, limit, "", "");
        NetworkUtil.enqueueCall(currentOffset > 0 ? mContentProgress : null, call, new Callback<ListResponse<Facility>>() {
            @Override
            public void onResponse(Call<ListResponse<Facility>> call, Response<ListResponse<Facility>> response) {
                if (isDestroyed()) return;
                swipeRefreshLayout.setRefreshing(false);

                if (response.body() != null && response.body().isSuccess()) {
                    if (currentOffset == 0) {
                        facilityList.clear();
                    }
                    facilityList.addAll(response.body().getResult());
                    facilityAdapter.notifyDataSetChanged();
                    if (facilityList.size() == 0) {
                        messageContent.showWith(R.drawable.cancel_icon, R.string.msg_no_shops, 0);
                    }
                } else if (response.body() != null) {
                    DialogUtils.showToast(UserFacilityListActivity.this, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<ListResponse<Facility>> call, Throwable t) {
                if (isDestroyed()) return;
                swipeRefreshLayout.setRefreshing(false);
                if (facilityList.size() == 0) {
                    messageContent.showErrorMessage(t, true);
                } else {
                    DialogUtils.showErrorSnackbar(UserFacilityListActivity.this, facilitiesRecyclerView, t);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        currentOffset = 0;
        scrollListener.resetState();
        swipeRefreshLayout.setRefreshing(true);
        getFacilities();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstants.REQ_UPDATE_ITEM && resultCode == RESULT_OK) {
            onRefresh();
        }
    }
}
