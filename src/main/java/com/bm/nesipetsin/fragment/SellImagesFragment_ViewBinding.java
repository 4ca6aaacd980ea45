/*
 * Fills SellImagesFragment's grid and label fields with the views found by id in the given root,
 * and clears them on unbind. findRequiredViewAsType fails when a view is missing or has another
 * type.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class SellImagesFragment_ViewBinding implements Unbinder {
    private SellImagesFragment target;

    public SellImagesFragment_ViewBinding(SellImagesFragment target, View source) {
        this.target = target;

        target.mSellImagesRecyclerView = Utils.findRequiredViewAsType(source, R.id.images_list, "field 'mSellImagesRecyclerView'", RecyclerView.class);
        target.mAllowedImageCounter = Utils.findRequiredViewAsType(source, R.id.allowed_image_count, "field 'mAllowedImageCounter'", TextView.class);
    }

    @Override
    public void unbind() {
        SellImagesFragment target = this.target;
        // The target is cleared after the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSellImagesRecyclerView = null;
        target.mAllowedImageCounter = null;
    }
}
