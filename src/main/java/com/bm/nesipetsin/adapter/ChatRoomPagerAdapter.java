/*
 * Pages ViewPager2 through chat room lists, one ChatFragment per tab. Merchants get two tabs and
 * other users three. titles and types are index-aligned: the title gives the tab label and the
 * count, and the type at the same index is passed to the fragment. Created fragments are kept by
 * position so refreshChatRooms can ask each to reload.
 */
package com.bm.nesipetsin.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.fragment.ChatFragment;

public class ChatRoomPagerAdapter extends FragmentStateAdapter {

    private final String[] titles;
    private final String[] types;
    private final SparseArray<ChatFragment> fragmentSparseArray = new SparseArray<>();
    private final boolean isMerchant;

    /**
     * fragmentActivity is used only to read title strings. The pager's fragment lifecycle comes
     * from the fragment passed to super.
     */
    public ChatRoomPagerAdapter(@NonNull FragmentActivity fragmentActivity, @NonNull Fragment fragment, boolean isMerchant) {
        super(fragment);
        this.titles = isMerchant ? new String[]{
                fragmentActivity.getString(R.string.lbl_catalog_products),
                fragmentActivity.getString(R.string.lbl_orders)
        } : new String[]{
                fragmentActivity.getString(R.string.lbl_products),
                fragmentActivity.getString(R.string.lbl_adverts),
                fragmentActivity.getString(R.string.lbl_orders)
        };
        // types[i] goes with titles[i]. For example, a non-merchant at position 1 gets the adverts
        // title and type "STANDART". Both arrays must keep the same length, since the count comes
        // from titles and createFragment indexes types.
        this.types = isMerchant ? new String[]{
                "STORE",
                "ORDER"
        } : new String[]{
                "STORE",
                "STANDART",
                "ORDER"};
        this.isMerchant = isMerchant;
    }
    /**
     * Positions outside 0 to getItemCount minus 1 throw ArrayIndexOutOfBoundsException.
     */
    public String getPageTitle(int position) {
        return titles[position];
    }

    public void refreshChatRooms() {
        // Only fragments this adapter has already created are refreshed. Positions never shown
        // have no entry and are skipped.
        for (int i = 0; i < fragmentSparseArray.size(); i++) {
            ChatFragment fragment = fragmentSparseArray.valueAt(i);
            fragment.onRefresh();
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // A new instance is always created. The cache keeps the latest one for each position.
        ChatFragment fragment = ChatFragment.newInstance(types[position], isMerchant);
        fragmentSparseArray.put(position, fragment);
        return fragment;
    }

    @Override
    public int getItemCount() {
        // Two tabs for merchants and three otherwise, the length of titles.
        return titles.length;
    }
}
