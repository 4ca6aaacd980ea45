/*
 * Looks up the adverts home fragment's ten views by id and assigns them to its fields, then nulls
 * them again in unbind. The constructor must run before the fragment touches any of these fields,
 * and unbind may succeed only once because it clears the stored fragment first.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.google.android.material.button.MaterialButton;

public class AdvertsHomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; null once unbind has run.
   */
  private AdvertsHomeFragment target;

  /**
   * Each lookup throws if the id is missing from source, and the typed ones also cast the view,
   * with the quoted field name identifying the failing field.
   */
  public AdvertsHomeFragment_ViewBinding(AdvertsHomeFragment target, View source) {
    this.target = target;

    target.mProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'mProductRecyclerView'", RecyclerView.class);
    target.mMessageImageView = Utils.findRequiredViewAsType(source, R.id.message_iv, "field 'mMessageImageView'", ImageView.class);
    target.mMessageTitleTv = Utils.findRequiredViewAsType(source, R.id.message_title_tv, "field 'mMessageTitleTv'", TextView.class);
    // No cast here, so any view class at this id is accepted.
    target.mRecheckButton = Utils.findRequiredView(source, R.id.recheck_button, "field 'mRecheckButton'");
    target.mMessageBodyTv = Utils.findRequiredViewAsType(source, R.id.message_body_tv, "field 'mMessageBodyTv'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.categoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'categoryRecyclerView'", RecyclerView.class);
    target.linearLayoutNothing = Utils.findRequiredViewAsType(source, R.id.message_content_view, "field 'linearLayoutNothing'", LinearLayout.class);
    target.showMoreButton = Utils.findRequiredViewAsType(source, R.id.show_more_button, "field 'showMoreButton'", MaterialButton.class);
    target.mainSearchTextview = Utils.findRequiredViewAsType(source, R.id.main_search_textview, "field 'mainSearchTextview'", TextView.class);
  }

  @Override
  public void unbind() {
    AdvertsHomeFragment target = this.target;
    // A repeated unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After nulling, the fragment no longer keeps these views reachable once its view hierarchy is
    // gone.
    target.mProductRecyclerView = null;
    target.mMessageImageView = null;
    target.mMessageTitleTv = null;
    target.mRecheckButton = null;
    target.mMessageBodyTv = null;
    target.mSwipeRefreshLayout = null;
    target.categoryRecyclerView = null;
    target.linearLayoutNothing = null;
    target.showMoreButton = null;
    target.mainSearchTextview = null;
  }
}
