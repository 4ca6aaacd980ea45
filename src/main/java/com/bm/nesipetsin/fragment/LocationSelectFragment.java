/*
 * Lets the user pick a location from a two-level address list, with top-level entries as groups
 * and their direct children as rows. initializeUi subscribes to the stored addresses, and an empty
 * store triggers a download that replaces the stored table. Either source fills addressList, from
 * which prepareAddressData rebuilds the adapter's collections. Tapping a row records its id,
 * coordinates and name in resultIntent and goes back. onDestroy then hands that intent to the
 * callback registered through setFragmentCallback.
 */
package com.bm.nesipetsin.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.ExpandableListAdapter;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.contract.FragmentStateContract;
import com.bm.nesipetsin.contract.HomeActionsListener;
import com.bm.nesipetsin.model.general.Address;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.DialogUtils;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationSelectFragment extends ParentFragment implements ExpandableListView.OnChildClickListener {

    private ExpandableListAdapter listAdapter;
    /**
     * These are the group rows. After initializeUi the adapter holds these same list and map
     * objects, so they are cleared and refilled, never replaced.
     */
    private List<Address> listDataHeader = new ArrayList<>();
    private HashMap<Integer, List<Address>> listDataChild;
    /**
     * The flat list of every address, taken from the store or from the API, and the input to
     * prepareAddressData.
     */
    private final List<Address> addressList = new ArrayList<>();
    private boolean isMainLang = true;
    private boolean isChildSelected = false;
    private Disposable disposable;
    /**
     * Replaced on each row tap, and delivered only when isChildSelected is true.
     */
    private Intent resultIntent = new Intent();
    private FragmentStateContract fragmentStateContract= null;
    private int requestCode = 0;


    @BindView(R.id.toolbar_progress)
    ProgressBar mToolbarProgressWheel;
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.location_expand_list)
    ExpandableListView mExpandableList;

    @Override
    public int getLayout() {
        return R.layout.activity_location_select;
    }

    @Override
    public void initializeUi() {
        ((HomeActionsListener) mBaseActivity).showBack(true);


        mToolbar.setTitle(getString(R.string.location));
        mToolbar.setNavigationIcon(R.drawable.back_icon_colored);
        mToolbar.setNavigationOnClickListener(view -> mBaseActivity.onBackPressed());

        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        isMainLang = mBaseActivity.getmPreference().isMainLang();
        listAdapter = new ExpandableListAdapter(mBaseActivity, listDataHeader, listDataChild, isMainLang);
        mExpandableList.setAdapter(listAdapter);
        mExpandableList.setOnChildClickListener(this);
        // An empty stored list sends the screen to the network. Any other emission replaces
        // addressList and rebuilds the groups.
        disposable = mBaseActivity.mDbViewModel.getAddresses()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addressList1 -> {
                    if (addressList1.size() == 0) {
                        getAddresses();
                    } else {
                        addressList.clear();
                        addressList.addAll(addressList1);
                        prepareAddressData();
                    }
                });
    }

    /**
     * Must be called before the fragment is destroyed for a pick to be reported. Without it, the
     * pick stays only in resultIntent.
     */
    void setFragmentCallback(FragmentStateContract callback, int requestCode){
        fragmentStateContract = callback;
        this.requestCode = requestCode;
    }

    private void getAddresses() {

        // When offline with nothing stored, there is nothing to show, so the screen tells the user
        // and closes.
        if (!NetworkUtil.isConnected(mBaseActivity)) {
            DialogUtils.showSnackBar(mExpandableList, getString(R.string.err_network));
            mBaseActivity.onBackPressed();
            return;
        }

        Call<ListResponse<Address>> getCategories = mApis.getAddresses();

        NetworkUtil.enqueueCall(mToolbarProgressWheel, getCategories, new Callback<ListResponse<Address>>() {
            @Override
            public void onResponse(@NonNull Call<ListResponse<Address>> call, @NonNull Response<ListResponse<Address>> response) {
                // Only a successful body whose size differs from the current list is applied. A
                // reply of the same length is treated as unchanged.
                if (response.body() != null && response.body().isSuccess() && addressList.size() != response.body().getResult().size()) {
                    addressList.clear();
                    addressList.addAll(response.body().getResult());

                    // Deleting first and then inserting leaves the stored table holding exactly
                    // this response. The list is rebuilt and a notice shown only after both steps
                    // complete.
                    Completable.fromAction(() -> mBaseActivity.mDbViewModel.deleteAll(Address.class))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.single())
                            .andThen(Completable.fromAction(() -> mBaseActivity.mDbViewModel.insertAddresses(addressList)))
                            .doOnComplete(() -> {
                                prepareAddressData();
                                DialogUtils.showSnackBar(mExpandableList, getString(R.string.data_updated));
                            })
                            .subscribe();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ListResponse<Address>> call, @NonNull Throwable t) {
                // A timeout gets its own message, every other failure shares a generic one, and
                // the screen stays open.
                if (t instanceof SocketTimeoutException) {
                    DialogUtils.showSnackBar(mExpandableList, getString(R.string.hint_timeout_title));
                } else {
                    DialogUtils.showSnackBar(mExpandableList, getString(R.string.err_cant_get_data));
                }
            }
        });
    }

    private void prepareAddressData() {

        listDataHeader.clear();
        listDataChild.clear();

        // First pass: entries with parent id 0 become groups.
        for (Address addressTemp : addressList) {
            if (addressTemp.getParentId() == 0) {
                listDataHeader.add(addressTemp);
            }
        }

        // Second pass: for example, an address with parent id 5 goes under the group whose address
        // id is 5. Entries whose parent is not a group are left out. A group without children
        // still gets an empty list, so the lookup in onChildClick finds a list for every group.
        for (Address address : listDataHeader) {
            List<Address> addresses = new ArrayList<>();
            for (Address addressTemp : addressList) {
                if (addressTemp.getParentId() != 0 && addressTemp.getParentId() == address.getAddressId()) {
                    addresses.add(addressTemp);
                }
            }
            listDataChild.put(address.getAddressId(), addresses);
        }

        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // The result is sent only when a row was tapped; leaving by the back button alone reports
        // nothing.
        if(fragmentStateContract != null  && isChildSelected){
            fragmentStateContract.onBackState(requestCode,resultIntent);
        }
        super.onDestroy();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        isChildSelected = true;
        Address headerAddress = listDataHeader.get(groupPosition);
        // The group's children are looked up through its address id, matching how
        // prepareAddressData keyed them.
        Address address = listDataChild.get(headerAddress.getAddressId()).get(childPosition);
        resultIntent = new Intent();
        resultIntent.putExtra("addressId", address.getAddressId());
        resultIntent.putExtra("longitude", address.getLongitude());
        resultIntent.putExtra("latitude", address.getLatitude());
        // Joins the group and row names in the chosen language, for example "A / B".
        resultIntent.putExtra("location_name", listDataHeader.get(groupPosition).getName(this.isMainLang) + " / " + address.getName(this.isMainLang));
        mBaseActivity.onBackPressed();
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
