package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

/**
 * Binds UserFacilityListActivity's list views from activity_user_facility_list; a missing or mistyped id throws at bind time.
 */
public class UserFacilityListActivity_ViewBinding implements Unbinder {
  private UserFacilityListActivity target;

  public UserFacilityListActivity_ViewBinding(UserFacilityListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserFacilityListActivity_ViewBinding(UserFacilityListActivity target, View source) {
    this.target = target;

    target.facilitiesRecyclerView = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'facilitiesRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.data_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.messageView = Utils.findRequiredView(source, R.id.message_content_view, "field 'messageView'");
    target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    UserFacilityListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.facilitiesRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.messageView = null;
    target.mContentProgress = null;
  }
}
