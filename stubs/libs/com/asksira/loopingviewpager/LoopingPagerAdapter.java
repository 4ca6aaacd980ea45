/*
 * Stand-in for the looping pager library's com.asksira.loopingviewpager.LoopingPagerAdapter (not
 * served by any reachable registry). Written from the app's subclasses (WideBannerAdapter,
 * ProductImageAdapter): constructor (itemList, isInfinite), inflateView(viewType, container,
 * listPosition), bindView(view, listPosition, viewType), getItem(listPosition). When infinite and
 * holding more than one item, the pager sees the list repeated many times and LoopingViewPager
 * starts in the middle, so swiping wraps around in both directions; subclasses only ever see
 * positions in the list (0..size-1).
 */
package com.asksira.loopingviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public abstract class LoopingPagerAdapter<T> extends PagerAdapter {

    /** How many times an infinite list is repeated for the pager. */
    private static final int LOOP_COUNT = 400;

    protected List<T> itemList;
    protected boolean isInfinite;

    public LoopingPagerAdapter(List<T> itemList, boolean isInfinite) {
        this.itemList = itemList;
        this.isInfinite = isInfinite;
    }

    protected abstract View inflateView(int viewType, ViewGroup container, int listPosition);

    protected abstract void bindView(View convertView, int listPosition, int viewType);

    /** Null outside the list. */
    public T getItem(int listPosition) {
        if (itemList == null || listPosition < 0 || listPosition >= itemList.size()) return null;
        return itemList.get(listPosition);
    }

    protected int getItemViewType(int listPosition) {
        return 0;
    }

    public int getListCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /** The list position shown at a pager position. */
    public int getListPosition(int pagerPosition) {
        int count = getListCount();
        return count == 0 ? 0 : pagerPosition % count;
    }

    /** The pager position a looping pager starts at: list position 0 in the middle. */
    int getStartPosition() {
        return isLooping() ? getListCount() * (LOOP_COUNT / 2) : 0;
    }

    private boolean isLooping() {
        return isInfinite && getListCount() > 1;
    }

    @Override
    public int getCount() {
        return isLooping() ? getListCount() * LOOP_COUNT : getListCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int listPosition = getListPosition(position);
        int viewType = getItemViewType(listPosition);
        // A new view is inflated for every page, and destroyItem only removes it from the
        // container. The library's adapter differs here: it keeps removed views by view type and
        // hands a kept one to bindView instead of inflating again.
        View view = inflateView(viewType, container, listPosition);
        bindView(view, listPosition, viewType);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /** After notifyDataSetChanged every page is built again. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
