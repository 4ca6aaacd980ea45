/*
 * Binds the seven views of the filter sheet into the fragment's fields when ButterKnife.bind runs.
 * The constructor looks up each view by id, and unbind sets every field to null. The quoted field
 * names are used in the error message when a required view is missing.
 */
package com.bm.nesipetsin.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

public class FilterBottomSheetFragment_ViewBinding implements Unbinder {
  private FilterBottomSheetFragment target;

  public FilterBottomSheetFragment_ViewBinding(FilterBottomSheetFragment target, View source) {
    this.target = target;

    // Bound as a plain View, so no type check is made.
    target.extraSpace = Utils.findRequiredView(source, R.id.extraSpace, "field 'extraSpace'");
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submitButton'", Button.class);
    target.referenceCodeEt = Utils.findRequiredViewAsType(source, R.id.reference_code_et, "field 'referenceCodeEt'", TextInputEditText.class);
    target.usernameEt = Utils.findRequiredViewAsType(source, R.id.username_et, "field 'usernameEt'", TextInputEditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    FilterBottomSheetFragment target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.extraSpace = null;
    target.appBarLayout = null;
    target.cancelButton = null;
    target.submitButton = null;
    target.referenceCodeEt = null;
    target.usernameEt = null;
    target.phoneEt = null;
  }
}
