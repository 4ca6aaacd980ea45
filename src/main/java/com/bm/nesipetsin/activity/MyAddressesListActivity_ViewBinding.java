/*
 * Binds MyAddressesListActivity's five view fields from the inflated layout and nulls them again
 * on unbind, so the activity stops pointing at views it no longer needs.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binds MyAddressesListActivity's views from activity_my_addresses_list; a missing or mistyped id throws at bind time.
 */
public class MyAddressesListActivity_ViewBinding implements Unbinder {
  private MyAddressesListActivity target;

  public MyAddressesListActivity_ViewBinding(MyAddressesListActivity target) {
    // Searches under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyAddressesListActivity_ViewBinding(MyAddressesListActivity target, View source) {
    this.target = target;

    target.addressesRecyclerView = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'addressesRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.data_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Bound as a plain View, because the activity only hands it to MessageContent.
    target.messageView = Utils.findRequiredView(source, R.id.message_content_view, "field 'messageView'");
    target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
    target.addAddressButton = Utils.findRequiredViewAsType(source, R.id.add_address_button, "field 'addAddressButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    MyAddressesListActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields sees null.
    target.addressesRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.messageView = null;
    target.mContentProgress = null;
    target.addAddressButton = null;
  }
}
