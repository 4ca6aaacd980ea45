/*
 * Copies the ten views of a user's own comment row into a CommentAdapter.UserCommentHolder: the
 * texts, the status label, the image list, the rating bar and the edit, delete and view buttons.
 * unbind later nulls the same fields. The constructor casts each view found in the source view to
 * its field's type. The three buttons are MaterialButton, so the layout must declare those ids
 * with that type, or the lookup fails. unbind works only once per instance.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.google.android.material.button.MaterialButton;

public class CommentAdapter$UserCommentHolder_ViewBinding implements Unbinder {
  private CommentAdapter.UserCommentHolder target;

  /**
   * Each required lookup throws if its id is absent or has another view type. The quoted field
   * name appears in that message.
   */
  public CommentAdapter$UserCommentHolder_ViewBinding(CommentAdapter.UserCommentHolder target,
      View source) {
    this.target = target;

    target.dateTimeTv = Utils.findRequiredViewAsType(source, R.id.date_time_tv, "field 'dateTimeTv'", TextView.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
    target.likeCountTv = Utils.findRequiredViewAsType(source, R.id.like_count_tv, "field 'likeCountTv'", TextView.class);
    target.dislikeCountTv = Utils.findRequiredViewAsType(source, R.id.dislike_count_tv, "field 'dislikeCountTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.commentImagesRecyclerview = Utils.findRequiredViewAsType(source, R.id.images_recyclerview, "field 'commentImagesRecyclerview'", RecyclerView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.editButton = Utils.findRequiredViewAsType(source, R.id.edit_button, "field 'editButton'", MaterialButton.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'deleteButton'", MaterialButton.class);
    target.viewButton = Utils.findRequiredViewAsType(source, R.id.view_button, "field 'viewButton'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target first means a repeated unbind throws "Bindings already cleared."
    // instead of doing the work twice.
    CommentAdapter.UserCommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTimeTv = null;
    target.commentTv = null;
    target.likeCountTv = null;
    target.dislikeCountTv = null;
    target.statusTv = null;
    target.commentImagesRecyclerview = null;
    target.ratingBar = null;
    target.editButton = null;
    target.deleteButton = null;
    target.viewButton = null;
  }
}
