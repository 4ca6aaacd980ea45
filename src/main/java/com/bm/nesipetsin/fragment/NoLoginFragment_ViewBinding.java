/*
 * Butter Knife binding that assigns NoLoginFragment's image view and login button from the layout,
 * and clears them on unbind.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.google.android.material.button.MaterialButton;

public class NoLoginFragment_ViewBinding implements Unbinder {

    private NoLoginFragment target;

    @UiThread
    public NoLoginFragment_ViewBinding(NoLoginFragment target, View source) {
        this.target = target;

        target.fragmentImageview = Utils.findRequiredViewAsType(source, R.id.fragment_imageview, "field 'fragmentImageview'", ImageView.class);
        // Throws at bind time if the layout has no login button with this id.
        target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", MaterialButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoLoginFragment target = this.target;
        // Unbind runs once; a repeated call throws because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentImageview = null;
        target.loginButton = null;
    }
}
