package com.bm.nesipetsin.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.fragment.ShipmentOrderListFragment;

/**
 * The merchant's shipment orders (ShipmentOrderListFragment), opened from the profile menu.
 */
public class ShipmentOrderListActivity extends BaseToolBarActivity {

    private ShipmentOrderListFragment shipmentOrderListFragment;

    @Override
    public int getLayout() {
        return R.layout.activity_data_content;
    }

    @Override
    public void initializeUi() {
        setupToolbar(getString(R.string.lbl_orders));

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // No "userId" argument: all of the merchant's orders, not one customer's.
        shipmentOrderListFragment = new ShipmentOrderListFragment();
        transaction.add(R.id.main_content, shipmentOrderListFragment, "shipmentordersfragment");
        transaction.commit();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The fragment loads nothing by itself; its view exists once the activity has started.
        if (shipmentOrderListFragment != null && shipmentOrderListFragment.getView() != null) {
            shipmentOrderListFragment.onRefresh();
        }
    }
}
