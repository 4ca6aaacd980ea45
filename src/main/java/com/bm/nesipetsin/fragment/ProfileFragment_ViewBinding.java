/*
 * Binds ProfileFragment's tab layout and view pager by id from the inflated layout and releases
 * both on unbind; a missing or mistyped view fails with an error naming the field.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.google.android.material.tabs.TabLayout;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    target.mActivityTabLayout = Utils.findRequiredViewAsType(source, R.id.profile_sections_tabs, "field 'mActivityTabLayout'", TabLayout.class);
    target.mActivityPager = Utils.findRequiredViewAsType(source, R.id.profile_sections_pager, "field 'mActivityPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActivityTabLayout = null;
    target.mActivityPager = null;
  }
}
