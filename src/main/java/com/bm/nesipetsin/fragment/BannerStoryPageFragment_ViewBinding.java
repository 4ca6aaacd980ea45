/*
 * Binds the banner story fragment's views: the constructor looks up each required view in the
 * inflated layout by id, casts it where the field has a specific type, and stores it in the
 * fragment's field, while unbind nulls those fields so the fragment no longer holds the views.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.genius.multiprogressbar.MultiProgressBar;

public class BannerStoryPageFragment_ViewBinding implements Unbinder {
  private BannerStoryPageFragment target;

  public BannerStoryPageFragment_ViewBinding(BannerStoryPageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description when the id is absent or the
    // view has another type.
    target.imageLoadProgressbar = Utils.findRequiredViewAsType(source, R.id.image_load_progressbar, "field 'imageLoadProgressbar'", ProgressBar.class);
    target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.imageViewBack, "field 'backgroundImageView'", ImageView.class);
    target.previewImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'previewImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'descriptionTextView'", TextView.class);
    target.bannerDetailsView = Utils.findRequiredView(source, R.id.banner_details_view, "field 'bannerDetailsView'");
    target.storiesProgressView = Utils.findRequiredViewAsType(source, R.id.stories_view, "field 'storiesProgressView'", MultiProgressBar.class);
    target.reverseView = Utils.findRequiredView(source, R.id.reverse_view, "field 'reverseView'");
    target.skipView = Utils.findRequiredView(source, R.id.skip_view, "field 'skipView'");
    target.centerView = Utils.findRequiredView(source, R.id.center_view, "field 'centerView'");
  }

  @Override
  public void unbind() {
    BannerStoryPageFragment target = this.target;
    // Bindings are released once; a second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the check above catches any later
    // call.
    this.target = null;

    target.imageLoadProgressbar = null;
    target.backgroundImageView = null;
    target.previewImageView = null;
    target.titleTextView = null;
    target.descriptionTextView = null;
    target.bannerDetailsView = null;
    target.storiesProgressView = null;
    target.reverseView = null;
    target.skipView = null;
    target.centerView = null;
  }
}
