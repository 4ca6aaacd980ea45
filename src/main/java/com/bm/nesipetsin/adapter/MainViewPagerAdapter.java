/*
 * Supplies the three main tabs: dashboard at 0, catalog content at 1 and cart at 2. A new fragment
 * is built for each createFragment call.
 */
package com.bm.nesipetsin.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bm.nesipetsin.fragment.CartFragment;
import com.bm.nesipetsin.fragment.ContentFragment;
import com.bm.nesipetsin.fragment.DashboardFragment;

public class MainViewPagerAdapter extends FragmentStateAdapter {

    public MainViewPagerAdapter(@NonNull FragmentActivity fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            // The default label sits with case 0, so any position outside 1 and 2 also yields a
            // DashboardFragment.
            default:
            case 0:
                return new DashboardFragment();
            case 1:
                // ContentFragment receives "CATALOG" as its argument.
                return ContentFragment.newInstance("CATALOG");
            case 2:
                return new CartFragment();
        }
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
