/*
 * Shows adverts in a paged grid fed by getProductsWith. Every filter, sort, search and chip action
 * edits inherited state (productFilter, filterNames, categoryId, selectedCategoryId,
 * navFilterFragment, limit) and then calls onRefresh. initializeUi copies the arguments into that
 * filter and builds the adapters and the scroll listener. loadCategories then fills the chips and
 * starts the first page only after the categories are known. listProducts cancels any running page
 * request and fetches from currentOffset. A first page rebuilds the list, inserts the premium row
 * and updates the filter drawer, while later pages append; getPremiumProducts runs alongside and
 * inserts the premium row if the first page came back first.
 */
package com.bm.nesipetsin.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.ProductDetailActivity;
import com.bm.nesipetsin.activity.SearchActivity;
import com.bm.nesipetsin.activity.SellActivity;
import com.bm.nesipetsin.adapter.CategoryAdapter;
import com.bm.nesipetsin.adapter.FilterListAdapter;
import com.bm.nesipetsin.adapter.ProductNewAdapter;
import com.bm.nesipetsin.base.ParentSearchFragment;
import com.bm.nesipetsin.contract.HomeActionsListener;
import com.bm.nesipetsin.contract.LoginOpenerContract;
import com.bm.nesipetsin.contract.ReturnSelector;
import com.bm.nesipetsin.customui.EndlessRecyclerViewScrollListener;
import com.bm.nesipetsin.dialog.ListDialogFragment;
import com.bm.nesipetsin.model.general.Category;
import com.bm.nesipetsin.model.general.Product;
import com.bm.nesipetsin.model.general.ProductFilter;
import com.bm.nesipetsin.model.general.PromotionType;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.ActiveFilter;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;
import com.bm.nesipetsin.utils.MessageContent;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Paged list of adverts (products of type ADVERT) with the filter drawer, sort, search, sub
 * category chips and active filter chips. newInstance(List) makes the main list, which starts with
 * the premium block; newInstance(Intent) makes a list narrowed by the caller's extras (category,
 * shop, sort, search, dynamic parameters, title).
 */
public class AdvertsFragment extends ParentSearchFragment implements SwipeRefreshLayout.OnRefreshListener,
        ReturnSelector {

    @BindView(R.id.product_list)
    RecyclerView mProductRecyclerView;
    @BindView(R.id.content_progress)
    ProgressBar mProgressWheel;
    @BindView(R.id.bottom_progress_layout)
    View mBottomProgressLayout;
    @BindView(R.id.message_iv)
    ImageView mMessageImageView;
    @BindView(R.id.sort_iv)
    ImageView mSortImageView;
    @BindView(R.id.active_filter_close_iv)
    View mActiveFilterCloseView;
    @BindView(R.id.message_title_tv)
    TextView mMessageTitleTv;
    @BindView(R.id.recheck_button)
    View mRecheckButton;
    @BindView(R.id.add_advert_button)
    ExtendedFloatingActionButton mAddAdvertButton;
    @BindView(R.id.message_body_tv)
    TextView mMessageBodyTv;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.filter_list)
    RecyclerView filterRecyclerView;
    @BindView(R.id.category_list)
    RecyclerView categoryRecyclerView;
    @BindView(R.id.filter_view)
    View mFilterView;
    @BindView(R.id.filter_sort_view)
    View mFilterSortView;
    @BindView(R.id.filter_count_textview)
    TextView filterCountTextview;
    @BindView(R.id.appbarlayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.message_content_view)
    LinearLayout linearLayoutNothing;
    @BindView(R.id.shimmer_container)
    ShimmerFrameLayout shimmerContainer;
    @BindView(R.id.toolbar_search_layout)
    View searchLayout;

    /**
     * Rows for the adapter: a premium placeholder at index 0 when one is shown, then the pages of
     * adverts in order. The span lookup and the click handler index it directly.
     */
    private final List<Product> mProductList = new ArrayList<>();
    /**
     * The premium carousel's products; a premium click indexes this list.
     */
    private List<Product> premiumProducts = new ArrayList<>();
    /**
     * True only for the main list; it allows the premium row and hides the back arrow.
     */
    private boolean showPremium = false;
    /**
     * When set, an "all" chip that leads back to categoryId is put in front of the sub category
     * chips.
     */
    private boolean showParent = false;
    private String title = "";

    private ProductNewAdapter mBrowseAdapter;
    private FilterListAdapter filterListAdapter;
    private CategoryAdapter categoryAdapter;
    private final ArrayList<Category> categoryList = new ArrayList<>();
    private MessageContent messageContent;
    private EndlessRecyclerViewScrollListener scrollListener;
    private Call<ListResponse<Product>> productsCall = null;

    /**
     * Offset sent with the next page request; 0 marks a first page, which shows the drawer's
     * progress and may ask for aggregations.
     */
    private int currentOffset = 0;
    /**
     * Server total from the latest reply; the scroll listener stops asking for pages once the rows
     * shown reach it.
     */
    private int totalProductCount = 0;
    /**
     * Lets only the first category emission start listProducts; later emissions only refresh the
     * chips.
     */
    private boolean categoriesLoaded = false;

    /**
     * Narrowed list. The extras are read in initializeUi: "categoryId" or "selectedCategoryId",
     * "categoryName", "showParent", "facilityId", "sortBy", "sortDirection", "searchData",
     * "isDiscounted", "dynamicParams", "title", and "query" for a search result.
     */
    public static AdvertsFragment newInstance(Intent intent) {
        AdvertsFragment fragment = new AdvertsFragment();
        // The whole extras bundle becomes the arguments; getExtras() returns null for an intent
        // without extras, and initializeUi then uses an empty Bundle.
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    /**
     * Main list. The given products fill the premium block; an empty list makes the fragment load
     * them itself.
     */
    public static AdvertsFragment newInstance(List<Product> premiumProducts) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showPremium", true);
        // Copied into an ArrayList because putSerializable needs a Serializable value and a plain
        // List is not one.
        bundle.putSerializable("premiumProducts", new ArrayList<>(premiumProducts));
        AdvertsFragment fragment = new AdvertsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_adverts;
    }

    @Override
    public void initializeUi() {
        ((HomeActionsListener) mBaseActivity).showDrawer(true);

        isMainLang = mBaseActivity.mPreference.isMainLang();
        int viewType = mBaseActivity.mPreference.getViewType();

        Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
        showPremium = bundle.getBoolean("showPremium", false);
        if (bundle.getSerializable("premiumProducts") != null) {
            premiumProducts = (List<Product>) bundle.getSerializable("premiumProducts");
        }
        categoryId = bundle.getInt("categoryId", 0);
        // When present, selectedCategoryId replaces categoryId as the list's own category:
        // categoryId 5 with selectedCategoryId 9 gives a list rooted at 9.
        if (bundle.containsKey("selectedCategoryId")) {
            categoryId = bundle.getInt("selectedCategoryId", 0);
        }
        // The chip selection starts on the list's own category, so no sub category is chosen yet.
        selectedCategoryId = categoryId;
        defaultCategoryName = bundle.getString("categoryName", "");
        categoryName = defaultCategoryName;
        title = bundle.getString("title", "");
        facilityId = bundle.getInt("facilityId", 0);
        isDiscounted = bundle.getBoolean("isDiscounted", false);
        showParent = bundle.getBoolean("showParent", false);

        // The main list sits at the root of its tab, so it shows no back arrow.
        ((HomeActionsListener) mBaseActivity).showBack(!showPremium);
        ((HomeActionsListener) mBaseActivity).setSearchType("ADVERT");
        setScreenTitle();

        // The drawer is created after initializeUi from this filter, so it must be complete here.
        productFilter = new ProductFilter();
        productFilter.setLimit(limit);
        productFilter.setType("ADVERT");
        productFilter.setCategoryId(categoryId);
        productFilter.setFacilityId(facilityId);
        productFilter.setDiscounted(isDiscounted);
        productFilter.setSortBy(bundle.getString("sortBy", ""));
        // Direction defaults to ASC when the caller gives none.
        productFilter.setSortDirection(bundle.getString("sortDirection", "ASC"));
        productFilter.setSearchData(bundle.getString("searchData", ""));
        // The instanceof check also skips a missing entry, because null is never an instance.
        if (bundle.getSerializable("dynamicParams") instanceof HashMap) {
            productFilter.setDynamicParams((HashMap) bundle.getSerializable("dynamicParams"));
        }

        filterListAdapter = new FilterListAdapter(mBaseActivity, filterNames) {
            @Override
            public void onCloseClicked(int type, String filterName, String id) {
                // Removes only the first chip matching both type and name, then reloads.
                for (ActiveFilter activeFilter : filterNames) {
                    if (activeFilter.getFilterType() == type && activeFilter.getFilterName().equals(filterName)) {
                        removeFilter(activeFilter);
                        onRefresh();
                        break;
                    }
                }
                // Runs even when no chip matched, so the chip row redraws either way.
                notifyDataSetChanged();
            }
        };
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(mBaseActivity, RecyclerView.HORIZONTAL, false));
        filterRecyclerView.setAdapter(filterListAdapter);

        mActiveFilterCloseView.setOnClickListener(v -> removeFilters());
        mActiveFilterCloseView.setVisibility(View.GONE);

        mFilterSortView.setOnClickListener(v -> {
            ListDialogFragment listDialogFragment = ListDialogFragment.newInstance(mBaseActivity,
                    getString(R.string.lbl_sort), sortOrdersList, sortSelectedItem);
            listDialogFragment.show(getChildFragmentManager(), "Dialog");
            // This fragment is the listener, so the picked sort arrives in itemReturned.
            listDialogFragment.setListener(AdvertsFragment.this);
        });

        mFilterView.setOnClickListener(v -> ((HomeActionsListener) mBaseActivity).openDrawer(true));

        searchLayout.setOnClickListener(v -> {
            // The result comes back to onActivityResult as REQ_SEARCH, and the current sub
            // category goes along as the search scope.
            Intent intent = new Intent(mBaseActivity, SearchActivity.class);
            intent.putExtra("query", "");
            intent.putExtra("type", "ADVERT");
            intent.putExtra("categoryId", selectedCategoryId);
            startActivityForResult(intent, AppConstants.REQ_SEARCH);
        });

        // Sub category chips; tapping the chosen chip again, or the "all" chip, goes back to the
        // list's own category.
        categoryAdapter = new CategoryAdapter(mBaseActivity, categoryList, isMainLang, R.layout.item_category_horizontal) {
            @Override
            public void onItemSelected(int position, Category selectedCategory, View sharedView) {
                // Example: list category 3 with chip 8 already selected. Tapping 8 again makes
                // toParent true, so selectedCategoryId returns to 3, categoryIsLeaf becomes false,
                // and the loop clears chip 8's mark.
                boolean toParent = selectedCategory.getSpecial() || selectedCategory.isSelected();
                selectedCategoryId = toParent ? categoryId : selectedCategory.getCategoryId();
                categoryName = toParent ? defaultCategoryName : selectedCategory.getCategoryName(isMainLang);
                categoryIsLeaf = !toParent && selectedCategory.isLeaf();
                // Marks every chip whose id equals the new selection, which includes the "all"
                // chip when the selection is back on categoryId.
                for (Category category : categoryList) {
                    category.setSelected(category.getCategoryId() == selectedCategoryId);
                }
                productFilter.setCategoryId(selectedCategoryId);
                notifyDataSetChanged();
                onRefresh();
            }
        };
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(mBaseActivity, RecyclerView.HORIZONTAL, false));
        categoryRecyclerView.setAdapter(categoryAdapter);
        categoryRecyclerView.setVisibility(View.GONE);

        mProductList.clear();
        mBrowseAdapter = new ProductNewAdapter(mBaseActivity, mProductList, viewType, isMainLang) {
            @Override
            public void onItemClick(int pos, boolean isPremium) {
                if (isPremium) {
                    // Premium positions index premiumProducts, not mProductList; out-of-range
                    // positions do nothing.
                    if (pos < 0 || pos >= premiumProducts.size()) return;
                    openDetail(premiumProducts.get(pos));
                    return;
                }
                if (pos < 0 || pos >= mProductList.size()) return;
                Product product = mProductList.get(pos);
                if (product.isProduct()) {
                    // Promotions are not sent to the detail screen, then restored on the row.
                    List<PromotionType> types = product.getPromotions();
                    // The row's own Product object is sent, so its promotions are cleared only
                    // while openDetail starts the activity and are then put back for the list.
                    product.clearPromotions();
                    openDetail(product);
                    product.setPromotions(types);
                } else if (product.isBanner()) {
                    mBaseActivity.handleBanner(product.getBannerItem(), "");
                }
            }

            @Override
            public void onButtonClick(int pos) {
            }
        };

        // viewType 1 gives two columns; any other value gives one, where every row takes the full
        // width anyway.
        int spanCount = viewType == 1 ? 2 : 1;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mBaseActivity, spanCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Plain adverts take one column; the premium block, banners and XL adverts take
                // the whole row.
                Product product = mProductList.get(i);
                // Example with two columns: a plain advert spans 1, so two share a row, while the
                // premium placeholder (isProduct false) and an XL advert span 2.
                return product.isProduct() && !product.getIsPremium() && !product.hasPromotion("XL") ? 1 : spanCount;
            }
        });
        mProductRecyclerView.setLayoutManager(gridLayoutManager);

        // limit is the page size the listener counts pages with.
        scrollListener = new EndlessRecyclerViewScrollListener(gridLayoutManager, limit) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Pages are requested only while the server total exceeds the rows shown.
                if (totalProductCount > totalItemsCount) {
                    // With limit 20, page 2 asks for offset 40.
                    currentOffset = page * limit;
                    listProducts();
                }
            }
        };
        mProductRecyclerView.addOnScrollListener(scrollListener);
        mProductRecyclerView.setAdapter(mBrowseAdapter);

        messageContent = new MessageContent(linearLayoutNothing);
        // The recheck button on the message view reloads the first page.
        messageContent.onRecheck(this::onRefresh);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mBottomProgressLayout.setVisibility(View.GONE);

        mAddAdvertButton.setOnClickListener(v -> {
            if (mBaseActivity.mPreference.isLoggedIn()) {
                Intent intent = new Intent(mBaseActivity, SellActivity.class);
                // The chosen sub category is passed as the starting category for the new advert.
                intent.putExtra("extra_cat", selectedCategoryId);
                startActivityForResult(intent, AppConstants.REQ_SELL_PRODUCT);
            } else if (mBaseActivity instanceof LoginOpenerContract) {
                ((LoginOpenerContract) mBaseActivity).openLoginActivity(AppConstants.REQ_SELL_PRODUCT);
            }
        });

        shimmerContainer.setVisibility(View.VISIBLE);
        shimmerContainer.startShimmer();

        // Premium products passed to newInstance are used as given; only an empty list triggers a
        // fetch, which runs alongside the first page.
        if (showPremium && premiumProducts.size() == 0) {
            getPremiumProducts();
        }

        // Runs before loadCategories, so a search passed in the arguments is already in
        // productFilter when the first page is requested.
        checkSearch();
        loadCategories();
        updateFilterViews();
    }

    private void setScreenTitle() {
        // A caller's title takes precedence over the category name; if both are empty the title is
        // empty.
        String screenTitle = !title.isEmpty() ? title : defaultCategoryName;
        ((HomeActionsListener) mBaseActivity).setTitle(screenTitle);
        setFragmentTitle(screenTitle);
    }

    private void openDetail(Product product) {
        Intent intent = new Intent(mBaseActivity, ProductDetailActivity.class);
        intent.putExtra("productId", product.getProductId());
        intent.putExtra("product", product);
        intent.putExtra("first_view", true);
        // A RESULT_OK from the detail screen reloads the list in onActivityResult.
        startActivityForResult(intent, AppConstants.GENERAL_REQ);
    }

    /**
     * Shows the sub categories of the list's category as chips (the roots for the main list), then
     * starts the first load, so that categoryIsLeaf is known before the drawer filters are asked
     * for.
     */
    private void loadCategories() {
        // Asks for the ADVERT sub categories of categoryId; the subscription is kept in
        // mDisposables and may emit more than once.
        mDisposables.add(mBaseActivity.mDbViewModel.getCategories(categoryId, "ADVERT")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(categories -> {
                    // An emission after the fragment is detached is dropped before it touches the
                    // views.
                    if (!isAdded()) return;
                    categoryList.clear();
                    // The "all" chip is added only when there are sub categories to return from.
                    if (showParent && categories.size() > 0) {
                        Category parentCategory = new Category();
                        parentCategory.setCategoryId(categoryId);
                        parentCategory.setName(getString(R.string.lbl_all));
                        parentCategory.setNameRu(getString(R.string.lbl_all));
                        parentCategory.setSpecial(true);
                        parentCategory.setSelected(selectedCategoryId == categoryId);
                        categoryList.add(parentCategory);
                    }
                    for (Category category : categories) {
                        category.setSelected(category.getCategoryId() == selectedCategoryId);
                        categoryList.add(category);
                    }
                    categoryAdapter.notifyDataSetChanged();
                    categoryRecyclerView.setVisibility(categoryList.size() > 0 ? View.VISIBLE : View.GONE);

                    if (!categoriesLoaded) {
                        categoriesLoaded = true;
                        // A category without sub categories is a leaf, so the drawer offers its
                        // filters.
                        if (categoryId > 0 && categories.size() == 0 && selectedCategoryId == categoryId) {
                            categoryIsLeaf = true;
                            // The drawer is told as well when it already exists.
                            if (navFilterFragment != null)
                                navFilterFragment.setLeafCategory(true);
                        }
                        listProducts();
                    }
                }, throwable -> {
                    // A failed category read still starts the first page, so the list is not held
                    // back by a category error.
                    if (!categoriesLoaded) {
                        categoriesLoaded = true;
                        listProducts();
                    }
                }));
    }

    private void getPremiumProducts() {
        int premiumLimit = mBaseActivity.mPreference.getPremiumBlockLimit();
        // A limit of 0 means the server has the premium block turned off.
        if (premiumLimit <= 0 || !NetworkUtil.isConnected(mBaseActivity)) {
            return;
        }

        NetworkUtil.enqueueCall(mApis.getPremiumProducts(0, premiumLimit, mBaseActivity.mPreference.getLanguage(), true),
                new Callback<ListResponse<Product>>() {
                    @Override
                    public void onResponse(Call<ListResponse<Product>> call, Response<ListResponse<Product>> response) {
                        if (!isAdded()) return;
                        if (response.body() != null && response.body().isSuccess()) {
                            premiumProducts = new ArrayList<>(response.body().getResult());
                            // Shuffled so the carousel order changes from one load to the next; a
                            // single item needs no shuffle.
                            if (premiumProducts.size() > 1)
                                Collections.shuffle(premiumProducts);
                            // The block is added to the list already shown, if the first page has
                            // arrived.
                            if (mProductList.size() > 0 && !mProductList.get(0).getIsPremium()) {
                                // The index 0 check keeps a second placeholder out when the first
                                // page has already added one.
                                addPremiumBlock();
                                mBrowseAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ListResponse<Product>> call, Throwable t) {
                    }
                });
    }

    /**
     * Puts the premium row at the top of the list. The adapter turns a single premium product into
     * an XL row at position 0, so the placeholder must be there first.
     */
    private void addPremiumBlock() {
        // Nothing is added for a narrowed list or when no premium products are known, so index 0
        // is then an ordinary row.
        if (!showPremium || premiumProducts.size() == 0) return;
        Product premiumRow = new Product();
        premiumRow.setIsProduct(false);
        premiumRow.setIsPremium(true);
        mProductList.add(0, premiumRow);
        mBrowseAdapter.showPremiumProducts(premiumProducts);
    }

    private void listProducts() {
        // Hides any earlier empty or error message before the new attempt.
        messageContent.showView(false);

        if (!NetworkUtil.isConnected(mBaseActivity)) {
            // With rows already on screen a toast is enough; an empty list shows the no-network
            // view with its recheck button.
            if (mProductList.size() != 0) {
                DialogUtils.showToast(mBaseActivity, getString(R.string.err_network));
            } else {
                messageContent.showNoNetwork();
                messageContent.showRecheckButton(true);
            }
            mSwipeRefreshLayout.setRefreshing(false);
            stopShimmer();
            return;
        }

        // Only one page request runs at a time; a refresh cancels the previous one.
        if (productsCall != null && productsCall.isExecuted()) {
            // isExecuted is true once a call has been enqueued, so the previous request is
            // cancelled whether or not it finished; its failure callback then returns early.
            productsCall.cancel();
        }

        if (currentOffset == 0 && navFilterFragment != null) {
            navFilterFragment.showProgress(true);
        }
        if (currentOffset > 0) {
            mBottomProgressLayout.setVisibility(View.VISIBLE);
        }

        // Filter aggregations are asked for only on the first page of a leaf category.
        String aggregations = currentOffset == 0 && categoryIsLeaf ? "filters" : "";

        // The aggregations argument is "filters" only when this is a first page of a leaf
        // category, and empty otherwise.
        productsCall = mApis.getProductsWith(productFilter, currentOffset, limit,
                mBaseActivity.mPreference.getLanguage(), aggregations);
        // Final copy of productsCall for the callback, since the field may already point to a
        // newer request.
        final Call<ListResponse<Product>> call = productsCall;

        // The centre progress wheel is passed only for a first page without a swipe refresh, which
        // shows its own spinner; otherwise null is passed.
        NetworkUtil.enqueueCall(currentOffset == 0 && !mSwipeRefreshLayout.isRefreshing() ? mProgressWheel : null, call,
                new Callback<ListResponse<Product>>() {
                    @Override
                    public void onResponse(Call<ListResponse<Product>> call, Response<ListResponse<Product>> response) {
                        if (!isAdded()) return;
                        stopShimmer();
                        mSwipeRefreshLayout.setRefreshing(false);
                        mBottomProgressLayout.setVisibility(View.GONE);

                        if (response.body() == null) {
                            DialogUtils.showToast(mBaseActivity, getString(R.string.err_cant_get_data));
                            return;
                        }
                        if (!response.body().isSuccess()) {
                            DialogUtils.showToast(mBaseActivity, response.body().getMessage());
                            return;
                        }

                        // The request's own offset decides whether this page replaces the list.
                        int offset = AppUtils.toSafeInt(call.request().url().queryParameter("offset"));
                        totalProductCount = response.body().getTotal();

                        // A first page clears every row, including any premium placeholder, and
                        // then puts the placeholder back ahead of the new rows.
                        if (offset == 0) {
                            mProductList.clear();
                            addPremiumBlock();

                            if (navFilterFragment != null) {
                                // The drawer shows the default name when the selection is the
                                // list's own category, and the chip's name otherwise.
                                navFilterFragment.updateCategory(productFilter.getCategoryId(),
                                        productFilter.getCategoryId() == categoryId ? defaultCategoryName : categoryName, "");
                                // mDefaultCategoryId 0 means the drawer has not been set up yet,
                                // so initData runs with the current filter.
                                if (navFilterFragment.mDefaultCategoryId == 0) {
                                    navFilterFragment.initData(categoryId, productFilter);
                                }
                                if (categoryIsLeaf && response.body().getAggregations() != null) {
                                    navFilterFragment.setCategoryFilters(productFilter.getCategoryId(),
                                            response.body().getAggregations().getFilters(), productFilter.getFilter().size() > 0);
                                    navFilterFragment.showTotal(totalProductCount);
                                } else {
                                    navFilterFragment.showTotal(0);
                                }
                            }
                        }
                        if (navFilterFragment != null) {
                            navFilterFragment.showProgress(false);
                        }

                        // Appended after the premium row, if any, and after any earlier pages.
                        mProductList.addAll(response.body().getResult());

                        // The premium placeholder counts as a row, so the empty message appears
                        // only when no premium row was added either.
                        if (mProductList.size() == 0) {
                            messageContent.showWith(R.drawable.ico_no_result, R.string.lbl_no_products, R.string.msg_no_products);
                        }
                        mBrowseAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<ListResponse<Product>> call, Throwable t) {
                        if (!isAdded()) return;
                        // A superseded request reports "Canceled" and is ignored.
                        if (t.getMessage() != null && t.getMessage().equals("Canceled")) return;

                        stopShimmer();
                        mSwipeRefreshLayout.setRefreshing(false);
                        mBottomProgressLayout.setVisibility(View.GONE);
                        if (navFilterFragment != null) {
                            navFilterFragment.showProgress(false);
                            navFilterFragment.showTotal(0);
                        }

                        if (mProductList.size() == 0) {
                            // With nothing on screen the error fills the message view; otherwise a
                            // toast leaves the loaded rows in place.
                            messageContent.showErrorMessage(t, true);
                        } else {
                            DialogUtils.showToast(mBaseActivity, getString(R.string.err_cant_get_data));
                        }
                    }
                });
    }

    private void stopShimmer() {
        // The visibility check lets every reply path call this more than once without effect.
        if (shimmerContainer.getVisibility() == View.VISIBLE) {
            shimmerContainer.stopShimmer();
            shimmerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A search result passed in the arguments (from the search screen) is run once.
     */
    private void checkSearch() {
        if (getArguments() != null && getArguments().containsKey("query")) {
            String query = getArguments().getString("query", "");
            onlySearch = true;
            if (title.isEmpty() && defaultCategoryName.isEmpty()) {
                ((HomeActionsListener) mBaseActivity).setTitle(getString(R.string.hint_search));
            }
            // Calls super.search directly and skips this class's override, so no refresh runs
            // before loadCategories starts the first page.
            super.search(query, categoryId, getArguments().getString("categoryName", ""));
            // The key is removed so the same search does not run again when the view is rebuilt.
            getArguments().remove("query");
        }
    }

    private void updateFilterViews() {
        mActiveFilterCloseView.setVisibility(filterNames.size() > 0 ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the badge's space in the layout.
        filterCountTextview.setVisibility(filterNames.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        filterCountTextview.setText(String.valueOf(filterNames.size()));
        if (filterListAdapter != null) {
            filterListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // The listener's paging state is reset so that paging starts over with the new list.
        scrollListener.resetState();
        currentOffset = 0;
        listProducts();
    }

    @Override
    public void onSearchResult(Intent data) {
        if (data != null && data.hasExtra("query")) {
            String name = data.getStringExtra("categoryName");
            // A missing category name becomes an empty string.
            search(data.getStringExtra("query"), data.getIntExtra("categoryId", 0), name == null ? "" : name);
        }
    }

    @Override
    protected void search(String searchText, int selectedCategory, String selectedCategoryName) {
        super.search(searchText, selectedCategory, selectedCategoryName);
        updateFilterViews();
        onRefresh();
    }

    @Override
    protected void removeSearch() {
        super.removeSearch();
        setScreenTitle();
        updateFilterViews();
        onRefresh();
    }

    @Override
    public void removeFilters() {
        super.removeFilters();
        updateFilterViews();
        // In search mode removeSearch refreshes on its own, so exactly one branch reloads the
        // list.
        if (searchState) {
            removeSearch();
        } else {
            onRefresh();
        }
    }

    @Override
    protected void removeFilter(ActiveFilter activeFilter) {
        super.removeFilter(activeFilter);
        updateFilterViews();
    }

    @Override
    protected void updateFilters(ActiveFilter activeFilter) {
        super.updateFilters(activeFilter);
        updateFilterViews();
    }

    @Override
    public void filtersSelected(Intent data) {
        super.filtersSelected(data);
        updateFilterViews();
        onRefresh();
    }

    @Override
    public void onBackState(int requestCode, Intent data) {
        super.onBackState(requestCode, data);
        updateFilterViews();
        onRefresh();
    }

    @Override
    public void itemReturned(int itemPosition, String itemName, String type) {
        // Position 0 is the default sort and keeps the plain icon; any other position shows the
        // selected icon.
        mSortImageView.setImageResource(itemPosition == 0 ? R.drawable.sort_icon : R.drawable.sort_icon_selected);
        sortSelectedItem = itemPosition;
        // Sort field and direction both come from the same position through AppUtils.
        productFilter.setSortBy(AppUtils.getSortPosition(itemPosition));
        productFilter.setSortDirection(AppUtils.getSortDirection(itemPosition));
        onRefresh();
    }

    @Override
    public void onResumedFromBackstack() {
        ((HomeActionsListener) mBaseActivity).setSearchType("ADVERT");
        ((HomeActionsListener) mBaseActivity).showBack(!showPremium);
        // Sets the search type, back arrow and title again, since another screen may have changed
        // them while this one was hidden.
        setScreenTitle();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are acted on; the rest go straight to the parent class.
        if (resultCode == Activity.RESULT_OK) {
            // An advert changed in its detail screen, or a new one was posted: reload.
            if (requestCode == AppConstants.GENERAL_REQ || requestCode == AppConstants.REQ_SELL_PRODUCT) {
                onRefresh();
            } else if (requestCode == AppConstants.REQ_SEARCH) {
                onSearchResult(data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
