/*
 * Hosts a tabbed pager with a count badge on each tab. initializeUi passes this fragment to the
 * pager adapter as its ReturnSelector and joins the adapter to the tabs through a mediator that
 * gives each tab a custom view. It then picks the starting tab from the type argument. Pages later
 * report their counts through itemReturned, which finds the matching tab's custom view and updates
 * its badge.
 */
package com.bm.nesipetsin.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.LikesPagerAdapter;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.contract.ReturnSelector;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class LikesPagerFragment extends ParentFragment implements ReturnSelector {

    @BindView(R.id.sections_tabs)
    TabLayout tabLayout;
    @BindView(R.id.sections_pager)
    ViewPager2 viewPager;

    private LikesPagerAdapter mActivityPagerAdapter;

    public static LikesPagerFragment newInstance(String type) {
        Bundle acceptancesBundle = new Bundle();
        acceptancesBundle.putSerializable("type", type);
        LikesPagerFragment noteList = new LikesPagerFragment();
        noteList.setArguments(acceptancesBundle);
        return noteList;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_user_likes;
    }

    @Override
    public void initializeUi() {
        mActivityPagerAdapter = new LikesPagerAdapter(mBaseActivity, this);
        viewPager.setAdapter(mActivityPagerAdapter);
        viewPager.invalidate();
        // Each tab gets a fresh custom view with its title and a zero count. itemReturned depends
        // on that view existing, so attach must run before any page reports a count.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, true, true, (tab, position) -> {
            tab.setCustomView(getTabView(position));
            tab.setText(mActivityPagerAdapter.getPageTitle(position));
        });
        tabLayoutMediator.attach();
        // Only "ADVERT" opens the first tab; any other type, or a missing one, opens the second. It
        // opens without the slide: a page list answered during it could stay blank.
        if (getArguments() != null)
            viewPager.setCurrentItem(getArguments().getString("type", "").equals("ADVERT") ? 0 : 1, false);
    }

    private View getTabView(int position) {
        // Inflated with no parent; the tab attaches it once it is set as the custom view.
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.tab_custom_item, null);
        TextView tabNameTextView = view.findViewById(R.id.custom_tab_textView);
        tabNameTextView.setText(mActivityPagerAdapter.getPageTitle(position));
        TextView countTextView = view.findViewById(R.id.custom_tab_count_textView);
        countTextView.setText("0");
        return view;
    }

    @Override
    public void itemReturned(int observationCount, String returnKey, String returnValue) {
        // "PRODUCT" maps to tab 1 and every other value to tab 0. A count of 3 shows "3" on that
        // tab, and a count of 0 hides the badge.
        int index = returnValue.equals("PRODUCT") ? 1 : 0;
        View view = tabLayout.getTabAt(index).getCustomView();
        TextView countTextView = view.findViewById(R.id.custom_tab_count_textView);
        countTextView.setText(String.valueOf(observationCount));
        countTextView.setVisibility(observationCount == 0 ? View.GONE : View.VISIBLE);
    }
}
