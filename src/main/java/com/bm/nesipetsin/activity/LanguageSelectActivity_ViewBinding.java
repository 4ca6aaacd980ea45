/*
 * Binds the three views that LanguageSelectActivity declares with @BindView to its fields, and
 * clears them again. The one-argument constructor searches the window's decor view, so the
 * activity's layout must already be set.
 */
package com.bm.nesipetsin.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class LanguageSelectActivity_ViewBinding implements Unbinder {
  private LanguageSelectActivity target;

  @UiThread
  public LanguageSelectActivity_ViewBinding(LanguageSelectActivity target) {
    // Delegates with the decor view as the search root, so the bound ids must be present in the
    // current content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageSelectActivity_ViewBinding(LanguageSelectActivity target, View source) {
    this.target = target;

    target.txtvwRus = Utils.findRequiredView(source, R.id.txtvwRus, "field 'txtvwRus'");
    target.txtvwTurk = Utils.findRequiredView(source, R.id.txtvwTurk, "field 'txtvwTurk'");
    target.backView = Utils.findRequiredView(source, R.id.back_view, "field 'backView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageSelectActivity target = this.target;
    // A second unbind call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtvwRus = null;
    target.txtvwTurk = null;
    target.backView = null;
  }
}
