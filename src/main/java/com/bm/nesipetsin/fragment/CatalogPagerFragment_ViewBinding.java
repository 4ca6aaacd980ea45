/*
 * Binds the pager fragment's tab strip and ViewPager2 from the inflated layout, failing at
 * construction if either id is missing or has the wrong type. unbind nulls both fields and throws
 * if called a second time.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.google.android.material.tabs.TabLayout;

public class CatalogPagerFragment_ViewBinding implements Unbinder {
  private CatalogPagerFragment target;

  public CatalogPagerFragment_ViewBinding(CatalogPagerFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sections_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.sections_pager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    CatalogPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
