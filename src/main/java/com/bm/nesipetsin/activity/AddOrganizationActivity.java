/*
 * Hosts a two-step organization setup in one container: AddOrganizationFragment first, then
 * FinancialAccountListFragment. initializeUi reads the organization id and shows the first step.
 * onNextClick, the NextContract callback, advances currentPosition, marks the result as OK and
 * swaps in the fragment for the new step. The accounts fragment is created lazily, and both
 * fragments are cached in fields, so returning to a step reuses the same instance.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.contract.NextContract;
import com.bm.nesipetsin.fragment.AddOrganizationFragment;
import com.bm.nesipetsin.fragment.FinancialAccountListFragment;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;

public class AddOrganizationActivity extends BaseToolBarActivity implements NextContract {
    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;
    /**
     * Assigned in initializeUi; onNextClick uses it, so that method needs initializeUi to have run
     * first.
     */
    private FragmentManager fragmentManager;
    private final boolean isNew = true;
    private int organizationId = 0;
    /**
     * Step counter starting at 1; onNextClick moves it on, so a saved organization goes to the
     * financial account step.
     */
    private int currentPosition = 1;

    /**
     * A committed transaction cannot be reused, so a new one is begun for every swap and stored
     * here.
     */
    private FragmentTransaction fragmentTransaction;
    private FinancialAccountListFragment financialAccountListFragment;
    private AddOrganizationFragment addOrganizationFragment;

    @Override
    public void initializeUi() {
        mContentProgress.setVisibility(View.GONE);
        if (getIntent() != null) {
            // An organization ID of 0 is used when the extra is missing (create); after a create
            // AddOrganizationFragment puts the created one's id in the extra for the accounts step.
            organizationId = getIntent().getIntExtra("organizationId", 0);
        }
        setupToolbar(getString(R.string.lbl_add_organization));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addOrganizationFragment = AddOrganizationFragment.newInstance(organizationId);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        fragmentTransaction.replace(R.id.main_content, addOrganizationFragment);
        // Each swap is pushed on the back stack, so Back undoes the most recent swap first.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_add_organization;
    }

    @Override
    public void onNextClick() {
        // Trace: the first call moves 1 to 2 and shows the accounts step. A second call moves to
        // 3, which is over 2, so the yes/no dialog appears; its listeners take no action, and the
        // accounts fragment is replaced by itself.
        currentPosition++;
        // Set on every advance, so the caller gets RESULT_OK once any step has been passed.
        setResult(RESULT_OK);
        if (currentPosition > 2) {
            DialogUtils.showYesNoDialog(AddOrganizationActivity.this, getString(R.string.lbl_information), getString(R.string.lbl_save), new DialogUtils.DialogListener() {
                @Override
                public void onCancelClick() {

                }

                @Override
                public void onOkClick() {

                }
            });
        }
        ParentFragment fragment;
        if (currentPosition == 1) {
            if (addOrganizationFragment == null) {
                addOrganizationFragment = AddOrganizationFragment.newInstance(organizationId);
            }
            fragment = addOrganizationFragment;
            mToolbar.setTitle(AppUtils.concat(getString(R.string.lbl_add_organization), " - ", getString(R.string.lbl_organization_data)));
        } else {
            if (financialAccountListFragment == null) {
                // The id is read from the intent when this fragment is first built, with a default
                // of 0; the cached instance does not see later changes to the extra.
                financialAccountListFragment = FinancialAccountListFragment.newInstance(getIntent().getIntExtra("organizationId", 0));
            }
            fragment = financialAccountListFragment;
            mToolbar.setTitle(AppUtils.concat(getString(R.string.lbl_add_organization), " - ", getString(R.string.lbl_financial_account)));
        }

        fragmentTransaction = fragmentManager.beginTransaction();
        // Step changes fade, while the first display in initializeUi slides in.
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.main_content, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
