/*
 * Looks up the organization row's views by id in a source view and stores them in the holder's
 * fields, then clears them again on unbind. The constructor must run before the holder reads any
 * field, and unbind may run only once per binding.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class OrganizationAdapter$OrganizationHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is set to null on unbind, which is how a second unbind is detected.
   */
  private OrganizationAdapter.OrganizationHolder target;

  public OrganizationAdapter$OrganizationHolder_ViewBinding(
      OrganizationAdapter.OrganizationHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view found has
    // another type.
    target.organizationIconImageView = Utils.findRequiredViewAsType(source, R.id.item_icon_iv, "field 'organizationIconImageView'", ImageView.class);
    target.organizationNameTextView = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'organizationNameTextView'", TextView.class);
    target.organizationDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.item_description_tv, "field 'organizationDescriptionTextView'", TextView.class);
    target.itemLayoutView = Utils.findRequiredView(source, R.id.item_layout, "field 'itemLayoutView'");
    target.editItemImageView = Utils.findRequiredViewAsType(source, R.id.edit_item_iv, "field 'editItemImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationAdapter.OrganizationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.organizationIconImageView = null;
    target.organizationNameTextView = null;
    target.organizationDescriptionTextView = null;
    target.itemLayoutView = null;
    target.editItemImageView = null;
  }
}
