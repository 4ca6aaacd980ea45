package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

/**
 * Binds the views of a facility row to its holder. Five views are required: the icon ImageView,
 * three TextViews and the outer item_layout view. The edit button is looked up optionally.
 * unbind() nulls all six fields and the stored target, so calling it twice throws
 * IllegalStateException.
 */
public class FacilityAdapter$FacilityHolder_ViewBinding implements Unbinder {
  private FacilityAdapter.FacilityHolder target;

  public FacilityAdapter$FacilityHolder_ViewBinding(FacilityAdapter.FacilityHolder target,
      View source) {
    this.target = target;

    target.organizationIconImageView = Utils.findRequiredViewAsType(source, R.id.organization_icon_iv, "field 'organizationIconImageView'", ImageView.class);
    target.facilityNameTextView = Utils.findRequiredViewAsType(source, R.id.facility_name_tv, "field 'facilityNameTextView'", TextView.class);
    target.facilityCategoryTextView = Utils.findRequiredViewAsType(source, R.id.facility_category_tv, "field 'facilityCategoryTextView'", TextView.class);
    target.facilityAddressTextView = Utils.findRequiredViewAsType(source, R.id.facility_address_tv, "field 'facilityAddressTextView'", TextView.class);
    // Plain View lookup; any view type with id item_layout is accepted.
    target.itemLayoutView = Utils.findRequiredView(source, R.id.item_layout, "field 'itemLayoutView'");
    // Unlike the others, this lookup returns null instead of failing when the layout has no
    // edit_button, which FacilityHolder checks before use.
    target.editButton = Utils.findOptionalViewAsType(source, R.id.edit_button, "field 'editButton'", Button.class);
  }

  @Override
  public void unbind() {
    FacilityAdapter.FacilityHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.organizationIconImageView = null;
    target.facilityNameTextView = null;
    target.facilityCategoryTextView = null;
    target.facilityAddressTextView = null;
    target.itemLayoutView = null;
    // Cleared even if it was never found, so the holder keeps no view references after unbinding.
    target.editButton = null;
  }
}
