/*
 * Keeps the step number in currentStep and uses onNextClick both to show the next step fragment
 * and, at step 4, to save. The first step replaces the container without a back-stack entry and
 * later steps are added to it. That lets the back-stack listener recompute currentStep as the
 * entry count plus one whenever a step is pushed or popped. saveFacility picks create or update by
 * isNew and closes with RESULT_OK on success.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.contract.NextFragmentContract;
import com.bm.nesipetsin.fragment.FacilityStepAddressFragment;
import com.bm.nesipetsin.fragment.FacilityStepCarriersFragment;
import com.bm.nesipetsin.fragment.FacilityStepCategoriesFragment;
import com.bm.nesipetsin.fragment.FacilityStepPaymentsFragment;
import com.bm.nesipetsin.model.general.Facility;
import com.bm.nesipetsin.model.response.GeneralResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.DialogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds or edits a shop in four steps (address, categories, carriers and delivery regions, tariff)
 * in R.id.main_content. Each FacilityStep* fragment hands the Facility on through onNextClick; the
 * last one saves it with mobile/facility/create or update. Extras: "facility" and "isNew", as for
 * AddFacilityActivity. Back returns to the previous step.
 */
public class FacilityStepsActivity extends BaseToolBarActivity implements NextFragmentContract {
    /**
     * Found by id instead of bound, and hidden until a save request shows it.
     */
    private ProgressBar mContentProgress;
    private boolean isNew = true;
    /**
     * 0 before the first fragment. 1 to 4 is the step being shown.
     */
    private int currentStep = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_add_organization;
    }

    @Override
    public void initializeUi() {
        mContentProgress = findViewById(R.id.content_progress);
        mContentProgress.setVisibility(View.GONE);
        isNew = getIntent().getBooleanExtra("isNew", true);
        setupToolbar(getString(isNew ? R.string.lbl_add_shop : R.string.lbl_update_shop));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportFragmentManager().addOnBackStackChangedListener(
                () -> currentStep = getSupportFragmentManager().getBackStackEntryCount() + 1);
        Facility facility = (Facility) getIntent().getSerializableExtra("facility");
        // Without a "facility" extra the steps start from an empty Facility. The initial call
        // moves currentStep from 0 to 1.
        onNextClick(facility == null ? new Facility() : facility);
    }

    @Override
    public void onNextClick(Facility selectedFacility) {
        // The call from the last step arrives with currentStep at 4, so it saves instead of
        // advancing.
        if (currentStep == 4) {
            saveFacility(selectedFacility);
            return;
        }
        currentStep++;
        ParentFragment fragment;
        if (currentStep == 1) {
            fragment = FacilityStepAddressFragment.newInstance(selectedFacility, isNew);
        } else if (currentStep == 2) {
            fragment = FacilityStepCategoriesFragment.newInstance(selectedFacility);
        } else if (currentStep == 3) {
            fragment = FacilityStepCarriersFragment.newInstance(selectedFacility);
        } else {
            fragment = FacilityStepPaymentsFragment.newInstance(selectedFacility);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_content, fragment);
        // Step 1 is not added to the back stack, so back from it leaves the activity instead of
        // showing an empty container.
        if (currentStep > 1) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    private void saveFacility(Facility facility) {
        Call<GeneralResponse> call = isNew ? mApis.createFacility(facility, getmPreference().getAccessToken())
                : mApis.updateFacility(facility, getmPreference().getAccessToken());
        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<GeneralResponse>() {
            @Override
            public void onResponse(@NonNull Call<GeneralResponse> call, @NonNull Response<GeneralResponse> response) {
                if (isDestroyed() || response.body() == null) return;
                if (response.body().isSuccess()) {
                    DialogUtils.showToast(FacilityStepsActivity.this, getString(isNew ? R.string.lbl_data_added : R.string.lbl_data_updated));
                    // The result is set before finish so that it reaches the caller.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    DialogUtils.showToast(FacilityStepsActivity.this, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<GeneralResponse> call, @NonNull Throwable t) {
                if (!isDestroyed()) {
                    DialogUtils.showToast(FacilityStepsActivity.this, getString(R.string.err_cant_get_data), false);
                }
            }
        });
    }
}
