/*
 * Connects the annotated view fields of SmsVerifyActivity to views looked up by id, either in the
 * window's decor view or in a given root. Each lookup goes through ButterKnife's required-view
 * helpers, so a missing id or a wrong widget type fails during binding rather than later. unbind
 * nulls every field so the views are no longer referenced. It works only once: a second call
 * throws because target is already null.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class SmsVerifyActivity_ViewBinding implements Unbinder {
  private SmsVerifyActivity target;

  /**
   * Without an explicit root, views are searched in the whole window, so the layout must be set
   * before this runs.
   */
  public SmsVerifyActivity_ViewBinding(SmsVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SmsVerifyActivity_ViewBinding(SmsVerifyActivity target, View source) {
    this.target = target;

    target.verifyDescription = Utils.findRequiredViewAsType(source, R.id.sms_verify_description, "field 'verifyDescription'", TextView.class);
    target.tryAgain = Utils.findRequiredViewAsType(source, R.id.try_again, "field 'tryAgain'", TextView.class);
    target.mMobileEditText = Utils.findRequiredViewAsType(source, R.id.phone_mobile_et, "field 'mMobileEditText'", EditText.class);
    // phoneLayout and termsView are bound as plain View, so no cast is checked for them.
    target.phoneLayout = Utils.findRequiredView(source, R.id.phone_layout, "field 'phoneLayout'");
    target.pleaseWaitText = Utils.findRequiredViewAsType(source, R.id.please_wait_tv, "field 'pleaseWaitText'", TextView.class);
    target.smsPhoneNumber = Utils.findRequiredViewAsType(source, R.id.sms_phone, "field 'smsPhoneNumber'", TextView.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_next_iv, "field 'loginButton'", Button.class);
    target.termsView = Utils.findRequiredView(source, R.id.terms_layout, "field 'termsView'");
    target.mTermConditionText = Utils.findRequiredViewAsType(source, R.id.terms_conditn_tv, "field 'mTermConditionText'", TextView.class);
    target.mSignCheckBox = Utils.findRequiredViewAsType(source, R.id.signup_terms_cb, "field 'mSignCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SmsVerifyActivity target = this.target;
    // Guards against a double unbind, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verifyDescription = null;
    target.tryAgain = null;
    target.mMobileEditText = null;
    target.phoneLayout = null;
    target.pleaseWaitText = null;
    target.smsPhoneNumber = null;
    target.loginButton = null;
    target.termsView = null;
    target.mTermConditionText = null;
    target.mSignCheckBox = null;
  }
}
