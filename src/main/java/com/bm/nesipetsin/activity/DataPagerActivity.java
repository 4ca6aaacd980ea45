/*
 * Shows a toolbar screen with two tabs backed by a paged product view. initializeUi() sets the
 * toolbar title from the launching intent, gives the pager an adapter built with the stored
 * username, and links the tabs to the pager pages.
 */
package com.bm.nesipetsin.activity;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.ProductsPagerAdapter;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class DataPagerActivity extends BaseToolBarActivity {
    @BindView(R.id.product_sections_tabs)
    TabLayout mActivityTabLayout;
    @BindView(R.id.product_sections_pager)
    ViewPager2 mActivityPager;

    @Override
    public int getLayout() {
        return R.layout.activity_data_pager;
    }

    @Override
    public void initializeUi() {
        // With no launching intent, the screen goes back and returns before touching the toolbar
        // or pager.
        if (getIntent() == null) {
            onBackPressed();
            return;
        }
        // The title comes from the "title" string extra and is null if the extra is absent.
        setupToolbar(getIntent().getStringExtra("title"));
        mActivityPager.setAdapter(new ProductsPagerAdapter(this, mPreference.getUsername()));
        // The mediator labels tab 0 as active products and every other position as archived.
        // attach() is what actually creates the tabs and keeps them in step with pager swipes.
        new TabLayoutMediator(mActivityTabLayout, mActivityPager, (tab, position) ->
                tab.setText(getString(position == 0 ? R.string.lbl_active_ptoducts : R.string.lbl_archived)
                )).attach();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

}
