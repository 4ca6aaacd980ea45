/*
 * Binds LoginActivity's nine annotated views to its fields and clears them again on unbind. The
 * one-argument constructor searches the window's decor view, so the activity's layout must be set
 * first. Typed lookups cast each found view to the field's class. The phone layout uses an untyped
 * lookup because its field is a plain View. unbind nulls every field so that the views are not
 * kept alive after they are released. It also refuses a second call by throwing once the target
 * reference is gone.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Delegates to the two-argument constructor with the decor view as the root searched for every
    // id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup fail here, at bind time, rather
    // than on first use.
    target.mMobileEditText = Utils.findRequiredViewAsType(source, R.id.phone_mobile_et, "field 'mMobileEditText'", EditText.class);
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'mEmailEditText'", EditText.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_next_iv, "field 'loginButton'", Button.class);
    target.mainScrollView = Utils.findRequiredViewAsType(source, R.id.main_scrollview, "field 'mainScrollView'", NestedScrollView.class);
    target.mTermConditionText = Utils.findRequiredViewAsType(source, R.id.terms_conditn_tv, "field 'mTermConditionText'", TextView.class);
    target.mLoginWithEmail = Utils.findRequiredViewAsType(source, R.id.login_with_email, "field 'mLoginWithEmail'", Button.class);
    target.mSendCodeButton = Utils.findRequiredViewAsType(source, R.id.send_code_button, "field 'mSendCodeButton'", Button.class);
    // No cast is needed here because mPhoneLayout is declared as View; it is only shown or hidden.
    target.mPhoneLayout = Utils.findRequiredView(source, R.id.phone_layout, "field 'mPhoneLayout'");
    target.mSignCheckBox = Utils.findRequiredViewAsType(source, R.id.signup_terms_cb, "field 'mSignCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // The target is captured and then cleared, so a repeated unbind throws instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine view fields are nulled, and after this the activity must not touch them.
    target.mMobileEditText = null;
    target.mEmailEditText = null;
    target.loginButton = null;
    target.mainScrollView = null;
    target.mTermConditionText = null;
    target.mLoginWithEmail = null;
    target.mSendCodeButton = null;
    target.mPhoneLayout = null;
    target.mSignCheckBox = null;
  }
}
