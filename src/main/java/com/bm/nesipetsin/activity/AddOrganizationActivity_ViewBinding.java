/*
 * Binds the progress bar field of AddOrganizationActivity by id, searching from the window's decor
 * view, and nulls it on unbind. A missing or wrongly typed view throws at construction, and a
 * second unbind throws because target is already null.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class AddOrganizationActivity_ViewBinding implements Unbinder {
  private AddOrganizationActivity target;

  public AddOrganizationActivity_ViewBinding(AddOrganizationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddOrganizationActivity_ViewBinding(AddOrganizationActivity target, View source) {
    this.target = target;

    target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AddOrganizationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentProgress = null;
  }
}
