/*
 * Connects each view field of SignInActivity to its view in a root view by layout id, and clears
 * those fields again on unbind. Each lookup also passes a description of the field, which is used
 * to name it in the error when the view is missing or of the wrong type.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class SignInActivity_ViewBinding implements Unbinder {
    private SignInActivity target;

    /**
     * Uses the activity window's decor view as the root, so the activity's content must already be
     * set when this runs.
     */
    public SignInActivity_ViewBinding(SignInActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Keeps the target so that unbind clears the same activity; the source view must contain all
     * eleven ids.
     */
    public SignInActivity_ViewBinding(SignInActivity target, View source) {
        this.target = target;

        target.usernameLayout = Utils.findRequiredViewAsType(source, R.id.username_layout, "field 'usernameLayout'", TextInputLayout.class);
        target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", TextInputLayout.class);
        target.usernameEt = Utils.findRequiredViewAsType(source, R.id.username_et, "field 'usernameEt'", TextInputEditText.class);
        target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", TextInputEditText.class);
        target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", Button.class);
        target.mTermConditionText = Utils.findRequiredViewAsType(source, R.id.terms_conditn_tv, "field 'mTermConditionText'", TextView.class);
        target.mLoginWithEmail = Utils.findRequiredViewAsType(source, R.id.login_with_email, "field 'mLoginWithEmail'", Button.class);
        target.registerButton = Utils.findRequiredViewAsType(source, R.id.register_button, "field 'registerButton'", Button.class);
        target.forgotButton = Utils.findRequiredViewAsType(source, R.id.forgot_button, "field 'forgotButton'", Button.class);
        target.sendCodeButton = Utils.findRequiredViewAsType(source, R.id.send_code_button, "field 'sendCodeButton'", Button.class);
        target.mSignCheckBox = Utils.findRequiredViewAsType(source, R.id.signup_terms_cb, "field 'mSignCheckBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        SignInActivity target = this.target;
        // A second unbind throws, because the first one set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.usernameLayout = null;
        target.passwordLayout = null;
        target.usernameEt = null;
        target.passwordEt = null;
        target.loginButton = null;
        target.mTermConditionText = null;
        target.mLoginWithEmail = null;
        target.registerButton = null;
        target.forgotButton = null;
        target.sendCodeButton = null;
        target.mSignCheckBox = null;
    }
}
