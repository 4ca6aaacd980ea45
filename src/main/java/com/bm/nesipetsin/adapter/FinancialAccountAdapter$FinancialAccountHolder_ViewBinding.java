/*
 * Looks up the account name and account type TextViews of a financial account row by id, checks
 * their type and stores them on a FinancialAccountHolder; a missing view or a wrong type throws.
 * unbind nulls the stored target before clearing both fields, so it runs once and a second call
 * throws IllegalStateException.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class FinancialAccountAdapter$FinancialAccountHolder_ViewBinding implements Unbinder {
  private FinancialAccountAdapter.FinancialAccountHolder target;

  @UiThread
  public FinancialAccountAdapter$FinancialAccountHolder_ViewBinding(FinancialAccountAdapter.FinancialAccountHolder target,
      View source) {
    this.target = target;

    target.accountNameTextView = Utils.findRequiredViewAsType(source, R.id.account_name_tv, "field 'accountNameTextView'", TextView.class);
    target.accountTypeNameTextView = Utils.findRequiredViewAsType(source, R.id.account_type_name_tv, "field 'accountTypeNameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinancialAccountAdapter.FinancialAccountHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountNameTextView = null;
    target.accountTypeNameTextView = null;
  }
}
