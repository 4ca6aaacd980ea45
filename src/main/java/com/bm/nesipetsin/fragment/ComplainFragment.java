package com.bm.nesipetsin.fragment;

import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.ComplainTypeAdapter;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.model.general.ComplainType;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Two-level complaint type picker: shows top-level types first, then the children of a picked
 * parent.
 */
public class ComplainFragment extends ParentFragment {

    @BindView(R.id.complain_list_recyclerview)
    RecyclerView complainListRecyclerView;
    @BindView(R.id.loading_progressbar)
    ProgressBar toolbarProgress;
    /**
     * Holds every type loaded from the server; complainTypes is the visible subset and is the list
     * the adapter reads.
     */
    private final List<ComplainType> complainTypesAll = new ArrayList<>();
    private final List<ComplainType> complainTypes = new ArrayList<>();
    private ComplainTypeAdapter complainTypeAdapter;
    private boolean isMainLang = true;
    private boolean parentSelected = false;

    public ComplainFragment() {

    }

    @Override
    public void initializeUi() {
        isMainLang = mBaseActivity.mPreference.isMainLang();

        complainTypeAdapter = new ComplainTypeAdapter(mBaseActivity, complainTypes, isMainLang) {
            @Override
            public void onItemSelected(int position) {
                ComplainType complainType = complainTypes.get(position);
                // Picking a leaf does nothing here; only a parent with children swaps the list to
                // those children.
                if (hasChilds(complainType.getProductComplainTypeId())) {
                    complainTypes.clear();
                    for (ComplainType item :
                            complainTypesAll) {
                        // Children are matched by parentId, so a type whose id equals 0 is never
                        // shown as a child.
                        if (item.getParentId() != 0 && item.getParentId() == complainType.getProductComplainTypeId()) {
                            complainTypes.add(item);
                        }
                    }
                    parentSelected = true;
                    complainTypeAdapter.notifyDataSetChanged();
                }
            }
        };

        complainListRecyclerView.setLayoutManager(new LinearLayoutManager(mBaseActivity));
        complainListRecyclerView.setAdapter(complainTypeAdapter);

        getComplainList();
    }

    private boolean hasChilds(int id) {
        for (ComplainType item :
                complainTypesAll) {
            // A parentId of 0 or below marks a top-level type and never counts as a child.
            if (item.getParentId() > 0 && item.getParentId() == id)
                return true;
        }
        return false;
    }

    private void getComplainList() {
        Call<ListResponse<ComplainType>> callData = mApis.getComplainTypes(mBaseActivity.getmPreference().getAccessToken());

        NetworkUtil.enqueueCall(toolbarProgress, callData, new Callback<ListResponse<ComplainType>>() {
            @Override
            public void onResponse(Call<ListResponse<ComplainType>> call, Response<ListResponse<ComplainType>> response) {
                if (response.body() != null && response.isSuccessful()) {
                    // Results are appended, not replaced, so a second successful load would
                    // duplicate every entry.
                    complainTypesAll.addAll(response.body().getResult());
                    complainTypes.clear();
                    for (ComplainType item :
                            complainTypesAll) {
                        if (item.getParentId() == 0) {
                            complainTypes.add(item);
                        }
                    }

                    // Marks each parent that has at least one child so the adapter can tell
                    // parents from leaves; this is quadratic in the list size.
                    for (ComplainType item :
                            complainTypesAll) {
                        if (item.getParentId() > 0) {
                            for (ComplainType mainItem :
                                    complainTypesAll) {
                                if (mainItem.getProductComplainTypeId() == item.getParentId()) {
                                    mainItem.setHasChilds(true);
                                }
                            }
                        }
                    }

                    complainTypeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ListResponse<ComplainType>> call, Throwable t) {
                DialogUtils.showToast(mBaseActivity, getString(R.string.err_cant_get_data));
                // Does nothing unless a parent was selected; it does not close the screen.
                onBackPressed();
            }
        });
    }

    /**
     * Returns from a child list to the top-level types; has no effect when the top level is
     * already shown.
     */
    public void onBackPressed() {
        if (parentSelected) {
            complainTypes.clear();
            for (ComplainType item :
                    complainTypesAll) {
                if (item.getParentId() == 0) {
                    complainTypes.add(item);
                }
            }
            complainTypeAdapter.notifyDataSetChanged();
            parentSelected = false;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_complain;
    }
}
