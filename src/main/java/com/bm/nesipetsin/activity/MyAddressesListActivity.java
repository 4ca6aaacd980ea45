/*
 * Lists the user's saved addresses from the server, with pull-to-refresh. onRefresh starts the
 * spinner and calls getUserAddresses, whose answer replaces mUserAddresses in place; the adapter
 * holds that same list. An edit or a row tap opens AddAddressActivity with that address, and the
 * add button opens it empty. A RESULT_OK from there reloads the list. A delete asks first, then
 * calls deleteUserAddress, which removes the entry locally and reloads.
 */
package com.bm.nesipetsin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.UserAddressAdapter;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.model.general.UserAddress;
import com.bm.nesipetsin.model.response.GeneralResponse;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.DialogUtils;
import com.bm.nesipetsin.utils.MessageContent;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's delivery addresses: add and edit through AddAddressActivity (REQ_NEW_ITEM, the list is
 * reloaded on RESULT_OK), delete after a confirmation.
 */
public class MyAddressesListActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.data_list)
    RecyclerView addressesRecyclerView;
    @BindView(R.id.data_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.message_content_view)
    View messageView;
    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;
    @BindView(R.id.add_address_button)
    FloatingActionButton addAddressButton;

    /**
     * Wraps messageView to show empty, offline and error states; its recheck button runs
     * onRefresh.
     */
    private MessageContent messageContent;
    private UserAddressAdapter userAddressAdapter;
    /**
     * The same list object is handed to the adapter, so it is only ever cleared and refilled,
     * never reassigned.
     */
    private final List<UserAddress> mUserAddresses = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_my_addresses_list;
    }

    @Override
    public void initializeUi() {
        setupToolbar(getString(R.string.lbl_my_addresses));

        messageContent = new MessageContent(messageView);
        messageContent.onRecheck(this::onRefresh);

        userAddressAdapter = new UserAddressAdapter(this, mUserAddresses, false, true) {
            @Override
            protected void onEditSelect(int position) {
                editAddress(position);
            }

            @Override
            protected void onDeleteSelect(int position) {
                DialogUtils.showYesNoDialog(MyAddressesListActivity.this,
                        getString(R.string.lbl_warning),
                        getString(R.string.msg_delete_address),
                        new DialogUtils.DialogListener() {
                            @Override
                            public void onOkClick() {
                                deleteUserAddress(position);
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        });
            }

            @Override
            protected void onItemSelected(int position) {
                editAddress(position);
            }
        };
        addressesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        addressesRecyclerView.setAdapter(userAddressAdapter);

        addAddressButton.setOnClickListener(v -> {
            Intent addAddressIntent = new Intent(this, AddAddressActivity.class);
            // With isNew true, no address is attached; the edit path sends false together with the
            // address.
            addAddressIntent.putExtra("isNew", true);
            startActivityForResult(addAddressIntent, AppConstants.REQ_NEW_ITEM);
        });

        swipeRefreshLayout.setOnRefreshListener(this);
        // The first load runs as soon as the UI is set up.
        onRefresh();
    }

    private void editAddress(int position) {
        // A negative index, such as -1 for a row that is no longer in the adapter, is ignored
        // before get() could throw.
        if (position < 0) return;
        Intent addAddressIntent = new Intent(this, AddAddressActivity.class);
        addAddressIntent.putExtra("isNew", false);
        // The address object goes into the Intent, so UserAddress must be Serializable or
        // Parcelable.
        addAddressIntent.putExtra("userAddress", mUserAddresses.get(position));
        startActivityForResult(addAddressIntent, AppConstants.REQ_NEW_ITEM);
    }

    private void getUserAddresses() {
        // Any earlier message is hidden before each load, so a stale error does not stay over new
        // data.
        messageContent.showView(false);
        if (!NetworkUtil.isConnected(this)) {
            // Stops the spinner that onRefresh started, because no request will finish to stop it.
            swipeRefreshLayout.setRefreshing(false);
            messageContent.showNoNetwork();
            messageContent.showRecheckButton(true);
            return;
        }
        Call<ListResponse<UserAddress>> call = mApis.getUserAddresses(mPreference.getAccessToken());
        NetworkUtil.enqueueCall(call, new Callback<ListResponse<UserAddress>>() {
            @Override
            public void onResponse(Call<ListResponse<UserAddress>> call, Response<ListResponse<UserAddress>> response) {
                // Answers that arrive after the activity is destroyed are dropped, so the callback
                // does not touch views that are gone.
                if (isDestroyed()) return;
                swipeRefreshLayout.setRefreshing(false);

                // On success, the list is replaced as a whole; an empty result shows the
                // no-addresses message. A failure body shows its message as a toast and keeps the
                // old list. A null body only stops the spinner.
                if (response.body() != null && response.body().isSuccess()) {
                    mUserAddresses.clear();
                    mUserAddresses.addAll(response.body().getResult());
                    userAddressAdapter.notifyDataSetChanged();
                    if (mUserAddresses.size() == 0) {
                        messageContent.showWith(R.drawable.cancel_icon, R.string.msg_no_addresses, 0);
                    }
                } else if (response.body() != null) {
                    DialogUtils.showToast(MyAddressesListActivity.this, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<ListResponse<UserAddress>> call, Throwable t) {
                if (isDestroyed()) return;
                swipeRefreshLayout.setRefreshing(false);
                // A network failure empties the list, so old rows do not sit under the error
                // message.
                mUserAddresses.clear();
                userAddressAdapter.notifyDataSetChanged();
                messageContent.showErrorMessage(t, true);
            }
        });
    }

    private void deleteUserAddress(int position) {
        if (!NetworkUtil.isConnected(this)) {
            DialogUtils.showToast(this, getString(R.string.err_network));
            return;
        }
        // position must be a valid index into the current mUserAddresses; it was fixed when the
        // delete was tapped.
        Call<GeneralResponse> call = mApis.deleteUserAddress(mPreference.getAccessToken(), mUserAddresses.get(position).getId());
        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if (isDestroyed()) return;

                if (response.body() != null) {
                    if (response.body().isSuccess()) {
                        // The entry is removed locally for an immediate update, and then the list
                        // is reloaded from the server.
                        mUserAddresses.remove(position);
                        userAddressAdapter.notifyDataSetChanged();
                        onRefresh();
                    } else
                        DialogUtils.showToast(MyAddressesListActivity.this, response.body().getMessage());
                } else
                    DialogUtils.showToast(MyAddressesListActivity.this, getString(R.string.err_cant_get_data));
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                if (isDestroyed()) return;
                DialogUtils.showToast(MyAddressesListActivity.this, getString(R.string.err_cant_get_data));
            }
        });
    }

    @Override
    public void onRefresh() {
        // The spinner is turned on here so that a load started by code, not by a swipe, also shows
        // it.
        swipeRefreshLayout.setRefreshing(true);
        getUserAddresses();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the add or edit screen reloads; backing out of it leaves the list
        // as it was.
        if (requestCode == AppConstants.REQ_NEW_ITEM && resultCode == RESULT_OK) {
            onRefresh();
        }
    }
}
