/*
 * Copies the eleven views of a comment row into the fields of a CommentAdapter.CommentHolder, and
 * later releases them. The constructor finds each view by its resource id inside the source view
 * and casts it to the field's type. unbind then sets each of those fields back to null. The same
 * binding instance can only be unbound once.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class CommentAdapter$CommentHolder_ViewBinding implements Unbinder {
  /**
   * The holder that receives the views. unbind sets this to null, which is how it tells whether
   * the bindings were already cleared.
   */
  private CommentAdapter.CommentHolder target;

  /**
   * Each lookup throws if the id is missing from the source layout or the view has a different
   * type. The quoted text names the field in that error. Every id used here must therefore exist
   * in the layout the holder was made from.
   */
  public CommentAdapter$CommentHolder_ViewBinding(CommentAdapter.CommentHolder target, View source) {
    this.target = target;

    target.profileTv = Utils.findRequiredViewAsType(source, R.id.profile_tv, "field 'profileTv'", TextView.class);
    target.dateTimeTv = Utils.findRequiredViewAsType(source, R.id.date_time_tv, "field 'dateTimeTv'", TextView.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
    target.likeCountTv = Utils.findRequiredViewAsType(source, R.id.like_count_tv, "field 'likeCountTv'", TextView.class);
    target.profileIv = Utils.findRequiredViewAsType(source, R.id.profile_iv, "field 'profileIv'", ImageView.class);
    target.dislikeCountTv = Utils.findRequiredViewAsType(source, R.id.dislike_count_tv, "field 'dislikeCountTv'", TextView.class);
    target.commentImagesTv = Utils.findRequiredViewAsType(source, R.id.comment_images_tv, "field 'commentImagesTv'", TextView.class);
    target.commentImagesRecyclerview = Utils.findRequiredViewAsType(source, R.id.images_recyclerview, "field 'commentImagesRecyclerview'", RecyclerView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.likeButton = Utils.findRequiredViewAsType(source, R.id.like_button, "field 'likeButton'", Button.class);
    target.dislikeButton = Utils.findRequiredViewAsType(source, R.id.dislike_button, "field 'dislikeButton'", Button.class);
  }

  @Override
  public void unbind() {
    // The holder is read and this.target is cleared before any field is nulled. A second call then
    // finds null and throws instead of clearing the fields again.
    CommentAdapter.CommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileTv = null;
    target.dateTimeTv = null;
    target.commentTv = null;
    target.likeCountTv = null;
    target.profileIv = null;
    target.dislikeCountTv = null;
    target.commentImagesTv = null;
    target.commentImagesRecyclerview = null;
    target.ratingBar = null;
    target.likeButton = null;
    target.dislikeButton = null;
  }
}
