/*
 * Binds the five views SmsLoginActivity uses, looking each up by id in a root view and writing it
 * into the activity's field. The one-argument constructor uses the window's decor view as that
 * root. unbind nulls the fields again, and it can run only once.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class SmsLoginActivity_ViewBinding implements Unbinder {
  private SmsLoginActivity target;

  public SmsLoginActivity_ViewBinding(SmsLoginActivity target) {
    // Passes the activity's decor view as the source, so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public SmsLoginActivity_ViewBinding(SmsLoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted text
    // names the field in that error.
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.otp_input_et, "field 'mCodeEt'", EditText.class);
    target.tryAgain = Utils.findRequiredViewAsType(source, R.id.try_again, "field 'tryAgain'", TextView.class);
    target.counterTv = Utils.findRequiredViewAsType(source, R.id.counter_tv, "field 'counterTv'", TextView.class);
    target.verifyCodeTv = Utils.findRequiredViewAsType(source, R.id.verify_code_from_phone, "field 'verifyCodeTv'", TextView.class);
    target.verifyButton = Utils.findRequiredViewAsType(source, R.id.verify_btn, "field 'verifyButton'", Button.class);
  }

  @Override
  public void unbind() {
    SmsLoginActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to these views.
    target.mCodeEt = null;
    target.tryAgain = null;
    target.counterTv = null;
    target.verifyCodeTv = null;
    target.verifyButton = null;
  }
}
