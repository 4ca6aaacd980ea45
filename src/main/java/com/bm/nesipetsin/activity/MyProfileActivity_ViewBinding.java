/*
 * Copies the profile and password-form views of a MyProfileActivity into its fields and later sets
 * them back to null. Construction does all the lookups at once, in a fixed order, and unbind
 * clears the same set. The two must be used in that order: unbind after construction, and only
 * once.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds MyProfileActivity's profile and password views from activity_my_profile; a missing or mistyped id throws at bind time.
 */
public class MyProfileActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is set to null by unbind, which is how a second
   * unbind is detected.
   */
  private MyProfileActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set or the
   * lookups fail.
   */
  public MyProfileActivity_ViewBinding(MyProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches source for the id and passes the quoted field description along for the
   * error message; adding a field means adding it both here and in unbind.
   */
  public MyProfileActivity_ViewBinding(MyProfileActivity target, View source) {
    this.target = target;

    target.mProfileImageView = Utils.findRequiredViewAsType(source, R.id.profile_image_iv, "field 'mProfileImageView'", ImageView.class);
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'nameLayout'", TextInputLayout.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", TextInputEditText.class);
    target.mUserPhoneTextView = Utils.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'mUserPhoneTextView'", TextView.class);
    target.mUserEmailTextView = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'mUserEmailTextView'", TextView.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'saveButton'", Button.class);
    target.changePasswordButton = Utils.findRequiredViewAsType(source, R.id.change_password_button, "field 'changePasswordButton'", Button.class);
    // Stored as a plain View with no class check, so any view type under that id is accepted.
    target.passwordFormView = Utils.findRequiredView(source, R.id.password_form_view, "field 'passwordFormView'");
    target.currentPasswordLayout = Utils.findRequiredViewAsType(source, R.id.current_password_layout, "field 'currentPasswordLayout'", TextInputLayout.class);
    target.currentPasswordEt = Utils.findRequiredViewAsType(source, R.id.current_password_et, "field 'currentPasswordEt'", TextInputEditText.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", TextInputLayout.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", TextInputEditText.class);
    target.repasswordLayout = Utils.findRequiredViewAsType(source, R.id.repeat_password_layout, "field 'repasswordLayout'", TextInputLayout.class);
    target.repasswordEt = Utils.findRequiredViewAsType(source, R.id.repeat_password_et, "field 'repasswordEt'", TextInputEditText.class);
    target.passwordSubmitButton = Utils.findRequiredViewAsType(source, R.id.password_submit_button, "field 'passwordSubmitButton'", Button.class);
    target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local and the field is cleared before the views, so a repeated
    // call finds null and throws instead of running again.
    MyProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfileImageView = null;
    target.nameLayout = null;
    target.nameEt = null;
    target.mUserPhoneTextView = null;
    target.mUserEmailTextView = null;
    target.saveButton = null;
    target.changePasswordButton = null;
    target.passwordFormView = null;
    target.currentPasswordLayout = null;
    target.currentPasswordEt = null;
    target.passwordLayout = null;
    target.passwordEt = null;
    target.repasswordLayout = null;
    target.repasswordEt = null;
    target.passwordSubmitButton = null;
    target.mContentProgress = null;
  }
}
