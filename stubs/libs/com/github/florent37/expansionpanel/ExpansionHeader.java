/*
 * Stand-in for the expansion panel library's com.github.florent37.expansionpanel.ExpansionHeader
 * (not served by any reachable registry). The app's adapters never toggle their ExpansionLayout
 * themselves, so the tap on a header is what opens and closes it: this header toggles the
 * ExpansionLayout named by app:expansion_layout (read by name), or else the first ExpansionLayout
 * after it in the same parent. app:expansion_toggleOnClick="false" turns the tap off.
 */
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ExpansionHeader extends FrameLayout {

    private int expansionLayoutId = View.NO_ID;
    private boolean toggleOnClick = true;
    private ExpansionLayout expansionLayout;

    public ExpansionHeader(Context context) {
        this(context, null);
    }

    public ExpansionHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpansionHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only these two attributes are read, so a header indicator view is never rotated. The
        // library's ExpansionHeader turns its indicator as the layout opens and closes.
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("expansion_layout".equals(name)) {
                    expansionLayoutId = attrs.getAttributeResourceValue(i, View.NO_ID);
                } else if ("expansion_toggleOnClick".equals(name)) {
                    toggleOnClick = attrs.getAttributeBooleanValue(i, true);
                }
            }
        }
        setOnClickListener(v -> {
            ExpansionLayout layout = getExpansionLayout();
            if (toggleOnClick && layout != null) layout.toggle(true);
        });
    }

    private ExpansionLayout getExpansionLayout() {
        if (expansionLayout == null && getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            if (expansionLayoutId != View.NO_ID) {
                View view = parent.findViewById(expansionLayoutId);
                if (view == null && getRootView() != null) view = getRootView().findViewById(expansionLayoutId);
                if (view instanceof ExpansionLayout) expansionLayout = (ExpansionLayout) view;
            } else {
                for (int i = parent.indexOfChild(this) + 1; i < parent.getChildCount(); i++) {
                    if (parent.getChildAt(i) instanceof ExpansionLayout) {
                        expansionLayout = (ExpansionLayout) parent.getChildAt(i);
                        break;
                    }
                }
            }
        }
        return expansionLayout;
    }
}
