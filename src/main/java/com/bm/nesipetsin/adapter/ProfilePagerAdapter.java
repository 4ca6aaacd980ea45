/*
 * Provides the two tabs of a profile screen, with titles and fragments chosen by whether the
 * profile is a merchant and whether it is the viewer's own. Fragments are built on first request
 * and cached by position. Only the current page is resumed, as
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT sets.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.fragment.ProductsFragment;
import com.bm.nesipetsin.fragment.SaleOrderListFragment;

public class ProfilePagerAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final SparseArray<ParentFragment> fragmentSparseArray;
    private final String username;
    private final boolean isMe;
    private final boolean isMerchant;

    public ProfilePagerAdapter(Context context, FragmentManager fm, String username, boolean isMe, boolean isMerchant) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.username = username;
        this.isMe = isMe;
        this.isMerchant = isMerchant;

        // The titles decide the tab count: both branches give two, so getCount always returns 2.
        if (isMerchant)
            titles = new String[]{
                    context.getString(R.string.lbl_orders),
                    context.getString(R.string.lbl_adverts)};
        else
            titles = new String[]{
                    context.getString(R.string.lbl_active_ptoducts),
                    context.getString(isMe ? R.string.lbl_my_archive : R.string.lbl_sold)};
        this.fragmentSparseArray = new SparseArray<>();
    }

    @Override
    public Fragment getItem(int position) {
        ParentFragment fragment = fragmentSparseArray.get(position);
        if (fragment != null) {
            return fragment;
        }
        // For a merchant, tab 0 is the order list and tab 1 is published products. For others, tab
        // 1 is archived on the own profile and sold on someone else's. Tab 0 uses an empty status
        // with 0 and true for the own profile, and PUBLISHED with 1 and false otherwise.
        if (isMerchant)
            fragment = (position != 0) ?
                    ProductsFragment.newInstance("PUBLISHED", username, 0, false) :
                    SaleOrderListFragment.newInstance(username);
        else if (position != 0)
            fragment = isMe ?
                    ProductsFragment.newInstance("ARCHIVED", username, 0, true) :
                    ProductsFragment.newInstance("SOLD", username, 1, false);
        else
            fragment = ProductsFragment.newInstance(
                    isMe ? "" : "PUBLISHED",
                    username,
                    isMe ? 0 : 1,
                    isMe);


        fragmentSparseArray.append(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Position must be 0 or 1; larger values throw ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
