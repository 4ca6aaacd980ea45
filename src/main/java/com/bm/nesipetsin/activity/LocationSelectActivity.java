/*
 * Lets the user pick a location from a two-level list and returns it to the caller. Addresses come
 * first from the local database; when that list is empty, they are fetched from the API, and the
 * response replaces the database rows. prepareAddressData turns the flat list into groups, namely
 * top-level addresses with parent id 0, each holding its children in a map keyed by the parent's
 * address id. The adapter holds the same list and map objects, so both are refilled in place
 * rather than replaced. A child click sends back the id, the coordinates and the combined names,
 * then closes the screen.
 */
package com.bm.nesipetsin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.ExpandableListAdapter;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.model.general.Address;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.DialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationSelectActivity extends BaseToolBarActivity implements ExpandableListView.OnChildClickListener {
    @BindView(R.id.location_expand_list)
    ExpandableListView mExpandableList;
    @BindView(R.id.toolbar_progress)
    ProgressBar mToolbarProgressBar;

    private ExpandableListAdapter listAdapter;
    private List<Address> listDataHeader = new ArrayList<>();
    private HashMap<Integer, List<Address>> listDataChild;
    private Disposable disposable;
    private final List<Address> addressList = new ArrayList<>();
    private boolean isMainLang = true;

    @Override
    public int getLayout() {
        return R.layout.activity_location_select;
    }

    @Override
    public void initializeUi() {
        setupToolbar(getString(R.string.lbl_address_edit));
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        // Turkmen names are used unless the stored language is exactly "ru".
        isMainLang = !getmPreference().getLanguage().equals("ru");
        // The adapter keeps references to listDataHeader and listDataChild, so later changes must
        // mutate these objects, not reassign them.
        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild, isMainLang);
        mExpandableList.setAdapter(listAdapter);
        mExpandableList.setOnChildClickListener(this);
        disposable = mDbViewModel.getAddresses()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addresses -> {
                    // An empty cache falls back to the network, and a non-empty cache is shown
                    // without any API call.
                    if (addresses.size() == 0) {
                        getAddresses();
                    } else {
                        addressList.addAll(addresses);
                        prepareAddressData();
                    }
                });
    }

    private void getAddresses() {
        // Without a connection the screen shows a snackbar and leaves through onBackPressed.
        if (!NetworkUtil.isConnected(this)) {
            DialogUtils.showSnackBar(mExpandableList, getString(R.string.err_network));
            onBackPressed();
            return;
        }
        Call<ListResponse<Address>> call = mApis.getAddresses();
        NetworkUtil.enqueueCall(mToolbarProgressBar, call, new Callback<ListResponse<Address>>() {
            @Override
            public void onResponse(Call<ListResponse<Address>> call, Response<ListResponse<Address>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    // The cache is replaced only when the server's count differs from what is
                    // loaded. For example, 40 cached against 42 fetched triggers a refresh, while
                    // 40 against 40 leaves the list unchanged.
                    if (addressList.size() != response.body().getResult().size()) {
                        addressList.clear();
                        addressList.addAll(response.body().getResult());
                        // Old rows are deleted before the insert, so the table ends up holding
                        // exactly the fetched list.
                        mDbViewModel.deleteAll(Address.class);
                        mDbViewModel.insertAddresses(addressList);
                        prepareAddressData();
                        DialogUtils.showSnackBar(mExpandableList, getString(R.string.data_updated));
                    }
                }
            }

            @Override
            public void onFailure(Call<ListResponse<Address>> call, Throwable t) {
                if (t instanceof SocketTimeoutException){
                    DialogUtils.showSnackBar(mExpandableList,getString(R.string.hint_timeout_title));
                }else {
                    DialogUtils.showSnackBar(mExpandableList, getString(R.string.err_cant_get_data));
                }
            }
        });
    }

    /**
     * Builds the list in two passes: first it collects headers with parent id 0, then for each
     * header it gathers entries whose parent id equals that header's address id. Each header gets
     * a map entry, even when that entry is an empty list.
     */
    private void prepareAddressData() {
        listDataHeader.clear();
        listDataChild.clear();
        for (Address address : addressList) {
            if (address.getParentId() == 0) {
                listDataHeader.add(address);
            }
        }
        for (Address address : listDataHeader) {
            List<Address> addresses = new ArrayList<>();
            for (Address address1 : addressList) {
                // The nonzero check keeps headers out of a header's child list, even if a header's
                // own address id were 0.
                if (address1.getParentId() != 0
                        && address1.getParentId() == address.getAddressId()) {
                    addresses.add(address1);
                }
            }
            listDataChild.put(address.getAddressId(), addresses);
        }
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Finds the child through the header's address id key in the map, matching how
        // prepareAddressData filled it.
        Address child = listDataChild.get(listDataHeader.get(groupPosition).getAddressId()).get(childPosition);
        Intent i = new Intent();
        i.putExtra("addressId", child.getAddressId());
        i.putExtra("longitude", child.getLongitude());
        i.putExtra("latitude", child.getLatitude());
        // Three name forms are returned: one in the current language, then the Turkmen and Russian
        // forms, each as "group / child".
        i.putExtra("location_name", listDataHeader.get(groupPosition).getName(isMainLang) + " / " + child.getName(isMainLang));
        i.putExtra("location_name_tm", listDataHeader.get(groupPosition).getName() + " / " + child.getName());
        i.putExtra("location_name_ru", listDataHeader.get(groupPosition).getNameRu() + " / " + child.getNameRu());
        setResult(RESULT_OK, i);
        // Leaves through onBackPressed, so the result set just before is what the caller receives.
        onBackPressed();
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the database subscription from calling into the activity after it is
        // destroyed.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
