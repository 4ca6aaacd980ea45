/*
 * Connects `BaseDetailActivity`'s banner, progress, review-button and review-label fields to their
 * views in a given view tree, then clears them on `unbind`. The one-argument constructor searches
 * the activity window's decor view.
 */
package com.bm.nesipetsin.base;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class BaseDetailActivity_ViewBinding implements Unbinder {
  private BaseDetailActivity target;

  public BaseDetailActivity_ViewBinding(BaseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup uses ButterKnife's required variants, which throw if the id is missing from the
   * layout or the view has the wrong class. The quoted field name appears in that error.
   */
  public BaseDetailActivity_ViewBinding(BaseDetailActivity target, View source) {
    this.target = target;

    target.bannerLayout = Utils.findRequiredView(source, R.id.banner_layout, "field 'bannerLayout'");
    target.bannerConstraintLayout = Utils.findRequiredViewAsType(source, R.id.banner_constraint_layout, "field 'bannerConstraintLayout'", ConstraintLayout.class);
    target.bannerImageView = Utils.findRequiredViewAsType(source, R.id.banner_image_view, "field 'bannerImageView'", ImageView.class);
    target.bannerLoadProgressbar = Utils.findRequiredViewAsType(source, R.id.banner_load_progressbar, "field 'bannerLoadProgressbar'", ProgressBar.class);
    target.mToolbarProgressBar = Utils.findRequiredViewAsType(source, R.id.toolbar_progress, "field 'mToolbarProgressBar'", ProgressBar.class);
    target.addCommentButton = Utils.findRequiredViewAsType(source, R.id.add_comment_button, "field 'addCommentButton'", Button.class);
    target.showCommentsButton = Utils.findRequiredViewAsType(source, R.id.show_comments_button, "field 'showCommentsButton'", Button.class);
    target.reviewDisabledTv = Utils.findRequiredViewAsType(source, R.id.review_disabled_tv, "field 'reviewDisabledTv'", TextView.class);
    target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
  }

  /**
   * Drops every view reference so the activity no longer holds its views; the target is cleared
   * first, so a second call throws instead of running twice.
   */
  @Override
  public void unbind() {
    BaseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerLayout = null;
    target.bannerConstraintLayout = null;
    target.bannerImageView = null;
    target.bannerLoadProgressbar = null;
    target.mToolbarProgressBar = null;
    target.addCommentButton = null;
    target.showCommentsButton = null;
    target.reviewDisabledTv = null;
    target.mContentProgress = null;
  }
}
