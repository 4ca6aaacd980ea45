/*
 * Supplies the two tabs of the likes screen. Tab 0 hosts a UserLikesFragment for "ADVERT" and tab
 * 1 one for "PRODUCT". getPageTitle returns the matching localized label. Fragments are remembered
 * per position in a SparseArray, so a repeated createFragment call for the same position returns
 * the same instance.
 */
package com.bm.nesipetsin.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.fragment.UserLikesFragment;

public class LikesPagerAdapter extends FragmentStateAdapter {

    private final String[] titles;
    private final SparseArray<ParentFragment> fragmentSparseArray;

    public LikesPagerAdapter(@NonNull FragmentActivity activity, @NonNull Fragment fragment) {
        super(fragment);
        // The order must match createFragment: index 0 is adverts, index 1 is catalog products.
        titles = new String[]{
                activity.getString(R.string.lbl_adverts),
                activity.getString(R.string.lbl_catalog_products)};

        fragmentSparseArray = new SparseArray<>();
    }

    @Nullable
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 or 1 throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        ParentFragment fragment = fragmentSparseArray.get(position);

        if (fragment != null)
            return fragment;

        UserLikesFragment userLikesFragment;
        // Every position except 0 falls through to "PRODUCT".
        if(position == 0)
            userLikesFragment = UserLikesFragment.newInstance("ADVERT");
        else
            userLikesFragment = UserLikesFragment.newInstance("PRODUCT");

        fragmentSparseArray.append(position, userLikesFragment);

        return userLikesFragment;
    }

    @Override
    public int getItemCount() {
        // Fixed at two, matching the length of titles.
        return 2;
    }
}
