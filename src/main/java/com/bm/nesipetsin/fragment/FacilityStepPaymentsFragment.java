/*
 * Shows the tariffs fetched from the server as a single-choice list, stores the chosen tariff id
 * on the facility and passes the facility to the host through NextFragmentContract. The adapter
 * callback keeps the choice in two places: the selected flag on each Tariff, used for drawing, and
 * selectedTariffId, used on submit.
 */
package com.bm.nesipetsin.fragment;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.TariffAdapter;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.contract.NextFragmentContract;
import com.bm.nesipetsin.model.general.Facility;
import com.bm.nesipetsin.model.general.Tariff;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FacilityStepPaymentsFragment extends ParentFragment {
    @BindView(R.id.tariffs_recycler_view)
    RecyclerView mTariffsRecyclerView;
    @BindView(R.id.submit_button)
    Button mSubmitButton;
    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;

    private NextFragmentContract nextFragmentContract;
    private Facility facility;
    private TariffAdapter tariffAdapter;
    private final List<Tariff> tariffList = new ArrayList<>();
    /**
     * Holds 0 until a tariff is tapped; Submit stores whatever value it holds, so submitting
     * without a choice sends 0.
     */
    private int selectedTariffId = 0;


    /**
     * Create a new instance of the fragment
     */
    public static FacilityStepPaymentsFragment newInstance(Facility facility) {
        final Bundle args = new Bundle();
        args.putSerializable("facility", facility);
        FacilityStepPaymentsFragment fragment = new FacilityStepPaymentsFragment();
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
        return R.layout.fragment_facility_payments;
    }

    @Override
    public void initializeUi() {
        tariffAdapter = new TariffAdapter(mBaseActivity, tariffList, mBaseActivity.getmPreference().isMainLang()) {
            @Override
            public void onItemSelected(int pos) {
                for (Tariff tariff : tariffList) {
                    tariff.setSelected(false);
                }
                tariffList.get(pos).setSelected(true);
                selectedTariffId = tariffList.get(pos).getTariffId();
                notifyDataSetChanged();
            }
        };
        mTariffsRecyclerView.setAdapter(tariffAdapter);
        mTariffsRecyclerView.setLayoutManager(new LinearLayoutManager(mBaseActivity));

        mSubmitButton.setOnClickListener(view -> {
            // Reads the id kept by the adapter callback; the host is called only when the activity
            // implements the contract.
            facility.setTariffId(selectedTariffId);
            if (nextFragmentContract != null) {
                nextFragmentContract.onNextClick(facility);
            }
        });

        // Called last, after tariffAdapter exists, because the response handler notifies it.
        getTariffs();
    }

    private void getTariffs() {
        // Offline, a toast is shown and no request is made, so the list stays empty. The request
        // sends only the stored access token.
        if (!NetworkUtil.isConnected(mBaseActivity)) {
            DialogUtils.showToast(mBaseActivity, getString(R.string.err_network));
            return;
        }
        final Call<ListResponse<Tariff>> call = mApis.getTariffs(mBaseActivity.getmPreference().getAccessToken());
        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<ListResponse<Tariff>>() {
            @Override
            public void onResponse(Call<ListResponse<Tariff>> call, Response<ListResponse<Tariff>> response) {
                // Skips the update once the fragment is no longer added to an activity.
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    tariffList.clear();
                    // The parsed Tariff objects replace the old ones, so a selected flag set
                    // before a reload is not carried over, while selectedTariffId keeps its value.
                    tariffList.addAll(response.body().getResult());
                    tariffAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ListResponse<Tariff>> call, Throwable t) {

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        // The field is set only when the host activity implements the contract; otherwise Submit
        // does nothing beyond storing the id.
        if (context instanceof NextFragmentContract) {
            nextFragmentContract = (NextFragmentContract) context;
        }
        super.onAttach(context);
    }
}
