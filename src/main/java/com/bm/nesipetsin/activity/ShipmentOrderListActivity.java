package com.bm.nesipetsin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.contract.ReturnFilterSelector;
import com.bm.nesipetsin.dialog.FilterBottomSheetFragment;
import com.bm.nesipetsin.fragment.ShipmentOrderListFragment;

/**
 * The merchant's shipment orders (ShipmentOrderListFragment), opened from the profile menu. The
 * toolbar's filter item opens FilterBottomSheetFragment, whose filters go on to the list.
 */
public class ShipmentOrderListActivity extends BaseToolBarActivity implements ReturnFilterSelector {

    private ShipmentOrderListFragment shipmentOrderListFragment;

    @Override
    public int getLayout() {
        return R.layout.activity_data_content;
    }

    @Override
    public void initializeUi() {
        setupToolbar(getString(R.string.lbl_orders));

        FragmentManager fragmentManager = getSupportFragmentManager();
        shipmentOrderListFragment = (ShipmentOrderListFragment) fragmentManager.findFragmentByTag("shipmentordersfragment");
        if (shipmentOrderListFragment == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // No "userId" argument: all of the merchant's orders, not one customer's.
            shipmentOrderListFragment = new ShipmentOrderListFragment();
            transaction.add(R.id.main_content, shipmentOrderListFragment, "shipmentordersfragment");
            transaction.commit();
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The fragment loads nothing by itself; its view exists once the activity has started.
        if (shipmentOrderListFragment != null && shipmentOrderListFragment.getView() != null) {
            shipmentOrderListFragment.onRefresh();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.filter_view, Menu.NONE, R.string.lbl_filter).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.filter_view) {
            new FilterBottomSheetFragment().show(getSupportFragmentManager(), "filters");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void filtersSelected(Intent intent) {
        shipmentOrderListFragment.filtersSelected(intent);
    }
}
