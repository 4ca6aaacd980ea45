/*
 * Binds the two views of a basic list row holder by id and fails through
 * Utils.findRequiredViewAsType if a view is missing or has another type. unbind sets those fields
 * back to null.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class BasicListAdapter$BasicItemHolder_ViewBinding implements Unbinder {
    private BasicListAdapter.BasicItemHolder target;

    public BasicListAdapter$BasicItemHolder_ViewBinding(BasicListAdapter.BasicItemHolder target, View source) {
        this.target = target;

        target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'itemName'", TextView.class);
        target.itemTickIv = Utils.findRequiredViewAsType(source, R.id.item_tick_iv, "field 'itemTickIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        BasicListAdapter.BasicItemHolder target = this.target;
        // A second unbind throws, since target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemName = null;
        target.itemTickIv = null;
    }
}
