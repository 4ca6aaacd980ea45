/*
 * Lists catalog brands in a four-column grid loaded page by page from the server, with
 * pull-to-refresh and a search box. getBrands requests one page at currentOffset with the current
 * query. The endless scroll listener moves currentOffset forward for later pages, while onRefresh,
 * search submit and search close reset it to zero. A response for offset zero replaces bannerItems
 * and later pages are appended, and each time the adapter is given a new list built from
 * bannerItems. Errors and a missing network show a message only when no brands are listed yet;
 * otherwise the existing list stays.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.BannerListAdapter;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.customui.EndlessRecyclerViewScrollListener;
import com.bm.nesipetsin.model.general.BannerItem;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.MessageContent;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BrandsFragment extends ParentFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout mShimmerViewContainer;
    @BindView(R.id.data_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.data_list)
    RecyclerView mItemsRecyclerView;
    @BindView(R.id.message_content_view)
    View messageContentView;
    @BindView(R.id.search_view)
    SearchView searchView;

    /**
     * Results accumulated across pages, in adapter order; item clicks index into it with the
     * adapter position.
     */
    private final List<BannerItem> bannerItems = new ArrayList<>();
    private BannerListAdapter bannerListAdapter;

    /**
     * Sent as the search parameter on every request; empty means no filter.
     */
    private String searchData = "";

    private MessageContent messageContent;

    /**
     * Offset of the next request, a multiple of limit; zero restarts the list.
     */
    private int currentOffset = 0;
    private final int limit = 20;
    private EndlessRecyclerViewScrollListener scrollListener;

    @Override
    public void initializeUi() {

        mShimmerViewContainer.setVisibility(View.VISIBLE);
        messageContent = new MessageContent(messageContentView);
        // The retry action in the message view reloads from the first page.
        messageContent.onRecheck(this::onRefresh);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mBaseActivity, 4);
        //construct scroll listener
        scrollListener = new EndlessRecyclerViewScrollListener(gridLayoutManager, limit) {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Page numbers become item offsets: page 2 with limit 20 requests from offset 40.
                currentOffset = page * limit;
                getBrands();
            }
        };

        //construct adapter
        bannerListAdapter = new BannerListAdapter(
                mBaseActivity,
                new ArrayList<>(),
                1,
                false,
                mBaseActivity.mPreference.isMainLang()) {
            // selectedIndex is looked up in bannerItems, which holds the same items in the same
            // order as the adapter list.
            @Override
            protected void onItemSelected(int selectedIndex) {
                //show brand details
                BannerItem bannerItem = bannerItems.get(selectedIndex);
                //handle banner redirect
                mBaseActivity.handleBanner(bannerItem, "", BrandsFragment.this);
            }
        };

        mItemsRecyclerView.setAdapter(bannerListAdapter);
        mItemsRecyclerView.setLayoutManager(gridLayoutManager);
        mItemsRecyclerView.addOnScrollListener(scrollListener);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The shimmer stands in for the grid until the first page answers.
        showShimmer(true);
        getBrands();

        searchView.setQueryHint(getString(R.string.hint_search));
        searchView.setOnClickListener(view -> searchView.setIconified(false));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String str) {
                searchData = str;
                // A non-empty query restarts paging from offset 0 with that query; an empty or
                // null submission only resets the stored query and does not reload.
                if (searchData != null && !searchData.isEmpty()) {
                    //reload brands with the query
                    onRefresh();
                } else {
                    searchData = "";
                }
                // Returning false lets the SearchView run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // Closing the search clears the query and reloads the unfiltered list; returning false
        // keeps the SearchView's default close behaviour.
        searchView.setOnCloseListener(() -> {
            searchData = "";
            onRefresh();
            AppUtils.hideKeyboardForce(requireContext());
            return false;
        });
    }

    //load a page of brands
    private void getBrands() {
        messageContent.showView(false);
        // Any load, including one started by pull-to-refresh, stops the refresh indicator right
        // away.
        if (mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);

        // Without a connection nothing is requested, and a list already on screen stays as it is.
        if (!NetworkUtil.isConnected(mBaseActivity)) {
            //network is not available hence we can show error message only if there is no previous data
            if (bannerItems.size() == 0) {
                //show no network error
                messageContent.showNoNetwork();
                showShimmer(false);
            }
            return;
        }

        //construct call
        Call<ListResponse<BannerItem>> call = mApis.getBannerItems(
                "catalogBrands",
                searchData,
                currentOffset,
                limit);

        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<ListResponse<BannerItem>>() {
            @Override
            public void onResponse(
                    Call<ListResponse<BannerItem>> call,
                    Response<ListResponse<BannerItem>> response) {
                // The callback can arrive after the fragment is detached, when its views and
                // context must not be touched.
                if (!isAdded()) return;
                if (response.body() == null || !response.body().isSuccess()) {
                    if (bannerItems.size() == 0) {
                        messageContent.showErrorMessage(new Exception(), true);
                        showShimmer(false);
                    }
                    return;
                }

                List<BannerItem> receivedItems = response.body().getResult();
                List<BannerItem> adapterItems = new ArrayList<>();
                // The offset is read back from the request URL rather than from currentOffset,
                // which can change before this response arrives; an offset of 0 marks a fresh
                // list.
                int offset = AppUtils.toSafeInt(call.request().url().queryParameter("offset"));

                if (offset == 0) {
                    bannerItems.clear();
                }
                // For example, offset 20 appends a second page of 20 after the first, giving 40
                // items.
                bannerItems.addAll(receivedItems);

                if (bannerItems.size() == 0) {
                    //show no items error
                    messageContent.showNoItems();
                } else {
                    //clone items for the adapter
                    for (BannerItem item : bannerItems) {
                        // The adapter gets the results of clone() rather than the objects held in
                        // bannerItems.
                        adapterItems.add(item.clone());
                    }
                }
                // On an empty result the adapter list is emptied too, behind the no-items message.
                bannerListAdapter.updateList(adapterItems);
                showShimmer(false);
            }

            @Override
            public void onFailure(Call<ListResponse<BannerItem>> call,
                                  Throwable t) {
                if (!isAdded()) return;

                // When earlier brands are shown, a failed later page is dropped without a message.
                if (bannerItems.size() == 0) {
                    messageContent.showErrorMessage(t, true);
                    showShimmer(false);
                }
            }
        });
    }

    private void showShimmer(boolean show) {
        if (show) {
            mShimmerViewContainer.setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
        } else if (mShimmerViewContainer.isShimmerVisible()) {
            mShimmerViewContainer.setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_brands;
    }

    @Override
    public void onRefresh() {
        currentOffset = 0;
        // Resetting the scroll listener restarts its page count, so the next load-more after a
        // refresh asks for offsets from the start again.
        scrollListener.resetState();
        getBrands();
    }

}
