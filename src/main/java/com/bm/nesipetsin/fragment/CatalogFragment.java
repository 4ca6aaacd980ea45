/*
 * Shows a two-column product grid for a category, a filter set or a search query. Pages are
 * fetched from the products API and promotional banner rows are mixed in. initializeUi reads the
 * fragment arguments into productFilter and wires the toolbar, active-filter chips, tag and
 * child-category strips, the sort dialog and the endless-scroll listener. It then loads child
 * categories before the first product page when a categoryId is given, and requests banners
 * alongside. Every filter, tag, sort, category or search change goes through onRefresh, which
 * resets paging to offset 0 and calls listProducts; scrolling calls listProducts with a growing
 * offset. A page at offset 0 also replaces tags, categories and the drawer's filter data, while
 * later pages only append products.
 */
package com.bm.nesipetsin.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.HomeActivity;
import com.bm.nesipetsin.adapter.CategoryAdapter;
import com.bm.nesipetsin.adapter.FilterListAdapter;
import com.bm.nesipetsin.adapter.TagAdapter;
import com.bm.nesipetsin.base.ParentCartFragment;
import com.bm.nesipetsin.contract.HomeActionsListener;
import com.bm.nesipetsin.contract.ReturnFilterSelector;
import com.bm.nesipetsin.contract.ReturnSelector;
import com.bm.nesipetsin.customui.EndlessRecyclerViewScrollListener;
import com.bm.nesipetsin.dialog.ListDialogFragment;
import com.bm.nesipetsin.model.general.Aggregation;
import com.bm.nesipetsin.model.general.Banner;
import com.bm.nesipetsin.model.general.BannerItem;
import com.bm.nesipetsin.model.general.CartItem;
import com.bm.nesipetsin.model.general.Category;
import com.bm.nesipetsin.model.general.CategoryGroup;
import com.bm.nesipetsin.model.general.FilterSelected;
import com.bm.nesipetsin.model.general.Product;
import com.bm.nesipetsin.model.general.ProductFilter;
import com.bm.nesipetsin.model.general.TagItem;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.ActiveFilter;
import com.bm.nesipetsin.utils.AnimUtils;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;
import com.bm.nesipetsin.utils.MessageContent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The swipe layout calls onRefresh through OnRefreshListener, and the sort dialog returns its
 * choice through itemReturned.
 */
public class CatalogFragment extends ParentCartFragment implements SwipeRefreshLayout.OnRefreshListener,
        ReturnFilterSelector, ReturnSelector {

    /**
     * Shows the active filter chips held in the inherited filterNames list; closing a chip removes
     * that filter and reloads.
     */
    private FilterListAdapter filterListAdapter;

    @BindView(R.id.recyclerview_filter)
    RecyclerView filterRecyclerView;

    @BindView(R.id.view_active_filter_close)
    View mActiveFilterCloseView;

    @BindView(R.id.view_filter_sort_main)
    View mFilterSortView;

    @BindView(R.id.imgSort)
    ImageView mSortImageView;

    @BindView(R.id.bottom_progress)
    ProgressBar mBottomProgress;

    @BindView(R.id.view_filter)
    View mFilterView;

    @BindView(R.id.pb_content)
    ProgressBar mContentProgress;

    @BindView(R.id.recycler_view)
    RecyclerView mProductRecyclerView;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerview_tag)
    RecyclerView mTagRecyclerView;

    @BindView(R.id.recyclerview_category)
    RecyclerView mCategoryRecyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolBar;

    @BindView(R.id.filter_count_textview)
    TextView filterCountTextview;

    @BindView(R.id.message_view)
    View messageView;

    /**
     * Kept as a field so that onRefresh can reset its page counting when the list starts over.
     */
    private EndlessRecyclerViewScrollListener scrollListener;


    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Offset of the page being requested. 0 marks a first page, whose successful response clears
     * the list and refreshes tags, categories and drawer filters.
     */
    private int currentOffset = 0;

    /**
     * Passed to the drawer's updateCategory on each first page.
     */
    private String categoryIconUrl = "";

    private TagAdapter tagListAdapter;


    /**
     * Backs the horizontal child-category strip. getCategoryChilds fills it first, and a first
     * product page with a non-empty categories aggregation replaces its contents.
     */
    private final ArrayList<Category> categoryList = new ArrayList<>();
    private CategoryAdapter categoryAdapter;

    /**
     * Banner items from every banner returned by getBanner, sorted ascending by sortOrder.
     */
    private final List<BannerItem> bannerItems = new ArrayList<>();
    /**
     * Index of the next banner to insert. Each qualifying page uses one, so with 3 banners only
     * the first three qualifying pages get a banner row.
     */
    private int currentBanner = 0;
    private final Random random = new Random();

    private MessageContent messageContent;

    /**
     * Highest completely visible grid index since the last refresh, raised in onScrolled and reset
     * to 0 in onRefresh.
     */
    private int lastVisiblePosition = 0;

    /**
     * Holds the first group returned by the children request; its children seed categoryList.
     */
    private CategoryGroup categoryGroup = new CategoryGroup();

    /**
     * Latest products request. listProducts cancels it before starting another, so an older page
     * cannot land after a newer one.
     */
    private Call<ListResponse<Product>> productsCall = null;

    /**
     * Set false when the device is offline or a products request fails. While it is false,
     * reaching the bottom of the grid retries listProducts.
     */
    private boolean isConnected = true;

    /**
     * Total reported by the last successful response; onLoadMore asks for another page only while
     * this exceeds the loaded item count.
     */
    private int totalProductCount = 0;

    /**
     * Tags shown in the tag strip; selection state lives on each TagItem and is mirrored into
     * productFilter's tagIds.
     */
    private final List<TagItem> tagList = new ArrayList<>();


    /**
     * Packs the arguments under the keys initializeUi reads back. type, facilityId and
     * isDiscounted end up on productFilter; isLeaf decides whether the first page asks for
     * filters.
     */
    public static CatalogFragment newInstance(int categoryId, String categoryName, String categoryIconUrl,
                                              boolean isLeaf, String type, int facilityId, boolean isDiscounted) {
        Bundle bundle = new Bundle();
        bundle.putInt("categoryId", categoryId);
        bundle.putString("categoryName", categoryName);
        bundle.putString("categoryIconUrl", categoryIconUrl);
        bundle.putString("type", type);
        bundle.putInt("facilityId", facilityId);
        bundle.putBoolean("isDiscounted", isDiscounted);
        bundle.putBoolean("isLeaf", isLeaf);
        CatalogFragment fragment = new CatalogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The intent's extras become the arguments as they are, so any key read by initializeUi or
     * checkSearch (query, filter, sortBy, sortDirection, searchData, categoryNameMainLang) can
     * arrive this way.
     */
    public static CatalogFragment newInstance(Intent data) {
        CatalogFragment fragment = new CatalogFragment();
        fragment.setArguments(data.getExtras());

        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_catalog;
    }

    /**
     * Order matters here: productFilter is created before argument filters are applied and before
     * the adapters capture it. The adapters and scrollListener are built before checkSearch,
     * because a search ends in onRefresh, which uses scrollListener and filterListAdapter.
     */
    @Override
    public void initializeUi() {
        ((HomeActionsListener) mBaseActivity).showDrawer(true);
        ((HomeActionsListener) mBaseActivity).showBack(true);

        // The language flag is handed to the tag and category adapters.
        isMainLang = mBaseActivity.mPreference.isMainLang();

        productFilter = new ProductFilter();

        // Missing arguments fall back to an empty bundle, so every read below takes its default.
        Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
        // categoryId is overwritten only when the key is present; otherwise the inherited value
        // stays.
        if (bundle.containsKey("categoryId")) {
            categoryId = bundle.getInt("categoryId", 0);
        }

        defaultCategoryName = bundle.getString("categoryName", "");
        categoryName = defaultCategoryName;
        categoryIconUrl = bundle.getString("categoryIconUrl", "");

        // type stays null when absent and is later stored on productFilter as is.
        String type = bundle.getString("type", null);
        facilityId = bundle.getInt("facilityId", 0);
        isDiscounted = bundle.getBoolean("isDiscounted", false);
        categoryIsLeaf = bundle.getBoolean("isLeaf", false);

        setupToolbar(toolBar, categoryName, true);

        toolBar.inflateMenu(R.menu.menu_search);
        toolBar.setOnMenuItemClickListener(item -> {

            if (item.getItemId() == R.id.action_search) {
                ((HomeActivity) mBaseActivity).openSearch();
            }
            return false;
        });


        // Preselected filters arrive as a serialized list of FilterSelected.
        if (bundle.containsKey("filter")) {
            productFilter.setFilter((ArrayList<FilterSelected>) bundle.getSerializable("filter"));
        }

        // Without arguments, sortBy is empty and sortDirection is ASC.
        productFilter.setSortBy(bundle.getString("sortBy", ""));
        productFilter.setSortDirection(bundle.getString("sortDirection", "ASC"));

        productFilter.setSearchData(bundle.getString("searchData", ""));

        // Each preselected filter becomes an ActiveFilter chip through updateFilters, which also
        // updates the close button and the count badge. onlySearch lets removeSearch later show
        // the search hint as the title when there is no category name.
        if (productFilter.getFilter().size() > 0) {
            for (FilterSelected selected : productFilter.getFilter()) {
                updateFilters(new ActiveFilter(ActiveFilter.ACTIVE_FILTER_FILTERS, selected));
            }

            onlySearch = true;
        }

        ((HomeActionsListener) mBaseActivity).setTitle(defaultCategoryName);
        setFragmentTitle(defaultCategoryName);
        toolBar.setTitle(defaultCategoryName);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mBaseActivity);


        //Firebase analytics log
        if (bundle.containsKey("categoryNameMainLang")) {
            // The analytics event is sent only when the caller supplied categoryNameMainLang; the
            // item id is categoryId as text.
            Bundle fireBaseBundle = new Bundle();
            fireBaseBundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(categoryId));

            fireBaseBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, bundle.getString("categoryNameMainLang"));
            fireBaseBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "category");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, fireBaseBundle);
        }

        // Hidden at start. enqueueCall is given this bar only for children requests and first
        // product pages.
        mContentProgress.setVisibility(View.GONE);

        // onCloseClicked reloads only when a chip matching both type and name is found, and break
        // stops after that first match.
        filterListAdapter = new FilterListAdapter(mBaseActivity, filterNames) {
            @Override
            public void onCloseClicked(int type, String filter_name, String filter_data_id) {
                for (ActiveFilter activeFilter : filterNames) {
                    if (activeFilter.getFilterType() == type && activeFilter.getFilterName().equals(filter_name)) {
                        removeFilter(activeFilter);
                        onRefresh();
                        break;
                    }
                }

                notifyDataSetChanged();

            }
        };
        // Set layout manager to position the items
        LinearLayoutManager filterLayoutManager = new LinearLayoutManager(mBaseActivity, RecyclerView.HORIZONTAL, false);
        filterRecyclerView.setLayoutManager(filterLayoutManager);

        filterRecyclerView.setHasFixedSize(true);
        // Attach the adapter to the recyclerview to populate items
        filterRecyclerView.setAdapter(filterListAdapter);

        // The close button clears every active filter at once; see removeFilters.
        mActiveFilterCloseView.setOnClickListener(v -> removeFilters());

        // Opens the sort list with the current sortSelectedItem marked. The listener is this
        // fragment, so the choice arrives in itemReturned.
        mFilterSortView.setOnClickListener(v -> {
            ListDialogFragment listDialogFragment = ListDialogFragment.newInstance(mBaseActivity, getString(R.string.lbl_sort), sortOrdersList, sortSelectedItem);
            listDialogFragment.show(getChildFragmentManager(), "Dialog");
            listDialogFragment.setListener(CatalogFragment.this);
        });


        // Copies the argument values into the request filter; the category strip, search and sort
        // later change single fields on it.
        productFilter.setLimit(limit);
        productFilter.setCategoryId(categoryId);
        productFilter.setType(type);
        productFilter.setDiscounted(isDiscounted);
        productFilter.setFacilityId(facilityId);

        // A tap toggles the tag, then rebuilds tagIds from every selected tag in list order. For
        // example, tags 5 and 9 selected give "5,9," and then "5,9". With none selected, tagIds
        // stays the empty string set just before. The page then reloads from offset 0.
        tagListAdapter = new TagAdapter(mBaseActivity, tagList, isMainLang) {
            @Override
            protected void onItemSelected(int selectedIndex) {
                tagList.get(selectedIndex).setSelected(!tagList.get(selectedIndex).isSelected());

                productFilter.setTagIds("");

                StringBuilder stringBuilder = new StringBuilder();

                for (TagItem item : tagList) {
                    if (item.isSelected()) {
                        stringBuilder.append(item.getTagId());
                        stringBuilder.append(",");
                    }
                }

                // One id plus its comma is already two characters, so any selection passes this
                // check and only an empty builder skips it.
                if (stringBuilder.length() > 1) {
                    //remove last comma
                    productFilter.setTagIds(stringBuilder.substring(0, stringBuilder.length() - 1));
                }

                notifyItemChanged(selectedIndex);
                onRefresh();
            }
        };

        // Hidden until a first page returns at least one tag.
        mTagRecyclerView.setVisibility(View.GONE);
        mTagRecyclerView.setAdapter(tagListAdapter);


        // Choosing a child moves both productFilter and the categoryId field to that child and
        // takes its leaf flag. The reload then asks for filters only if the child is a leaf.
        categoryAdapter = new CategoryAdapter(mBaseActivity, categoryList, isMainLang, R.layout.item_category_horizontal) {
            @Override
            public void onItemSelected(int position, Category selectedCategory, View sharedView) {
                productFilter.setCategoryId(selectedCategory.getCategoryId());
                categoryId = productFilter.getCategoryId();
                categoryIsLeaf = selectedCategory.isLeaf();
                onRefresh();
            }
        };

        mCategoryRecyclerView.setAdapter(categoryAdapter);


        // Products take one of the two columns; banner rows (isProduct false) span the full width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mBaseActivity, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return mProductList.get(i).isProduct() ? 1 : 2;
            }
        });

        mProductRecyclerView.setLayoutManager(gridLayoutManager);


        // onScrolled retries at the unchanged currentOffset when the bottom is reached after an
        // offline or failed load, so the page that did not arrive is asked for again.
        scrollListener = new EndlessRecyclerViewScrollListener(gridLayoutManager, limit) {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);

                lastVisiblePosition = Math.max(lastVisiblePosition, gridLayoutManager.findLastCompletelyVisibleItemPosition());

                if (!mProductRecyclerView.canScrollVertically(1) && !isConnected) {
                    listProducts();
                }
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The offset comes from the listener's page number, for example limit 20 and page
                // 2 give offset 40.
                if (totalProductCount > totalItemsCount) {
                    currentOffset = page * limit;
                    listProducts();
                }
            }
        };

        mProductRecyclerView.addOnScrollListener(scrollListener);
        mProductRecyclerView.setAdapter(catalogAdapter);


        // The message view's recheck action reloads from the first page.
        messageContent = new MessageContent(messageView);
        messageContent.onRecheck(this::onRefresh);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mFilterView.setOnClickListener(v -> {
            ((HomeActionsListener) mBaseActivity).openDrawer(true);
        });


        // A query in the arguments starts a search, and its onRefresh, before the initial load
        // below.
        checkSearch();

        // With a category, the children request runs first and its callback lists products;
        // without one, products are listed directly.
        if (categoryId > 0) {
            getCategoryChilds();
        } else {
            listProducts();
        }

        getBanner();
    }

    /**
     * When offline, it skips the children request and listProducts shows the offline state. After
     * a response, successful or not, the first page is requested. After a failure, only the error
     * message is shown and no products load until recheck calls onRefresh.
     */
    private void getCategoryChilds() {
        if (!NetworkUtil.isConnected(mBaseActivity)) {
            listProducts();
            return;
        }

        NetworkUtil.enqueueCall(mContentProgress, mApis.getCategoryChildren(categoryId, "children"), new Callback<ListResponse<CategoryGroup>>() {
            @Override
            public void onResponse(Call<ListResponse<CategoryGroup>> call, Response<ListResponse<CategoryGroup>> response) {
                if (!isAdded())
                    return;

                if (response.isSuccessful() && response.body() != null) {
                    // Only the first group of the result is used.
                    categoryGroup = response.body().getResult().get(0);

                    categoryList.addAll(categoryGroup.getChildren());

                    // The category counts as a leaf when it has no children, or when its only
                    // child is itself, for example categoryId 12 with children [12].
                    if (categoryList.size() == 0 || (categoryList.size() == 1 && categoryList.get(0).getCategoryId() == categoryId)) {
                        navFilterFragment.setLeafCategory(true);
                        categoryIsLeaf = true;
                    }
                }

                listProducts();
            }

            @Override
            public void onFailure(Call<ListResponse<CategoryGroup>> call, Throwable t) {
                if (!isAdded())
                    return;

                messageContent.showErrorMessage(t, true);
            }
        });
    }

    /**
     * After the base class clears the filters, the close button and badge are reset. Exactly one
     * reload follows, through removeSearch when a search is active and otherwise directly.
     */
    @Override
    public void removeFilters() {
        super.removeFilters();

        filterListAdapter.notifyDataSetChanged();
        mActiveFilterCloseView.setVisibility(View.GONE);

        showCategoryToolbar(true);

        if (searchState) {
            removeSearch();
        } else {
            onRefresh();
        }
    }

    /**
     * Does not reload; the chip's close handler calls onRefresh after this.
     */
    @Override
    protected void removeFilter(ActiveFilter activeFilter) {
        super.removeFilter(activeFilter);

        mActiveFilterCloseView.setVisibility(filterNames.size() > 0 ? View.VISIBLE : View.GONE);
        showCategoryToolbar(filterNames.size() == 0);
    }

    /**
     * Uses the fragment's current categoryName field for the title.
     */
    @Override
    public void onSearchResult(Intent data) {
        if (data != null && data.hasExtra("query")) {
            search(data.getStringExtra("query"), data.getIntExtra("categoryId", 0), categoryName);
        }
    }

    /**
     * The parameter categoryName hides the field; an empty value becomes the search hint. The
     * title gets " - text" when either the new text or the filter's existing searchData is
     * non-empty, checked before super.search runs. For example, "Dogs" and "bone" give "Dogs -
     * bone". The base class receives an empty category name.
     */
    @Override
    protected void search(String searchText, int categoryId, String categoryName) {
        categoryName = categoryName.equals("") ? getString(R.string.hint_search) : categoryName;

        if (!searchText.equals("") || !productFilter.getSearchData().equals("")) {
            ((HomeActionsListener) mBaseActivity).setTitle(categoryName + " - " + searchText);
            toolBar.setTitle(categoryName + " - " + searchText);
        } else {
            ((HomeActionsListener) mBaseActivity).setTitle(categoryName);
            toolBar.setTitle(categoryName);
        }

        super.search(searchText, categoryId, "");

        if (categoryId > 0) {
            onRefresh();
        } else {
            // Without a category, the close button and the count badge are shown to match the
            // current filters.
            mActiveFilterCloseView.setVisibility(filterNames.size() > 0 ? View.VISIBLE : View.GONE);
            onRefresh();
            showCategoryToolbar(false);
        }
    }

    /**
     * Requests the two product-list banner placements. Offline and failed requests are ignored, so
     * products show without banners. Items that arrive after the first page has been built can
     * only appear in later pages.
     */
    private void getBanner() {
        if (!NetworkUtil.isConnected(mBaseActivity)) {
            return;
        }

        NetworkUtil.enqueueCall(mApis.getBanner("productListBanner,productListBannerXL"), new Callback<ListResponse<Banner>>() {
            @Override
            public void onResponse(Call<ListResponse<Banner>> call, Response<ListResponse<Banner>> response) {
                if (!isAdded()) {
                    return;
                }

                if (response.isSuccessful() && response.body() != null) {
                    for (Banner b : response.body().getResult()) {
                        // Each banner's ratios and child sort order are set before its items are
                        // collected.
                        b.setRatios();
                        b.setChildSorts();
                        bannerItems.addAll(b.getBannerItems());
                    }

                    Collections.sort(bannerItems, (bannerItem, t1) -> bannerItem.getSortOrder() - t1.getSortOrder());
                }
            }

            @Override
            public void onFailure(Call<ListResponse<Banner>> call, Throwable t) {

            }
        });
    }

    /**
     * Loads one page at currentOffset with the current productFilter. Offline, failed and canceled
     * requests each take a separate path. A successful page merges cart quantities into the
     * products and may insert one banner row.
     */
    private void listProducts() {
        messageContent.showView(false);

        // Offline: a toast if products are already shown, otherwise the full no-network view.
        // isConnected becomes false so reaching the bottom retries.
        if (!NetworkUtil.isConnected(mBaseActivity)) {
            isConnected = false;

            if (mProductList.size() != 0) {
                DialogUtils.showToast(mBaseActivity, getString(R.string.err_network));
            } else {
                messageContent.showNoNetwork();
            }

            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }

            return;
        }

        // The earlier request is canceled; its onFailure then sees the "Canceled" message and is
        // ignored below.
        if (productsCall != null && productsCall.isExecuted()) {
            productsCall.cancel();
        }

        if (currentOffset == 0 && navFilterFragment != null) {
            navFilterFragment.showProgress(true);
        }

        // Later pages use the bottom bar instead of the content spinner.
        if (currentOffset > 0) {
            mBottomProgress.setVisibility(View.VISIBLE);
        }

        isConnected = true;

        // Builds the comma list of extra data to include. A leaf's first page gives
        // "filters,tags", later pages give "tags", and a facility or active search appends
        // ",categories", for example "filters,tags,categories".
        String tmpIncludes = currentOffset == 0 && categoryIsLeaf ? "filters" : "";
        tmpIncludes += tmpIncludes.isEmpty() ? "tags" : ",tags";

        if (productFilter.getFacilityId() > 0 || searchState) {
            tmpIncludes += ",categories";
        }

        productsCall = mApis.getProductsWith(productFilter, currentOffset, limit, mBaseActivity.getmPreference().getLanguage(), tmpIncludes);
        // Captured locally so the callbacks work with this request even after productsCall is
        // replaced.
        final Call<ListResponse<Product>> call = productsCall;

        NetworkUtil.enqueueCall(currentOffset == 0 ? mContentProgress : null, call, new Callback<ListResponse<Product>>() {
            @Override
            public void onResponse(Call<ListResponse<Product>> call, Response<ListResponse<Product>> response) {
                if (!isAdded())
                    return;

                if (response.body() != null) {
                    if (response.body().isSuccess()) {

                        // The list is cleared only once a first page succeeds, so the old items
                        // stay visible during a refresh and after an error.
                        if (currentOffset == 0) {
                            mProductList.clear();
                        }

                        // The offset is read from the request URL rather than currentOffset, so
                        // the first-page handling below depends on the page this response actually
                        // asked for.
                        int offset = AppUtils.toSafeInt(call.request().url().queryParameter("offset"));
                        totalProductCount = response.body().getTotal();

                        if (offset == 0) {
                            // Non-empty tags replace the list, and the selection is restored from
                            // tagIds, so "5,9" marks tags 5 and 9. With no tags the strip fades
                            // out and tagList keeps its old items.
                            if (response.body().getAggregations().getTags().size() > 0) {
                                tagList.clear();
                                tagList.addAll(response.body().getAggregations().getTags());

                                if (!productFilter.getTagIds().isEmpty()) {
                                    String[] ids = productFilter.getTagIds().split(",");

                                    for (TagItem item : tagList) {
                                        for (String s : ids) {
                                            if (item.getTagId() == AppUtils.toSafeInt(s)) {
                                                item.setSelected(true);
                                            }
                                        }
                                    }
                                }

                                tagListAdapter.notifyDataSetChanged();
                                mTagRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                AnimUtils.fadeOut(mTagRecyclerView);
                            }


                            // Only a leaf category gives the drawer its filters and the product
                            // total; otherwise the drawer shows a total of 0.
                            if (categoryIsLeaf) {
                                Aggregation aggregations = response.body().getAggregations();
                                navFilterFragment.setCategoryFilters(productFilter.getCategoryId(), aggregations.getFilters(), productFilter.getFilter().size() > 0);
                                navFilterFragment.showTotal(totalProductCount);
                            } else {
                                navFilterFragment.showTotal(0);
                            }

                            // The drawer shows the default name while the filter's category still
                            // equals categoryId, and the current categoryName otherwise.
                            navFilterFragment.updateCategory(productFilter.getCategoryId(),
                                    productFilter.getCategoryId() == categoryId ? defaultCategoryName : categoryName, categoryIconUrl);

                            // The drawer is initialized only while its default category id is
                            // still 0.
                            if (navFilterFragment.mDefaultCategoryId == 0) {
                                navFilterFragment.initData(categoryId, productFilter);
                            }

                            // A non-empty categories aggregation replaces the strip's contents,
                            // including children loaded by getCategoryChilds; an empty one fades
                            // the strip out.
                            if (response.body().getAggregations().getCategories().size() > 0) {
                                categoryList.clear();
                                categoryList.addAll(response.body().getAggregations().getCategories());
                                AnimUtils.fadeIn(mCategoryRecyclerView);
                                categoryAdapter.notifyDataSetChanged();
                            } else {
                                AnimUtils.fadeOut(mCategoryRecyclerView);
                            }
                        }

                        navFilterFragment.showProgress(false);

                        List<Product> products = response.body().getResult();

                        // Each product's quantity is reset and then set from the cart item with
                        // the same product id; combination products stay at 0. The reset happens
                        // only when the cart has items.
                        if (products.size() > 0 && mCartItems.size() > 0) {
                            for (Product p : products) {
                                p.setSelectedQuantity(0);

                                for (CartItem cartItem : mCartItems) {
                                    if (!p.isCombination() && AppUtils.toSafeInt(p.getProductId()) == cartItem.getProductId()) {
                                        p.setSelectedQuantity((int) cartItem.getQuantity());
                                    }
                                }
                            }
                        }

                        //Mixing banners and products
                        if (products.size() > limit / 2 && bannerItems.size() > 0 && currentBanner < bannerItems.size()) {
                            // When the page has more than half a page of products and an unused
                            // banner is available, the banner is inserted after page index 9, 11,
                            // 13 or 15 (nextInt(4) gives 0 to 3). That is after an even number of
                            // this page's products: 10, 12, 14 or 16. A page with no more products
                            // than that index gets no banner row.
                            int position = ((random.nextInt(4) + 4) * 2) + 1;

                            BannerItem bannerItem = bannerItems.get(currentBanner++);

                            Product product = new Product();
                            product.setIsProduct(false);
                            product.setBanner(true);
                            product.setBannerItem(bannerItem);

                            int index = 0;
                            for (Product p : products) {
                                mProductList.add(p);

                                if (index == position) {
                                    mProductList.add(product);
                                }

                                index++;
                            }
                        } else {
                            mProductList.addAll(products);
                        }


                        // The empty-result view appears only when the whole list, not just this
                        // page, is empty.
                        if (mProductList.size() == 0) {
                            messageContent.showWith(R.drawable.ico_no_result, R.string.lbl_no_products, R.string.msg_no_products);
                        }

                        recheckProducts();
                    } else {
                        // A body reporting failure shows the server message; a null body shows a
                        // generic error. In both cases the list stays as it was.
                        DialogUtils.showToast(mBaseActivity, response.body().getMessage());
                    }
                } else {
                    DialogUtils.showToast(mBaseActivity, getString(R.string.err_cant_get_data));
                }

                // The refresh spinner and bottom bar are cleared for every response, including
                // errors.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                mBottomProgress.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(Call<ListResponse<Product>> call, Throwable t) {
                if (!isAdded())
                    return;

                if (t.getMessage() == null || !t.getMessage().equals("Canceled")) {
                    navFilterFragment.showProgress(false);
                    navFilterFragment.showTotal(0);

                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    mProductList.clear();
                    recheckProducts();

                    messageContent.showErrorMessage(t, true);
                    isConnected = false;

                    AppUtils.logError(mFirebaseAnalytics, t);
                    mBottomProgress.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Switches the shared search back to product search when this screen returns from the back
     * stack.
     */
    @Override
    public void onResumedFromBackstack() {
        ((HomeActionsListener) mBaseActivity).setSearchType("PRODUCT");
    }

    /**
     * A screen view is logged on every resume under the class's simple name.
     */
    @Override
    public void onResume() {
        super.onResume();

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * A categoryId argument overrides the field before searching. The title falls back to the
     * search hint when no categoryName argument exists.
     */
    private void checkSearch() {
        if (getArguments() != null && getArguments().containsKey("query")) {
            String query = getArguments().getString("query", "");
            categoryId = getArguments().getInt("categoryId", 0);
            onlySearch = true;

            ((HomeActionsListener) mBaseActivity).setTitle(getString(R.string.hint_search));

            search(query, categoryId, getArguments().getString("categoryName", getString(R.string.hint_search)));

            // The query is removed so it is not searched again when the view is rebuilt; the other
            // arguments stay.
            getArguments().remove("query");
        }
    }


    /**
     * Sets the filter count badge. With true it is hidden unless the list is discounted-only,
     * which counts as "1". With false it shows the chip count plus 1 for discounted, for example 2
     * filters and discounted give "3", and it is hidden when both are absent.
     */
    private void showCategoryToolbar(boolean isVisible) {
        if (isVisible) {
            filterCountTextview.setVisibility(View.INVISIBLE);

            if (isDiscounted) {
                filterCountTextview.setVisibility(View.VISIBLE);
                filterCountTextview.setText("1");
            }
        } else {
            filterCountTextview.setVisibility(filterNames.size() > 0 || isDiscounted ? View.VISIBLE : View.INVISIBLE);
            filterCountTextview.setText(String.valueOf(filterNames.size() + (isDiscounted ? 1 : 0)));
        }
    }


    /**
     * After the base class applies the drawer's result, the close button and badge are updated and
     * the list reloads.
     */
    @Override
    public void filtersSelected(Intent data) {
        super.filtersSelected(data);

        mActiveFilterCloseView.setVisibility(filterNames.size() > 0 ? View.VISIBLE : View.GONE);

        showCategoryToolbar(filterNames.size() == 0);
        onRefresh();
    }

    /**
     * Method to execute refresh.
     */
    @Override
    public void onRefresh() {
        // Banners are logged before the position is reset and the list replaced, so banners seen
        // in the current list are recorded. Resetting scrollListener restarts page counting, and
        // offset 0 makes the next response clear the list.
        setBannersLog();

        lastVisiblePosition = 0;
        scrollListener.resetState();
        currentOffset = 0;
        filterListAdapter.notifyDataSetChanged();
        listProducts();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            // REQ_CART reloads the list, and REQ_SEARCH runs the returned query using the name
            // from the arguments.
            if (requestCode == AppConstants.REQ_CART) {
                onRefresh();
            } else if (requestCode == AppConstants.REQ_SEARCH && data != null && data.hasExtra("query") && getArguments() != null) {
                search(data.getStringExtra("query"), data.getIntExtra("categoryId", 0), getArguments().getString("categoryName", getString(R.string.hint_search)));
            }
        }

        // The base class handles every result after the branches above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Updates only the close button and badge; the caller decides when to reload.
     */
    @Override
    protected void updateFilters(ActiveFilter activeFilter) {
        super.updateFilters(activeFilter);

        mActiveFilterCloseView.setVisibility(filterNames.size() > 0 ? View.VISIBLE : View.GONE);
        showCategoryToolbar(filterNames.size() == 0);
    }

    /**
     * Restores the default title and reloads. A screen opened only for a search with no default
     * name keeps the search hint as its title instead.
     */
    @Override
    protected void removeSearch() {
        super.removeSearch();

        ((HomeActionsListener) mBaseActivity).setTitle(defaultCategoryName);
        toolBar.setTitle(defaultCategoryName);

        showCategoryToolbar(true);
        onRefresh();

        if (onlySearch && defaultCategoryName.equals("")) {
            ((HomeActionsListener) mBaseActivity).setTitle(getString(R.string.hint_search));
            toolBar.setTitle(getString(R.string.hint_search));
        }
    }


    /**
     * Position 0 shows the plain sort icon and any other position the selected one. AppUtils maps
     * the position to the sort field and direction before the reload.
     */
    @Override
    public void itemReturned(int itemPosition, String itemName, String type) {
        mSortImageView.setImageResource(itemPosition == 0 ? R.drawable.sort_icon : R.drawable.sort_icon_selected);

        sortSelectedItem = itemPosition;

        productFilter.setSortBy(AppUtils.getSortPosition(itemPosition));
        productFilter.setSortDirection(AppUtils.getSortDirection(sortSelectedItem));
        onRefresh();
    }


    /**
     * After the base class restores state, the close button and badge follow filterNames and the
     * list reloads.
     */
    @Override
    public void onBackState(int requestCode, Intent data) {
        super.onBackState(requestCode, data);

        mActiveFilterCloseView.setVisibility(filterNames.size() > 0 ? View.VISIBLE : View.GONE);
        showCategoryToolbar(filterNames.size() == 0);
        onRefresh();
    }

    @Override
    public void onDetach() {
        // Records the banners in the list before the fragment detaches from the activity whose
        // preferences store the log.
        setBannersLog();
        super.onDetach();
    }

    /**
     * Raising the bound to at least the list size means every banner row currently in the list is
     * logged, not only those scrolled into view. Any exception inside the loop is caught and
     * ignored, which ends logging early.
     */
    private void setBannersLog() {
        if (bannerItems.size() > 0 && mProductList.size() > 0) {

            lastVisiblePosition = Math.max(lastVisiblePosition, mProductList.size());

            try {
                for (int i = 0; i < lastVisiblePosition; i++) {
                    if (mProductList.get(i).isBanner()) {
                        mBaseActivity.mPreference.setBannerLog(mProductList.get(i).getBannerItem().getId(), false);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
