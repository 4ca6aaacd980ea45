/*
 * Stand-in for the expansion panel library's com.github.florent37.expansionpanel.ExpansionLayout
 * (not served by any reachable registry). Written from the app's callers: a layout that shows or
 * hides its content (collapse(animated) from the adapters, opened by an ExpansionHeader tap),
 * kept in an ExpansionLayoutCollection. It starts collapsed unless its XML sets
 * app:expansion_expanded="true" (read by name, so the app declares that attr if it uses it).
 */
package com.github.florent37.expansionpanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ExpansionLayout extends FrameLayout {

    public interface Listener {
        void onExpansionChanged(ExpansionLayout expansionLayout, boolean expanded);
    }

    private final List<Listener> listeners = new ArrayList<>();
    private boolean expanded = false;
    private ValueAnimator animator;

    public ExpansionLayout(Context context) {
        this(context, null);
    }

    public ExpansionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpansionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("expansion_expanded".equals(attrs.getAttributeName(i))) {
                    expanded = attrs.getAttributeBooleanValue(i, false);
                }
            }
        }
        if (!expanded) super.setVisibility(GONE);
    }

    /**
     * Listeners can be added but never removed, and there is no isExpanded() as in the library's
     * ExpansionLayout.
     */
    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void toggle(boolean animated) {
        if (expanded) collapse(animated);
        else expand(animated);
    }

    public void expand(boolean animated) {
        if (expanded) return;
        expanded = true;
        cancelAnimation();
        setVisibility(VISIBLE);
        if (animated && getParent() != null) {
            int width = ((View) getParent()).getWidth();
            measure(MeasureSpec.makeMeasureSpec(width > 0 ? width : 0, width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            animateHeight(0, getMeasuredHeight(), false);
        }
        notifyListeners();
    }

    public void collapse(boolean animated) {
        if (!expanded) return;
        expanded = false;
        cancelAnimation();
        if (animated && getHeight() > 0) {
            animateHeight(getHeight(), 0, true);
        } else {
            setVisibility(GONE);
        }
        notifyListeners();
    }

    private void animateHeight(int from, int to, boolean hideAtEnd) {
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                params.height = (int) animation.getAnimatedValue();
                setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishAnimation(hideAtEnd);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                finishAnimation(hideAtEnd);
            }
        });
        animator.start();
    }

    private void finishAnimation(boolean hideAtEnd) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
        }
        if (hideAtEnd && !expanded) setVisibility(GONE);
        animator = null;
    }

    private void cancelAnimation() {
        if (animator != null) animator.cancel();
    }

    private void notifyListeners() {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onExpansionChanged(this, expanded);
        }
    }
}
