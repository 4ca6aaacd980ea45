package com.bm.nesipetsin.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.fragment.BrandsFragment;
import com.bm.nesipetsin.fragment.CatalogPagerFragment;
import com.bm.nesipetsin.fragment.FacilitiesFragment;
import com.bm.nesipetsin.fragment.MarketCategoryFragment;

/**
 * Three fixed pages: 0 market categories, 1 facilities, 2 brands.
 */
public class CatalogPagerAdapter extends FragmentStateAdapter {

    /**
     * Holds the most recently created page for each position; createFragment always builds a new
     * instance and replaces the earlier entry.
     */
    private final SparseArray<ParentFragment> fragmentSparseArray = new SparseArray<>();
    private final CatalogPagerFragment catalogPagerFragment;

    public CatalogPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
        // The cast throws ClassCastException unless the host fragment is a CatalogPagerFragment.
        catalogPagerFragment = (CatalogPagerFragment) fragment;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        ParentFragment fragment = fragmentSparseArray.get(position);

        if (fragment != null) {
            // A cached fragment may already have been removed by FragmentStateAdapter, so a new
            // instance is built for this position instead of handing the old one back.
            fragmentSparseArray.remove(position);
        }
        switch (position) {
            case 1:
                fragment = FacilitiesFragment.newInstance(0, "");
                break;
            case 2:
                fragment = new BrandsFragment();
                break;
            case 0:
            // Unknown positions fall through to the category page, although getItemCount limits
            // positions to 0..2.
            default:
                fragment = MarketCategoryFragment.newInstance("PRODUCT");
                ((MarketCategoryFragment) fragment).setReturnData(catalogPagerFragment);
                break;
        }

        fragmentSparseArray.append(position, fragment);

        return fragment;
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
