/*
 * Assigns an ImageHolder's ImageView and ProgressBar from views found by id under the row root,
 * checking each type, and nulls both on unbind. The constructor keeps the holder so unbind can
 * reach it later. unbind clears that reference first, so a second call fails with
 * IllegalStateException.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class ImageAdapter$ImageHolder_ViewBinding implements Unbinder {
  private ImageAdapter.ImageHolder target;

  @UiThread
  public ImageAdapter$ImageHolder_ViewBinding(ImageAdapter.ImageHolder target, View source) {
    this.target = target;

    target.itemImageView = Utils.findRequiredViewAsType(source, R.id.item_iv, "field 'itemImageView'", ImageView.class);
    target.contentProgressbar = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'contentProgressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageAdapter.ImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImageView = null;
    target.contentProgressbar = null;
  }
}
