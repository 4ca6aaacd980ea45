package com.bm.nesipetsin.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.HomeActivity;
import com.bm.nesipetsin.adapter.ChatRoomPagerAdapter;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.contract.ReturnSelector;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Pager of chat room lists with one tab per adapter page, each tab showing a title and an unread
 * count badge.
 */
public class ChatRoomsPagerFragment extends ParentFragment implements ReturnSelector {

    @BindView(R.id.sections_tabs)
    TabLayout tabLayout;
    @BindView(R.id.sections_pager)
    ViewPager2 viewPager;
    private boolean isMerchant = false;
    private ChatRoomPagerAdapter mActivityPagerAdapter;
    private LocalBroadcastManager localBroadcastManager;

    public ChatRoomsPagerFragment() {

    }

    public static ChatRoomsPagerFragment newInstance(boolean isMerchant, String type) {
        ChatRoomsPagerFragment fragment = new ChatRoomsPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMerchant", isMerchant);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initializeUi() {
        // Defaults to a non-merchant user when no flag was passed.
        isMerchant = getArguments().getBoolean("isMerchant", false);
        String store = getArguments().getString("type", "PRODUCT");

        mActivityPagerAdapter = new ChatRoomPagerAdapter(mBaseActivity, this, isMerchant);
        // Set up the ViewPager with the sections adapter.
        viewPager.setAdapter(mActivityPagerAdapter);
        viewPager.invalidate();

        // Tabs are normally still empty here, since the mediator below has not attached yet, so
        // this loop usually does nothing.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab customTab = tabLayout.getTabAt(i);
            if (customTab != null) {
                customTab.setCustomView(getTabView(i));
            }
        }

        // The mediator rebuilds every tab from the adapter, so custom views and titles must be set
        // in this callback to survive a rebuild.
        new TabLayoutMediator(tabLayout, viewPager, true, true, (tab, position) -> {
            tab.setCustomView(getTabView(position));
            tab.setText(mActivityPagerAdapter.getPageTitle(position));
        }).attach();

        // Only non-merchant users start on a chosen page: "ADVERT" opens page 1, anything else
        // page 0.
        if (!isMerchant)
            viewPager.setCurrentItem(store.equals("ADVERT") ? 1 : 0);

        localBroadcastManager = LocalBroadcastManager.getInstance(mBaseActivity);
        // Registered here and unregistered in onDetach; the two calls must stay paired or the
        // receiver outlives the fragment.
        localBroadcastManager.registerReceiver(listener, new IntentFilter("chatrooms"));
    }

    private View getTabView(int position) {
        // The count badge starts at "0" and visible; it is hidden only after itemReturned reports
        // a zero count.
        View v = LayoutInflater.from(mBaseActivity).inflate(R.layout.tab_custom_item, null);
        TextView textView = v.findViewById(R.id.custom_tab_textView);
        textView.setText(mActivityPagerAdapter.getPageTitle(position));
        TextView count_textView = v.findViewById(R.id.custom_tab_count_textView);
        count_textView.setBackgroundResource(R.drawable.circle_icon);
        count_textView.setText("0");
        return v;
    }

    @Override
    public void itemReturned(int count, String itemName, String type) {
        // Maps a room type to its tab. Merchant: STORE is 0, anything else 1. Other users:
        // STORE is 0, STANDART is 1, anything else 2.
        int tab = 0;
        if (isMerchant)
            tab = type.equals("STORE") ? 0 : 1;
        else {
            if (type.equals("STORE"))
                tab = 0;
            else
                tab = type.equals("STANDART") ? 1 : 2;
        }

        if (null != tabLayout.getTabAt(tab)) {
            // Assumes the tab carries the custom view set in getTabView; a tab without one would
            // throw here.
            TextView count_textView = tabLayout.getTabAt(tab).getCustomView().findViewById(R.id.custom_tab_count_textView);
            count_textView.setText(String.valueOf(count));
            count_textView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        }
        // Only non-merchant users forward the count to the home screen, always into slot 3.
        if (!isMerchant && mBaseActivity instanceof HomeActivity) {
            ((HomeActivity) mBaseActivity).setChatUnreadCount(count, 3);
        }
    }

    private final BroadcastReceiver listener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Only "chatrooms" broadcasts carrying an "isChatRoomActive" extra trigger a reload;
            // the extra's value is ignored.
            if (action.equals("chatrooms") && intent.hasExtra("isChatRoomActive")) {
                mActivityPagerAdapter.refreshChatRooms();
            }
        }

    };

    @Override
    public void onDetach() {
        if (null != localBroadcastManager) {
            localBroadcastManager.unregisterReceiver(listener);
        }
        super.onDetach();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_user_likes;
    }
}
