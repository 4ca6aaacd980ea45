/*
 * Looks up the product detail views under a root view and stores them in ProductDetailActivity's
 * fields, so the activity can use them without its own lookups. The constructor lets the base
 * binding set its fields first, then assigns this screen's fields from the same root. unbind()
 * reverses that order: it nulls this screen's fields, then lets the base clear its own. The target
 * reference is the only state, and clearing it is what makes a second unbind() fail.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseDetailActivity_ViewBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binds the views of ProductDetailActivity after the base detail views; each lookup throws if the
 * layout lacks that id. unbind() may be called once.
 */
public class ProductDetailActivity_ViewBinding extends BaseDetailActivity_ViewBinding {
  /**
   * Held only so unbind() can reach the activity's fields; it becomes null after the first
   * unbind(), which marks the binding as cleared.
   */
  private ProductDetailActivity target;

  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // Uses the window's decor view as the root, so any id anywhere in the activity's view
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ProductDetailActivity_ViewBinding(ProductDetailActivity target, View source) {
    // The base binding runs first, so the shared detail fields are set before these. If one of its
    // lookups throws, none of the fields below are assigned.
    super(target, source);

    this.target = target;

    // The quoted text names the field in the exception that is thrown when the id is missing or
    // the view has the wrong class.
    target.mItemDetailsViewGroup = Utils.findRequiredViewAsType(source, R.id.item_details, "field 'mItemDetailsViewGroup'", NestedScrollView.class);
    target.mImagesPager = Utils.findRequiredViewAsType(source, R.id.detail_pager, "field 'mImagesPager'", ViewPager.class);
    target.mProductnameTextView = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'mProductnameTextView'", TextView.class);
    target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.product_cost_tv, "field 'mPriceTextView'", TextView.class);
    target.mStatusTextView = Utils.findRequiredViewAsType(source, R.id.product_status_tv, "field 'mStatusTextView'", TextView.class);
    target.declinedReasonTextView = Utils.findRequiredViewAsType(source, R.id.declined_reason_tv, "field 'declinedReasonTextView'", TextView.class);
    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.date_time_tv, "field 'mDateTextView'", TextView.class);
    target.mLocationTextView = Utils.findRequiredViewAsType(source, R.id.location_name_tv, "field 'mLocationTextView'", TextView.class);
    target.mCategoryNameTextView = Utils.findRequiredViewAsType(source, R.id.category_name_tv, "field 'mCategoryNameTextView'", TextView.class);
    target.mViewTextView = Utils.findRequiredViewAsType(source, R.id.product_view_tv, "field 'mViewTextView'", TextView.class);
    target.mLikeTextView = Utils.findRequiredViewAsType(source, R.id.product_like_tv, "field 'mLikeTextView'", TextView.class);
    target.mFloatingLikeButton = Utils.findRequiredViewAsType(source, R.id.floatingLikeButton, "field 'mFloatingLikeButton'", FloatingActionButton.class);
    target.mShareButton = Utils.findRequiredViewAsType(source, R.id.shareButton, "field 'mShareButton'", FloatingActionButton.class);
    target.itemDescriptionTxt = Utils.findRequiredViewAsType(source, R.id.item_description_text, "field 'itemDescriptionTxt'", TextView.class);
    target.mProductFiltersRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_filters, "field 'mProductFiltersRecyclerView'", RecyclerView.class);
    target.userImageView = Utils.findRequiredViewAsType(source, R.id.product_user_iv, "field 'userImageView'", ImageView.class);
    target.mUserinfoTextView = Utils.findRequiredViewAsType(source, R.id.product_seller_tv, "field 'mUserinfoTextView'", TextView.class);
    target.callButton = Utils.findRequiredViewAsType(source, R.id.call_button, "field 'callButton'", Button.class);
    target.chatButton = Utils.findRequiredViewAsType(source, R.id.chat_button, "field 'chatButton'", Button.class);
    // Bound with findRequiredView and no class argument, so only the view's presence is checked,
    // not its type; the same goes for mReportProduct.
    target.ownerActionsView = Utils.findRequiredView(source, R.id.owner_actions_view, "field 'ownerActionsView'");
    target.refreshButton = Utils.findRequiredViewAsType(source, R.id.refresh_button, "field 'refreshButton'", Button.class);
    target.refreshInfoTextView = Utils.findRequiredViewAsType(source, R.id.refresh_info_tv, "field 'refreshInfoTextView'", TextView.class);
    target.statusButton = Utils.findRequiredViewAsType(source, R.id.status_button, "field 'statusButton'", Button.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'deleteButton'", Button.class);
    target.editButton = Utils.findRequiredViewAsType(source, R.id.edit_button, "field 'editButton'", Button.class);
    target.promotionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.promotions_recyclerview, "field 'promotionsRecyclerView'", RecyclerView.class);
    target.mReportProduct = Utils.findRequiredView(source, R.id.report_product, "field 'mReportProduct'");
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing this.target before the field nulling means a second call
    // hits the IllegalStateException instead of silently repeating the work.
    ProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemDetailsViewGroup = null;
    target.mImagesPager = null;
    target.mProductnameTextView = null;
    target.mPriceTextView = null;
    target.mStatusTextView = null;
    target.declinedReasonTextView = null;
    target.mDateTextView = null;
    target.mLocationTextView = null;
    target.mCategoryNameTextView = null;
    target.mViewTextView = null;
    target.mLikeTextView = null;
    target.mFloatingLikeButton = null;
    target.mShareButton = null;
    target.itemDescriptionTxt = null;
    target.mProductFiltersRecyclerView = null;
    target.userImageView = null;
    target.mUserinfoTextView = null;
    target.callButton = null;
    target.chatButton = null;
    target.ownerActionsView = null;
    target.refreshButton = null;
    target.refreshInfoTextView = null;
    target.statusButton = null;
    target.deleteButton = null;
    target.editButton = null;
    target.promotionsRecyclerView = null;
    target.mReportProduct = null;

    // The base fields are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
