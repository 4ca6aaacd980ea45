/*
 * Shows the user's own adverts in a two-tab pager: the first tab is labelled as active products
 * and every other position as archived.
 */
package com.bm.nesipetsin.fragment;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.ProductsPagerAdapter;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.contract.HomeActionsListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class MyAdvertsPagerFragment extends ParentFragment {

    @BindView(R.id.sections_tabs)
    TabLayout tabLayout;
    @BindView(R.id.sections_pager)
    ViewPager2 viewPager;

    @Override
    public int getLayout() {
        return R.layout.fragment_advert_pager;
    }

    @Override
    public void initializeUi() {
        ((HomeActionsListener) mBaseActivity).showBack(false);
        // The adapter is built with the stored username, so the pages list that user's adverts.
        ProductsPagerAdapter adapter = new ProductsPagerAdapter(mBaseActivity, mBaseActivity.mPreference.getUsername());
        viewPager.setAdapter(adapter);
        // Position 0 gets the active label and any other position gets the archived label. The
        // mediator keeps the tabs and the pager pages in step.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(getString(position == 0 ? R.string.lbl_active_ptoducts : R.string.lbl_archived))).attach();
        viewPager.invalidate();
    }
}
