/*
 * Binds the tab strip and pager of LikesPagerFragment by resource id and clears both on unbind.
 * Both lookups are required, so a missing id fails at bind time, and a second unbind throws
 * because target is already null.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.google.android.material.tabs.TabLayout;

public class LikesPagerFragment_ViewBinding implements Unbinder {
  private LikesPagerFragment target;

  public LikesPagerFragment_ViewBinding(LikesPagerFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sections_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.sections_pager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    LikesPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
