/*
 * Binds AdvertActivity's five view fields by id from a root view, using Butter Knife's
 * required-view helpers, which fail when a view is absent. unbind sets every field back to null.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.ImageButton;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.google.android.material.tabs.TabLayout;

public class AdvertActivity_ViewBinding implements Unbinder {
  private AdvertActivity target;

  /**
   * The one-argument form searches the window's decor view, so the content view must already be
   * set.
   */
  public AdvertActivity_ViewBinding(AdvertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdvertActivity_ViewBinding(AdvertActivity target, View source) {
    this.target = target;

    target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mainViewPager'", ViewPager2.class);
    target.mainTabLayout = Utils.findRequiredViewAsType(source, R.id.main_tablayout, "field 'mainTabLayout'", TabLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.catalogButton = Utils.findRequiredViewAsType(source, R.id.catalog_button, "field 'catalogButton'", ImageButton.class);
    // Bound as a plain View, so no type check is made on it.
    target.buttonsView = Utils.findRequiredView(source, R.id.buttons_view, "field 'buttonsView'");
  }

  @Override
  public void unbind() {
    AdvertActivity target = this.target;
    // Clearing target makes unbind a one-time call; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainViewPager = null;
    target.mainTabLayout = null;
    target.mDrawerLayout = null;
    target.catalogButton = null;
    target.buttonsView = null;
  }
}
