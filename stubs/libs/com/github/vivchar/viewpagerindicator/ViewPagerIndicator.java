/*
 * Stand-in for com.github.vivchar.viewpagerindicator.ViewPagerIndicator (not served by any
 * reachable registry). The app binds it from XML next to its image pager
 * (ProductDetail2Activity's pageIndicatorView). It draws one dot per page, the current one
 * highlighted, and follows a pager given to setupWithViewPager; with a LoopingPagerAdapter it
 * counts and follows the list items, not the repeated pages.
 */
package com.github.vivchar.viewpagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.asksira.loopingviewpager.LoopingPagerAdapter;

public class ViewPagerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float dotSpacing;
    private final int selectedColor = Color.WHITE;
    private final int unselectedColor = 0x80FFFFFF;

    private int count = 0;
    private int selected = 0;
    private ViewPager viewPager;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refresh();
        }
    };

    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            refresh();
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(@NonNull ViewPager pager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
            if (oldAdapter != null) oldAdapter.unregisterDataSetObserver(dataSetObserver);
            if (newAdapter != null) newAdapter.registerDataSetObserver(dataSetObserver);
            refresh();
        }
    };

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotRadius = 3.5f * density;
        dotSpacing = 8f * density;
    }

    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            viewPager.removeOnAdapterChangeListener(adapterListener);
            if (viewPager.getAdapter() != null) viewPager.getAdapter().unregisterDataSetObserver(dataSetObserver);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            pager.addOnAdapterChangeListener(adapterListener);
            if (pager.getAdapter() != null) pager.getAdapter().registerDataSetObserver(dataSetObserver);
        }
        refresh();
    }

    private void refresh() {
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        if (adapter == null) {
            count = 0;
            selected = 0;
        } else if (adapter instanceof LoopingPagerAdapter) {
            LoopingPagerAdapter<?> looping = (LoopingPagerAdapter<?>) adapter;
            count = looping.getListCount();
            selected = looping.getListPosition(viewPager.getCurrentItem());
        } else {
            count = adapter.getCount();
            selected = viewPager.getCurrentItem();
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(count * 2 * dotRadius + Math.max(0, count - 1) * dotSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * dotRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One page needs no indicator.
        if (count <= 1) return;
        float total = count * 2 * dotRadius + (count - 1) * dotSpacing;
        float x = (getWidth() - total) / 2f + dotRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? selectedColor : unselectedColor);
            canvas.drawCircle(x, y, dotRadius, paint);
            x += 2 * dotRadius + dotSpacing;
        }
    }
}
