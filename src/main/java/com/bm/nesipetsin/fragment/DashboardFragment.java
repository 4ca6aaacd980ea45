/*
 * Shows a home feed of banners and widgets in a paged RecyclerView, loaded from the
 * featured-widgets API in pages of widgetLimit items. initializeUi wires the toolbar menu, the
 * adapter's tap callbacks, an endless scroll listener and the scroll-up button, then after a 500
 * ms delay shows a one-time tutorial and asks for the first page. Every load goes through
 * getWidgets: onLoadMore moves currentWidgetOffset forward before calling it, and onRefresh clears
 * the list and resets the offset to 0 first. The response handler replaces the list when the
 * returned page has offset 0 and appends otherwise, and error or offline messages appear only
 * while the list is empty.
 */
package com.bm.nesipetsin.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.BannerStoryActivity;
import com.bm.nesipetsin.activity.CatalogActivity;
import com.bm.nesipetsin.activity.ChatListActivity;
import com.bm.nesipetsin.activity.FacilityDetailActivity;
import com.bm.nesipetsin.activity.HomeActivity;
import com.bm.nesipetsin.activity.ProductDetail2Activity;
import com.bm.nesipetsin.activity.ProductDetailActivity;
import com.bm.nesipetsin.activity.ProfileMenuActivity;
import com.bm.nesipetsin.activity.SplashActivity;
import com.bm.nesipetsin.adapter.WidgetBannerAdapter;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.contract.HomeActionsListener;
import com.bm.nesipetsin.customui.EndlessRecyclerViewScrollListener;
import com.bm.nesipetsin.model.general.BannerItem;
import com.bm.nesipetsin.model.general.Facility;
import com.bm.nesipetsin.model.general.Product;
import com.bm.nesipetsin.model.general.ProductFilter;
import com.bm.nesipetsin.model.general.Widget;
import com.bm.nesipetsin.model.general.WidgetBanner;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AnimUtils;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.MessageContent;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the refresh listener so that both the swipe gesture and the message view's recheck
 * action run onRefresh.
 */
public class DashboardFragment extends ParentFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The annotated fields are filled by DashboardFragment_ViewBinding from the inflated layout
     * and set back to null by its unbind.
     */
    @BindView(R.id.widgets_recyclerview)
    RecyclerView mWidgetsRecyclerView;
    @BindView(R.id.content_progress)
    ProgressBar mContentProgressBar;
    @BindView(R.id.shimmer_premium_container)
    ShimmerFrameLayout mShimmerPremiumViewContainer;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.scroll_up_button)
    MaterialButton scrollButton;
    @BindView(R.id.message_content_view)
    View messageView;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.adverts_button)
    ImageButton advertsButton;
    @BindView(R.id.catalog_button)
    ImageButton catalogButton;
    @BindView(R.id.toolbar_search_layout)
    View searchLayout;
    @BindView(R.id.buttons_view)
    View buttonsView;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;

    /**
     * Rows of the feed, indexed by adapter position in the tap callbacks; every change here is
     * followed by a matching notify call on the adapter.
     */
    private final List<WidgetBanner> widgetBannerItems = new ArrayList<>();
    private WidgetBannerAdapter widgetBannerAdapter;

    private MessageContent messageContent;

    /**
     * Read from preferences in initializeUi before the adapter is built, since it goes to the
     * adapter's constructor and also picks getName or getNameRu for "show all" titles.
     */
    private boolean isMainLang = true;
    /**
     * Sent as the request's offset; 0 marks the first page. onLoadMore sets it to page *
     * widgetLimit, so page 2 gives 40.
     */
    private int currentWidgetOffset = 0;
    /**
     * Starts at 20 so the first onLoadMore check can pass before any response; replaced by the
     * response total only when a page with offset 0 arrives.
     */
    private int totalWidgetCount = 20;
    /**
     * Page size, used both as the request limit and when building the scroll listener.
     */
    private final int widgetLimit = 20;

    public DashboardFragment() {
    }


    @Override
    public void initializeUi() {
        setHasOptionsMenu(true);
        mShimmerPremiumViewContainer.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Must be read before the adapter below is created, because the value is passed to its
        // constructor.
        isMainLang = mBaseActivity.mPreference.isMainLang();
        ((HomeActionsListener) mBaseActivity).setSearchType("PRODUCT");

        // The menu has to be inflated before the action_chat lookup on the next line can find the
        // view.
        toolBar.inflateMenu(R.menu.menu_home);
        // Visibility is fixed at inflation. The click handler checks login again and sends
        // logged-out users to the login screen with REQ_CHATSCREEN.
        toolBar.findViewById(R.id.action_chat).setVisibility(mBaseActivity.mPreference.isLoggedIn() ? View.VISIBLE : View.GONE);
        // Every branch returns false, so no click is reported as consumed.
        toolBar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_profile) {
                startActivity(new Intent(mBaseActivity, ProfileMenuActivity.class));
            } else if (item.getItemId() == R.id.action_chat) {
                if (mBaseActivity.mPreference.isLoggedIn()) {
                    Intent intent = new  Intent(mBaseActivity, ChatListActivity.class);
                    // Opens the chat list as a non-merchant user for product chats.
                    intent.putExtra("isMerchant", false);
                    intent.putExtra("type", "PRODUCT");
                    startActivity(intent);
                } else {
                    ((HomeActivity) mBaseActivity).openLoginActivity(AppConstants.REQ_CHATSCREEN);
                }
            }
            return false;
        });

        // position indexes widgetBannerItems and childIndex indexes the items inside that row.
        widgetBannerAdapter = new WidgetBannerAdapter(mBaseActivity, widgetBannerItems, isMainLang) {
            @Override
            protected void onChildSelected(int position, int childIndex) {
                WidgetBanner item = DashboardFragment.this.widgetBannerItems.get(position);
                if (item.isBanner()) {
                    // STORY banners open the story viewer at the tapped child; any other banner
                    // type hands the tapped item to handleBanner with an empty string and this
                    // fragment.
                    if (item.getBanner().getType().equals("STORY")) {
                        Intent intent = new Intent(mBaseActivity, BannerStoryActivity.class);
                        intent.putExtra("banner", item.getBanner());
                        intent.putExtra("selectedIndex", childIndex);
                        startActivity(intent);
                    } else {
                        BannerItem bannerItem = (BannerItem) item.getBanner().getBannerItems().get(childIndex);
                        mBaseActivity.handleBanner(bannerItem, "", DashboardFragment.this);
                    }
                } else {
                    // Only the FACILITIES data type opens facility details; any other widget is
                    // treated as a product row and the child is cast to Product.
                    if (item.getWidget().getDataType().equals("FACILITIES")) {
                        Intent intent = new Intent(mBaseActivity, FacilityDetailActivity.class);
                        // The facility is looked up twice, for its name and for the extra. Both
                        // lookups use the same index.
                        intent.putExtra("title", ((Facility) item.getWidget().getFacilities().get(childIndex)).getName());
                        intent.putExtra("facility", item.getWidget().getFacilities().get(childIndex));
                        startActivity(intent);
                    } else {
                        onProductClick((Product) DashboardFragment.this.widgetBannerItems.get(position).getWidget().getProducts().get(childIndex));
                    }
                }
            }

            @Override
            protected void onShowAllSelected(int position) {
                // Taps on "show all" for banner rows do nothing.
                if (!DashboardFragment.this.widgetBannerItems.get(position).isBanner()) {
                    Widget widget = DashboardFragment.this.widgetBannerItems.get(position).getWidget();
                    // The widget's filter JSON is turned into a ProductFilter whose fields are
                    // copied into extras; categoryName is always sent empty.
                    ProductFilter filter = widget.convertFilterJson();
                    Intent intent = new Intent();
                    intent.putExtra("categoryId", filter.getCategoryId());
                    intent.putExtra("facilityId", filter.getFacilityId());
                    intent.putExtra("sortBy", filter.getSortBy());
                    intent.putExtra("sortDirection", filter.getSortDirection());
                    intent.putExtra("searchData", filter.getSearchData());
                    intent.putExtra("categoryName", "");
                    intent.putExtra("isDiscounted", filter.isDiscounted());
                    intent.putExtra("dynamicParams", filter.getDynamicParams());
                    intent.putExtra("title", DashboardFragment.this.isMainLang ? widget.getName() : widget.getNameRu());
                    // A PRODUCT filter type opens CatalogActivity; any other type builds
                    // AdvertsFragment from the same intent's extras and pushes it with tag
                    // "adverts" plus position, e.g. "adverts3" for row 3.
                    if (filter.getType().equals("PRODUCT")) {
                        intent.setClass(mBaseActivity, CatalogActivity.class);
                        startActivity(intent);
                    } else {
                        pushFragment(DashboardFragment.this, AdvertsFragment.newInstance(intent), R.id.base_content_layout, "adverts" + position);
                    }
                }
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(mBaseActivity);
        // Built with the same layout manager attached to the list below and with widgetLimit as
        // its page size.
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(manager, widgetLimit) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With more than one row the button fades in once the first visible position
                // passes 1 (only when not already visible) and fades out at positions 0 or 1; with
                // one row or none it is hidden at once.
                if (widgetBannerAdapter.getItemCount() > 1) {
                    int firstVisiblePosition = manager.findFirstVisibleItemPosition();
                    if (firstVisiblePosition > 1 && scrollButton.getVisibility() != View.VISIBLE) {
                        AnimUtils.fadeIn(scrollButton);
                    } else if (firstVisiblePosition <= 1) {
                        AnimUtils.fadeOut(scrollButton);
                    }
                }   else {
                    scrollButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Fetches only while the server total is at least the loaded count. For example,
                // with total 45 and 40 loaded, page 2 sets the offset to 40 and loads the rest.
                if (totalWidgetCount >= totalItemsCount) {
                    currentWidgetOffset = page * widgetLimit;
                    getWidgets();
                }
            }
        };

        mWidgetsRecyclerView.setAdapter(widgetBannerAdapter);
        mWidgetsRecyclerView.addOnScrollListener(scrollListener);
        mWidgetsRecyclerView.setLayoutManager(manager);
        // Keeps up to 16 off-screen row views before they are recycled.
        mWidgetsRecyclerView.setItemViewCacheSize(16);

        // Returns to the top, hides the button and expands the app bar so the toolbar shows again.
        scrollButton.setOnClickListener(v -> {
            mWidgetsRecyclerView.scrollToPosition(0);
            AnimUtils.fadeOut(scrollButton);
            appBarLayout.setExpanded(true, true);
        });

        messageContent = new MessageContent(messageView);
        // The retry action on the message view runs a full refresh from offset 0.
        messageContent.onRecheck(this::onRefresh);
        // Runs on the main thread after 500 ms; isAdded guards against the fragment being removed
        // during the delay, and the tutorial is started before the first request.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!isAdded()) {
                return;
            }
            showTutorial();
            getWidgets();
        }, 500);
        advertsButton.setOnClickListener(v -> {
            ((HomeActivity) mBaseActivity).openAdvertActivity();
        });
        searchLayout.setOnClickListener(v -> {
            ((HomeActivity) mBaseActivity).openSearch();
        });
    }

    /**
     * clearPromotions changes the Product object held in the feed before it is sent. The PRODUCT
     * type opens ProductDetail2Activity and any other type opens ProductDetailActivity, both with
     * the id, the product and first_view set to true.
     */
    private void onProductClick(Product product) {
        product.clearPromotions();
        Intent intent;
        if (product.getType().equals("PRODUCT")) {
            intent = new Intent(mBaseActivity, ProductDetail2Activity.class);
        } else {
            intent = new Intent(mBaseActivity, ProductDetailActivity.class);
        }
        intent.putExtra("productId", product.getProductId());
        intent.putExtra("product", product);
        intent.putExtra("first_view", true);
        startActivity(intent);
    }

    /**
     * Runs only while the shown flag is unset. With continueOnCancel, dismissing one target moves
     * on to the next, and considerOuterCircleCanceled counts taps outside the outer circle as a
     * dismissal; the flag is stored only in onSequenceFinish.
     */
    private void showTutorial() {
        if (!mBaseActivity.mPreference.isDashboardTutorialShown()) {
            new TapTargetSequence(mBaseActivity)
                    .targets(
                        AppUtils.createTapTarget(catalogButton, getString(R.string.lbl_catalog_products), getString(R.string.msg_catalog_products)),
                        AppUtils.createTapTarget(advertsButton, getString(R.string.lbl_adverts), getString(R.string.msg_adverts)))
                    .continueOnCancel(true)
                    .considerOuterCircleCanceled(true)
                    .listener(new TapTargetSequence.Listener() {
                        @Override
                        public void onSequenceFinish() {
                            mBaseActivity.mPreference.setDashboardTutorialShown(true);
                        }

                        @Override
                        public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                        }

                        @Override
                        public void onSequenceCanceled(TapTarget lastTarget) {
                        }
                    }).start();
        }
    }

    /**
     * Clears the search type, facility id and category id in the host and hides its back button
     * when this fragment is shown again from the back stack.
     */
    @Override
    public void onResumedFromBackstack() {
        ((HomeActionsListener) mBaseActivity).setSearchType("");
        ((HomeActionsListener) mBaseActivity).setSearchFacilityId(0);
        ((HomeActionsListener) mBaseActivity).setSearchCategoryId(0);
        ((HomeActionsListener) mBaseActivity).showBack(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQ_CATEGORY with a true "refresh" extra resets the category sync date to 0 and
        // restarts from the splash screen, forcing a full resync.
        if (resultCode == Activity.RESULT_OK && requestCode == AppConstants.REQ_CATEGORY && data != null) {
            if (data.hasExtra("refresh") && data.getBooleanExtra("refresh", false)) {
                mBaseActivity.getmPreference().setCategorySyncDate(0L);
                startActivity(new Intent(mBaseActivity, SplashActivity.class));
            }
        }
        // The superclass handler runs for every result, after the check above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides the swipe spinner at once; the shimmer shows progress instead while the list is
     * emptied, the offset reset and the first page requested.
     */
    @Override
    public void onRefresh() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        messageContent.showView(false);
        widgetBannerItems.clear();
        widgetBannerAdapter.notifyDataSetChanged();
        currentWidgetOffset = 0;
        showShimmer(true);
        getWidgets();
    }

    /**
     * Offline with rows already shown, the call returns quietly and keeps the current list; only
     * an empty list shows the no-network message.
     */
    private void getWidgets() {
        if (!NetworkUtil.isConnected(mBaseActivity)) {
            if (widgetBannerItems.size() == 0) {
                messageContent.showNoNetwork();
                showShimmer(false);
            }
            return;
        }
        // Requests one page at the current offset and limit for the "home" placement in the user's
        // language, with the "DYNAMIC" and "bannerItemImages" parameters.
        NetworkUtil.enqueueCall(mContentProgressBar, mApis.getFeaturedWidgets(currentWidgetOffset, widgetLimit, "home", mBaseActivity.mPreference.getLanguage(), "DYNAMIC", "bannerItemImages"), new Callback<ListResponse<WidgetBanner>>() {
            @Override
            public void onResponse(Call<ListResponse<WidgetBanner>> call, Response<ListResponse<WidgetBanner>> response) {
                // Responses that arrive after the fragment is removed are dropped before any view
                // is touched.
                if (!isAdded()) {
                    return;
                }
                if (response.body() != null && response.body().isSuccess()) {
                    List<WidgetBanner> items = response.body().getResult();
                    // The offset is read back from this request's URL and not from
                    // currentWidgetOffset, which may have moved on while the call was in flight.
                    int offset = AppUtils.toSafeInt(call.request().url().queryParameter("offset"));
                    // Only the first page replaces the list. A stale first page can therefore wipe
                    // items appended after it; the removal is reported before the range insert
                    // below.
                    if (offset == 0) {
                        // The size is taken before clearing so the removal notice covers the old
                        // rows; the total and the shimmer change only on a first page.
                        int removedCount = widgetBannerItems.size();
                        widgetBannerItems.clear();
                        widgetBannerAdapter.notifyItemRangeRemoved(0, removedCount);
                        totalWidgetCount = response.body().getTotal();
                        showShimmer(false);
                    }
                    // Each entry is rewrapped as a banner or widget row, and entries with neither
                    // are dropped. For example, with 20 rows loaded and 20 returned, one of them
                    // empty, rows are inserted at 20 with a count of 19.
                    int insertStart = widgetBannerItems.size();
                    for (WidgetBanner banner : items) {
                        if (banner.getBanner() != null) {
                            widgetBannerItems.add(new WidgetBanner(banner.getBanner()));
                        } else if (banner.getWidget() != null) {
                            widgetBannerItems.add(new WidgetBanner(banner.getWidget()));
                        }
                    }
                    widgetBannerAdapter.notifyItemRangeInserted(insertStart, widgetBannerItems.size() - insertStart);
                } else if (widgetBannerItems.size() == 0) {
                    messageContent.showErrorMessage(new Exception(), true);
                    showShimmer(false);
                }
            }

            @Override
            public void onFailure(Call<ListResponse<WidgetBanner>> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                // Network failures follow the same rule: an error message only over an empty list.
                if (widgetBannerItems.size() == 0) {
                    messageContent.showErrorMessage(t, true);
                    showShimmer(false);
                }
            }
        });
    }

    /**
     * Showing always makes the container visible and starts the animation; hiding acts only while
     * isShimmerVisible reports true, otherwise nothing changes.
     */
    private void showShimmer(boolean show) {
        if (show) {
            mShimmerPremiumViewContainer.setVisibility(View.VISIBLE);
            mShimmerPremiumViewContainer.startShimmer();
        } else {
            if (mShimmerPremiumViewContainer.isShimmerVisible()) {
                mShimmerPremiumViewContainer.setVisibility(View.GONE);
                mShimmerPremiumViewContainer.stopShimmer();
            }
        }
    }

    @Override
    public int getLayout() {
        // Layout inflated for this fragment, holding every view bound above.
        return R.layout.fragment_dashboard;
    }
}
