/*
 * Shows a three-column grid of categories read from the local database, merged with banner entries
 * fetched from the network. initializeUi subscribes to the database query for the given type. Each
 * emission replaces categoriesList and redraws the grid. Then either one network sync runs
 * (getCategories, which rewrites the stored "PRODUCT" categories and then loads banners) or
 * getCategoryBanners runs directly. getCategoryBanners rebuilds the banner entries inside
 * categoriesList, sorts everything by sort order and redraws. Tapping an entry either passes a
 * banner to the activity or opens a catalog preview through returnSharedView.
 */
package com.bm.nesipetsin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.CategoryAdapter;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.contract.HomeActionsListener;
import com.bm.nesipetsin.contract.ReturnSharedView;
import com.bm.nesipetsin.model.general.Banner;
import com.bm.nesipetsin.model.general.BannerItem;
import com.bm.nesipetsin.model.general.Category;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.DialogUtils;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MarketCategoryFragment extends ParentFragment {
    /**
     * Holds database rows plus banner entries. The adapter only ever gets clones of these objects,
     * so changes here show up only after refreshAdapter.
     */
    private final ArrayList<Category> categoriesList = new ArrayList<>();
    @BindView(R.id.categoryListView)
    RecyclerView categoryRecyclerView;
    @BindView(R.id.message_content_view)
    View messageView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.content_progress)
    ProgressBar contentProgress;
    /**
     * Must be set through setReturnData before a non-banner item is tapped, because the click
     * handler calls it directly.
     */
    private ReturnSharedView returnSharedView;
    /**
     * Read from the "type" argument. It is used both as the database query filter and as an extra
     * for the preview screen.
     */
    private String type;
    private CategoryAdapter categoryAdapter;
    /**
     * Subscription to the database category stream; it is disposed in onDetach.
     */
    private Disposable disposable = null;
    /**
     * Stays true until the first network sync starts. This limits the automatic sync on an empty
     * database to one run, and a manual refresh also turns it off.
     */
    private boolean refreshCategories = true;
    private boolean isMainLang = true;

    public static MarketCategoryFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        MarketCategoryFragment categoryFragment = new MarketCategoryFragment();
        categoryFragment.setArguments(args);
        return categoryFragment;
    }

    public void setReturnData(ReturnSharedView returnSharedView) {
        this.returnSharedView = returnSharedView;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_market_category;
    }

    @Override
    public void initializeUi() {
        ((HomeActionsListener) mBaseActivity).showBack(false);
        messageView.setVisibility(View.GONE);

        // Read once here. The adapter and the click handler both use this snapshot, so a language
        // change needs a new fragment.
        isMainLang = mBaseActivity.mPreference.isMainLang();

        if (getArguments() != null)
            if (getArguments().containsKey("type"))
                type = getArguments().getString("type");

        // Starts with an empty list; refreshAdapter fills it after each database emission and each
        // banner merge.
        categoryAdapter = new CategoryAdapter(mBaseActivity, new ArrayList<>(), isMainLang, R.layout.item_category_grid) {
            @Override
            public void onItemSelected(int position, Category category, View sharedView) {
                // Looks the entry up by position in the adapter, not through the category
                // parameter.
                Category currentCat = getCategoryAt(position);
                if (currentCat.isBanner()) {
                    // Banner entries are handed to the activity together with their name in the
                    // current language.
                    mBaseActivity.handleBanner(currentCat.getBannerItem(), currentCat.getCategoryName(isMainLang));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("categoryId", currentCat.getCategoryId());
                    intent.putExtra("categoryIconUrl", currentCat.getIconUrl());
                    intent.putExtra("categoryName", currentCat.getCategoryName(isMainLang));
                    // The main-language name is sent alongside the localized one, so the preview
                    // gets both.
                    intent.putExtra("categoryNameMainLang", currentCat.getCategoryName(true));
                    intent.putExtra("type", type);
                    intent.putExtra("hasTransition", true);
                    // Wraps the extras in a CatalogPreviewFragment and passes it, with the tapped
                    // item's view, to the host for the shared-view transition.
                    returnSharedView.returnSharedView(CatalogPreviewFragment.newInstance(intent), sharedView, "catalogadvertspreview");
                }
            }
        };

        categoryRecyclerView.setLayoutManager(new GridLayoutManager(mBaseActivity, 3));
        categoryRecyclerView.setAdapter(categoryAdapter);
        categoryRecyclerView.setHasFixedSize(true);

        // Runs before the category query is subscribed.
        mBaseActivity.mDbViewModel.deleteCategoryDuplicates();
        disposable = mBaseActivity.mDbViewModel.getCategories(0, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(categoriesList -> {
                    this.categoriesList.clear();
                    this.categoriesList.addAll(categoriesList);
                    refreshAdapter();
                    // Example: on a fresh install the first emission is empty and the flag is
                    // true, so onRefresh starts a sync and clears the flag. A later empty emission
                    // goes to getCategoryBanners instead of looping.
                    if (this.categoriesList.size() == 0 && refreshCategories)
                        onRefresh();
                    else
                        getCategoryBanners();
                });
        // A pull-to-refresh takes the same path and also clears refreshCategories.
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    /**
     * Clones each entry so the adapter never shares objects with categoriesList, which the banner
     * merge edits in place. It then scrolls back to the top.
     */
    private void refreshAdapter() {
        ArrayList<Category> categories = new ArrayList<>();
        for (Category category : categoriesList) {
            categories.add(category.clone());
        }
        categoryAdapter.updateList(categories);
        categoryRecyclerView.scrollToPosition(0);
    }

    private void onRefresh() {
        // Cleared before the request starts, so an empty result cannot trigger another automatic
        // sync.
        refreshCategories = false;
        getCategories();
    }

    private void getCategoryBanners() {
        // When offline it returns quietly, and the grid keeps whatever entries it already has.
        if (!NetworkUtil.isConnected(mBaseActivity)) {
            return;
        }
        // Asks for banners under the "catalogCategories" key.
        NetworkUtil.enqueueCall(mApis.getBanner("catalogCategories"), new Callback<ListResponse<Banner>>() {
            @Override
            public void onResponse(@NonNull Call<ListResponse<Banner>> call, @NonNull Response<ListResponse<Banner>> response) {
                //check if fragment is attached to an Activity
                if (!isAdded())
                    return;
                if (response.body() == null || !response.body().isSuccess()) {
                    return;
                }
                List<Banner> result = response.body().getResult();
                //remove banners from list
                for (Iterator<Category> it = MarketCategoryFragment.this.categoriesList.listIterator(); it.hasNext(); ) {
                    Category item = it.next();
                    if (item.isBanner()) {
                        // Removes banner entries from any earlier call, so repeated merges do not
                        // duplicate them.
                        it.remove();
                    }
                }
                // Only the first returned banner's items become entries.
                if (result.size() > 0) {
                    for (BannerItem item : result.get(0).getBannerItems()) {
                        Category categoryItem = new Category();
                        categoryItem.setBanner(true);
                        categoryItem.setName(item.getName());
                        categoryItem.setNameRu(item.getNameRu());
                        categoryItem.setIconUrl(item.getThumbUrl());
                        // The banner id is stored in the category id slot; the click handler tells
                        // banners apart by isBanner, not by this id.
                        categoryItem.setCategoryId(item.getBannerId());
                        categoryItem.setSortOrder(item.getSortOrder());
                        categoryItem.setBannerItem(item);
                        MarketCategoryFragment.this.categoriesList.add(categoryItem);
                    }
                }
                // Sorts ascending by sortOrder, which mixes banners in among categories. Example:
                // orders 3 and 1 give 3 - 1 = 2, which is positive, so the order-1 entry comes
                // first.
                Collections.sort(MarketCategoryFragment.this.categoriesList, (category1, category2) -> category1.getSortOrder() - category2.getSortOrder());
                refreshAdapter();
            }

            // A failed banner request is ignored, and the list stays as it was.
            @Override
            public void onFailure(@NonNull Call<ListResponse<Banner>> call, @NonNull Throwable t) {

            }
        });
    }

    @Override
    public void onResumedFromBackstack() {
        ((HomeActionsListener) mBaseActivity).setSearchType("PRODUCT");
        ((HomeActionsListener) mBaseActivity).setSearchCategoryId(0);
        ((HomeActionsListener) mBaseActivity).setSearchFacilityId(0);
    }

    @Override
    public void onDetach() {
        // Stops database emissions so the subscriber no longer touches views after detach.
        if (disposable != null)
            disposable.dispose();
        //resetting the previous type
        ((HomeActionsListener) mBaseActivity).setSearchType("");
        super.onDetach();
    }

    /**
     * Used only for syncing categories from the network. The swipe spinner is stopped at once, and
     * the request's progress goes through contentProgress instead.
     */
    private void getCategories() {
        if (swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);

        if (!NetworkUtil.isConnected(mBaseActivity)) {
            DialogUtils.showNoNetworkSnackBar(categoryRecyclerView);
        } else {
            // The request always asks for "PRODUCT" categories, whatever value type holds.
            NetworkUtil.enqueueCall(contentProgress, mApis.getSyncParentCategories("", 0, "PRODUCT", true), new Callback<ListResponse<Category>>() {
                @Override
                public void onResponse(@NonNull Call<ListResponse<Category>> call, @NonNull Response<ListResponse<Category>> response) {
                    //check if fragment is attached to an Activity
                    if (!isAdded())
                        return;
                    if (response.body() != null && response.body().isSuccess()) {
                        List<Category> categoryList = response.body().getResult();
                        // The delete and the insert run one after the other on the single
                        // scheduler, so the insert never starts before the old rows are gone.
                        // Banners are loaded on the main thread only after both finish.
                        Completable.fromAction(() -> mBaseActivity.mDbViewModel.deleteCategoriesByType("PRODUCT"))
                                .subscribeOn(Schedulers.single())
                                .andThen(Completable.fromAction(() -> mBaseActivity.mDbViewModel.insertCategories(categoryList)))
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnComplete(() -> getCategoryBanners())
                                .subscribe(() -> {
                                }, throwable -> {
                                    // A database error is reported only while the fragment is
                                    // still attached.
                                    if (isAdded())
                                        DialogUtils.showSnackBar(categoryRecyclerView, getString(R.string.err_cant_get_data));
                                });
                    } else {
                        // Covers an empty body or a response flagged as not successful.
                        DialogUtils.showSnackBar(categoryRecyclerView, getString(R.string.err_cant_get_data));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ListResponse<Category>> call, @NonNull Throwable t) {
                    //check if fragment is attached to an Activity
                    if (!isAdded())
                        return;
                    DialogUtils.showSnackBar(categoryRecyclerView, getString(R.string.err_cant_get_data));
                }
            });
        }
    }

}
