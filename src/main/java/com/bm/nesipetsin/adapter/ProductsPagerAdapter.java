/*
 * Supplies the two pages of a ViewPager2 showing one user's products: page 0 lists published
 * products and page 1 archived ones, both created with 0 and true as the last two arguments. Each
 * fragment is created once and cached by position.
 */
package com.bm.nesipetsin.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.fragment.ProductsFragment;

public class ProductsPagerAdapter extends FragmentStateAdapter {

    private final SparseArray<ParentFragment> fragmentSparseArray;
    private final String username;


    public ProductsPagerAdapter(FragmentActivity fragment,String username) {
        super(fragment);
        this.username = username;

        this.fragmentSparseArray = new SparseArray<>();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the cached fragment for a position already requested, so a repeat request gets
        // the same instance.
        Fragment fragment = fragmentSparseArray.get(position);
        if (fragment != null) {
            return fragment;
        }

        ProductsFragment productsFragment;
        // Any position other than 0 gets the archived list.
        if (position != 0) {
            productsFragment = ProductsFragment.newInstance(
                    "ARCHIVED",
                    username,
                    0,
                    true);

        } else {
            productsFragment = ProductsFragment.newInstance(
                    "PUBLISHED",
                    username,
                    0,
                    true);
        }

        fragmentSparseArray.append(position, productsFragment);
        return productsFragment;
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
