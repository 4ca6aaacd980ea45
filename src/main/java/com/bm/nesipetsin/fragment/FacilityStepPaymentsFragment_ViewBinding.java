/*
 * Connects FacilityStepPaymentsFragment's tariff list, submit button and progress bar to the views
 * found in the given root, and unbind later drops those references along with its own link to the
 * fragment.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

/**
 * Binds FacilityStepPaymentsFragment's fields to the views of its layout; every id is required, so a missing or
 * mistyped view throws at bind time.
 */
public class FacilityStepPaymentsFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment; it is null once unbind has run.
   */
  private FacilityStepPaymentsFragment target;

  public FacilityStepPaymentsFragment_ViewBinding(FacilityStepPaymentsFragment target, View source) {
    this.target = target;

    target.mTariffsRecyclerView = Utils.findRequiredViewAsType(source, R.id.tariffs_recycler_view, "field 'mTariffsRecyclerView'", RecyclerView.class);
    target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'mSubmitButton'", Button.class);
    target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FacilityStepPaymentsFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these set to null, the fragment no longer holds the tariff list, button or progress bar
    // once unbind is called.
    target.mTariffsRecyclerView = null;
    target.mSubmitButton = null;
    target.mContentProgress = null;
  }
}
