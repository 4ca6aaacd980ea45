/*
 * Binds the submit button, the progress overlay and the main content view from the source view
 * into SellActivity's fields, and findRequiredView fails at once if an id is absent. The
 * one-argument constructor uses the window's decor view as the source. unbind sets the fields to
 * null and throws IllegalStateException if it is called a second time.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class SellActivity_ViewBinding implements Unbinder {
  private SellActivity target;

  @UiThread
  public SellActivity_ViewBinding(SellActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellActivity_ViewBinding(SellActivity target, View source) {
    this.target = target;

    target.submitButton = Utils.findRequiredViewAsType(source, R.id.buttonSell, "field 'submitButton'", Button.class);
    target.mProgressLayout = Utils.findRequiredView(source, R.id.progress_frame, "field 'mProgressLayout'");
    target.mMainContent = Utils.findRequiredView(source, R.id.main_content, "field 'mMainContent'");
  }

  @Override
  public void unbind() {
    SellActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitButton = null;
    target.mProgressLayout = null;
    target.mMainContent = null;
  }
}
