/*
 * Connects the fragment's view fields to the views of its inflated layout under Butter Knife's
 * Unbinder contract. The constructor looks up each view by id in source and assigns it to the
 * matching field of target; unbind later clears those fields. The constructor must run after the
 * layout exists and before any field is read, and unbind may run only once.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class ProfileMenuFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks bindings already cleared.
   */
  private ProfileMenuFragment target;

  /**
   * Both lookup helpers throw when the id is missing from source, using the quoted field
   * description in the error. The AsType form also casts the view to the given class. As a result,
   * every row this fragment touches must exist in its layout with the expected type.
   */
  @UiThread
  public ProfileMenuFragment_ViewBinding(ProfileMenuFragment target, View source) {
    this.target = target;

    // Fields declared as plain View need no cast, so they use the untyped lookup.
    target.mProfileLayout = Utils.findRequiredView(source, R.id.profile_lyt, "field 'mProfileLayout'");
    target.profileMenuLayout = Utils.findRequiredView(source, R.id.profile_menu_layout, "field 'profileMenuLayout'");
    // The logout row is bound by the id logout_lyt, but it must still be a TextView to pass the
    // type check.
    target.mLogoutTextView = Utils.findRequiredViewAsType(source, R.id.logout_lyt, "field 'mLogoutTextView'", TextView.class);
    target.mLoginTextView = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'mLoginTextView'", TextView.class);
    target.mShopManageTextView = Utils.findRequiredViewAsType(source, R.id.shop_manage_tv, "field 'mShopManageTextView'", TextView.class);
    target.myCommentsTextView = Utils.findRequiredViewAsType(source, R.id.my_comments_tv, "field 'myCommentsTextView'", TextView.class);
    target.loginView = Utils.findRequiredView(source, R.id.login_layout, "field 'loginView'");
    target.mHelpTextView = Utils.findRequiredViewAsType(source, R.id.help_tv, "field 'mHelpTextView'", TextView.class);
    target.mHelpUnreadTextView = Utils.findRequiredViewAsType(source, R.id.feedback_unread_tv, "field 'mHelpUnreadTextView'", TextView.class);
    target.mProfileImageView = Utils.findRequiredViewAsType(source, R.id.profile_image_iv, "field 'mProfileImageView'", ImageView.class);
    target.mMyAdvertsTextView = Utils.findRequiredViewAsType(source, R.id.my_adverts_tv, "field 'mMyAdvertsTextView'", TextView.class);
    target.mMyPurchasesTextView = Utils.findRequiredViewAsType(source, R.id.my_purchases_tv, "field 'mMyPurchasesTextView'", TextView.class);
    target.mPurchasesTextView = Utils.findRequiredViewAsType(source, R.id.purchases_tv, "field 'mPurchasesTextView'", TextView.class);
    target.unauthorizedView = Utils.findRequiredView(source, R.id.unauthorized_layout, "field 'unauthorizedView'");
    target.mUsernameTextView = Utils.findRequiredViewAsType(source, R.id.username_tv, "field 'mUsernameTextView'", TextView.class);
    target.mUserPhoneTextView = Utils.findRequiredViewAsType(source, R.id.phone_number_tv, "field 'mUserPhoneTextView'", TextView.class);
    target.mUserEmailTextView = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'mUserEmailTextView'", TextView.class);
    target.mStoreShipmentOrdersTextView = Utils.findRequiredViewAsType(source, R.id.store_shipment_orders_tv, "field 'mStoreShipmentOrdersTextView'", TextView.class);
    target.mStoreMessagesTextView = Utils.findRequiredViewAsType(source, R.id.store_messages_tv, "field 'mStoreMessagesTextView'", TextView.class);
    target.mAddStoreTextView = Utils.findRequiredViewAsType(source, R.id.add_store_tv, "field 'mAddStoreTextView'", TextView.class);
    target.mUserStoresTextView = Utils.findRequiredViewAsType(source, R.id.user_stores_tv, "field 'mUserStoresTextView'", TextView.class);
    target.mMyAddressesTextView = Utils.findRequiredViewAsType(source, R.id.my_addressess_tv, "field 'mMyAddressesTextView'", TextView.class);
    target.mFeedbackTextView = Utils.findRequiredViewAsType(source, R.id.feedback_tv, "field 'mFeedbackTextView'", TextView.class);
    target.mSettingsTextView = Utils.findRequiredViewAsType(source, R.id.settings_tv, "field 'mSettingsTextView'", TextView.class);
    target.likesTextView = Utils.findRequiredViewAsType(source, R.id.likes_tv, "field 'likesTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list mirrors the constructor's assignments; a field added to one must also be added to
    // the other.
    target.mProfileLayout = null;
    target.profileMenuLayout = null;
    target.mLogoutTextView = null;
    target.mLoginTextView = null;
    target.mShopManageTextView = null;
    target.myCommentsTextView = null;
    target.loginView = null;
    target.mHelpTextView = null;
    target.mHelpUnreadTextView = null;
    target.mProfileImageView = null;
    target.mMyAdvertsTextView = null;
    target.mMyPurchasesTextView = null;
    target.mPurchasesTextView = null;
    target.unauthorizedView = null;
    target.mUsernameTextView = null;
    target.mUserPhoneTextView = null;
    target.mUserEmailTextView = null;
    target.mStoreShipmentOrdersTextView = null;
    target.mStoreMessagesTextView = null;
    target.mAddStoreTextView = null;
    target.mUserStoresTextView = null;
    target.mMyAddressesTextView = null;
    target.mFeedbackTextView = null;
    target.mSettingsTextView = null;
    target.likesTextView = null;
  }
}
