/*
 * Hosts SaleOrderListFragment for the stored username, under a toolbar whose title comes from the
 * "title" extra.
 */
package com.bm.nesipetsin.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.fragment.SaleOrderListFragment;

/**
 * The user's own orders: a toolbar with the "title" extra over SaleOrderListFragment.
 */
public class SaleOrderListActivity extends BaseToolBarActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_data_content;
    }

    @Override
    public void initializeUi() {
        setupToolbar(getIntent().getStringExtra("title"));

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The tag check keeps a fragment restored after the activity is recreated from getting a
        // second copy added on top of it.
        if (fragmentManager.findFragmentByTag("saleordersfragment") == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = SaleOrderListFragment.newInstance(mPreference.getUsername());
            // The fragment fills the main_content container of activity_data_content.
            transaction.add(R.id.main_content, fragment, "saleordersfragment");
            transaction.commit();
        }
    }
}
