/*
 * Binds the tab strip and the pager of DataPagerActivity by resource id and clears them on
 * unbind(). The constructor assigns the fields that initializeUi() later reads.
 */
package com.bm.nesipetsin.activity;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.google.android.material.tabs.TabLayout;

public class DataPagerActivity_ViewBinding implements Unbinder {
    private DataPagerActivity target;

    /**
     * Searches from the window's decor view, so the content view must be set first.
     */
    public DataPagerActivity_ViewBinding(DataPagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DataPagerActivity_ViewBinding(DataPagerActivity target, View source) {
        this.target = target;

        // Both lookups are required and type-checked. A missing id or a wrong class throws here.
        target.mActivityTabLayout = Utils.findRequiredViewAsType(source, R.id.product_sections_tabs, "field 'mActivityTabLayout'", TabLayout.class);
        target.mActivityPager = Utils.findRequiredViewAsType(source, R.id.product_sections_pager, "field 'mActivityPager'", ViewPager2.class);
    }

    @Override
    public void unbind() {
        // Clearing the target before nulling the fields makes any repeat unbind() throw.
        DataPagerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActivityTabLayout = null;
        target.mActivityPager = null;
    }
}
