/*
 * Connects BannerStoryActivity's toolbar and pager fields to their views and clears them again.
 * The one-argument constructor searches the activity's whole window. unbind sets both fields back
 * to null and may run only once per binding.
 */
package com.bm.nesipetsin.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

/**
 * Binds BannerStoryActivity's fields to the views of its layout; every id is required, so a missing or
 * mistyped view throws at bind time.
 */
public class BannerStoryActivity_ViewBinding implements Unbinder {
  private BannerStoryActivity target;

  public BannerStoryActivity_ViewBinding(BannerStoryActivity target) {
    // The decor view is the root of the window, so every view in the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  public BannerStoryActivity_ViewBinding(BannerStoryActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    BannerStoryActivity target = this.target;
    // target is null only after an earlier unbind, so a second call fails here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewPager = null;
  }
}
