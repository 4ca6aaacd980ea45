/*
 * Binds the chat screen's views from a view tree into ChatScreenActivity's fields and nulls them
 * again in unbind. The one-argument constructor hands the activity's window root to the
 * two-argument one, which does all the lookups. Every lookup is required, so construction either
 * fills every field or throws partway through. unbind first drops the stored activity and then
 * clears each field, so afterwards the binding holds no reference to the activity or its views.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

/**
 * ButterKnife binding for ChatScreenActivity; the same nine views as FeedbackActivity in activity_chat_screen.
 */
public class ChatScreenActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private ChatScreenActivity target;

  public ChatScreenActivity_ViewBinding(ChatScreenActivity target) {
    // Lookups start from the decor view, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Taking the root as a parameter lets these ids be resolved inside any view tree that contains
   * them, not only the activity window.
   */
  public ChatScreenActivity_ViewBinding(ChatScreenActivity target, View source) {
    this.target = target;

    // Typed lookups throw on a missing id or a mismatched class.
    target.mChatRecyclerView = Utils.findRequiredViewAsType(source, R.id.messages_list, "field 'mChatRecyclerView'", RecyclerView.class);
    target.mChatEditText = Utils.findRequiredViewAsType(source, R.id.new_message_et, "field 'mChatEditText'", EditText.class);
    target.mSendImageView = Utils.findRequiredViewAsType(source, R.id.message_send_iv, "field 'mSendImageView'", ImageView.class);
    // mProductLayout is bound as a plain View and checked only for existence.
    target.mProductLayout = Utils.findRequiredView(source, R.id.product_linearlayout, "field 'mProductLayout'");
    target.mSelectCameraImageView = Utils.findRequiredViewAsType(source, R.id.select_camera_iv, "field 'mSelectCameraImageView'", ImageView.class);
    target.mSelectPhotoImageView = Utils.findRequiredViewAsType(source, R.id.select_photo_iv, "field 'mSelectPhotoImageView'", ImageView.class);
    target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
    target.mImageProgressTextView = Utils.findRequiredViewAsType(source, R.id.image_progress_tv, "field 'mImageProgressTextView'", TextView.class);
    target.mImageUploadProgressBar = Utils.findRequiredViewAsType(source, R.id.image_upload_progressbar, "field 'mImageUploadProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ChatScreenActivity target = this.target;
    // unbind may run once; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a second call hits the null check
    // above even if clearing were interrupted.
    this.target = null;

    // Clearing each view field keeps the activity from holding views after unbinding.
    target.mChatRecyclerView = null;
    target.mChatEditText = null;
    target.mSendImageView = null;
    target.mProductLayout = null;
    target.mSelectCameraImageView = null;
    target.mSelectPhotoImageView = null;
    target.mContentProgress = null;
    target.mImageProgressTextView = null;
    target.mImageUploadProgressBar = null;
  }
}
