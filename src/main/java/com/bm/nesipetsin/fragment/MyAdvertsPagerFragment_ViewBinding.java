/*
 * Butter Knife binding that wires NoLoginFragment's sibling MyAdvertsPagerFragment to its tab
 * strip and pager, and nulls both on unbind.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.google.android.material.tabs.TabLayout;

public class MyAdvertsPagerFragment_ViewBinding  implements Unbinder {

    private MyAdvertsPagerFragment target;

    @UiThread
    public MyAdvertsPagerFragment_ViewBinding(MyAdvertsPagerFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sections_tabs, "field 'tabLayout'", TabLayout.class);
        // Throws at bind time if the layout has no pager with this id.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.sections_pager, "field 'viewPager'", ViewPager2.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAdvertsPagerFragment target = this.target;
        // A second unbind throws, since target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
