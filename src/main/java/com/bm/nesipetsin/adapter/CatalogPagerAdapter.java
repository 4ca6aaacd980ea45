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
     * Caches created pages by position so that createFragment returns the same instance for a
     * position that was already built.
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
            // A cached fragment may already have been removed by FragmentStateAdapter, and handing
            // the same instance back can fail when the pager re-adds it.
            return fragment;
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
