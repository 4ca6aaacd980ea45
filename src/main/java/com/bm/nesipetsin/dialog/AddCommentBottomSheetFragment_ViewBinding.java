/*
 * Connects each @BindView field of AddCommentBottomSheetFragment to its view: the constructor
 * looks up every id under the given root and assigns it, and unbind sets all the fields back to
 * null. ButterKnife.bind(this, view) in the fragment finds and runs this class, so its ids and
 * fields must match the fragment's annotations.
 */
package com.bm.nesipetsin.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RatingBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

public class AddCommentBottomSheetFragment_ViewBinding implements Unbinder {
  private AddCommentBottomSheetFragment target;

  @UiThread
  public AddCommentBottomSheetFragment_ViewBinding(AddCommentBottomSheetFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing under source or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submitButton'", Button.class);
    target.commentEt = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'commentEt'", TextInputEditText.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    // Fields typed as plain View need no type check, so only the view's presence is required.
    target.imageContainer = Utils.findRequiredView(source, R.id.image_container, "field 'imageContainer'");
    target.bottomSheetContainer = Utils.findRequiredView(source, R.id.bottomSheet, "field 'bottomSheetContainer'");
    target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
    target.extraSpace = Utils.findRequiredView(source, R.id.extra_space, "field 'extraSpace'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCommentBottomSheetFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.cancelButton = null;
    target.submitButton = null;
    target.commentEt = null;
    target.ratingBar = null;
    target.imageContainer = null;
    target.bottomSheetContainer = null;
    target.mContentProgress = null;
    target.extraSpace = null;
  }
}
