/*
 * Shows the account menu: a logged-in user sees their photo, name, phone, email and a list of
 * action rows, while a guest sees a login prompt instead. getLayout supplies the layout, and
 * initializeUi decides which rows are visible from the stored login state and roles and routes
 * every row to onClick. Each onResume refreshes the stored profile once through callProfile and,
 * inside HomeActivity, refreshes the feedback unread badge; both network callbacks stop if the
 * fragment is no longer attached. Results from the profile and settings screens come back through
 * onActivityResult, which redraws the header or applies a theme change and broadcasts a restart.
 */
package com.bm.nesipetsin.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityOptionsCompat;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.AddFacilityActivity;
import com.bm.nesipetsin.activity.ChatListActivity;
import com.bm.nesipetsin.activity.CommentsActivity;
import com.bm.nesipetsin.activity.DataPagerActivity;
import com.bm.nesipetsin.activity.FeedbackActivity;
import com.bm.nesipetsin.activity.HelpActivity;
import com.bm.nesipetsin.activity.HomeActivity;
import com.bm.nesipetsin.activity.LikesListActivity;
import com.bm.nesipetsin.activity.MyAddressesListActivity;
import com.bm.nesipetsin.activity.MyProfileActivity;
import com.bm.nesipetsin.activity.SaleOrderListActivity;
import com.bm.nesipetsin.activity.SettingsActivity;
import com.bm.nesipetsin.activity.ShipmentOrderListActivity;
import com.bm.nesipetsin.activity.UserFacilityListActivity;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.contract.LoginOpenerContract;
import com.bm.nesipetsin.model.general.ChatRoom;
import com.bm.nesipetsin.model.general.Facility;
import com.bm.nesipetsin.model.general.User;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileMenuFragment extends ParentFragment implements View.OnClickListener {

    /**
     * Request code for the profile screen; a RESULT_OK answer under it only reloads the header
     * from stored user data.
     */
    private static final int REQ_CODE_RESTART = 120;

    @BindView(R.id.my_comments_tv)
    TextView myCommentsTextView;
    @BindView(R.id.likes_tv)
    TextView likesTextView;
    @BindView(R.id.feedback_unread_tv)
    TextView mHelpUnreadTextView;
    @BindView(R.id.help_tv)
    TextView mHelpTextView;
    @BindView(R.id.profile_image_iv)
    ImageView mProfileImageView;
    @BindView(R.id.purchases_tv)
    TextView mPurchasesTextView;
    @BindView(R.id.add_store_tv)
    TextView mAddStoreTextView;
    @BindView(R.id.my_purchases_tv)
    TextView mMyPurchasesTextView;
    @BindView(R.id.my_adverts_tv)
    TextView mMyAdvertsTextView;
    @BindView(R.id.my_addressess_tv)
    TextView mMyAddressesTextView;
    @BindView(R.id.feedback_tv)
    TextView mFeedbackTextView;
    @BindView(R.id.login_tv)
    TextView mLoginTextView;
    @BindView(R.id.logout_lyt)
    TextView mLogoutTextView;
    @BindView(R.id.shop_manage_tv)
    TextView mShopManageTextView;
    @BindView(R.id.settings_tv)
    TextView mSettingsTextView;
    @BindView(R.id.store_messages_tv)
    TextView mStoreMessagesTextView;
    @BindView(R.id.store_shipment_orders_tv)
    TextView mStoreShipmentOrdersTextView;
    @BindView(R.id.user_stores_tv)
    TextView mUserStoresTextView;
    @BindView(R.id.email_tv)
    TextView mUserEmailTextView;
    @BindView(R.id.phone_number_tv)
    TextView mUserPhoneTextView;
    @BindView(R.id.username_tv)
    TextView mUsernameTextView;
    @BindView(R.id.login_layout)
    View loginView;
    @BindView(R.id.profile_menu_layout)
    View profileMenuLayout;
    @BindView(R.id.unauthorized_layout)
    View unauthorizedView;
    @BindView(R.id.profile_lyt)
    View mProfileLayout;
    /**
     * Read from the "username" argument in onCreate and forwarded as the "username" extra to the
     * profile screen; it keeps its empty start value only when the fragment has no arguments at
     * all.
     */
    private String mUserId = "";
    /**
     * Read from the "product_type" argument and forwarded as the "type" extra to the likes list.
     */
    private String type = "";
    /**
     * Set in onAttach only when the host implements the contract; while it is null, the login row
     * and the feedback dialog's OK button do nothing.
     */
    private LoginOpenerContract loginOpenerContract = null;
    /**
     * Becomes true after the first successful profile fetch, after which callProfile sends no more
     * requests for this instance; a failed fetch leaves it false, so the next onResume tries
     * again.
     */
    private boolean isUpdated = false;
    /**
     * Stays false until the facility request returns a body, even one with an empty list; until
     * then tapping the add-store row shows an unavailable warning instead of opening the form.
     */
    private boolean enableAddFacility = false;
    /**
     * Filled by getFacility; only its size is read, to choose between the stores row and the
     * add-store row.
     */
    private final List<Facility> userFacilityList = new ArrayList<>();


    /**
     * Both values go into the arguments bundle so they survive recreation; onCreate reads them
     * back under the same keys.
     */
    public static ProfileMenuFragment newInstance(String username, String type) {
        Bundle args = new Bundle();
        args.putString("username", username);
        args.putString("product_type", type);
        ProfileMenuFragment fragment = new ProfileMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUserId = getArguments().getString("username");
            type = getArguments().getString("product_type");
        }

        setHasOptionsMenu(true);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_profile_menu;
    }

    /**
     * Starts with every store row hidden and reveals them only for a logged-in user whose stored
     * roles contain ROLE_SHIPMENTORDER_MANAGE; for that user, the facility reply may later swap
     * the add-store row for the stores row. The profile menu, unauthorized and login panes all
     * follow the login state. Listeners are attached to every row regardless of visibility,
     * because a view set to GONE receives no taps.
     */
    @Override
    public void initializeUi() {

        mStoreMessagesTextView.setVisibility(View.GONE);
        mStoreShipmentOrdersTextView.setVisibility(View.GONE);
        mAddStoreTextView.setVisibility(View.GONE);
        mUserStoresTextView.setVisibility(View.GONE);
        mMyAdvertsTextView.setVisibility(View.GONE);

        if (mBaseActivity.getmPreference().isLoggedIn()) {
            // Runs before the role check; if preferences hold no user, setUserData logs the user
            // out rather than drawing the header.
            setUserData();
            // Store management options only for users allowed to manage shipment orders
            if (mBaseActivity.getmPreference().getUserRoles().contains("ROLE_SHIPMENTORDER_MANAGE")) {
                mStoreMessagesTextView.setVisibility(View.VISIBLE);
                mStoreShipmentOrdersTextView.setVisibility(View.VISIBLE);
                mUserStoresTextView.setVisibility(View.VISIBLE);
                mAddStoreTextView.setVisibility(View.VISIBLE);
                getFacility();
            } else {
                mShopManageTextView.setVisibility(View.GONE);
                mAddStoreTextView.setVisibility(View.GONE);
            }
            mLogoutTextView.setVisibility(View.VISIBLE);
        } else {
            // Hide some elements based on Login status
            mLogoutTextView.setVisibility(View.GONE);
        }

        // Logged in shows only the profile menu; logged out hides it and shows both the
        // unauthorized and login panes.
        profileMenuLayout.setVisibility(mBaseActivity.mPreference.isLoggedIn() ? View.VISIBLE : View.GONE);
        unauthorizedView.setVisibility(mBaseActivity.mPreference.isLoggedIn() ? View.GONE : View.VISIBLE);
        loginView.setVisibility(!mBaseActivity.mPreference.isLoggedIn() ? View.VISIBLE : View.GONE);

        mProfileLayout.setOnClickListener(this);
        mLogoutTextView.setOnClickListener(this);
        mMyAdvertsTextView.setOnClickListener(this);
        mMyPurchasesTextView.setOnClickListener(this);
        mPurchasesTextView.setOnClickListener(this);
        mFeedbackTextView.setOnClickListener(this);
        mSettingsTextView.setOnClickListener(this);
        mMyAddressesTextView.setOnClickListener(this);
        mLoginTextView.setOnClickListener(this);
        mHelpTextView.setOnClickListener(this);
        mStoreMessagesTextView.setOnClickListener(this);
        mAddStoreTextView.setOnClickListener(this);
        mUserStoresTextView.setOnClickListener(this);
        myCommentsTextView.setOnClickListener(this);
        mStoreShipmentOrdersTextView.setOnClickListener(this);
        likesTextView.setOnClickListener(this);
    }

    /**
     * Looks only at the first chat room returned. The help badge shows its unread count, and the
     * host badge is set to 1, when unread is above zero and the last sender is not "operator"
     * (compared ignoring case); otherwise the badge is hidden and the host gets 0, with the second
     * argument 3 in both cases. A failure, an unsuccessful reply or an empty list leaves the badge
     * unchanged.
     */
    private void getFeedbackChatroom() {
        if (!mBaseActivity.getmPreference().isLoggedIn()) {
            return;
        }
        NetworkUtil.enqueueCall(mApis.getFeedbackChatRoom(
                mBaseActivity.mPreference.getAccessToken()), new Callback<ListResponse<ChatRoom>>() {
            @Override
            public void onResponse(@Nullable Call<ListResponse<ChatRoom>> call, @NonNull Response<ListResponse<ChatRoom>> response) {
                // The reply can arrive after the fragment was removed, when its views, getString
                // and the host cast below no longer apply.
                if (!isAdded()) {
                    return;
                }
                if (response.body() != null
                        && response.body().isSuccess()
                        && response.body().getResult().size() > 0) {
                    ChatRoom chatRoom = response.body().getResult().get(0);
                    // Example: unread 2 with last owner "Operator" takes the else branch, because
                    // equalsIgnoreCase matches.
                    if (chatRoom.getUnreadCount() > 0 && !chatRoom.getLastMessageOwner().equalsIgnoreCase("operator")) {
                        mHelpUnreadTextView.setVisibility(View.VISIBLE);
                        mHelpUnreadTextView.setText(String.valueOf(chatRoom.getUnreadCount()));
                        ((HomeActivity) mBaseActivity).setChatUnreadCount(1, 3);
                    } else {
                        ((HomeActivity) mBaseActivity).setChatUnreadCount(0, 3);
                        mHelpUnreadTextView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(@Nullable Call<ListResponse<ChatRoom>> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Fills the header from the user stored in preferences. The photo thumbnail is cropped to a
     * circle, with the profile icon as both placeholder and error image; an empty name shows the
     * unnamed-user label; phone and email rows are hidden when their value is empty. With no
     * stored user, it logs the user out instead.
     */
    private void setUserData() {
        User user = mBaseActivity.getmPreference().getUserData();
        if (user != null) {
            Glide.with(mBaseActivity)
                    .load(user.getPhotoThumbUrl())
                    .circleCrop()
                    .placeholder(R.drawable.ico_profile_circle)
                    .error(R.drawable.ico_profile_circle)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(mProfileImageView);
            mUsernameTextView.setText(user.getName().isEmpty() ? getString(R.string.lbl_unnamed_user) : user.getName());
            if (!user.getPhone().equals("")) {
                mUserPhoneTextView.setVisibility(View.VISIBLE);
                // The phone row reads as the label, a space, then the number.
                mUserPhoneTextView.setText(AppUtils.concat(
                        getString(R.string.lbl_phone_pre_suffix), " ", user.getPhone()));
            } else {
                mUserPhoneTextView.setVisibility(View.GONE);
            }
            if (!user.getEmail().equals("")) {
                mUserEmailTextView.setVisibility(View.VISIBLE);
                mUserEmailTextView.setText(user.getEmail());
            } else {
                mUserEmailTextView.setVisibility(View.GONE);
            }

        } else {
            AppUtils.logoutUser(mBaseActivity);
        }
    }

    /**
     * Asks the server for the user's own profile, sending the access token, device token and
     * device id from preferences. It returns at once when the user is logged out or a fetch has
     * already succeeded.
     */
    private void callProfile() {
        if (!mBaseActivity.getmPreference().isLoggedIn() || isUpdated) {
            return;
        }
        NetworkUtil.enqueueCall(mApis.getOwnProfile(mBaseActivity.getmPreference().getAccessToken(),
                mBaseActivity.getmPreference().getDeviceToken(), mBaseActivity.getmPreference().getDeviceId()
        ), new Callback<ListResponse<User>>() {

            @Override
            public void onResponse(@Nullable Call<ListResponse<User>> call, @NonNull Response<ListResponse<User>> response) {
                if (!isAdded()) {
                    return;
                }
                final ListResponse<User> userResponse = response.body();
                if (userResponse != null && userResponse.isSuccess()) {
                    // The first result replaces the stored user. The access token, username and
                    // device token are first copied onto it from preferences, so the saved record
                    // keeps the current session values whatever the server returned for them.
                    User user = userResponse.getResult().get(0);
                    user.setAccess_token(mBaseActivity.getmPreference().getAccessToken());
                    user.setUsername(mBaseActivity.getmPreference().getUsername());
                    user.setDeviceToken(mBaseActivity.getmPreference().getDeviceToken());
                    mBaseActivity.getmPreference().setUserData(user);
                    setUserData();
                    // Set only after the header is redrawn, so any failure before this point lets
                    // the next onResume retry.
                    isUpdated = true;
                }
            }

            @Override
            public void onFailure(@Nullable Call<ListResponse<User>> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Requests the user's facilities for the store rows shown in initializeUi. Any facility in the
     * reply shows the stores row and hides the add-store row. Any reply with a body enables the
     * add-store action, even an empty one; a failure keeps that action disabled.
     */
    private void getFacility() {
        NetworkUtil.enqueueCall(mApis.getUserFacilities(mBaseActivity.getmPreference().getAccessToken(),
                0, 1, "", ""), new Callback<ListResponse<Facility>>() {
            @Override
            public void onResponse(@Nullable Call<ListResponse<Facility>> call, @NonNull Response<ListResponse<Facility>> response) {
                if (!isAdded()) {
                    return;
                }
                if (response.body() != null) {
                    userFacilityList.addAll(response.body().getResult());
                    if (userFacilityList.size() > 0) {
                        mUserStoresTextView.setVisibility(View.VISIBLE);
                        mAddStoreTextView.setVisibility(View.GONE);
                    }
                    enableAddFacility = true;
                }
            }

            @Override
            public void onFailure(@Nullable Call<ListResponse<Facility>> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * The host is captured before calling super, so the contract is available as soon as
     * attachment completes.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        if (context instanceof LoginOpenerContract) {
            this.loginOpenerContract = (LoginOpenerContract) context;
        }
        super.onAttach(context);
    }

    /**
     * Routes each row by its view id to a screen. The profile, settings and feedback screens start
     * for a result so that onActivityResult can react to them; the others start plainly. Both
     * purchase rows open the same order list titled with the my-orders label.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.profile_lyt) {
            Intent profileIntent = new Intent(mBaseActivity, MyProfileActivity.class);
            profileIntent.putExtra("username", mUserId);
            // Animates the profile image into the shared element named
            // "shared_profile_image_container" on the profile screen.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(mBaseActivity,
                    mProfileImageView, "shared_profile_image_container");
            startActivityForResult(profileIntent, REQ_CODE_RESTART, options.toBundle());
        } else if (id == R.id.my_addressess_tv) {
            Intent myAddressesIntent = new Intent(mBaseActivity, MyAddressesListActivity.class);
            startActivity(myAddressesIntent);
        } else if (id == R.id.my_purchases_tv || id == R.id.purchases_tv) {
            Intent purchaseIntent = new Intent(mBaseActivity, SaleOrderListActivity.class);
            purchaseIntent.putExtra("title", getString(R.string.lbl_my_orders));
            startActivity(purchaseIntent);
        } else if (id == R.id.my_adverts_tv) {
            Intent advertsIntent = new Intent(mBaseActivity, DataPagerActivity.class);
            // The adverts list is a data pager opened with product type "ADVERT" and pager type 1.
            advertsIntent.putExtra("product_type", "ADVERT");
            advertsIntent.putExtra("title", getString(R.string.lbl_my_adverts));
            advertsIntent.putExtra("pager_type", 1);
            startActivity(advertsIntent);
        } else if (id == R.id.store_shipment_orders_tv) {
            Intent shipmentOrdersIntent = new Intent(mBaseActivity, ShipmentOrderListActivity.class);
            startActivity(shipmentOrdersIntent);
        } else if (id == R.id.store_messages_tv) {
            Intent storeMessagesIntent = new Intent(mBaseActivity, ChatListActivity.class);
            startActivity(storeMessagesIntent);
        } else if (id == R.id.add_store_tv) {
            // Before the facility reply has arrived, or after it failed, this shows a warning
            // dialog instead of opening the form.
            if (enableAddFacility) {
                Intent addFacilityIntent = new Intent(mBaseActivity, AddFacilityActivity.class);
                startActivity(addFacilityIntent);
            } else {
                DialogUtils.showOkDialog(mBaseActivity, getString(R.string.lbl_warning), getString(R.string.msg_function_unavailable));
            }
        } else if (id == R.id.user_stores_tv) {
            Intent userFacilityListIntent = new Intent(mBaseActivity, UserFacilityListActivity.class);
            startActivity(userFacilityListIntent);
        } else if (id == R.id.my_comments_tv) {
            Intent commentsIntent = new Intent(mBaseActivity, CommentsActivity.class);
            commentsIntent.putExtra("userComments", true);
            startActivity(commentsIntent);
        } else if (id == R.id.settings_tv) {
            Intent settingsIntent = new Intent(mBaseActivity, SettingsActivity.class);
            startActivityForResult(settingsIntent, AppConstants.REQ_SETTINGS);
        } else if (id == R.id.help_tv) {
            Intent helpIntent = new Intent(mBaseActivity, HelpActivity.class);
            startActivity(helpIntent);
        } else if (id == R.id.feedback_tv) {
            // Feedback needs a logged-in user. A guest gets a yes/no dialog whose OK opens login
            // with the FEEDBACK request code, while the plain login row passes 0.
            if (mBaseActivity.mPreference.isLoggedIn()) {
                Intent feedbackIntent = new Intent(mBaseActivity, FeedbackActivity.class);
                startActivityForResult(feedbackIntent, AppConstants.FEEDBACK);
            } else {
                DialogUtils.showYesNoDialog(mBaseActivity,
                        getString(R.string.lbl_warning),
                        getString(R.string.msg_please_login),
                        new DialogUtils.DialogListener() {

                            @Override
                            public void onOkClick() {
                                if (loginOpenerContract != null) {
                                    loginOpenerContract.openLoginActivity(AppConstants.FEEDBACK);
                                }
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
            }
        } else if (id == R.id.login_tv) {
            if (loginOpenerContract != null) {
                loginOpenerContract.openLoginActivity(0);
            }
        } else if (id == R.id.likes_tv) {
            Intent likesIntent = new Intent(mBaseActivity, LikesListActivity.class);
            likesIntent.putExtra("type", type);
            startActivity(likesIntent);
        } else if (id == R.id.logout_lyt) {
            // Logging out needs confirmation; cancel does nothing.
            DialogUtils.showYesNoDialog(mBaseActivity, getString(R.string.lbl_warning), getString(R.string.alert_msg_logout),
                    new DialogUtils.DialogListener() {

                        @Override
                        public void onOkClick() {
                            AppUtils.logoutUser(mBaseActivity);
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        }
    }

    /**
     * Only RESULT_OK answers are handled. From the profile screen the header is redrawn. From
     * settings, a true "restart" extra broadcasts the restart action immediately. Otherwise a
     * "dark_theme" extra pops back to "parentroot", stores the choice, maps 0 to night mode off, 1
     * to on and any other value to following the system, then broadcasts the same restart action.
     * Example: a value of 2 selects MODE_NIGHT_FOLLOW_SYSTEM.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_CODE_RESTART) {

                setUserData();
            } else if (requestCode == AppConstants.REQ_SETTINGS) {
                if (data != null) {
                    if (data.hasExtra("restart")
                            && data.getBooleanExtra("restart", false)) {
                        mBaseActivity.sendBroadcast(new Intent("restart_nesip_etsin"));
                    } else if (data.hasExtra("dark_theme")) {
                        // With flags 0, this removes the back-stack entries above "parentroot" but
                        // keeps that entry.
                        mBaseActivity.getSupportFragmentManager().popBackStack("parentroot", 0);
                        // Get selected setting
                        int selectedDarkTheme = data.getIntExtra("dark_theme", 0);
                        mBaseActivity.mPreference.setDarkTheme(selectedDarkTheme);

                        // Set AppCompatDelegate Mode
                        if (selectedDarkTheme == 0) {
                            // Disable dark mode
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                        } else if (selectedDarkTheme == 1) {
                            // Enable dark mode
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                        } else {
                            // Auto dark mode
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                        }
                        mBaseActivity.sendBroadcast(new Intent("restart_nesip_etsin"));
                    }
                }
            }
        }
        // Called after handling, for every request code and result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on every return to this fragment. The profile fetch sends at most one successful
     * request per instance, but the feedback badge is refreshed each time. The badge refresh runs
     * only under HomeActivity because its callback casts the host to that class.
     */
    @Override
    public void onResume() {
        super.onResume();
        callProfile();
        if (mBaseActivity instanceof HomeActivity) {
            getFeedbackChatroom();
        }
    }
}
