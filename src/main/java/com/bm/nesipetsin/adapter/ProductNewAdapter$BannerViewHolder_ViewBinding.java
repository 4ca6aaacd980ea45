/*
 * Looks up the banner row's image, load spinner and constraint container by id, casts each to its
 * field type and stores it on BannerViewHolder. unbind drops all three references.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class ProductNewAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private ProductNewAdapter.BannerViewHolder target;

  public ProductNewAdapter$BannerViewHolder_ViewBinding(ProductNewAdapter.BannerViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the inflated layout lacks one of these ids, building the holder
    // throws, and the message names the quoted field.
    target.bannerImageView = Utils.findRequiredViewAsType(source, R.id.banner_image_view, "field 'bannerImageView'", ImageView.class);
    target.bannerLoadProgressBar = Utils.findRequiredViewAsType(source, R.id.banner_load_progressbar, "field 'bannerLoadProgressBar'", ProgressBar.class);
    target.itemLyt = Utils.findRequiredViewAsType(source, R.id.item_lyt, "field 'itemLyt'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ProductNewAdapter.BannerViewHolder target = this.target;
    // Clearing target before the fields means a repeated unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerImageView = null;
    target.bannerLoadProgressBar = null;
    target.itemLyt = null;
  }
}
