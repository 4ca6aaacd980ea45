/*
 * Wraps ViewPager's touch handling so that an IllegalArgumentException thrown inside it is
 * swallowed and the event treated as not handled. Everything else is plain ViewPager behaviour.
 */
package com.bm.nesipetsin.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for zoomable image pages: a pinch that ends while the pager intercepts can make
 * ViewPager throw IllegalArgumentException ("pointerIndex out of range"); such events are dropped.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    /**
     * The AttributeSet constructor is the one layout inflation calls when the pager is declared in
     * XML.
     */
    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Not intercepting leaves this event with the child page instead of the pager.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The failed event counts as not consumed by the pager.
            return false;
        }
    }
}
