/*
 * Shows three pages (catalog, shops and brands) in a ViewPager2 with swiping turned off, tied to a
 * TabLayout, and keeps the host activity's title matching the selected tab. initializeUi wires the
 * adapter, the tab labels and the selection listener. selectTab applies a pending tab index stored
 * in preferences, and returnSharedView pushes a fragment along with a shared-element view. Every
 * host call casts mBaseActivity to HomeActionsListener, so the activity must implement it.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.CatalogPagerAdapter;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.contract.HomeActionsListener;
import com.bm.nesipetsin.contract.ReturnSharedView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class CatalogPagerFragment extends ParentFragment implements ReturnSharedView {
    @BindView(R.id.sections_tabs)
    TabLayout tabLayout;
    @BindView(R.id.sections_pager)
    ViewPager2 viewPager;
    /**
     * Both the tab labels and the titles are indexed by page position, so this order must match
     * the adapter's pages; for example, position 1 gives lbl_shops.
     */
    private final int[] titles = new int[]{R.string.lbl_catalog, R.string.lbl_shops, R.string.lbl_brands};

    @Override
    public int getLayout() {
        return R.layout.fragment_catalog_pager;
    }

    @Override
    public void initializeUi() {
        ((HomeActionsListener) mBaseActivity).showBack(false);
        CatalogPagerAdapter pagerAdapter = new CatalogPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setUserInputEnabled(false);
        // The adapter must be set before attach. The two true flags refresh the tabs when the
        // adapter changes and smooth-scroll when a tab is clicked.
        new TabLayoutMediator(tabLayout, viewPager, true, true, (tab, position) -> tab.setText(titles[position])).attach();
        viewPager.invalidate();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((HomeActionsListener) mBaseActivity).setTitle(getString(titles[tab.getPosition()]));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onResumedFromBackstack() {
        ((HomeActionsListener) mBaseActivity).showBack(false);
        ((HomeActionsListener) mBaseActivity).setTitle(getString(R.string.lbl_catalog));
    }

    public void selectTab() {
        int pos = mBaseActivity.mPreference.getSelectedCatalogTab();
        if (pos >= 0) {
            viewPager.setCurrentItem(pos, true);
        }
        // The reset runs even when nothing was pending, so a stored 2 moves to the brands page
        // once and the next call does nothing.
        mBaseActivity.mPreference.setSelectedCatalogTab(-1);
    }

    @Override
    public void returnSharedView(ParentFragment fragment, View view, String sharedTransactionName) {
        pushFragment(fragment, R.id.base_content_layout, sharedTransactionName, view);
    }
}
