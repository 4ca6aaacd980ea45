/*
 * Resolves the six views of an image tile into the holder: the product image, main marker, cross
 * view, more button, upload percentage text and progress bar. unbind nulls each one again.
 * Unbinding twice throws IllegalStateException.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class SellImageAdapter$ImageHolder_ViewBinding implements Unbinder {
  private SellImageAdapter.ImageHolder target;

  public SellImageAdapter$ImageHolder_ViewBinding(SellImageAdapter.ImageHolder target,
      View source) {
    this.target = target;

    target.prodImageView = Utils.findRequiredViewAsType(source, R.id.prod_iv, "field 'prodImageView'", ImageView.class);
    target.mainImageView = Utils.findRequiredViewAsType(source, R.id.main_iv, "field 'mainImageView'", ImageView.class);
    // The cross view is looked up without a type check, because the holder's field is a plain
    // View.
    target.crossView = Utils.findRequiredView(source, R.id.cross_iv, "field 'crossView'");
    target.moreButton = Utils.findRequiredViewAsType(source, R.id.more_button, "field 'moreButton'", ImageButton.class);
    target.uploadProgressTv = Utils.findRequiredViewAsType(source, R.id.upload_progress_tv, "field 'uploadProgressTv'", TextView.class);
    // mProgressWheel is bound to the content_progress id, and that view must be a ProgressBar or
    // the lookup fails.
    target.mProgressWheel = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mProgressWheel'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // The stored target is nulled first, so a repeated unbind is rejected by the check above.
    SellImageAdapter.ImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prodImageView = null;
    target.mainImageView = null;
    target.crossView = null;
    target.moreButton = null;
    target.uploadProgressTv = null;
    target.mProgressWheel = null;
  }
}
