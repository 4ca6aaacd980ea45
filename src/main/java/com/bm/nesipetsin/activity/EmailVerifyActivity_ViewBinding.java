/*
 * Links the five views that EmailVerifyActivity uses to its fields by resource id, and clears them
 * again on unbind. Utils.findRequiredViewAsType fails if a view is absent or has another type,
 * naming the field in the error.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class EmailVerifyActivity_ViewBinding implements Unbinder {
  private EmailVerifyActivity target;

  public EmailVerifyActivity_ViewBinding(EmailVerifyActivity target) {
    // Uses the activity window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public EmailVerifyActivity_ViewBinding(EmailVerifyActivity target, View source) {
    this.target = target;

    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.otp_input_et, "field 'mCodeEt'", EditText.class);
    target.tryAgain = Utils.findRequiredViewAsType(source, R.id.try_again, "field 'tryAgain'", TextView.class);
    target.emailAddress = Utils.findRequiredViewAsType(source, R.id.email_address, "field 'emailAddress'", TextView.class);
    target.verifyButton = Utils.findRequiredViewAsType(source, R.id.verify_btn, "field 'verifyButton'", Button.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button_image, "field 'closeButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    EmailVerifyActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeEt = null;
    target.tryAgain = null;
    target.emailAddress = null;
    target.verifyButton = null;
    target.closeButton = null;
  }
}
