/*
 * Looks up EditImageViewActivity's three view fields by id and assigns them, then nulls them again
 * in unbind. Lookups start from the window's decor view unless another root is passed. Each lookup
 * is required, so a missing or wrongly typed view fails during construction rather than at first
 * use.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * Binds EditImageViewActivity's preview, progress and zoom views; missing ids or wrong types throw.
 */
public class EditImageViewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what makes a second unbind call throw.
   */
  private EditImageViewActivity target;

  public EditImageViewActivity_ViewBinding(EditImageViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditImageViewActivity_ViewBinding(EditImageViewActivity target, View source) {
    this.target = target;

    target.imageViewPreview = Utils.findRequiredViewAsType(source, R.id.image_preview, "field 'imageViewPreview'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressview, "field 'mProgressBar'", ProgressBar.class);
    target.touchImageView = Utils.findRequiredViewAsType(source, R.id.imgDisplay, "field 'touchImageView'", PhotoView.class);
  }

  /**
   * Clears the bound views; it may be called only once.
   */
  @Override
  public void unbind() {
    EditImageViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewPreview = null;
    target.mProgressBar = null;
    target.touchImageView = null;
  }
}
