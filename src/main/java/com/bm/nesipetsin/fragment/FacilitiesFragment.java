/*
 * Shows facilities in a paged vertical list that can be narrowed by a horizontal category row and
 * a search box. getFacilities reads three shared fields, categoryId, searchData and currentOffset,
 * to pick the endpoint and page. Category taps, search submit or close, pull-to-refresh, the
 * message view's recheck and removeFilters all go through onRefresh, which empties the list and
 * restarts from offset 0. Scrolling near the end loads further pages while the server's total
 * exceeds the loaded count. The category row is fetched only when the arguments carry no category.
 */
package com.bm.nesipetsin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.CategoryAdapter;
import com.bm.nesipetsin.adapter.FacilityAdapter;
import com.bm.nesipetsin.base.ParentSearchFragment;
import com.bm.nesipetsin.contract.HomeActionsListener;
import com.bm.nesipetsin.customui.EndlessRecyclerViewScrollListener;
import com.bm.nesipetsin.model.general.Category;
import com.bm.nesipetsin.model.general.Facility;
import com.bm.nesipetsin.model.general.ProductFilter;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AnimUtils;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;
import com.bm.nesipetsin.utils.MessageContent;
import com.facebook.shimmer.ShimmerFrameLayout;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FacilitiesFragment extends ParentSearchFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.category_list)
    RecyclerView categoryRecyclerView;

    @BindView(R.id.data_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout mShimmerViewContainer;
    @BindView(R.id.search_view)
    SearchView searchView;

    @BindView(R.id.data_list)
    RecyclerView mInventoryItemsRecyclerView;
    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;
    @BindView(R.id.message_content_view)
    View messageContentView;
    private MessageContent messageContent;

    private FacilityAdapter facilityAdapter;

    private final ArrayList<Category> categoriesList = new ArrayList<>();
    private final List<Facility> facilityList = new ArrayList<>();
    private CategoryAdapter categoryAdapter;

    /**
     * This is the item offset of the next page to request. At 0 it marks a first fetch: the
     * refresh spinner is shown, and the reply records totalCount and replaces the list instead of
     * appending.
     */
    private int currentOffset = 0;
    /**
     * This is the server-reported number of facilities for the current filter. It is set only from
     * first-page replies and compared with the loaded count before loading more.
     */
    private int totalCount = 0;
    /**
     * The submitted search text, kept as "" when there is no search, is sent with every facility
     * request.
     */
    private String searchData = "";
    private EndlessRecyclerViewScrollListener scrollListener;

    /**
     * Reassigned on every load, so it holds the most recent facility request.
     */
    private Call<ListResponse<Facility>> facilitiesCall;

    @Override
    public int getLayout() {
        return R.layout.fragment_facilities;
    }

    /**
     * Both values go into the arguments bundle. initializeUi reads back only categoryId,
     * defaulting to 0 (no category).
     */
    public static FacilitiesFragment newInstance(int categoryId, String categoryName) {
        Bundle args = new Bundle();
        args.putSerializable("categoryId", categoryId);

        args.putSerializable("categoryName", categoryName);
        FacilitiesFragment fragment = new FacilitiesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initializeUi() {
        ((HomeActionsListener) mBaseActivity).showBack(false);
        ((HomeActionsListener) mBaseActivity).showDrawer(false);
        if (getArguments() != null) {
            productFilter = new ProductFilter();
            categoryId = getArguments().getInt("categoryId", 0);
            // A positive category id from the arguments fades the category row in.
            if (categoryId > 0) AnimUtils.fadeIn(categoryRecyclerView, 250);
        }

        mShimmerViewContainer.setVisibility(View.VISIBLE);

        categoryAdapter = new CategoryAdapter(mBaseActivity, categoriesList, mBaseActivity.getmPreference().isMainLang(), R.layout.item_category_rounded, true) {
            @Override
            public void onItemSelected(int position, Category category, View sharedImageView) {
                // Tapping a category that is already selected clears the filter (id 0). Tapping
                // any other category filters by its id. The list entry's selection flag is then
                // toggled.
                categoryId = category.isSelected() ? 0 : category.getCategoryId();
                categoriesList.get(position).setSelected(!category.isSelected());

                // The list reloads from offset 0 with the new categoryId before the row animation
                // below runs.
                onRefresh();

                // A newly selected category that is not first is moved to the front. The old first
                // item is deselected, the two entries are swapped, and after a 250 ms delay the
                // row scrolls to the start and slot 0 is redrawn. Every step runs on the main
                // thread because they touch the adapter and views.
                if (category.isSelected() && position > 0) {
                    Completable.fromAction(() -> {
                        if (categoriesList.get(0).isSelected()) {   // reset first
                            categoriesList.get(0).setSelected(false);
                            notifyItemChanged(0);
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
                            .andThen(Completable.fromAction(() -> {
                                // Swapping rather than removing keeps both categories in the list.
                                // For example, selecting position 3 moves the old first entry into
                                // position 3.
                                Collections.swap(categoriesList, position, 0);
                                notifyItemMoved(position, 0);
                            }))
                            .delay(250, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                            .andThen(Completable.fromAction(() -> {     // now scroll up and reset item
                                categoryRecyclerView.smoothScrollToPosition(0);
                                notifyItemChanged(0);
                            }))
                            .subscribe();
                } else {
                    notifyItemChanged(position);
                }
            }
        };
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(mBaseActivity, LinearLayoutManager.HORIZONTAL, false));
        categoryRecyclerView.setHasFixedSize(true);
        categoryRecyclerView.setAdapter(categoryAdapter);

        facilityAdapter = new FacilityAdapter(mBaseActivity, facilityList) {
            @Override
            protected void onItemSelected(int selectedIndex) {
                pushFragment(FacilityDetailFragment.newInstance(facilityList.get(selectedIndex)), R.id.base_content_layout, "facilitydetail");
            }

            @Override
            protected void onEditSelected(int selectedIndex) {
                // nothing here
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(mBaseActivity);
        // limit is handed to the scroll listener as its page size and is also used to compute
        // offsets in onLoadMore.
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager, limit) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // More pages are fetched only while the server total exceeds what is loaded. With
                // totalCount 45, 20 items loaded and limit 10, page 2 sets currentOffset to 20.
                // Once all 45 are loaded, nothing more is requested.
                if (totalCount > totalItemsCount) {
                    currentOffset = page * limit;
                    getFacilities();
                }
            }
        };
        mInventoryItemsRecyclerView.setLayoutManager(layoutManager);
        mInventoryItemsRecyclerView.setAdapter(facilityAdapter);
        mInventoryItemsRecyclerView.addOnScrollListener(scrollListener);

        messageContent = new MessageContent(messageContentView);
        // The message view's recheck action runs a full refresh, not a next-page load.
        messageContent.onRecheck(this::onRefresh);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Categories are fetched only when no category came in the arguments.
        if (categoryId == 0) getFacilityCategories();

        searchView.setQueryHint(getString(R.string.hint_search));
        searchView.setOnClickListener(v -> searchView.setIconified(false));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchData = query;
                // An empty or null query only resets searchData to "". A refresh runs only for a
                // non-empty query.
                if (searchData == null || searchData.isEmpty()) searchData = "";
                else onRefresh();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // Closing the search clears the text and reloads the unfiltered list, then hides the
        // keyboard and collapses the view. Returning false leaves the SearchView's own close
        // handling in place.
        searchView.setOnCloseListener(() -> {
            searchData = "";
            onRefresh();
            AppUtils.hideKeyboardForce(requireContext());
            searchView.setIconified(true);
            return false;
        });

        getFacilities();
    }


    @Override
    public void onResumedFromBackstack() {
        ((HomeActionsListener) mBaseActivity).setSearchType("FACILITY");
        ((HomeActionsListener) mBaseActivity).setSearchFacilityId(0);
        ((HomeActionsListener) mBaseActivity).setSearchCategoryId(0);
    }

    private void getFacilities() {
        messageContent.showView(false);
        // The pull-to-refresh spinner is shown only for the first page. Later pages rely on the
        // progress bar passed to enqueueCall.
        if (currentOffset == 0) mSwipeRefreshLayout.setRefreshing(true);
        if (!NetworkUtil.isConnected(mBaseActivity)) {
            // With nothing loaded, the full-screen no-network message is shown. Otherwise only a
            // toast appears, so the items already on screen stay visible.
            if (facilityList.size() == 0) messageContent.showNoNetwork(); else DialogUtils.showToast(mBaseActivity, getString(R.string.err_network));
            if (mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);
            stopShimmer();
            return;
        }

        // A categoryId of 0 uses the overload without a category. Any other value adds it to the
        // request. Both requests send the offset, page size, language and search text.
        if (categoryId == 0) facilitiesCall = mApis.getFacility(currentOffset, limit, "categoryNames", mBaseActivity.getmPreference().getLanguage(), searchData);
        else facilitiesCall = mApis.getFacility(categoryId, currentOffset, limit, "categoryNames", mBaseActivity.getmPreference().getLanguage(), searchData);

        NetworkUtil.enqueueCall(mContentProgress, facilitiesCall, new Callback<ListResponse<Facility>>() {
            @Override
            public void onResponse(Call<ListResponse<Facility>> call, Response<ListResponse<Facility>> response) {
                if (!isAdded()) return; // check for fragment attached or not as network call is asyn and take time to execute
                stopShimmer();
                if (mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);
                // The shimmer and spinner are already stopped by this point, so an empty body only
                // leaves the current list as it is.
                if (response.body() == null) return;

                if (response.isSuccessful()) {
                    if (currentOffset == 0) {// when you have not scolled down and doing 1st fetch that time add all values of 1st fetch and total count also
                        totalCount = response.body().getTotal();
                        facilityList.clear();
                    }

                    // First pages were cleared just above, so they replace the list. Later pages
                    // are appended after the items already loaded.
                    facilityList.addAll(response.body().getResult());

                    // A successful reply that leaves the list empty shows the "no items" message.
                    if (facilityList.size() == 0) messageContent.showNoItems();

                    facilityAdapter.notifyDataSetChanged();

                } else if (!response.body().getMessage().isEmpty()) {
                    if (facilityList.size() == 0) messageContent.showServerError(); else DialogUtils.showToast(mBaseActivity, getString(R.string.err_cant_get_data));
                }
            }

            @Override
            public void onFailure(Call<ListResponse<Facility>> call, Throwable t) {
                // All failures, I/O included, stop the shimmer and refresh spinner.
                if (!isAdded()) return;
                stopShimmer();
                if (mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);

                // The error view replaces the list only when nothing has loaded yet. A failed
                // later page leaves the loaded items without a message.
                if (facilityList.size() == 0) messageContent.showErrorMessage(t, true);
            }
        });
    }

    private void getFacilityCategories() {
        // When offline, a toast is shown and the category row stays empty, while the facility load
        // still runs on its own.
        if (!NetworkUtil.isConnected(mBaseActivity)) {
            DialogUtils.showToast(mBaseActivity, getString(R.string.err_network));
            stopShimmer();
            return;
        }

        Call<ListResponse<Category>> facilityCategoriesCall = mApis.getFacilityCategories();
        NetworkUtil.enqueueCall(mContentProgress, facilityCategoriesCall, new Callback<ListResponse<Category>>() {
            @Override
            public void onResponse(Call<ListResponse<Category>> call, Response<ListResponse<Category>> response) {
                if (!isAdded()) return; // check for fragment attached or not as network call is asyn and take time to execute
                stopShimmer();

                if (response.body() != null) {
                    if (response.body().isSuccess()) {
                        // Results are appended to the existing category list before sorting.
                        categoriesList.addAll(response.body().getResult());
                        // Sorted by ascending id: for ids 3 and 7 the comparator returns -4, so 3
                        // comes first.
                        Collections.sort(categoriesList, (category, t1) -> category.getCategoryId() - t1.getCategoryId());
                        categoryAdapter.notifyDataSetChanged();

                    } else DialogUtils.showToast(mBaseActivity, response.body().getMessage());
                } else DialogUtils.showToast(mBaseActivity, getString(R.string.err_cant_get_data));
            }

            @Override
            public void onFailure(Call<ListResponse<Category>> call, Throwable t) {
                if (!isAdded()) return;
                stopShimmer();
                DialogUtils.showToast(mBaseActivity, getString(R.string.err_cant_get_data));
            }
        });
    }

    private void stopShimmer() {
        // Both the category and facility callbacks call this. The visibility check means only the
        // first call stops the shimmer and fades it out.
        if (mShimmerViewContainer.isShimmerVisible()) {
            mShimmerViewContainer.stopShimmer();
            AnimUtils.fadeOut(mShimmerViewContainer, 350);
        }
    }

    @Override
    public void onRefresh() {
        // The list is emptied and the adapter notified before the load starts, so old rows
        // disappear right away. Resetting the scroll listener and setting the offset to 0 make the
        // next reply count as a first page.
        facilityList.clear();
        facilityAdapter.notifyDataSetChanged();
        scrollListener.resetState();
        currentOffset = 0;
        getFacilities();
    }

    @Override
    public void onSearchResult(Intent data) {
    }

    @Override
    public void removeFilters() {
        // Clears both the search state and text, then reloads. categoryId is left as it is.
        searchState = false;
        searchData = "";
        onRefresh();
    }
}
