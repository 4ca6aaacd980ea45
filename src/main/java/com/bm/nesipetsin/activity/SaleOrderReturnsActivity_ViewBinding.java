/*
 * Finds the four views of SaleOrderReturnsActivity by id, storing each in its field, and nulls
 * them again on unbind; a missing or wrongly typed view makes construction throw.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class SaleOrderReturnsActivity_ViewBinding implements Unbinder {
    private SaleOrderReturnsActivity target;

    /**
     * Searches from the window's decor view, so the ids must be somewhere in the activity's
     * window.
     */
    public SaleOrderReturnsActivity_ViewBinding(SaleOrderReturnsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SaleOrderReturnsActivity_ViewBinding(SaleOrderReturnsActivity target, View source) {
        this.target = target;

        target.shipmentOrderItemsRecyclerView = Utils.findRequiredViewAsType(source, R.id.shipment_order_items_recyclerview, "field 'shipmentOrderItemsRecyclerView'", RecyclerView.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
        target.submitButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submitButton'", Button.class);
        target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields, so a second unbind finds null and throws.
        SaleOrderReturnsActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shipmentOrderItemsRecyclerView = null;
        target.cancelButton = null;
        target.submitButton = null;
        target.mContentProgress = null;
    }
}
