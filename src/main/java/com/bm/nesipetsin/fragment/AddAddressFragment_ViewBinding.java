/*
 * Connects the views of an AddAddressFragment layout to that fragment's fields and later releases
 * them. The constructor looks up each view by id under the given root and assigns it to the
 * matching field, and unbind sets the same nine fields back to null. One instance serves one view
 * hierarchy: build it once the view exists and call unbind once when the view goes away.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class AddAddressFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind sets it to null, and that is how a second
     * unbind call is detected.
     */
    private AddAddressFragment target;

    @UiThread
    public AddAddressFragment_ViewBinding(AddAddressFragment target, View source) {
        this.target = target;

        // Butterknife's findRequiredView throws IllegalStateException when no view has the id, and
        // the quoted field name goes into that message; the AsType calls below also cast the view
        // and throw when it is not of the given class.
        target.mAddressFormView = Utils.findRequiredView(source, R.id.address_form_view, "field 'mAddressFormView'");
        target.mAddressSelectTextView = Utils.findRequiredViewAsType(source, R.id.address_select_textview, "field 'mAddressSelectTextView'", TextView.class);
        target.mAddresNameEditText = Utils.findRequiredViewAsType(source, R.id.address_name_et, "field 'mAddresNameEditText'", EditText.class);
        target.mPhoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'mPhoneNumberEditText'", EditText.class);
        target.mContactNameEditText = Utils.findRequiredViewAsType(source, R.id.contact_name_et, "field 'mContactNameEditText'", EditText.class);
        target.mOtherAddresNameEditText = Utils.findRequiredViewAsType(source, R.id.address_other_et, "field 'mOtherAddresNameEditText'", EditText.class);
        target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'mEmailEditText'", EditText.class);
        target.saveAddressButton = Utils.findRequiredViewAsType(source, R.id.save_address_button, "field 'saveAddressButton'", Button.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddAddressFragment target = this.target;
        // Calling unbind a second time fails fast instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the binding no longer keeps the fragment
        // reachable.
        this.target = null;

        target.mAddressFormView = null;
        target.mAddressSelectTextView = null;
        target.mAddresNameEditText = null;
        target.mPhoneNumberEditText = null;
        target.mContactNameEditText = null;
        target.mOtherAddresNameEditText = null;
        target.mEmailEditText = null;
        target.saveAddressButton = null;
        target.cancelButton = null;
    }
}
