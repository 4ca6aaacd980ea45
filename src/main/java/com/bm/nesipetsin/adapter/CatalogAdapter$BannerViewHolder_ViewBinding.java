/*
 * Looks up the three views of a BannerViewHolder by id when constructed and assigns them into the
 * holder's fields. unbind drops the holder reference and nulls each of those fields, so the views
 * can be released. The same holder can be unbound only once.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class CatalogAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private CatalogAdapter.BannerViewHolder target;

  @UiThread
  public CatalogAdapter$BannerViewHolder_ViewBinding(CatalogAdapter.BannerViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at construction if the inflated layout lacks the id or holds a
    // view of another type, so layout and holder must stay in step.
    target.bannerImageView = Utils.findRequiredViewAsType(source, R.id.banner_image_view, "field 'bannerImageView'", ImageView.class);
    target.bannerLoadProgressBar = Utils.findRequiredViewAsType(source, R.id.banner_load_progressbar, "field 'bannerLoadProgressBar'", ProgressBar.class);
    target.itemLyt = Utils.findRequiredViewAsType(source, R.id.item_lyt, "field 'itemLyt'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogAdapter.BannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second call hits the null check above and
    // throws rather than clearing twice.
    this.target = null;

    target.bannerImageView = null;
    target.bannerLoadProgressBar = null;
    target.itemLyt = null;
  }
}
