/*
 * Runs the app's main screen: a three-page ViewPager2 (home, catalog, cart) with a tab bar and an
 * END-side drawer, plus deep-link, share and notification intents routed to other screens.
 * onCreate only handles incoming intents; initializeUi, declared by the base class, does the
 * setup. Its one-time part (locale, receivers, night mode, back stack listener) is guarded by
 * settingsSet. After that it either starts SplashActivity when the sync period has passed, or runs
 * the startup tasks directly. Results from the splash, language, login, search and filter screens
 * come back through onActivityResult, which can call initializeUi again. baseFragment, refreshed
 * on each back stack change, is the shared link between back handling, search results and filters.
 */
package com.bm.nesipetsin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.bm.nesipetsin.BuildConfig;
import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.MainViewPagerAdapter;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.base.ParentSearchFragment;
import com.bm.nesipetsin.contract.HomeActionsListener;
import com.bm.nesipetsin.contract.LoginOpenerContract;
import com.bm.nesipetsin.fragment.AdvertsFragment;
import com.bm.nesipetsin.fragment.CatalogFragment;
import com.bm.nesipetsin.fragment.CatalogPagerFragment;
import com.bm.nesipetsin.fragment.DashboardFragment;
import com.bm.nesipetsin.fragment.NavFilterFragment;
import com.bm.nesipetsin.helper.LocaleHelper;
import com.bm.nesipetsin.model.general.BannerItem;
import com.bm.nesipetsin.model.general.BannerLog;
import com.bm.nesipetsin.model.general.ChatRoom;
import com.bm.nesipetsin.model.general.Content;
import com.bm.nesipetsin.model.general.User;
import com.bm.nesipetsin.model.request.LogActivity;
import com.bm.nesipetsin.model.response.GeneralResponse;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.receivers.LanguageChangeReceiver;
import com.bm.nesipetsin.receivers.LoginReceiver;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the login-opener and home-actions contracts, so callers holding this activity can
 * open login, lock or open the drawer, toggle the back arrow, set the search context for
 * openSearch and ask for a category resync.
 */
public class HomeActivity extends BaseToolBarActivity implements LoginOpenerContract, HomeActionsListener {

    /**
     * Every drawer call in this class uses GravityCompat.END, so only the END drawer is opened,
     * closed or locked.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    /**
     * Swiping is turned off in createFragments, so the page changes only through tab taps or
     * setCurrentItem calls in this class.
     */
    @BindView(R.id.main_viewpager)
    ViewPager2 mainViewPager;
    @BindView(R.id.main_tablayout)
    TabLayout mainTabLayout;
    @BindView(R.id.shimmer_home)
    ShimmerFrameLayout shimmerFrameLayout;

    /**
     * Set by the first back press at the root and cleared by a runnable posted 2000 ms later; a
     * second press inside that window exits through super.onBackPressed.
     */
    boolean doubleBackToExitPressedOnce = false;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Local receiver for the "chatrooms" action; it reacts only to a positive unreadMessageCount
     * extra.
     */
    private BroadcastReceiver listener;
    /**
     * Local receiver for "refresh_token"; it clears the stored device token and reruns checkLogin,
     * which then fetches a new one.
     */
    private BroadcastReceiver listenerToken;
    private LocalBroadcastManager localBroadcastManager;

    private AppUpdateManager appUpdateManager;

    /**
     * Set in initializeUi's startup branch before checkRateApp is posted; checkRateApp treats its
     * time as "now", so it must be set before that delayed call runs.
     */
    private Calendar calendar;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Search context handed to SearchActivity by openSearch; set through setSearchType,
     * setSearchFacilityId and setSearchCategoryId, with "" and 0 as starting values.
     */
    private String searchType = "";
    private int searchFacilityId = 0;
    private int searchCategoryId = 0;
    private FragmentManager fragmentManager;

    /**
     * Fragment currently in base_content_layout, refreshed by the back stack listener; it stays
     * null until the first back stack change, so each use checks for null or uses instanceof,
     * which is false on null.
     */
    private ParentFragment baseFragment = null;
    /**
     * Icon per tab position, indexed 0 to 2 by the tab mediator and by onTabUnselected.
     */
    private int[] tabIcons;
    /**
     * True when the activity was rebuilt from a bundle holding has_saved_state; the first back
     * stack change clears it and may trim the stack.
     */
    private boolean checkState = false;
    /**
     * Guards the one-time part of initializeUi, because initializeUi can run again after the
     * splash or language screen returns; without it receivers and the back stack listener would be
     * added twice.
     */
    private boolean settingsSet = false;
    private LoginReceiver mLoginReceiver;
    private LanguageChangeReceiver languageChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // has_saved_state is written in onSaveInstanceState, so a bundle that carries it marks a
        // rebuild after a state save.
        if (savedInstanceState != null && savedInstanceState.getBoolean("has_saved_state")) {
            checkState = true;
        }

        // A launcher start that lands on top of an existing task closes this new instance;
        // finish() does not end the method, so the deep-link handling below still runs for this
        // call.
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
        }
        Intent intent = getIntent();
        Uri data = intent.getData();
        // Shared content is forwarded before the deep-link path is examined, so one intent can
        // start both a chat list and a detail screen.
        checkForSharedData(intent);
        if (data != null && data.getPath() != null) {
            // Every non-digit is removed, so all digits in the path join into one id; for example
            // /product/detail/123 gives 123, and /item/detail/12/3 gives 123 as well.
            String search = data.getPath().replaceAll("[^0-9]", "");
            int advertId = AppUtils.toSafeInt(search);
            // An id of zero ends the deep-link handling without opening any screen.
            if (advertId == 0)
                return;
            // The path picks the screen: the product route opens ProductDetail2Activity and the
            // item route ProductDetailActivity, both with an empty name and first_view false; a
            // path matching neither opens nothing.
            if (data.getPath().contains("/product/detail/")) {
                Intent intent2 = new Intent(this, ProductDetail2Activity.class);
                intent2.putExtra("productName", "");
                intent2.putExtra("productId", String.valueOf(advertId));
                intent2.putExtra("first_view", false);
                startActivity(intent2);
            } else if (data.getPath().contains("/item/detail/")) {
                Intent intent2 = new Intent(this, ProductDetailActivity.class);
                intent2.putExtra("productName", "");
                intent2.putExtra("productId", String.valueOf(advertId));
                intent2.putExtra("first_view", false);
                startActivity(intent2);
            }
        }
    }

    /**
     * Handles only ACTION_SEND with a MIME type; the text and stream extras are copied to
     * ChatListActivity even when one of them is absent, and the type goes under datatype.
     */
    private void checkForSharedData(Intent intent) {
        String action = intent.getAction();
        String type = intent.getType();
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            Uri intentStream = intent.getParcelableExtra(Intent.EXTRA_STREAM);

            String intentText = intent.getStringExtra(Intent.EXTRA_TEXT);
            Intent shareIntent = new Intent(this, ChatListActivity.class);
            shareIntent.putExtra("datatype", type);
            shareIntent.putExtra(Intent.EXTRA_TEXT, intentText);
            shareIntent.putExtra(Intent.EXTRA_STREAM, intentStream);
            startActivity(shareIntent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Marks the bundle so onCreate can set checkState when the activity is rebuilt from it.
        savedInstanceState.putBoolean("has_saved_state", true);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void initializeUi() {
        if (!settingsSet) {
            // Applies the stored language to this activity before the receivers and pages are
            // created.
            LocaleHelper.setLocale(this, LocaleHelper.getLanguage(this));
            createBroadcastListeners();
            // dark theme setting: THEME_DARK or THEME_LIGHT, anything else follows the system
            int theme = mPreference.getDarkTheme();
            int currentNightMode = AppCompatDelegate.getDefaultNightMode();
            // check becomes true only when the current default night mode already matches an
            // explicit stored choice, and then the mode is left alone; for example a stored
            // THEME_DARK with MODE_NIGHT_YES makes no call, while a stored follow-system value
            // never matches and is set again on each first setup.
            boolean check = false;
            if (currentNightMode == AppCompatDelegate.MODE_NIGHT_YES && theme == AppConstants.THEME_DARK) {
                check = true;
            } else if (currentNightMode == AppCompatDelegate.MODE_NIGHT_NO && theme == AppConstants.THEME_LIGHT) {
                check = true;
            }
            if (!check) {
                // Before Android Q there is no system dark setting to follow, so any value other
                // than THEME_DARK is treated as light.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    if (theme == AppConstants.THEME_DARK) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    } else {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    }
                } else {
                    if (theme == AppConstants.THEME_DARK) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    } else if (theme == AppConstants.THEME_LIGHT) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    } else {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                    }
                }
            }

            // After an app update the new version code is stored and the sync date is reset to 0.
            if (BuildConfig.VERSION_CODE != mPreference.getVersion()) {
                mPreference.setVersion(BuildConfig.VERSION_CODE);
                mPreference.setSyncDate(0);
            }
        }
        fragmentManager = getSupportFragmentManager();
        // Added only once, under settingsSet, since a second registration would run every step
        // below twice per back stack change.
        if (!settingsSet) fragmentManager.addOnBackStackChangedListener(() -> {
            if (checkState) {
                checkState = false;
                // After a rebuild, the first change pops back to the "parentroot" entry, keeping
                // that entry (flag 0), when more than five fragments are attached.
                if (fragmentManager.getFragments().size() > 5) {
                    fragmentManager.popBackStack("parentroot", 0);
                }
            }
            // The cast requires every fragment placed in base_content_layout to extend
            // ParentFragment; an empty fragment title keeps the previous title.
            Fragment homeFragment = fragmentManager.findFragmentById(R.id.base_content_layout);
            if (homeFragment != null) {
                baseFragment = (ParentFragment) homeFragment;
                if (!baseFragment.getFragmentTitle().equals("")) {
                    setTitle(baseFragment.getFragmentTitle());
                }
                baseFragment.onResumedFromBackstack();
            }
            // When no DashboardFragment is attached any more, the restart action is broadcast;
            // languageChangeReceiver is registered for that action in createBroadcastListeners.
            boolean contains = false;
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment instanceof DashboardFragment) {
                    contains = true;
                    break;
                }
            }
            if (!contains)
                sendBroadcast(new Intent("restart_nesip_etsin"));

        });
        // Set after the one-time block so later calls skip locale, receivers, night mode and the
        // listener.
        settingsSet = true;

        // When the sync period has passed, the cached banners, statuses and contents are cleared
        // and the splash screen is opened; the rest of the setup waits for its result under
        // SPLASH_SCREEN.
        if (AppUtils.checkSyncPeriod(mPreference.getSyncDate(), mPreference.getServerDiffTime(), mPreference.getSyncPeriod())) {
            mPreference.setAdvertBannerItems(new ArrayList<>());
            mPreference.setProductBannerItems(new ArrayList<>());
            mPreference.setShipmentOrderStatuses(new ArrayList<>());
            mPreference.setContents(new ArrayList<>());
            // SPLASH_SCREEN is handled in onActivityResult, which calls initializeUi again once
            // the splash finishes.
            startActivityForResult(new Intent(this, SplashActivity.class), AppConstants.SPLASH_SCREEN);
        } else {
            // Startup branch: each step below runs on every initializeUi call that does not go to
            // the splash screen.
            preloadSplashImages();
            getContents();
            createNotificationChannel();
            // Captures "now" for checkRateApp, which is posted below and reads this value.
            calendar = Calendar.getInstance();
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(HomeActivity.this);

            // checkLogin handles the push token, the tracking log, the update check and the
            // launcher shortcuts.
            checkLogin();
            sendBannerLog();
            createFragments();
            // The rating check is posted 1000 ms later on the main looper, so it runs after this
            // setup has finished.
            if (mPreference.isAppReviewEnabled()) {
                new Handler(Looper.getMainLooper()).postDelayed(this::checkRateApp, 1000);
            }
            // A caller code stored by openLogin is acted on once the user is logged in: FEEDBACK
            // opens the feedback screen, REQ_CART selects page 2 (the cart), and any other
            // positive value is cleared.
            if (mPreference.isLoggedIn() && mPreference.getLoginCallerCode() > 0) {
                switch (mPreference.getLoginCallerCode()) {
                    case AppConstants.FEEDBACK:
                        startActivity(new Intent(this, FeedbackActivity.class));
                        // REQ_CART does not clear the stored caller code, so the cart tab is
                        // selected again on every later setup until another path resets it.
                        mPreference.setLoginCallerCode(0);
                        break;
                    case AppConstants.REQ_CART:
                        mainViewPager.setCurrentItem(2);
                        break;
                    default:
                        mPreference.setLoginCallerCode(0);
                        break;

                }
            }

            // Closing the drawer pops one back stack entry unless navigation_content is empty or
            // holds NavFilterFragment, so a screen pushed into the drawer is removed when it
            // closes.
            mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(@NonNull View drawerView) {

                }

                @Override
                public void onDrawerClosed(@NonNull View drawerView) {
                    Fragment navFragment = fragmentManager.findFragmentById(R.id.navigation_content);
                    if (navFragment == null || navFragment instanceof NavFilterFragment)
                        return;
                    fragmentManager.popBackStackImmediate();
                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }
            });
        }
        // Runs on every call, so the drawer always starts locked closed; a caller unlocks it
        // through showDrawer(true).
        showDrawer(false);
    }

    /**
     * Warms Glide's disk cache with each stored splash banner URL (DiskCacheStrategy.ALL keeps
     * both source and transformed data, 20000 ms timeout), so the splash can later load them from
     * disk; getSplashBanners must return a non-null array.
     */
    private void preloadSplashImages() {
        String[] splashImages = mPreference.getSplashBanners();
        if (splashImages.length > 0)
            for (String url : splashImages) {
                Glide.with(this)
                        .load(url)
                        .timeout(20000)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .preload();
            }
    }

    private void createBroadcastListeners() {
        // The login receiver is registered only when the user is logged out at setup time;
        // unregisterReceivers skips it when it was never created.
        if (!mPreference.isLoggedIn()) {
            mLoginReceiver = new LoginReceiver(this);
            AppUtils.registerLoginReceiver(this, mLoginReceiver);
        }

        languageChangeReceiver = new LanguageChangeReceiver(this);
        // The restart action goes through a global registerReceiver, while the chat and token
        // actions below use LocalBroadcastManager and reach only this process.
        IntentFilter intentFilter = new IntentFilter("restart_nesip_etsin");
        registerReceiver(languageChangeReceiver, intentFilter);

        listener = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only a positive count shows the snackbar and sets the badge; setChatUnreadCount
                // does nothing when no tab exists at the given index.
                if (intent.hasExtra("unreadMessageCount") && intent.getIntExtra("unreadMessageCount", 0) > 0) {
                    DialogUtils.showSnackBar(mainViewPager, getString(R.string.msg_unread_messages));
                    setChatUnreadCount(intent.getIntExtra("unreadMessageCount", 0), 3);
                }
            }
        };

        listenerToken = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mPreference.setDeviceToken("");
                checkLogin();
            }
        };
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(listener, new IntentFilter("chatrooms"));
        localBroadcastManager.registerReceiver(listenerToken, new IntentFilter("refresh_token"));

    }

    /**
     * Builds the pager and tabs, wires the cart badge to the database count and hides the loading
     * shimmer; it runs on each startup branch of initializeUi.
     */
    private void createFragments() {
        MainViewPagerAdapter pagerAdapter = new MainViewPagerAdapter(this);
        tabIcons = new int[]{R.drawable.ic_new_home, R.drawable.ic_new_catalog, R.drawable.ic_new_cart};
        mainTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting the catalog tab (position 1) lets a current CatalogPagerFragment
                // select its own tab and sends a local refresh_products broadcast; other tabs call
                // showSearchView(false).
                if (tab.getPosition() == 1) {
                    if (baseFragment != null && baseFragment instanceof CatalogPagerFragment) {
                        ((CatalogPagerFragment) baseFragment).selectTab();
                    }
                    Intent intent = new Intent();
                    localBroadcastManager.sendBroadcast(intent.setAction("refresh_products"));
                } else {
                    showSearchView(false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Puts the tab's icon from tabIcons back when it loses selection.
                tab.setIcon(tabIcons[tab.getPosition()]);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the catalog tab pops to "parentroot"; popBackStack is queued, so the
                // count read next is still the count before the pop, and the restart broadcast
                // fires only when the stack was already empty.
                if (tab.getPosition() == 1) {
                    fragmentManager.popBackStack("parentroot", 0);
                    if (fragmentManager.getBackStackEntryCount() == 0) {
                        sendBroadcast(new Intent("restart_nesip_etsin"));
                    }
                }
            }
        });

        mainViewPager.setAdapter(pagerAdapter);
        // With user swiping off and an offscreen limit of 2 on three pages, every page stays
        // created whichever page is shown.
        mainViewPager.setUserInputEnabled(false);
        mainViewPager.setOffscreenPageLimit(2);

        // The mediator is built with autoRefresh true, so tabs are rebuilt when the adapter
        // changes, and smoothScroll false, so a tab tap jumps straight to its page; labels and
        // icons are picked by position 0 home, 1 catalog, 2 cart.
        new TabLayoutMediator(mainTabLayout, mainViewPager, true, false, (tab, position) -> {
            tab.setIcon(tabIcons[position]);
            tab.setText(new int[]{
                    R.string.lbl_home_page,
                    R.string.lbl_catalog,
                    R.string.lbl_cart
            }[position]);
        }).attach();

        // The cart badge follows the quantity count from the database view model: null or 0
        // removes it and any other value shows it, for example 3 shows the number 3; getTabAt(2)
        // relies on the mediator having created the tabs above.
        mDbViewModel.getQuantityCount().observe(this, qtCount -> {
            TabLayout.Tab cartTab = mainTabLayout.getTabAt(2);
            if (qtCount != null && qtCount != 0) {
                BadgeDrawable badgeDrawable = cartTab.getOrCreateBadge();
                badgeDrawable.setBackgroundColor(mRes.getColor(R.color.colorPrimarySecond));
                badgeDrawable.setBadgeTextColor(mRes.getColor(R.color.true_white));
                badgeDrawable.setNumber(qtCount);
            } else {
                cartTab.removeBadge();
            }
        });

        // A logged-in flag with no stored user data leads to a logout.
        if (mPreference.isLoggedIn() && mPreference.getUserData() == null) {
            AppUtils.logoutUser(this);
        }
        shimmerFrameLayout.hideShimmer();
    }

    /**
     * Replaces this activity with AdvertActivity using a slide transition; finish removes
     * HomeActivity from the back stack.
     */
    public void openAdvertActivity() {
        Intent intent = new Intent(this, AdvertActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    /**
     * A count of 0 removes the badge; any other count shows a colored badge with no number set, so
     * it marks unread messages without counting them.
     */
    public void setChatUnreadCount(int chatUnreadCount, int tabIndex) {
        TabLayout.Tab chatTab = mainTabLayout.getTabAt(tabIndex);
        if (chatTab != null) {
            if (chatUnreadCount == 0)
                chatTab.removeBadge();
            else {
                BadgeDrawable badgeDrawable = chatTab.getOrCreateBadge();
                badgeDrawable.setBackgroundColor(getResources().getColor(R.color.colorPrimarySecond));
            }
        }
    }

    private void createNotificationChannel() {
// Create the NotificationChannel, but only on API 26+ because
// the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(getString(R.string.default_notification_channel_id),
                    getString(R.string.lbl_channel_name), NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(getString(R.string.app_name));
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setLightColor(Color.BLUE);
            // The pattern lists off and on durations in milliseconds, starting with a 50 ms wait
            // before the first vibration.
            channel.setVibrationPattern(new long[]{50, 100, 150, 200, 150, 100, 50});
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager;
            notificationManager = getSystemService(NotificationManager.class);
            // Creating a channel whose id already exists does not add a second channel, so this
            // call repeats on every startup without duplicates.
            if (notificationManager != null)
                notificationManager.createNotificationChannel(channel);
        }
        // The launch intent's notification extras are handled here, after the channel exists,
        // rather than in onCreate.
        if (getIntent() != null)
            checkExtras(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is already running, a new intent's notification extras and shared
        // content are handled; the deep-link path is read only in onCreate.
        checkExtras(intent);
        checkForSharedData(intent);
    }

    /**
     * Dispatches on messageType: CHAT looks the room up by id, SALEORDER opens the order detail,
     * BANNER takes a serialized BannerItem when present or builds one from the raw extras, and any
     * other value shows a warning dialog.
     */
    private void checkExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("messageType")) {
            String messageType = extras.getString("messageType", "");
            switch (messageType) {
                case "CHAT":
                    int chatRoomId = AppUtils.toSafeInt(extras.getString("chatRoomId"));
                    checkChatRoom(chatRoomId);
                    break;
                case "SALEORDER":
                    Intent saleOrderIntent = new Intent(this, SaleOrderDetailActivity.class);
                    // Integer.parseInt throws NumberFormatException when saleOrderId is missing or
                    // not numeric.
                    saleOrderIntent.putExtra("saleOrderId", Integer.parseInt(extras.getString("saleOrderId")));
                    startActivity(saleOrderIntent);
                    break;
                case "BANNER":
                    BannerItem bannerItem;
                    if (extras.containsKey("bannerItem")) {
                        bannerItem = (BannerItem) extras.getSerializable("bannerItem");
                    } else {
                        bannerItem = new BannerItem(extras);
                    }
                    handleBanner(bannerItem, extras.getString("bannerTitle"));
                    break;
                default:
                    DialogUtils.showOkDialog(this, getString(R.string.lbl_warning), "no message type");
                    break;
            }
        }
    }

    private void checkChatRoom(int chatRoomId) {
        // Nothing happens offline or for a room id of 0.
        if (!NetworkUtil.isConnected(this))
            return;
        if (chatRoomId == 0) {
            return;
        }
        Call<ListResponse<ChatRoom>> call = mApis.getChatRoom(getmPreference().getAccessToken(), chatRoomId);
        NetworkUtil.enqueueCall(call, new Callback<ListResponse<ChatRoom>>() {
            @Override
            public void onResponse(@NonNull Call<ListResponse<ChatRoom>> call, @NonNull Response<ListResponse<ChatRoom>> response) {
                // A response arriving after destruction is dropped, so no activity is started from
                // a destroyed context.
                if (isDestroyed()) {
                    return;
                }
                if (response.body() != null && response.body().isSuccess()) {
                    // Only the first room in the result is used: type OPERATOR, in any case, opens
                    // FeedbackActivity, and any other type opens ChatScreenActivity with the room
                    // as the user extra.
                    if (response.body().getTotal() > 0) {
                        ChatRoom chatRoom = response.body().getResult().get(0);
                        if (chatRoom.getType().equalsIgnoreCase("OPERATOR")) {
                            startActivity(new Intent(HomeActivity.this, FeedbackActivity.class));
                        } else {
                            Intent intent = new Intent(HomeActivity.this, ChatScreenActivity.class);
                            intent.putExtra("is_new", false);
                            intent.putExtra("user", chatRoom);
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ListResponse<ChatRoom>> call, Throwable t) {
            }
        });
    }

    @SuppressLint("HardwareIds")
    private void checkTrackData() {

        mPreference.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        LogActivity logActivity = new LogActivity();
        logActivity.setDeviceId(mPreference.getDeviceId());
        logActivity.setOsVersion(Build.VERSION.RELEASE);
        logActivity.setPlatform("android");
        logActivity.setDeviceModel(Build.MODEL);
        logActivity.setDeviceManufacturer(Build.MANUFACTURER);
        logActivity.setDeviceLanguage(Resources.getSystem().getConfiguration().locale.getLanguage());
        logActivity.setAppVersion("2.2.5");
        logActivity.setDeviceToken(mPreference.getDeviceToken());
        logActivity.setUsername(mPreference.getUsername());
        Call<GeneralResponse> call = mApis.sendLogActivity(logActivity);

        NetworkUtil.enqueueCall(call, new Callback<GeneralResponse>() {
            @Override
            public void onResponse(@NonNull Call<GeneralResponse> call, @NonNull Response<GeneralResponse> response) {
                if (isDestroyed()) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    Calendar calendar = Calendar.getInstance();
                    // Stores today's day of month as the track period, for example a success on
                    // the 14th stores 14; checkTrackPeriod later compares against it.
                    mPreference.setTrackPeriod(calendar.get(Calendar.DAY_OF_MONTH));
                }
            }

            @Override
            public void onFailure(@NonNull Call<GeneralResponse> call, @NonNull Throwable t) {
                AppUtils.logError(mFirebaseAnalytics, t);
            }

        });

    }

    /**
     * Uploads the stored banner logs when checkTrackPeriod allows and the list is not empty,
     * sending the access token when logged in.
     */
    private void sendBannerLog() {
        boolean checkPeriod = AppUtils.checkTrackPeriod(mPreference.getBannerLogTrackPeriod());
        if (!checkPeriod) {
            return;
        }
        List<BannerLog> bannerLogs = mPreference.getBannerLogs();
        if (bannerLogs.size() == 0)
            return;
        Call<GeneralResponse> call;
        if (mPreference.isLoggedIn()) {
            call = mApis.sendBannerLog(mPreference.getAccessToken(), bannerLogs);
        } else {
            call = mApis.sendBannerLog(bannerLogs);
        }
        NetworkUtil.enqueueCall(call, new Callback<GeneralResponse>() {
            @Override
            public void onResponse(@NonNull Call<GeneralResponse> call, @NonNull Response<GeneralResponse> response) {
                if (isDestroyed()) {
                    return;
                }
                // The logs are cleared and the day stored only after a successful body, so failed
                // uploads keep the logs for the next attempt.
                if (response.body() != null && response.isSuccessful() && response.body().isSuccess()) {
                    Calendar calendar = Calendar.getInstance();
                    mPreference.setBannerLogTrackPeriod(calendar.get(Calendar.DAY_OF_MONTH));
                    mPreference.setBannerLogs(new ArrayList<>());
                }
            }

            @Override
            public void onFailure(@NonNull Call<GeneralResponse> call, @NonNull Throwable t) {

            }
        });

    }


    /**
     * Counts each run as a launch and prompts only when both the launch threshold and the day
     * threshold are reached; once the app is marked rated nothing happens.
     */
    private void checkRateApp() {
        if (!mPreference.isAppRated()) {
            // Zero means unset for each value, so the DAYS_UNTIL_PROMPT and LAUNCHES_UNTIL_PROMPT
            // defaults are filled in on first use.
            if (mPreference.getAppFirstLaunch() == 0) {
                mPreference.setAppFirstLaunch(calendar.getTimeInMillis());
            }
            if (mPreference.getDaysToPrompt() == 0) {
                mPreference.setDaysToPrompt(AppConstants.DAYS_UNTIL_PROMPT);
            }
            if (mPreference.getLaunchesToPrompt() == 0) {
                mPreference.setLaunchesToPrompt(AppConstants.LAUNCHES_UNTIL_PROMPT);
            }
            // The launch count rises on each delayed check, which means each startup branch of
            // initializeUi while the rating feature is enabled.
            mPreference.setLaunchCount(mPreference.getLaunchCount() + 1);
            // The long cast comes before the multiplication so large day counts don't overflow
            // int; for example 3 days gives 3 * 24 * 3600 * 1000 = 259,200,000 ms that must pass
            // since the first launch.
            boolean timePassed = ((calendar.getTimeInMillis() - mPreference.getAppFirstLaunch()) > ((long) mPreference.getDaysToPrompt() * 24 * 3600 * 1000));
            boolean launchPassed = (mPreference.getLaunchesToPrompt() <= mPreference.getLaunchCount());


            if (launchPassed && timePassed) {
                // API 21 and later use the Play in-app rating flow; older devices get the star
                // dialog.
                if (Build.VERSION.SDK_INT >= 21) {
                    googleReviewManager();
                } else {
                    showRateWithStarDialog();
                }
            }
        }
    }

    /**
     * Resets the counters and doubles both thresholds before asking, so the next prompt needs
     * twice as many days and launches whether or not the flow appears; for example 3 days and 5
     * launches become 6 and 10.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void googleReviewManager() {
        mPreference.setLaunchCount(0);
        mPreference.setAppFirstLaunch(0);
        mPreference.setDaysToPrompt(mPreference.getDaysToPrompt() * 2);
        mPreference.setLaunchesToPrompt(mPreference.getLaunchesToPrompt() * 2);
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            // When the review flow request succeeds, the review form is launched and the app is
            // marked rated once that flow completes.
            if (task.isSuccessful()) {
                manager.launchReviewFlow(this, task.getResult()).addOnCompleteListener(flow -> mPreference.setIsAppRated(true));
            }
        });
    }

    /**
     * The star choice decides the path: exactly 5 opens the store dialog, any other positive value
     * opens the complaint dialog, and 0 shows a toast and reopens this dialog.
     */
    private void showRateWithStarDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.app_name);
        dialog.setIcon(R.mipmap.ic_launcher);
        // Inflated with the drawer as parent only so layout params resolve; attachToRoot false
        // leaves the view to the dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_rate_stars, mDrawerLayout, false);
        dialog.setView(view);
        RatingBar ratingBar = view.findViewById(R.id.ratingBar);
        dialog.setPositiveButton(R.string.lbl_rate, (dialog1, which) -> {
            if (ratingBar.getRating() == 5f) {
                showRateInStoreDialog();
            } else if (ratingBar.getRating() > 0) {
                showComplainDialog(ratingBar.getRating());
            } else {
                DialogUtils.showToast(this, getString(R.string.select_rate));
                showRateWithStarDialog();
            }

        });
        // "Later" resets the counters and doubles both thresholds, the same way the Play flow path
        // does.
        dialog.setNegativeButton(R.string.lbl_later, (dialog1, which) -> {
            mPreference.setLaunchCount(0);
            mPreference.setAppFirstLaunch(0);
            mPreference.setDaysToPrompt(mPreference.getDaysToPrompt() * 2);
            mPreference.setLaunchesToPrompt(mPreference.getLaunchesToPrompt() * 2);
            dialog1.dismiss();
        });
        // The threshold only exceeds DAYS_UNTIL_PROMPT after at least one "later" or review
        // doubling, so "don't show again" is offered from the second prompt on, never the first.
        if (mPreference.getDaysToPrompt() > AppConstants.DAYS_UNTIL_PROMPT) {
            dialog.setNeutralButton(R.string.lbl_dont_show_again, (dialog1, which) -> {
                mPreference.setIsAppRated(true);
                dialog1.dismiss();
            });
        }
        dialog.create();
        dialog.show();
    }

    /**
     * Both buttons mark the app rated and log a 5-star rating; only the positive button opens the
     * Play Store and sets the store flag true.
     */
    private void showRateInStoreDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(R.string.msg_rate_in_store);
        dialog.setPositiveButton(R.string.lbl_leave_rating, (dialog1, which) -> {
            AppUtils.openPlayStore(this);
            mPreference.setIsAppRated(true);
            sendReviewLog(5, "", true);
        });
        dialog.setNegativeButton(R.string.lbl_cancel, (dialog1, which) -> {
            sendReviewLog(5, "", false);
            mPreference.setIsAppRated(true);
            dialog1.dismiss();
        });
        dialog.create();
        dialog.show();
    }

    /**
     * Opens SearchActivity with an empty query and the search context set by the setters.
     */
    public void openSearch() {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("query", "");
        intent.putExtra("type", searchType);
        intent.putExtra("facilityId", searchFacilityId);
        intent.putExtra("categoryId", searchCategoryId);
        // REQ_SEARCH returns the chosen query and type to onActivityResult.
        startActivityForResult(intent, AppConstants.REQ_SEARCH);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_in);
    }

    /**
     * Both buttons mark the app rated and log the rating; (int) truncates, so 3.5 stars is sent as
     * 3, and only the send button includes the typed comment.
     */
    private void showComplainDialog(float rating) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.app_name);
        dialog.setIcon(R.mipmap.ic_launcher);
        View view = getLayoutInflater().inflate(R.layout.dialog_complain_app, null);
        dialog.setView(view);
        TextView reviewEditText = view.findViewById(R.id.review_edit);
        dialog.setPositiveButton(R.string.lbl_send, (dialog1, which) -> {
            String review = reviewEditText.getText().toString();
            sendReviewLog((int) rating, review, false);
            mPreference.setIsAppRated(true);
        });
        dialog.setNegativeButton(R.string.lbl_cancel, (dialog1, which) -> {
            sendReviewLog((int) rating, "", false);
            mPreference.setIsAppRated(true);
            dialog1.dismiss();

        });
        dialog.create();
        dialog.show();
    }

    /**
     * Builds the same device fields as checkTrackData plus the rating as text, the comment and the
     * store flag; toasts appear only for a non-empty comment, so cancel and 5-star paths stay
     * silent.
     */
    private void sendReviewLog(int rating, String review, boolean isStoreOpened) {

        LogActivity logActivity = new LogActivity();
        logActivity.setDeviceId(mPreference.getDeviceId());
        logActivity.setOsVersion(Build.VERSION.RELEASE);
        logActivity.setDeviceModel(Build.MODEL);
        logActivity.setPlatform("android");
        logActivity.setDeviceManufacturer(Build.MANUFACTURER);
        logActivity.setDeviceLanguage(Resources.getSystem().getConfiguration().locale.getLanguage());
        logActivity.setAppVersion("2.2.5");
        logActivity.setDeviceToken(mPreference.getDeviceToken());
        logActivity.setUsername(mPreference.getUsername());
        logActivity.setRating(rating + "");
        logActivity.setComment(review);
        logActivity.setPlaystoreRedirected(isStoreOpened);
        Call<GeneralResponse> call = mApis.sendReviewLogActivity(logActivity);

        NetworkUtil.enqueueCall(call, new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if (response.body() != null) {
                    if (response.body().isSuccess() && !review.equals("")) {
                        DialogUtils.showToast(HomeActivity.this, getString(R.string.lbl_thanks_for_feedback), false);
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                if (!review.equals("")) {
                    DialogUtils.showToast(HomeActivity.this, getString(R.string.err_msg_not_sent), false);
                }
                AppUtils.logError(mFirebaseAnalytics, t);

            }
        });

    }

    /**
     * Fetches contents tagged productDetail and replaces the stored contents when a body arrives;
     * offline or failed calls keep what is stored.
     */
    private void getContents() {
        if (!NetworkUtil.isConnected(this)) {
            return;
        }
        Call<List<Content>> call = mApis.getContentsByTag("productDetail");
        NetworkUtil.enqueueCall(call, new Callback<List<Content>>() {
            @Override
            public void onResponse(@NonNull Call<List<Content>> call, @NonNull Response<List<Content>> response) {
                if (isDestroyed()) {
                    return;
                }
                if (response.body() != null) {
                    mPreference.setContents(response.body());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Content>> call, @NonNull Throwable t) {
            }
        });
    }

    @Override
    protected void onResume() {
        // The flag is cleared before the home screen is restarted, so the new instance doesn't
        // restart again on its own resume.
        if (mPreference.getRecreateHomeLater()) {
            mPreference.recreateHomeLater(false);
            AppUtils.startHome(this, HomeActivity.class);
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // On a non-home page while the catalog pager is current, back returns to page 0 without
        // animation.
        if (mainViewPager.getCurrentItem() > 0 && baseFragment instanceof CatalogPagerFragment) {
            mainViewPager.setCurrentItem(0, false);
            return;
        }
        // An open drawer takes back first: it closes when it holds the filter screen, otherwise
        // the screen pushed into it is popped.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            Fragment navFragment = fragmentManager.findFragmentById(R.id.navigation_content);
            if (navFragment instanceof NavFilterFragment)
                mDrawerLayout.closeDrawer(GravityCompat.END);
            else
                fragmentManager.popBackStackImmediate();
            return;
        }
        // With at most one back stack entry the first press shows a toast and opens a 2000 ms
        // window; for example presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s only
        // show the toast again.
        if (fragmentManager.getBackStackEntryCount() <= 1) {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            doubleBackToExitPressedOnce = true;
            DialogUtils.showToast(this, getString(R.string.press_back_again));
            new Handler(Looper.getMainLooper()).postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
            return;
        }
        // A search fragment with an active search clears its filters first; otherwise, with the
        // drawer closed, a filter screen in navigation_content is popped along with one more
        // entry.
        if (baseFragment instanceof ParentSearchFragment) {
            if (((ParentSearchFragment) baseFragment).getSearchState()) {
                ((ParentSearchFragment) baseFragment).removeFilters();
                return;
            } else {
                if (!mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
                    Fragment navFragment = fragmentManager.findFragmentById(R.id.navigation_content);
                    if (navFragment instanceof NavFilterFragment) {
                        fragmentManager.popBackStackImmediate();
                    }
                    fragmentManager.popBackStackImmediate();
                    return;
                }
            }
        }
        if (fragmentManager.getBackStackEntryCount() > 1)
            fragmentManager.popBackStackImmediate();
        else {
            if (fragmentManager.getBackStackEntryCount() <= 1) {
                fragmentManager.popBackStack("parentroot", 0);
                mainViewPager.setCurrentItem(0, true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Receivers are removed after super.onDestroy so none outlive the activity.
        unregisterReceivers();
        mDisposables.dispose();
    }

    /**
     * Unregisters only the receivers that were created; any exception thrown while unregistering
     * is caught so destruction continues.
     */
    private void unregisterReceivers() {
        try {
            if (listener != null) {
                localBroadcastManager.unregisterReceiver(listener);
            }
            if (listenerToken != null) {
                localBroadcastManager.unregisterReceiver(listenerToken);
            }
            if (languageChangeReceiver != null) {
                unregisterReceiver(languageChangeReceiver);
            }
            if (mLoginReceiver != null) {
                unregisterReceiver(mLoginReceiver);
            }
        } catch (Exception e) {

        }

    }

    /**
     * With no stored token, fetches one from FCM, stores it, sends tracking data and, when logged
     * in, refreshes the profile with it; with a token present, tracking data is sent only when
     * checkTrackPeriod allows. The update check and shortcuts then run either way.
     */
    private void checkLogin() {
        if (mPreference.getDeviceToken().trim().equals("")) {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (task.isSuccessful() && task.getResult() != null) {
                    String token = task.getResult();
                    mPreference.setDeviceToken(token);
                    checkTrackData();

                    if (mPreference.isLoggedIn()) {
                        Call<ListResponse<User>> tokenCall = mApis.getOwnProfile(mPreference.getAccessToken(), token, mPreference.getDeviceId());
                        NetworkUtil.enqueueCall(tokenCall, new Callback<ListResponse<User>>() {
                            @Override
                            public void onResponse(@NonNull Call<ListResponse<User>> call, @NonNull Response<ListResponse<User>> response) {
                                if (isDestroyed()) {
                                    return;
                                }
                                if (response.body() != null) {
                                    if (response.body().getResult().size() > 0) {
                                        mPreference.setUserData(response.body().getResult().get(0));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<ListResponse<User>> call, @NonNull Throwable t) {
                                // A failed profile call clears the token so the next checkLogin
                                // fetches and sends it again.
                                mPreference.setDeviceToken("");
                                AppUtils.logError(mFirebaseAnalytics, t);
                            }
                        });
                    }
                }
            });
        } else {
            boolean dateFlag = AppUtils.checkTrackPeriod(mPreference.getTrackPeriod());
            if (dateFlag) {
                checkTrackData();
            }
        }

        // Update checks run on API 21 and later; the flow starts only when an update is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appUpdateManager = AppUpdateManagerFactory.create(this);
            Task task = appUpdateManager.getAppUpdateInfo();
            task.addOnSuccessListener(info -> {
                AppUpdateInfo appUpdateInfo = (AppUpdateInfo) info;
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    try {
                        // APP_UPDATE is handled in onActivityResult; a flexible update lets the
                        // user keep using the app.
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, this, AppConstants.APP_UPDATE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // setDynamicShortcuts replaces the whole dynamic set, so logged-in users get only the sell
        // shortcut and logged-out users only login and register.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager;
            shortcutManager = getSystemService(ShortcutManager.class);
            List<ShortcutInfo> shortcutInfoList = new ArrayList<>();
            if (mPreference.isLoggedIn()) {
                ShortcutInfo shortcut = new ShortcutInfo.Builder(this, "add_advert")
                        .setShortLabel(getString(R.string.title_sell))
                        .setLongLabel(getString(R.string.title_sell))
                        .setIntent(new Intent(Intent.ACTION_VIEW, null, this, SellActivity.class))
                        .setIcon(Icon.createWithResource(this, R.mipmap.ic_launcher_round))
                        .build();
                shortcutInfoList.add(shortcut);
            } else {
                Intent loginIntent = new Intent(Intent.ACTION_VIEW, null, this, SignInActivity.class);
                // firstOpen true is passed to both the login and register screens opened from a
                // shortcut.
                loginIntent.putExtra("firstOpen", true);
                Intent registerIntent = new Intent(Intent.ACTION_VIEW, null, this, RegisterActivity.class);
                registerIntent.putExtra("firstOpen", true);
                ShortcutInfo shortcut = new ShortcutInfo.Builder(this, "app_login")
                        .setShortLabel(getString(R.string.lbl_login))
                        .setLongLabel(getString(R.string.lbl_login))
                        .setIcon(Icon.createWithResource(this, R.mipmap.ic_launcher_round))
                        .setIntent(loginIntent)
                        .build();
                ShortcutInfo shortcut2 = new ShortcutInfo.Builder(this, "app_register")
                        .setShortLabel(getString(R.string.lbl_signup))
                        .setLongLabel(getString(R.string.lbl_signup))
                        .setIcon(Icon.createWithResource(this, R.mipmap.ic_launcher_round))
                        .setIntent(registerIntent)
                        .build();
                shortcutInfoList.add(shortcut);
                shortcutInfoList.add(shortcut2);
            }
            if (shortcutManager != null) {
                shortcutManager.setDynamicShortcuts(shortcutInfoList);
            }
        }
    }

    /**
     * Empty body: titles passed here, including those from the back stack listener, are not shown
     * by this activity.
     */
    @Override
    public void setTitle(String title) {
    }

    /**
     * Empty body: requests to show or hide the search view have no effect here.
     */
    @Override
    public void showSearchView(boolean isShow) {
    }

    /**
     * Stores callerCode first so initializeUi or a retry can act on it after login. Without a
     * saved login state it opens SignInActivity; with one it resumes verification: email verify
     * when an email is saved, SMS verify when an SMS phone is saved, otherwise SMS login, passing
     * the saved credentials with retry true.
     */
    private void openLogin(int callerCode) {
        mPreference.setLoginCallerCode(callerCode);
        if (!mPreference.hasLoginState()) {
            startActivityForResult(new Intent(this, SignInActivity.class), AppConstants.REQ_LOGIN);
        } else {
            if (mPreference.getUserEmail().equals("") && mPreference.getUserPhone().equals("")) {
                // When neither email nor phone is saved, the login state is reset and no screen
                // opens.
                mPreference.setLoginState(false);
            } else {
                Intent loginIntent;
                if (!mPreference.getUserEmail().equals("")) {
                    loginIntent = new Intent(this, EmailVerifyActivity.class);
                } else if (!mPreference.getSmsPhone().equals("")) {
                    loginIntent = new Intent(this, SmsVerifyActivity.class);
                } else {
                    loginIntent = new Intent(this, SmsLoginActivity.class);
                }
                loginIntent.putExtra("phone", mPreference.getUserPhone());
                loginIntent.putExtra("email", mPreference.getUserEmail());
                loginIntent.putExtra("smsphone", mPreference.getSmsPhone());
                loginIntent.putExtra("username", mPreference.getLoginUsername());
                loginIntent.putExtra("password", mPreference.getUserPassword());
                loginIntent.putExtra("retry", true);
                startActivityForResult(loginIntent, AppConstants.REQ_LOGIN);
            }


        }
    }

    @Override
    public void openLoginActivity(int callerCode) {
        openLogin(callerCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppConstants.REQ_LOGIN) {
                if (data != null) {
                    if (data.getBooleanExtra("isLoggedIn", false)) {
                        DialogUtils.showToast(this, getString(R.string.login_success), false);
                        User user = (User) data.getSerializableExtra("user");
                        if (user != null) {
                            AppUtils.loginUser(this, user, true);
                        }
                    } else {
                        // A tryagain result clears the saved phone, password and SMS phone, then
                        // reopens login with the stored caller code.
                        if (data.hasExtra("tryagain") && data.getBooleanExtra("tryagain", false)) {
                            mPreference.setLoginState(false);
                            mPreference.setUserPhone("");
                            mPreference.setUserPassword("");
                            mPreference.setSmsPhone("");
                            openLogin(mPreference.getLoginCallerCode());
                        }
                    }
                }
            } else if (requestCode == AppConstants.REQ_SEARCH) {
                if (data != null) {
                    if (data.hasExtra("query") && data.hasExtra("type")) {
                        // A non-empty query switches to the catalog page, then passes the result
                        // to a current search fragment or pushes CatalogFragment for type PRODUCT
                        // and AdvertsFragment otherwise, tagged searchResult.
                        if (!data.getStringExtra("query").equals("")) {
                            Intent intent = new Intent();
                            intent.putExtra("query", data.getStringExtra("query"));
                            intent.putExtra("type", data.getStringExtra("type"));
                            intent.putExtra("categoryId", data.getIntExtra("categoryId", 0));
                            mainViewPager.setCurrentItem(1, false);
                            if (baseFragment != null) {
                                if (baseFragment instanceof ParentSearchFragment) {
                                    ((ParentSearchFragment) baseFragment).onSearchResult(intent);
                                } else {
                                    // Before API 21 the push is delayed 1000 ms after the page
                                    // switch.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                        new Handler(Looper.getMainLooper()).postDelayed(() -> baseFragment.pushFragment(data.getStringExtra("type").equals("PRODUCT") ? CatalogFragment.newInstance(data) : AdvertsFragment.newInstance(data), R.id.base_content_layout, "searchResult"), 1000);
                                    } else {
                                        baseFragment.pushFragment(data.getStringExtra("type").equals("PRODUCT") ? CatalogFragment.newInstance(data) : AdvertsFragment.newInstance(data), R.id.base_content_layout, "searchResult");
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (requestCode == AppConstants.REQ_FILTER) {
                if (data != null) {
                    // Filter results go to the current adverts or catalog fragment; any other
                    // current fragment ignores them.
                    if (baseFragment instanceof AdvertsFragment) {
                        ((AdvertsFragment) baseFragment).filtersSelected(data);
                    } else if (baseFragment instanceof CatalogFragment) {
                        ((CatalogFragment) baseFragment).filtersSelected(data);
                    }
                }

            } else if (requestCode == AppConstants.SPLASH_SCREEN) {
                // A finish extra from the splash closes home; a missing language opens language
                // selection with request 126, whose result reruns initializeUi; otherwise
                // initializeUi runs again, now inside the sync period.
                if (data != null && data.getBooleanExtra("finish", false)) {
                    finish();
                } else if (mPreference.getLanguage().equals("") || mPreference.getLanguage().length() == 0) {
                    startActivityForResult(new Intent(this, LanguageSelectActivity.class), 126);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        initializeUi();
                    } else {
                        sendBroadcast(new Intent("restart_nesip_etsin"));
                    }
                }
            } else if (requestCode == 126) {
                initializeUi();
            }
            super.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == AppConstants.APP_UPDATE) {
            // Any result other than OK reaches here, so RESULT_CANCELED means the user closed the
            // update flow without an error and gets no toast; other codes such as an update
            // failure show the data error message.
            if (resultCode != RESULT_CANCELED) {
                DialogUtils.showToast(this, getString(R.string.err_cant_get_data));
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void openDrawer(boolean open) {
        if (open) {
            mDrawerLayout.openDrawer(GravityCompat.END);
        } else {
            mDrawerLayout.closeDrawer(GravityCompat.END);
        }
    }

    @Override
    public void showDrawer(boolean show) {
        mDrawerLayout.setDrawerLockMode(show ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.END);
    }


    @Override
    public void showBack(boolean isEnable) {
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(isEnable);
    }


    @Override
    public void refreshCategories() {
        try {
            DialogUtils.showToast(this, getString(R.string.lbl_syncing_categories));
            mPreference.setCategorySyncDate(0);
            if (fragmentManager.getBackStackEntryCount() > 1) {
                fragmentManager.popBackStack("parentroot", 0);
                showBack(false);
            }
        } catch (Exception e) {
        }
        DialogUtils.showToast(this, getString(R.string.lbl_syncing_categories));
        mPreference.setCategorySyncDate(0);
        startActivity(new Intent(this, SplashActivity.class));
    }

    @Override
    public void setSearchType(String type) {
        // Kept for the next openSearch call; nothing in this class resets these values.
        searchType = type;
    }

    @Override
    public void setSearchFacilityId(int facilityId) {
        searchFacilityId = facilityId;
    }

    @Override
    public void setSearchCategoryId(int categoryId) {
        searchCategoryId = categoryId;
    }

    @Override
    public boolean isDrawerEnabled() {
        // True only when the END drawer is unlocked, as set by showDrawer(true).
        return mDrawerLayout.getDrawerLockMode(GravityCompat.END) == DrawerLayout.LOCK_MODE_UNLOCKED;
    }

    @Override
    public int getLayout() {
        // Returns activity_home, the layout holding the drawer, pager, tab bar and shimmer bound
        // above.
        return R.layout.activity_home;
    }
}
