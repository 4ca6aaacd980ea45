/*
 * Fills the view fields of a ForgotActivity from its layout and clears them again on unbind. Each
 * field is looked up by layout id and, for typed fields, checked against the field's class; the
 * quoted field description is what a failed lookup reports.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ForgotActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which marks the binding as released.
   */
  private ForgotActivity target;

  /**
   * Uses the window's decor view as the search root, so the whole activity content is searched.
   */
  public ForgotActivity_ViewBinding(ForgotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All fields are looked up in one pass; findRequiredView and findRequiredViewAsType throw when
   * an id is not found under source or a view has another class, so a layout that drops or retypes
   * one of these views fails here at bind time.
   */
  public ForgotActivity_ViewBinding(ForgotActivity target, View source) {
    this.target = target;

    // chooseLayout is bound as a plain View, so no class check is made for it.
    target.chooseLayout = Utils.findRequiredView(source, R.id.choose_layout, "field 'chooseLayout'");
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", TextInputLayout.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phoneEt'", TextInputEditText.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", TextInputLayout.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'emailEt'", TextInputEditText.class);
    target.codeLayout = Utils.findRequiredViewAsType(source, R.id.code_layout, "field 'codeLayout'", TextInputLayout.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", TextInputEditText.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", TextInputLayout.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", TextInputEditText.class);
    target.repasswordLayout = Utils.findRequiredViewAsType(source, R.id.repeat_password_layout, "field 'repasswordLayout'", TextInputLayout.class);
    target.repasswordEt = Utils.findRequiredViewAsType(source, R.id.repeat_password_et, "field 'repasswordEt'", TextInputEditText.class);
    target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'mSubmitButton'", Button.class);
    target.phoneButton = Utils.findRequiredViewAsType(source, R.id.phone_button, "field 'phoneButton'", Button.class);
    target.emailButton = Utils.findRequiredViewAsType(source, R.id.email_button, "field 'emailButton'", Button.class);
    target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
    target.timerTv = Utils.findRequiredViewAsType(source, R.id.timer_tv, "field 'timerTv'", TextView.class);
    target.loginTypeTv = Utils.findRequiredViewAsType(source, R.id.login_type_tv, "field 'loginTypeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgotActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseLayout = null;
    target.phoneLayout = null;
    target.phoneEt = null;
    target.emailLayout = null;
    target.emailEt = null;
    target.codeLayout = null;
    target.codeEt = null;
    target.passwordLayout = null;
    target.passwordEt = null;
    target.repasswordLayout = null;
    target.repasswordEt = null;
    target.mSubmitButton = null;
    target.phoneButton = null;
    target.emailButton = null;
    target.mContentProgress = null;
    target.timerTv = null;
    target.loginTypeTv = null;
  }
}
