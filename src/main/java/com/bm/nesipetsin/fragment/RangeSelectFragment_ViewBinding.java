/*
 * Looks up RangeSelectFragment's toolbar, two price fields and apply button in the given root and
 * stores them in its fields. unbind later sets those fields and its own target reference to null.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

/**
 * Binds the toolbar, the two price fields and the apply button of RangeSelectFragment by id. A
 * missing id or a mismatched view type makes the constructor throw.
 */
public class RangeSelectFragment_ViewBinding implements Unbinder {
  /**
   * The only state this binder keeps; it is null after unbind.
   */
  private RangeSelectFragment target;

  /**
   * source is the root view to search; each lookup names its field, so a failure message points at
   * the field that could not be bound.
   */
  public RangeSelectFragment_ViewBinding(RangeSelectFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.mMinPriceEditText = Utils.findRequiredViewAsType(source, R.id.min_price_et, "field 'mMinPriceEditText'", EditText.class);
    target.mMaxPriceEditText = Utils.findRequiredViewAsType(source, R.id.max_price_et, "field 'mMaxPriceEditText'", EditText.class);
    target.mApplyButton = Utils.findRequiredViewAsType(source, R.id.apply_button, "field 'mApplyButton'", Button.class);
  }

  @Override
  public void unbind() {
    RangeSelectFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, so code that touches them must not run
    // after unbind.
    target.mToolbar = null;
    target.mMinPriceEditText = null;
    target.mMaxPriceEditText = null;
    target.mApplyButton = null;
  }
}
