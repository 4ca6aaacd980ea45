/*
 * Connects a UserAddressHolder's view fields to the views of one inflated address row, and later
 * disconnects them. The constructor looks up each view by resource id inside the given source view
 * and stores it on the holder. unbind clears the same fields and its own holder reference. The
 * holder's fields are usable only after construction, and unbind may succeed only once.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

/**
 * Keeps the holder being bound so unbind can clear its fields; it is null once unbind has run.
 */
public class UserAddressAdapter$UserAddressHolder_ViewBinding implements Unbinder {
  private UserAddressAdapter.UserAddressHolder target;

  @UiThread
  public UserAddressAdapter$UserAddressHolder_ViewBinding(UserAddressAdapter.UserAddressHolder target, View source) {
    this.target = target;

    // itemLayout is fetched as a plain View, while every other lookup also checks the view's
    // class. The quoted field name is used in the error raised when a required view is absent from
    // the row.
    target.itemLayout = Utils.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
    target.locationNameTextView = Utils.findRequiredViewAsType(source, R.id.location_name_tv, "field 'locationNameTextView'", TextView.class);
    target.userAddressTextView = Utils.findRequiredViewAsType(source, R.id.user_address_name_tv, "field 'userAddressTextView'", TextView.class);
    target.detailTextView = Utils.findRequiredViewAsType(source, R.id.detail_tv, "field 'detailTextView'", TextView.class);
    target.contactDetailTextView = Utils.findRequiredViewAsType(source, R.id.contact_detail_tv, "field 'contactDetailTextView'", TextView.class);
    target.phoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'phoneNumberTextView'", TextView.class);
    target.editButton = Utils.findRequiredViewAsType(source, R.id.edit_button, "field 'editButton'", ImageButton.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'deleteButton'", ImageButton.class);
    target.selectionImageView = Utils.findRequiredViewAsType(source, R.id.selection_iv, "field 'selectionImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAddressAdapter.UserAddressHolder target = this.target;
    // A second unbind fails here, because the reference below is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a later unbind stops at the check above
    // instead of nulling the fields again.
    this.target = null;

    target.itemLayout = null;
    target.locationNameTextView = null;
    target.userAddressTextView = null;
    target.detailTextView = null;
    target.contactDetailTextView = null;
    target.phoneNumberTextView = null;
    target.editButton = null;
    target.deleteButton = null;
    target.selectionImageView = null;
  }
}
