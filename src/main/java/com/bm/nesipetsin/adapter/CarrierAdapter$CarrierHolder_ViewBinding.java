/*
 * Binds the five views of a carrier row holder by id: two image views, two text views and the row
 * layout. Each lookup uses a required-view check that fails when the id is absent or the view has
 * the wrong type, and unbind sets all five fields back to null.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class CarrierAdapter$CarrierHolder_ViewBinding implements Unbinder {
    private CarrierAdapter.CarrierHolder target;

    public CarrierAdapter$CarrierHolder_ViewBinding(CarrierAdapter.CarrierHolder target, View source) {
        this.target = target;

        target.carrierIconImageView = Utils.findRequiredViewAsType(source, R.id.carrier_icon_iv, "field 'carrierIconImageView'", ImageView.class);
        target.carrieTickIconImageView = Utils.findRequiredViewAsType(source, R.id.item_tick_iv, "field 'carrieTickIconImageView'", ImageView.class);
        target.carrierNameTextView = Utils.findRequiredViewAsType(source, R.id.carrier_name_tv, "field 'carrierNameTextView'", TextView.class);
        target.carrierDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.carrier_description_tv, "field 'carrierDescriptionTextView'", TextView.class);
        // The row layout is looked up as a plain View, so no type check applies to it.
        target.itemLayoutView = Utils.findRequiredView(source, R.id.item_layout, "field 'itemLayoutView'");
    }

    @Override
    public void unbind() {
        CarrierAdapter.CarrierHolder target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.carrierIconImageView = null;
        target.carrieTickIconImageView = null;
        target.carrierNameTextView = null;
        target.carrierDescriptionTextView = null;
        target.itemLayoutView = null;
    }
}
