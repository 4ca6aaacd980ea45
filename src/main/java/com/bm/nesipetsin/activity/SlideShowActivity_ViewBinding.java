package com.bm.nesipetsin.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

/**
 * Binds SlideShowActivity's fields to the views of its layout; every id is required, so a missing or
 * mistyped view throws at bind time.
 */
public class SlideShowActivity_ViewBinding implements Unbinder {
  private SlideShowActivity target;

  public SlideShowActivity_ViewBinding(SlideShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SlideShowActivity_ViewBinding(SlideShowActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SlideShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
