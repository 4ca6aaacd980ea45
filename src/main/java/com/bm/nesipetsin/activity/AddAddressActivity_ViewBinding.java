/*
 * Binds and releases the activity's view fields. The constructor looks up each of the eleven
 * @BindView views by ID, in the window's decor view or in a supplied root, and assigns it to the
 * matching field. unbind then sets those same fields to null. The string passed to each Utils
 * lookup names the field for the error raised when a required view is missing or has the wrong
 * type.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;
  
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // Uses the decor view as the root, so IDs anywhere in the activity window can be found.
    this(target, target.getWindow().getDecorView());
  }
  
  public AddAddressActivity_ViewBinding(AddAddressActivity target, View source) {
    this.target = target;
    // mAddressFormView is declared as a plain View, so it uses the untyped lookup. The other
    // fields are type-checked against their declared classes.
    target.mAddressFormView = Utils.findRequiredView(source, R.id.address_form_view, "field 'mAddressFormView'");
    target.mAddressSelectTextView = Utils.findRequiredViewAsType(source, R.id.address_select_textview, "field 'mAddressSelectTextView'", TextView.class);
    target.mAddresNameEditText = Utils.findRequiredViewAsType(source, R.id.address_name_et, "field 'mAddresNameEditText'", EditText.class);
    target.mPhoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'mPhoneNumberEditText'", EditText.class);
    target.mContactNameEditText = Utils.findRequiredViewAsType(source, R.id.contact_name_et, "field 'mContactNameEditText'", EditText.class);
    target.mOtherAddresNameEditText = Utils.findRequiredViewAsType(source, R.id.address_other_et, "field 'mOtherAddresNameEditText'", EditText.class);
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'mEmailEditText'", EditText.class);
    target.saveAddressButton = Utils.findRequiredViewAsType(source, R.id.save_address_button, "field 'saveAddressButton'", Button.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
    target.defaultCheckBox = Utils.findRequiredViewAsType(source, R.id.default_adress_checkbox, "field 'defaultCheckBox'", CheckBox.class);
    target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
  }
  
  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared."); 
    // Clearing target marks this binding as used, and that is what the null check above detects: a
    // second unbind call throws IllegalStateException.
    this.target = null;
    // After this, any activity code that reads these view fields gets null.
    target.mAddressFormView = null;
    target.mAddressSelectTextView = null;
    target.mAddresNameEditText = null;
    target.mPhoneNumberEditText = null;
    target.mContactNameEditText = null;
    target.mOtherAddresNameEditText = null;
    target.mEmailEditText = null;
    target.saveAddressButton = null;
    target.cancelButton = null;
    target.defaultCheckBox = null;
    target.mContentProgress = null;
  }
}
