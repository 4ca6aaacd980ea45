/*
 * Stand-in for the looping pager library's com.asksira.loopingviewpager.LoopingViewPager (not
 * served by any reachable registry). The app binds it from XML (ProductDetail2Activity's
 * detail_pager) and gives it a LoopingPagerAdapter; pages wrap around. Setting a looping adapter
 * (or notifying it) moves the pager to the first list item in the middle of the repeated range.
 * getIndicatorPosition() is the list position on screen.
 */
package com.asksira.loopingviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class LoopingViewPager extends ViewPager {

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            moveToStart();
        }
    };
    private PagerAdapter observedAdapter;

    public LoopingViewPager(Context context) {
        super(context);
    }

    /**
     * No XML attributes are read here, so the pager never scrolls by itself and always loops. The
     * library's LoopingViewPager reads attributes such as isInfinite and autoScroll from attrs.
     */
    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (observedAdapter != null) observedAdapter.unregisterDataSetObserver(observer);
        observedAdapter = null;
        super.setAdapter(adapter);
        if (adapter instanceof LoopingPagerAdapter) {
            observedAdapter = adapter;
            adapter.registerDataSetObserver(observer);
            moveToStart();
        }
    }

    private void moveToStart() {
        if (getAdapter() instanceof LoopingPagerAdapter) {
            int start = ((LoopingPagerAdapter<?>) getAdapter()).getStartPosition();
            if (getCurrentItem() != start) setCurrentItem(start, false);
        }
    }

    public int getIndicatorPosition() {
        if (getAdapter() instanceof LoopingPagerAdapter) {
            return ((LoopingPagerAdapter<?>) getAdapter()).getListPosition(getCurrentItem());
        }
        return getCurrentItem();
    }
}
