/*
 * Looks up each of RegisterActivity's form views by id under a root view and assigns it to the
 * matching package-private field, checking that each view has the expected class. unbind() nulls
 * those fields once. A second call throws, because the cleared target reference is how the binding
 * knows it has already been released.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds RegisterActivity's form views from activity_register; a missing or mistyped id throws at bind time.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind(); that null check is the only guard
   * against unbinding twice.
   */
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Looks up views under the window's decor view, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are looked up in field order. If one fails, the fields before it stay assigned and the
   * rest stay null.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", TextInputLayout.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phoneEt'", TextInputEditText.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", TextInputLayout.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", TextInputEditText.class);
    target.repasswordLayout = Utils.findRequiredViewAsType(source, R.id.repeat_password_layout, "field 'repasswordLayout'", TextInputLayout.class);
    target.repasswordEt = Utils.findRequiredViewAsType(source, R.id.repeat_password_et, "field 'repasswordEt'", TextInputEditText.class);
    target.codeLayout = Utils.findRequiredViewAsType(source, R.id.code_layout, "field 'codeLayout'", TextInputLayout.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", TextInputEditText.class);
    target.mSignCheckBox = Utils.findRequiredViewAsType(source, R.id.signup_terms_cb, "field 'mSignCheckBox'", CheckBox.class);
    target.mTermConditionText = Utils.findRequiredViewAsType(source, R.id.terms_conditn_tv, "field 'mTermConditionText'", TextView.class);
    target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'mSubmitButton'", Button.class);
    target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind() throws at once.
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.phoneLayout = null;
    target.phoneEt = null;
    target.passwordLayout = null;
    target.passwordEt = null;
    target.repasswordLayout = null;
    target.repasswordEt = null;
    target.codeLayout = null;
    target.codeEt = null;
    target.mSignCheckBox = null;
    target.mTermConditionText = null;
    target.mSubmitButton = null;
    target.mContentProgress = null;
  }
}
