/*
 * Fills BannerSingleHolder's fields from the inflated row and clears them in unbind. Three of the
 * views must exist, and the card is picked up only when the layout has one.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

/**
 * Binds BannerSingleHolder's views; cardView is optional and stays null when the layout has no
 * card_view.
 */
public class WidgetBannerAdapter$BannerSingleHolder_ViewBinding implements Unbinder {
  private WidgetBannerAdapter.BannerSingleHolder target;

  public WidgetBannerAdapter$BannerSingleHolder_ViewBinding(WidgetBannerAdapter.BannerSingleHolder target,
      View source) {
    this.target = target;

    target.bannerImageView = Utils.findRequiredViewAsType(source, R.id.banner_image_view, "field 'bannerImageView'", ImageView.class);
    target.bannerLoadProgressbar = Utils.findRequiredViewAsType(source, R.id.banner_load_progressbar, "field 'bannerLoadProgressbar'", ProgressBar.class);
    // findOptionalViewAsType returns null instead of throwing when card_view is missing, so any
    // code using cardView has to check for null.
    target.cardView = Utils.findOptionalViewAsType(source, R.id.card_view, "field 'cardView'", View.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WidgetBannerAdapter.BannerSingleHolder target = this.target;
    // A second unbind throws rather than clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerImageView = null;
    target.bannerLoadProgressbar = null;
    target.cardView = null;
    target.titleTv = null;
  }
}
