/*
 * Binds each view field of AddFinancialAccountActivity to its view in the layout by id, and clears
 * the fields again on unbind. All lookups happen at once in the constructor, so the activity's
 * layout must already be set. unbind may run once per binding.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class AddFinancialAccountActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private AddFinancialAccountActivity target;

  public AddFinancialAccountActivity_ViewBinding(AddFinancialAccountActivity target) {
    // Uses the window's decor view as the root, so the search covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddFinancialAccountActivity_ViewBinding(AddFinancialAccountActivity target, View source) {
    this.target = target;

    // Each Utils.findRequiredViewAsType call throws an exception naming the field if the id is
    // absent or the view is not of the stated class, so a layout change surfaces here rather than
    // as a later null.
    target.mSaveButton = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'mSaveButton'", Button.class);
    target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
    target.bankAccountButton = Utils.findRequiredViewAsType(source, R.id.bank_account_button, "field 'bankAccountButton'", Button.class);
    target.cashButton = Utils.findRequiredViewAsType(source, R.id.cash_account_button, "field 'cashButton'", Button.class);
    // The two layout containers are kept as plain View, so only their presence is checked, not
    // their type.
    target.bankDataView = Utils.findRequiredView(source, R.id.bank_data_layout, "field 'bankDataView'");
    target.cashDataView = Utils.findRequiredView(source, R.id.cash_data_layout, "field 'cashDataView'");
    target.bankSwiftBicEditText = Utils.findRequiredViewAsType(source, R.id.bank_swift_bic_et, "field 'bankSwiftBicEditText'", EditText.class);
    target.bankAccountNumberEditText = Utils.findRequiredViewAsType(source, R.id.bank_account_number_et, "field 'bankAccountNumberEditText'", EditText.class);
    target.bankRoutingNumberEditText = Utils.findRequiredViewAsType(source, R.id.bank_account_routing_number_et, "field 'bankRoutingNumberEditText'", EditText.class);
    target.bankAccountNameEditText = Utils.findRequiredViewAsType(source, R.id.bank_account_name_et, "field 'bankAccountNameEditText'", EditText.class);
    target.bankNameEditText = Utils.findRequiredViewAsType(source, R.id.bank_name_et, "field 'bankNameEditText'", EditText.class);
    target.cashContactNameEditText = Utils.findRequiredViewAsType(source, R.id.cash_contact_name_et, "field 'cashContactNameEditText'", EditText.class);
    target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phoneNumberEditText'", EditText.class);
    target.addressNameEditText = Utils.findRequiredViewAsType(source, R.id.address_name_et, "field 'addressNameEditText'", EditText.class);
    target.addressSelectTextView = Utils.findRequiredViewAsType(source, R.id.address_select_tv, "field 'addressSelectTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied and cleared before the views are released, so a second unbind hits the
    // null check and throws.
    AddFinancialAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be collected even while the activity object is still
    // referenced.
    target.mSaveButton = null;
    target.mContentProgress = null;
    target.bankAccountButton = null;
    target.cashButton = null;
    target.bankDataView = null;
    target.cashDataView = null;
    target.bankSwiftBicEditText = null;
    target.bankAccountNumberEditText = null;
    target.bankRoutingNumberEditText = null;
    target.bankAccountNameEditText = null;
    target.bankNameEditText = null;
    target.cashContactNameEditText = null;
    target.phoneNumberEditText = null;
    target.addressNameEditText = null;
    target.addressSelectTextView = null;
  }
}
