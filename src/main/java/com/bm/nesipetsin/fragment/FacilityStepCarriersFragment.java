/*
 * Lets the user pick carriers and delivery addresses for a facility, then writes their ids into
 * that facility and passes it to the host through NextFragmentContract. Addresses come from a
 * database stream and are kept twice: as a full list and as a list of top-level entries (parent id
 * 0), which LocationAdapter shows as groups. The adapter callbacks keep each group's checked state
 * and its children's selected flags in step. Carriers are fetched from the server when the UI is
 * set up, and any carrier ids already stored on the facility are selected again. The Next button
 * reads the selected flags back from both lists.
 */
package com.bm.nesipetsin.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.CarrierAdapter;
import com.bm.nesipetsin.adapter.LocationAdapter;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.contract.NextFragmentContract;
import com.bm.nesipetsin.model.general.Address;
import com.bm.nesipetsin.model.general.Carrier;
import com.bm.nesipetsin.model.general.Facility;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FacilityStepCarriersFragment extends ParentFragment {
    @BindView(R.id.facility_carrier_recyclerview)
    RecyclerView mCarriersRecyclerView;
    @BindView(R.id.delivery_address_recyclerview)
    RecyclerView mDeliveryAddressesRecyclerView;
    @BindView(R.id.next_button)
    Button mNextButton;
    @BindView(R.id.delivery_address_checkbox)
    CheckBox deliveryAddressCheckBox;
    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;

    private LocationAdapter locationAdapter;
    private CarrierAdapter carrierAdapter;
    /**
     * Backing list handed to carrierAdapter; it is refilled in place on each server response, so
     * the adapter's reference stays valid.
     */
    private final List<Carrier> carrierList = new ArrayList<>();
    /**
     * Every address from the database, parents and children alike; a child carries its parent's
     * address id in getParentId.
     */
    private final List<Address> addressList = new ArrayList<>();
    /**
     * Only the entries with parent id 0, in database order; the pos passed to the location
     * callbacks below indexes this list.
     */
    private final List<Address> parentAddressList = new ArrayList<>();
    private NextFragmentContract nextFragmentContract;
    /**
     * Read from the arguments bundle and handed on by Next, which overwrites its carrier and
     * delivery address id arrays.
     */
    private Facility facility;
    /**
     * Set in initializeUi and disposed in onDetach, so the database stream stops refilling this
     * fragment's lists.
     */
    private Disposable disposable = null;

    /**
     * Create a new instance of the fragment
     */
    public static FacilityStepCarriersFragment newInstance(Facility facility) {
        final Bundle args = new Bundle();
        // The key "facility" must match the one read back in onCreate.
        args.putSerializable("facility", facility);
        FacilityStepCarriersFragment fragment = new FacilityStepCarriersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            facility = (Facility) getArguments().getSerializable("facility");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_facility_carrier;
    }

    @Override
    public void initializeUi() {
        // observeOn delivers each result through the main thread's queue, so the callback runs
        // after this method has assigned locationAdapter below.
        disposable = mBaseActivity.mDbViewModel.getAddresses().observeOn(AndroidSchedulers.mainThread())
                .subscribe(addresses -> {
                    // Each emission rebuilds both lists from scratch, and the top-level entries
                    // are marked selected again every time.
                    addressList.clear();
                    parentAddressList.clear();
                    addressList.addAll(addresses);
                    for (Address address : addresses) {
                        // Parent id 0 marks a top-level address; these become the groups the
                        // location adapter lists.
                        if (address.getParentId() == 0) {
                            address.setSelected(true);
                            parentAddressList.add(address);
                        }
                    }
                    locationAdapter.notifyDataSetChanged();
                });
        carrierAdapter = new CarrierAdapter(mBaseActivity, carrierList) {
            @Override
            protected void onItemSelected(int pos) {
                // Toggles the flag in place; Next reads these flags directly, so no separate
                // selection list is kept.
                carrierList.get(pos).setSelected(!carrierList.get(pos).isSelected());
                notifyItemChanged(pos);
            }
        };

        locationAdapter = new LocationAdapter(mBaseActivity, parentAddressList, addressList,
                mBaseActivity.getmPreference().isMainLang()) {
            @Override
            protected void onItemSelected(int pos) {
                // The same selected flag is read by Next, so toggling a top-level row adds or
                // removes that address's own id.
                parentAddressList.get(pos).setSelected(!parentAddressList.get(pos).isSelected());
                notifyItemChanged(pos);
            }

            @Override
            protected void onItemChecked(int pos) {
                final Address topAddress = parentAddressList.get(pos);
                final int topAddressId = topAddress.getAddressId();
                final int isChecked = parentAddressList.get(pos).getChecked();
                boolean isSelected = false;
                if (isChecked == 2) {
                    parentAddressList.get(pos).setChecked(0);
                }
                if (isChecked == 1 || isChecked == 0) {
                    parentAddressList.get(pos).setChecked(2);
                    isSelected = true;
                }
                // Children are found by scanning the whole address list for a matching parent id.
                for (Address address : addressList) {
                    if (topAddressId == address.getParentId()) {
                        address.setSelected(isSelected);
                    }
                }
                notifyItemChanged(pos);
            }

            @Override
            protected void onChildSelected(int pos, int childId) {
                final Address topAddress = parentAddressList.get(pos);
                final int topAddressId = topAddress.getAddressId();
                int childCount = 0;
                int selectedCount = 0;
                for (Address address : addressList) {
                    if (address.getParentId() == topAddressId) {
                        childCount++;
                        if (address.getAddressId() == childId) {
                            address.setSelected(!address.isSelected());
                        }
                        if (address.isSelected()) {
                            selectedCount++;
                        }
                    }
                }
                // A top-level address with no children keeps its checked state as it was.
                if (childCount > 0) {
                    if (childCount == selectedCount) {
                        topAddress.setChecked(2);
                    } else if (selectedCount == 0) {
                        topAddress.setChecked(0);
                    } else {
                        topAddress.setChecked(1);
                    }
                }
                notifyItemChanged(pos);
            }
        };
        mCarriersRecyclerView.setLayoutManager(new LinearLayoutManager(mBaseActivity));
        mCarriersRecyclerView.setAdapter(carrierAdapter);

        mDeliveryAddressesRecyclerView.setLayoutManager(new LinearLayoutManager(mBaseActivity));
        mDeliveryAddressesRecyclerView.setAdapter(locationAdapter);

        // Only the list's visibility changes; the address selection flags stay as they are.
        deliveryAddressCheckBox.setOnCheckedChangeListener((compoundButton, bool)
                -> mDeliveryAddressesRecyclerView.setVisibility(bool ? View.VISIBLE : View.GONE));

        // Called after carrierAdapter is assigned, because the response handler notifies it.
        getCarriers();



        mNextButton.setOnClickListener(view -> {
            final List<Integer> carrierIds = new ArrayList<>();
            final List<Integer> addressIds = new ArrayList<>();
            for (Carrier carrier : carrierList) {
                if (carrier.isSelected()) {
                    carrierIds.add(carrier.getId());
                }
            }
            // At least one carrier is required; with none, the facility is left unchanged and the
            // host is not called.
            if (carrierIds.size() == 0) {
                DialogUtils.showToast(mBaseActivity, getString(R.string.lbl_select_carriers),
                        false);
                return;
            }
            facility.setCarrierIds(AppUtils.toIntArray(carrierIds));
            // Delivery addresses are optional, and an empty array is stored when none is selected.
            // Top-level entries count too, since they carry the same selected flag.
            for (Address address : addressList) {
                if (address.isSelected())
                    addressIds.add(address.getAddressId());
            }
            facility.setDeliveryAddressIds(AppUtils.toIntArray(addressIds));
            // Without a host that implements the contract, the ids are still written to the
            // facility, but nothing moves on.
            if (nextFragmentContract != null) {
                nextFragmentContract.onNextClick(facility);
            }
        });
    }

    /**
     * Offline, it shows a toast and returns without a request, leaving the carrier list empty.
     * Otherwise it asks for the carriers of the facility's address id in the user's language,
     * using the stored access token.
     */
    private void getCarriers() {
        if (!NetworkUtil.isConnected(mBaseActivity)) {
            DialogUtils.showToast(mBaseActivity, getString(R.string.err_network));
            return;
        }
        final Call<ListResponse<Carrier>> call = mApis.getCarriers(
                mBaseActivity.getmPreference().getAccessToken(), facility.getAddressId(),
                mBaseActivity.getmPreference().getLanguage());
        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<ListResponse<Carrier>>() {
            @Override
            public void onResponse(Call<ListResponse<Carrier>> call, Response<ListResponse<Carrier>> response) {
                // The response can arrive after the fragment has left its activity; in that case
                // the lists and adapter are not touched.
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    carrierList.clear();
                    carrierList.addAll(response.body().getResult());
                    // getCarrierIds is read with .length, so it must return an array. Stored ids
                    // such as {3, 7} select carriers 3 and 7 again when the user comes back to
                    // this step.
                    if (facility.getCarrierIds().length > 0) {
                        for (int i : facility.getCarrierIds()) {
                            for (Carrier carrier : carrierList) {
                                if (carrier.getId() == i)
                                    carrier.setSelected(true);
                            }
                        }
                    }
                    carrierAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ListResponse<Carrier>> call, Throwable t) {

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        // The field is set only when the host activity implements the contract; otherwise it stays
        // null.
        if (context instanceof NextFragmentContract) {
            nextFragmentContract = (NextFragmentContract) context;
        }
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // disposable is still null if initializeUi never ran.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDetach();
    }
}
