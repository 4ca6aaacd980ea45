/*
 * Connects the fragment's five view fields to views found by id in the given root view, and sets
 * them back to null on unbind.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class FacilityStepCarriersFragment_ViewBinding implements Unbinder {
  private FacilityStepCarriersFragment target;

  public FacilityStepCarriersFragment_ViewBinding(FacilityStepCarriersFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when no view has this id or the view is of another type; the
    // quoted text names the field in that error.
    target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
    target.mCarriersRecyclerView = Utils.findRequiredViewAsType(source, R.id.facility_carrier_recyclerview, "field 'mCarriersRecyclerView'", RecyclerView.class);
    target.mDeliveryAddressesRecyclerView = Utils.findRequiredViewAsType(source, R.id.delivery_address_recyclerview, "field 'mDeliveryAddressesRecyclerView'", RecyclerView.class);
    target.mNextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'mNextButton'", Button.class);
    target.deliveryAddressCheckBox = Utils.findRequiredViewAsType(source, R.id.delivery_address_checkbox, "field 'deliveryAddressCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    FacilityStepCarriersFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views while the fragment object itself lives on.
    target.mContentProgress = null;
    target.mCarriersRecyclerView = null;
    target.mDeliveryAddressesRecyclerView = null;
    target.mNextButton = null;
    target.deliveryAddressCheckBox = null;
  }
}
