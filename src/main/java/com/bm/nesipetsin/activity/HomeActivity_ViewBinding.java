/*
 * Binds the view pager, tab layout, drawer layout and shimmer layout fields of HomeActivity by
 * layout id, each checked against its field's class, and sets them back to null on unbind.
 */
package com.bm.nesipetsin.activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Searches the activity's decor view when no other root is passed.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of another class makes the lookup throw, naming the field in the
   * message.
   */
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mainViewPager'", ViewPager2.class);
    target.mainTabLayout = Utils.findRequiredViewAsType(source, R.id.main_tablayout, "field 'mainTabLayout'", TabLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_home, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Clearing target first makes any later unbind call throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainViewPager = null;
    target.mainTabLayout = null;
    target.mDrawerLayout = null;
    target.shimmerFrameLayout = null;
  }
}
