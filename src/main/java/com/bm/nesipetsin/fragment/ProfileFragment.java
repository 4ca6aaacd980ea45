/*
 * Shows a user's profile as tabbed pages. newInstance stores the username and two flags in the
 * arguments, initializeUi reads them back and hands them to ProfilePagerAdapter, and the tab strip
 * is then tied to the pager. Without arguments, initializeUi falls back to an empty username and
 * both flags false.
 */
package com.bm.nesipetsin.fragment;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.ProfilePagerAdapter;
import com.bm.nesipetsin.base.ParentFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * A user's tabs (ProfilePagerAdapter): products, and orders for a merchant; the archive when it is
 * the logged-in user's own profile.
 */
public class ProfileFragment extends ParentFragment {

    @BindView(R.id.profile_sections_tabs)
    TabLayout mActivityTabLayout;
    @BindView(R.id.profile_sections_pager)
    ViewPager mActivityPager;

    /**
     * These argument keys must match the ones read in initializeUi; a mismatch silently falls back
     * to the defaults.
     */
    public static ProfileFragment newInstance(String username, boolean isMe, boolean isMerchant) {
        Bundle args = new Bundle();
        args.putString("username", username);
        args.putBoolean("isMe", isMe);
        args.putBoolean("isMerchant", isMerchant);
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_profile;
    }

    @Override
    public void initializeUi() {
        // Defaults used when the fragment was created without arguments.
        String username = "";
        boolean isMe = false;
        boolean isMerchant = false;
        if (getArguments() != null) {
            username = getArguments().getString("username", "");
            isMe = getArguments().getBoolean("isMe", false);
            isMerchant = getArguments().getBoolean("isMerchant", false);
        }

        // The pages are child fragments, so they live and die with this fragment.
        mActivityPager.setAdapter(new ProfilePagerAdapter(mBaseActivity, getChildFragmentManager(), username, isMe, isMerchant));
        // Links tab taps and pager swipes both ways, creating one tab for each adapter page.
        mActivityTabLayout.setupWithViewPager(mActivityPager);
    }
}
