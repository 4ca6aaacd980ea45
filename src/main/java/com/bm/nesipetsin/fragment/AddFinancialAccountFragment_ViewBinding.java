/*
 * Puts two views of AddFinancialAccountFragment's layout into its fields when constructed and
 * nulls them on unbind, which may run only once for each binding.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

/**
 * Binds AddFinancialAccountFragment's fields to the views of its layout; every id is required, so a missing or
 * mistyped view throws at bind time.
 */
public class AddFinancialAccountFragment_ViewBinding implements Unbinder {
  private AddFinancialAccountFragment target;

  public AddFinancialAccountFragment_ViewBinding(AddFinancialAccountFragment target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when the view is missing or
    // has another type.
    target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
    target.mSaveButton = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'mSaveButton'", Button.class);
  }

  @Override
  public void unbind() {
    AddFinancialAccountFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentProgress = null;
    target.mSaveButton = null;
  }
}
