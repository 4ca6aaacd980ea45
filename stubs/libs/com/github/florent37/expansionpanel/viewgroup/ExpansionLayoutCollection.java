/*
 * Stand-in for the expansion panel library's
 * com.github.florent37.expansionpanel.viewgroup.ExpansionLayoutCollection (not served by any
 * reachable registry). Written from the app's callers: openOnlyOne(true) and add(layout); with
 * openOnlyOne, expanding one layout of the collection collapses the others. Adding the same layout
 * again (recycled rows) changes nothing.
 */
package com.github.florent37.expansionpanel.viewgroup;

import com.github.florent37.expansionpanel.ExpansionLayout;

import java.util.ArrayList;
import java.util.List;

public class ExpansionLayoutCollection {

    private final List<ExpansionLayout> expansions = new ArrayList<>();
    private boolean openOnlyOne = true;

    private final ExpansionLayout.Listener listener = (expansionLayout, expanded) -> {
        if (expanded && openOnlyOne) {
            for (ExpansionLayout other : expansions) {
                if (other != expansionLayout) other.collapse(true);
            }
        }
    };

    /**
     * There is no remove here, so every layout ever added is kept and still collapsed when another
     * one opens.
     */
    public ExpansionLayoutCollection add(ExpansionLayout expansion) {
        if (expansion != null && !expansions.contains(expansion)) {
            expansions.add(expansion);
            expansion.addListener(listener);
        }
        return this;
    }

    public ExpansionLayoutCollection openOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
        return this;
    }
}
