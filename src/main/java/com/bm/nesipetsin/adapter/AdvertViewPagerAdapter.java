/*
 * Supplies the two pages of a ViewPager2 for adverts: page 0 is an advert list started from an
 * empty list, and page 1 depends on the login flag fixed when the adapter is built.
 */
package com.bm.nesipetsin.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.fragment.AdvertsFragment;
import com.bm.nesipetsin.fragment.MyAdvertsPagerFragment;
import com.bm.nesipetsin.fragment.NoLoginFragment;

import java.util.ArrayList;

public class AdvertViewPagerAdapter extends FragmentStateAdapter {


    /**
     * Read only in createFragment and final, so a change in login state takes effect only through
     * a new adapter.
     */
    private final boolean isLoggedIn;

    public AdvertViewPagerAdapter(@NonNull FragmentActivity fm, boolean isLoggedIn) {
        super(fm);
        this.isLoggedIn = isLoggedIn;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 1:
                if (isLoggedIn) {
                    return new MyAdvertsPagerFragment();
                }
                return NoLoginFragment.newInstance(1, R.drawable.ic_my_adverts, "ADVERT");
            // Every position other than 1 lands here, so position 0 and any other index give an
            // advert list.
            default:
                return AdvertsFragment.newInstance(new ArrayList<>());
        }
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
