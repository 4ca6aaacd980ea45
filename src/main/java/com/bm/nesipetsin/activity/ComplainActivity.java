/*
 * Runs a three-state screen, switched by visibility: the type list, the text form for a chosen
 * leaf type, and the success view. getComplainList fills complainTypesAll and flags the parents.
 * showTopLevel and the adapter's onItemSelected rebuild the visible complainTypes from it, and
 * sendComplain posts the chosen type with the trimmed text. parentSelected and
 * selectedComplainType record how deep the user is, so onBackPressed can step back one level at a
 * time.
 */
package com.bm.nesipetsin.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.ComplainTypeAdapter;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.model.general.ComplainType;
import com.bm.nesipetsin.model.response.GeneralResponse;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Complaint about the product named by the "productId" extra. The user picks a complaint type in a
 * two-level list (as ComplainFragment does), may add a text, and sends it with makeComplain; the
 * success view's ok button closes the screen with RESULT_OK.
 */
public class ComplainActivity extends BaseToolBarActivity {

    @BindView(R.id.complain_list_recyclerview)
    RecyclerView complainListRecyclerView;
    @BindView(R.id.loading_progressbar)
    ProgressBar loadingProgress;
    @BindView(R.id.complain_list_layout)
    View complainList;
    @BindView(R.id.complain_layout)
    View complainLayout;
    @BindView(R.id.complain_success_layout)
    View complainSuccessLayout;
    @BindView(R.id.selected_complain_tv)
    TextView selectedComplainTv;
    @BindView(R.id.user_complain_et)
    EditText userComplainEt;
    @BindView(R.id.submit_complain_button)
    Button submitComplainButton;
    @BindView(R.id.ok_button)
    Button okComplainButton;

    /**
     * Every type loaded from the server; complainTypes is the visible level and is the list the
     * adapter reads.
     */
    private final List<ComplainType> complainTypesAll = new ArrayList<>();
    private final List<ComplainType> complainTypes = new ArrayList<>();
    private ComplainTypeAdapter complainTypeAdapter;
    /**
     * Null until a leaf type is picked. sendComplain does nothing while it is null, and backing
     * out of the form resets it.
     */
    private ComplainType selectedComplainType = null;
    /**
     * Read once from preferences and passed to the adapter and getName to choose which name is
     * shown.
     */
    private boolean isMainLang = true;
    /**
     * True while a child level is listed, so back returns to the top level instead of closing.
     */
    private boolean parentSelected = false;
    /**
     * Empty when the extra is missing, and sent to the server as is.
     */
    private String productId = "";

    @Override
    public int getLayout() {
        return R.layout.activity_complain;
    }

    @Override
    public void initializeUi() {
        setupToolbar(getString(R.string.lbl_complain));
        isMainLang = mPreference.isMainLang();
        productId = getIntent().getStringExtra("productId") == null ? "" : getIntent().getStringExtra("productId");

        // The screen always opens on the type list. The form and success views stay hidden until
        // they are reached.
        complainList.setVisibility(View.VISIBLE);
        complainLayout.setVisibility(View.GONE);
        complainSuccessLayout.setVisibility(View.GONE);

        complainTypeAdapter = new ComplainTypeAdapter(this, complainTypes, isMainLang) {
            @Override
            public void onItemSelected(int position) {
                // Guards against positions that no longer fit after the list was swapped to
                // another level.
                if (position < 0 || position >= complainTypes.size()) return;
                ComplainType complainType = complainTypes.get(position);
                // A parent swaps the list to its children; a leaf is the chosen type.
                if (hasChilds(complainType.getProductComplainTypeId())) {
                    complainTypes.clear();
                    for (ComplainType item : complainTypesAll) {
                        // parentId 0 marks a top-level type. Picking the type with id 5 lists
                        // every type whose parentId is 5.
                        if (item.getParentId() != 0 && item.getParentId() == complainType.getProductComplainTypeId()) {
                            complainTypes.add(item);
                        }
                    }
                    parentSelected = true;
                    complainTypeAdapter.notifyDataSetChanged();
                } else {
                    selectedComplainType = complainType;
                    selectedComplainTv.setText(complainType.getName(isMainLang));
                    complainList.setVisibility(View.GONE);
                    complainLayout.setVisibility(View.VISIBLE);
                }
            }
        };
        complainListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        complainListRecyclerView.setAdapter(complainTypeAdapter);

        submitComplainButton.setOnClickListener(v -> sendComplain());
        okComplainButton.setOnClickListener(v -> {
            setResult(Activity.RESULT_OK);
            finish();
        });

        getComplainList();
    }

    /**
     * Scans the full list on each selection and only counts positive parent ids as links.
     */
    private boolean hasChilds(int id) {
        for (ComplainType item : complainTypesAll) {
            if (item.getParentId() > 0 && item.getParentId() == id)
                return true;
        }
        return false;
    }

    /**
     * Rebuilds the first level from the full list and clears parentSelected, so back no longer
     * steps up.
     */
    private void showTopLevel() {
        complainTypes.clear();
        for (ComplainType item : complainTypesAll) {
            if (item.getParentId() == 0) {
                complainTypes.add(item);
            }
        }
        parentSelected = false;
        complainTypeAdapter.notifyDataSetChanged();
    }

    private void getComplainList() {
        if (!NetworkUtil.isConnected(this)) {
            DialogUtils.showToast(this, getString(R.string.err_network));
            return;
        }
        Call<ListResponse<ComplainType>> callData = mApis.getComplainTypes(mPreference.getAccessToken());
        NetworkUtil.enqueueCall(loadingProgress, callData, new Callback<ListResponse<ComplainType>>() {
            @Override
            public void onResponse(Call<ListResponse<ComplainType>> call, Response<ListResponse<ComplainType>> response) {
                if (isDestroyed()) return;
                // Any HTTP success with a body replaces the full list.
                if (response.body() != null && response.isSuccessful()) {
                    complainTypesAll.clear();
                    complainTypesAll.addAll(response.body().getResult());
                    // Marks each parent that has at least one child, so the adapter shows its
                    // arrow.
                    for (ComplainType item : complainTypesAll) {
                        if (item.getParentId() > 0) {
                            for (ComplainType mainItem : complainTypesAll) {
                                if (mainItem.getProductComplainTypeId() == item.getParentId()) {
                                    mainItem.setHasChilds(true);
                                }
                            }
                        }
                    }
                    // Runs after the parents are flagged, so the adapter sees the flags when it
                    // redraws.
                    showTopLevel();
                } else {
                    DialogUtils.showToast(ComplainActivity.this, getString(R.string.err_cant_get_data));
                }
            }

            @Override
            public void onFailure(Call<ListResponse<ComplainType>> call, Throwable t) {
                if (isDestroyed()) return;
                DialogUtils.showToast(ComplainActivity.this, getString(R.string.err_cant_get_data));
            }
        });
    }

    private void sendComplain() {
        if (selectedComplainType == null) return;
        if (!NetworkUtil.isConnected(this)) {
            DialogUtils.showToast(this, getString(R.string.err_network));
            return;
        }
        // The button stays disabled until a callback re-enables it on every path, so repeated taps
        // cannot send duplicates.
        AppUtils.hideKeyboardForce(this);
        submitComplainButton.setEnabled(false);

        // The type id goes as a string, the text is trimmed and may be empty, and the username
        // from preferences is sent along.
        Call<GeneralResponse> call = mApis.makeComplain(productId,
                String.valueOf(selectedComplainType.getProductComplainTypeId()),
                userComplainEt.getText().toString().trim(), mPreference.getUsername());
        NetworkUtil.enqueueCall(loadingProgress, call, new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if (isDestroyed()) return;
                submitComplainButton.setEnabled(true);
                // Success hides the form for good. From here, both the ok button and back return
                // RESULT_OK.
                if (response.body() != null && response.body().isSuccess()) {
                    complainLayout.setVisibility(View.GONE);
                    complainSuccessLayout.setVisibility(View.VISIBLE);
                } else if (response.body() != null && response.body().getMessage() != null) {
                    DialogUtils.showToast(ComplainActivity.this, response.body().getMessage());
                } else {
                    DialogUtils.showToast(ComplainActivity.this, getString(R.string.err_cant_get_data));
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                if (isDestroyed()) return;
                submitComplainButton.setEnabled(true);
                DialogUtils.showToast(ComplainActivity.this, getString(R.string.err_cant_get_data));
            }
        });
    }

    /**
     * Back steps out of the text form to the list, then from a child list to the top level, and
     * only then closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (complainLayout.getVisibility() == View.VISIBLE) {
            complainLayout.setVisibility(View.GONE);
            complainList.setVisibility(View.VISIBLE);
            selectedComplainType = null;
        } else if (complainSuccessLayout.getVisibility() != View.VISIBLE && parentSelected) {
            showTopLevel();
        } else {
            // Leaving from the success view reports RESULT_OK, just as the ok button does.
            if (complainSuccessLayout.getVisibility() == View.VISIBLE) {
                setResult(Activity.RESULT_OK);
            }
            super.onBackPressed();
        }
    }
}
