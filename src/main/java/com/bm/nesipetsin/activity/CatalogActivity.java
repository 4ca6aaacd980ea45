/*
 * Shows a paginated two-column product grid for a category, facility, search or discount listing,
 * and lets the user narrow it through category chips, tag chips, a sort dialog and a filter drawer
 * hosted by NavFilterFragment. All query state lives in one ProductFilter built from the launching
 * intent. Each user action changes that filter, updates the filterNames chip list, and calls
 * onRefresh, which resets the offset and requests page zero through listProducts. The first page
 * also fills the tag and category strips and pushes aggregation data into the drawer, while later
 * pages are appended by the endless scroll listener. categoryHistory is a stack of visited
 * categories that onBackPressed walks before leaving the screen.
 */
package com.bm.nesipetsin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.CatalogAdapter;
import com.bm.nesipetsin.adapter.CategoryAdapter;
import com.bm.nesipetsin.adapter.FilterListAdapter;
import com.bm.nesipetsin.adapter.TagAdapter;
import com.bm.nesipetsin.base.BaseCartActivity;
import com.bm.nesipetsin.contract.FragmentStateContract;
import com.bm.nesipetsin.contract.HomeActionsListener;
import com.bm.nesipetsin.contract.ReturnSelector;
import com.bm.nesipetsin.customui.EndlessRecyclerViewScrollListener;
import com.bm.nesipetsin.dialog.ListDialogFragment;
import com.bm.nesipetsin.fragment.NavFilterFragment;
import com.bm.nesipetsin.model.general.Aggregation;
import com.bm.nesipetsin.model.general.BasicListItem;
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
import com.facebook.shimmer.ShimmerFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives swipe-to-refresh, the sort dialog's choice through itemReturned and the drawer
 * fragment's results through onBackState; the overrides near the end with empty bodies do nothing
 * on this screen.
 */
public class CatalogActivity extends BaseCartActivity implements SwipeRefreshLayout.OnRefreshListener, ReturnSelector, FragmentStateContract, HomeActionsListener {

    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.drawer_layout) DrawerLayout mDrawerLayout;
    @BindView(R.id.product_rv) RecyclerView mProductRecyclerView;
    @BindView(R.id.category_rv) RecyclerView mCategoryRecyclerView;

    @BindView(R.id.sort_img) ImageView mSortImageView;

    @BindView(R.id.sort_layout) View mFilterSortView;
    @BindView(R.id.filter_layout) View mFilterView;

    @BindView(R.id.filter_rv) RecyclerView filterRecyclerView;
    @BindView(R.id.clear_filters_view) View mActiveFilterCloseView;
    @BindView(R.id.tag_rv) RecyclerView mTagRecyclerView;
    @BindView(R.id.filter_count_textview) TextView filterCountTextview;

    @BindView(R.id.fabSearchButton) ImageButton searchButton;
    @BindView(R.id.fabCartButton) ImageButton cartButton;
    @BindView(R.id.cart_count_textview) TextView cartCountTextview;
    @BindView(R.id.product_shimmer_view_container) ShimmerFrameLayout mShimmerViewContainer;
    @BindView(R.id.progress) ProgressBar mBottomProgress;
    @BindView(R.id.message_container) View messageView;

    private CategoryAdapter categoryAdapter;
    private FilterListAdapter filterListAdapter;
    private FragmentManager fragmentManager;
    private MessageContent messageContent;
    public NavFilterFragment navFilterFragment;
    private ProductFilter productFilter;
    private EndlessRecyclerViewScrollListener scrollListener;
    private TagAdapter tagListAdapter;
    /**
     * Offset of the next products request. Zero means the first page, which replaces the list and
     * reloads the aggregations; onLoadMore raises it and onRefresh sets it back to zero.
     */
    private int currentOffset = 0;


    /**
     * Latest products request, kept so that listProducts can cancel an executed earlier one before
     * sending a new one.
     */
    private Call<ListResponse<Product>> productsCall = null;
    protected List<BasicListItem> sortOrdersList = new ArrayList<>();
    /**
     * Index into sortOrdersList, passed to the sort dialog as the preselected row; zero shows the
     * plain sort icon.
     */
    protected int sortSelectedItem = 0;

    /**
     * Base category of the screen. Removing the category chip or clearing all filters returns
     * productFilter to this id, and a tapped category chip replaces it.
     */
    public int categoryId = 0;
    /**
     * Category picked through the drawer or a search, kept apart from categoryId so the base can
     * be restored.
     */
    protected int selectedCategoryId = 0;

    public int facilityId = 0;
    protected boolean searchState = false;
    public String categoryName = "";
    protected boolean isDiscounted = false;

    /**
     * When true, the first page request asks the server to prefetch "filters" and the drawer is
     * given attribute filters instead of child categories.
     */
    public boolean categoryIsLeaf = false;
    /**
     * Chips shown in filterRecyclerView; their count drives filterCountTextview and the clear-all
     * button.
     */
    public ArrayList<ActiveFilter> filterNames = new ArrayList<>();

    public CompositeDisposable mDisposables = new CompositeDisposable();
    public int limit = AppConstants.PRODUCTS_LIMIT;
    private CategoryGroup categoryGroup = new CategoryGroup();
    /**
     * Server-reported total from the first page; onLoadMore stops asking for pages once the loaded
     * count reaches it.
     */
    private int totalProductCount = 0;

    private final List<TagItem> tagList = new ArrayList<>();
    private final ArrayList<Category> categoryList = new ArrayList<>();
    /**
     * asLifoQueue makes add push and poll pop the newest entry. Starting at category 5 and tapping
     * 7 then 9 gives 9, 7, 5 from the top; back pops 9, which equals the current category, so it
     * pops again and shows 7.
     */
    private final Queue<Category> categoryHistory = Collections.asLifoQueue(new ArrayDeque<Category>());
    /**
     * Toolbar title from the intent, reused as the prefix in "title - category name".
     */
    private String title = "";

    /**
     * Builds productFilter from the intent extras, wires the adapters, listeners and drawer
     * fragment, then starts the first load. The shared filter must exist before the adapters and
     * the drawer fragment are created, because their callbacks and newInstance read it.
     */
    @Override
    public void initializeUi() {
        isMainLang = mPreference.isMainLang();

        productFilter = new ProductFilter();

        Intent extras = getIntent();
        if (extras == null) {
            onBackPressed();
        }

        title = extras.getStringExtra("title");
        setupToolbar(title);

        productFilter.setSortBy(extras.getStringExtra("sortBy"));
        productFilter.setSortDirection(extras.getStringExtra("sortDirection"));
        productFilter.setSearchData(extras.getStringExtra("searchData"));

        productFilter.setLimit(AppConstants.PRODUCTS_LIMIT);
        productFilter.setCategoryId(extras.getIntExtra("categoryId", 0));
        productFilter.setType("PRODUCT");
        productFilter.setDiscounted(extras.getBooleanExtra("isDiscounted", false));
        productFilter.setFacilityId(extras.getIntExtra("facilityId", 0));
        productFilter.setTagIds(extras.getStringExtra("tagIds"));
        productFilter.setDynamicParams((HashMap) extras.getSerializableExtra("dynamicParams"));

        categoryId = productFilter.getCategoryId();
        facilityId = productFilter.getFacilityId();

        Category initialCategory = new Category();
        initialCategory.setCategoryId(categoryId);
        // Seeds the history with the starting category so back navigation can return to it; only
        // its id is set.
        categoryHistory.add(initialCategory);

        fragmentManager = getSupportFragmentManager();

        // Closing a chip finds the first chip of the same type and name, undoes its part of
        // productFilter through removeFilter(ActiveFilter) and reloads.
        filterListAdapter = new FilterListAdapter(this, filterNames) {
            @Override
            public void onCloseClicked(int type, String filter_name, String filter_data_id) {
                for (ActiveFilter item : filterNames) {
                    if (item.getFilterType() == type && item.getFilterName().equals(filter_name)) {
                        CatalogActivity.this.removeFilter(item);
                        CatalogActivity.this.onRefresh();
                        break;
                    }
                }
                notifyDataSetChanged();
            }
        };
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterRecyclerView.setAdapter(filterListAdapter);

        // Tapping a category pushes it onto the history, switches productFilter and the toolbar
        // title to it, and reloads.
        categoryAdapter = new CategoryAdapter(this, categoryList, isMainLang, R.layout.item_category_horizontal) {
            @Override
            public void onItemSelected(int pos, Category category, View view) {
                // The history can be emptied by back presses, so the base category is pushed first
                // to keep a way back to it.
                if (categoryHistory.size() == 0) {
                    Category initialCat = new Category();
                    initialCat.setCategoryId(categoryId);
                    categoryHistory.add(initialCat);
                }
                categoryHistory.add(category);

                productFilter.setCategoryId(category.getCategoryId());
                categoryId = productFilter.getCategoryId();

                categoryIsLeaf = category.isLeaf();
                // An empty name leaves the plain title; otherwise the title becomes "title -
                // name".
                if (category.getCategoryName(isMainLang).equals("")) {
                    mToolbar.setTitle(title);
                } else {
                    mToolbar.setTitle(AppUtils.concat(title, " - ", category.getCategoryName(isMainLang)));
                }
                onRefresh();
            }
        };

        mCategoryRecyclerView.setAdapter(categoryAdapter);


        // Toggling a tag rebuilds tagIds from every selected tag in list order and reloads.
        tagListAdapter = new TagAdapter(this, tagList, isMainLang) {
            @Override
            protected void onItemSelected(int selected_pos) {
                tagList.get(selected_pos).setSelected(!(tagList.get(selected_pos).isSelected()));

                // Cleared first so that deselecting the last tag leaves an empty tagIds.
                productFilter.setTagIds("");
                StringBuilder sb = new StringBuilder();
                for (TagItem item : tagList) {
                    if (item.isSelected()) {
                        sb.append(item.getTagId());
                        sb.append(",");
                    }
                }
                // Selected tags 3 and 8 build "3,8,", and the trailing comma is cut to give "3,8".
                // With none selected the builder stays empty and tagIds stays "".
                if (sb.length() > 1) {
                    productFilter.setTagIds(sb.substring(0, sb.length() - 1));
                }

                notifyItemChanged(selected_pos);
                onRefresh();
            }
        };
        // Kept hidden until a first page arrives with tag aggregations.
        mTagRecyclerView.setVisibility(View.GONE);
        mTagRecyclerView.setAdapter(tagListAdapter);


        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mProductRecyclerView.setLayoutManager(gridLayoutManager);
        // The listener gets the same layout manager as the grid so it can count the items shown.
        scrollListener = new EndlessRecyclerViewScrollListener(gridLayoutManager, 20) {

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Loads another page only while fewer items are shown than the server-reported
                // total. Page numbers map to offsets in steps of PRODUCTS_LIMIT (20), so page 2
                // asks for offset 40.
                if (totalProductCount > totalItemsCount) {
                    currentOffset = page * AppConstants.PRODUCTS_LIMIT;
                    listProducts();
                }
            }
        };


        // mProductList is the list this adapter renders, so listProducts fills it in place and
        // then notifies the adapter.
        catalogAdapter = new CatalogAdapter(this, mProductList, 0, isMainLang, true) {

            @Override
            public void onItemClick(int pos) {
                // Ignores positions outside the list, such as a click arriving after a refresh has
                // cleared it.
                if (pos < 0 || pos >= mProductList.size()) {
                    return;
                }
                Product product = mProductList.get(pos);

                // Real products open the detail screen for a result under GENERAL_REQ, with
                // promotions cleared on the instance first. Other entries carry a banner item,
                // which handleBanner handles.
                if (product.isProduct()) {
                    product.clearPromotions();
                    Intent intent = new Intent(CatalogActivity.this, ProductDetail2Activity.class);
                    intent.putExtra("productName", product.getProductName());
                    intent.putExtra("productId", product.getProductId());
                    intent.putExtra("product", product);
                    intent.putExtra("first_view", true);
                    intent.putExtra("from_profile", false);
                    intent.putExtra("showBanner", false);
                    startActivityForResult(intent, AppConstants.GENERAL_REQ);

                } else {
                    handleBanner(product.getBannerItem(), "");
                }
            }


            @Override
            public void onAddToCartClick(int pos, int quantity) {
                // Marks the cell as loading and redraws it before getProduct is called with the
                // same position and quantity.
                mProductList.get(pos).setLoading(true);
                notifyItemChanged(pos);
                getProduct(pos, quantity);
            }

            @Override
            public void onAttributeClick(int pos, int atr_pos, boolean remove) {

            }
        };
        mProductRecyclerView.addOnScrollListener(scrollListener);
        mProductRecyclerView.setAdapter(catalogAdapter);

        messageContent = new MessageContent(messageView);
        messageContent.onRecheck(this::onRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        sortOrdersList = new ArrayList<>();
        // Only the first four sort labels are used. Each label's position becomes its id, and
        // itemReturned turns that id back into a sort field and direction.
        String[] items = Arrays.copyOf(getResources().getStringArray(R.array.sort_by), 4);
        for (int i = 0; i < items.length; i++) {
            sortOrdersList.add(new BasicListItem(i, items[i]));

        }

        mFilterView.setOnClickListener(view -> openDrawer(true));

        mFilterSortView.setOnClickListener(view -> {
            // Opens the sort list with the current choice marked; the picked row comes back to
            // itemReturned because this activity is the listener.
            ListDialogFragment dialogFragment = ListDialogFragment.newInstance(this, getString(R.string.lbl_sort), sortOrdersList, sortSelectedItem);
            dialogFragment.show(getSupportFragmentManager(), "Dialog");
            dialogFragment.setListener(this);
        });

        // The drawer fragment is handed the same productFilter and reports its results back
        // through onBackState.
        navFilterFragment = NavFilterFragment.newInstance(productFilter);
        navFilterFragment.setReturnFilterState(this);
        mActiveFilterCloseView.setOnClickListener(view -> removeFilters());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        transaction.replace(R.id.navigation_content, navFilterFragment, "navroot");
        // The root is put on the back stack as "navroot", so the drawer starts with one entry, and
        // onBackPressed pops only above that.
        transaction.addToBackStack("navroot");
        transaction.commit();

        // Placeholder shown until the first response; stopShimmer fades it out.
        mShimmerViewContainer.setVisibility(View.VISIBLE);
        mShimmerViewContainer.startShimmer();

        // With a base category, its group and leaf flag are fetched first, and getCategoryChilds
        // then lists the products itself.
        if (categoryId > 0) {
            getCategoryChilds();
        } else {
            onRefresh();
        }

        // Search opens SearchActivity scoped to the current facility and category; its result
        // arrives in onActivityResult.
        searchButton.setOnClickListener(v -> {
            Intent intent = new Intent(CatalogActivity.this, SearchActivity.class);
            intent.putExtra("query", "");
            intent.putExtra("type", "PRODUCT");
            intent.putExtra("facilityId", productFilter.getFacilityId());
            intent.putExtra("categoryId", productFilter.getCategoryId());
            startActivityForResult(intent, AppConstants.REQ_SEARCH);
        });


        if (productFilter.getType().equals("PRODUCT")) {
            cartButton.setOnClickListener(v -> startActivity(new Intent(CatalogActivity.this, CartActivity.class)));
            // The badge follows the cart quantity, and a null or zero count hides it.
            mDbViewModel.getQuantityCount().observe(this, integer -> {
                if (integer == null || integer == 0) {
                    cartCountTextview.setVisibility(View.GONE);
                } else {
                    cartCountTextview.setVisibility(View.VISIBLE);
                    cartCountTextview.setText(String.valueOf(integer));
                }
            });
        } else {
            cartButton.setVisibility(View.GONE);
            cartCountTextview.setVisibility(View.GONE);
        }

    }


    /**
     * Back is handled in order: the filter drawer first, then the category history, then the
     * default behaviour. In the drawer, the root NavFilterFragment just closes it, while a nested
     * fragment pops one level and any exception from the pop is dropped.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            if (fragmentManager.findFragmentById(R.id.navigation_content) instanceof NavFilterFragment) {
                mDrawerLayout.closeDrawer(GravityCompat.END);
                return;
            }
            if (fragmentManager.getBackStackEntryCount() > 1) {
                try {
                    fragmentManager.popBackStackImmediate();
                } catch (Exception e) {

                }
            }
            return;
        }

        // The top entry is usually the category on screen, so it is skipped to reach the one
        // before it. With only the base category 5 left while 5 is shown, both polls empty the
        // stack, the second returning null, and back falls through to super.
        if (categoryHistory.size() > 0) {
            Category category = categoryHistory.poll();
            if (category != null) {
                if (category.getCategoryId() == productFilter.getCategoryId()) {
                    category = categoryHistory.poll();
                }

                if (category != null) {
                    setCategoryData(category);
                    onRefresh();
                    return;
                }
            }
        }
        super.onBackPressed();
    }


    /**
     * Switches productFilter, the leaf flag and the toolbar title to a category without pushing it
     * onto the history. Back navigation uses it, and the caller reloads.
     */
    private void setCategoryData(Category selectedCategory) {
        productFilter.setCategoryId(selectedCategory.getCategoryId());
        categoryId = productFilter.getCategoryId();

        categoryIsLeaf = selectedCategory.isLeaf();
        if (selectedCategory.getCategoryName(isMainLang).equals("")) {
            mToolbar.setTitle(title);
        } else {
            mToolbar.setTitle(AppUtils.concat(title, " - ", selectedCategory.getCategoryName(isMainLang)));
        }
    }


    /**
     * The filter drawer is attached at the END edge.
     */
    @Override
    public void openDrawer(boolean isOpen) {
        if (isOpen) {
            mDrawerLayout.openDrawer(GravityCompat.END);
        } else {
            mDrawerLayout.closeDrawer(GravityCompat.END);
        }
    }



    /**
     * Offline it goes straight to listProducts, which shows the no-network state. On success it
     * keeps the first group of the result and its leaf flag. On failure or an unsuccessful
     * response it still lists products, keeping the previous categoryGroup and leaf flag.
     */
    private void getCategoryChilds() {
        if (!NetworkUtil.isConnected(this)) {
            listProducts();
            return;
        }
        NetworkUtil.enqueueCall(mApis.getCategoryChildren(categoryId, "children"), new Callback<ListResponse<CategoryGroup>>() {

            @Override
            public void onResponse(Call<ListResponse<CategoryGroup>> call, Response<ListResponse<CategoryGroup>> response) {
                // The callback may arrive after the activity is gone, so it returns before
                // touching views.
                if (isDestroyed()) return;

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        categoryGroup = response.body().getResult().get(0);
                        categoryIsLeaf = categoryGroup.isLeaf();
                    }
                }
                listProducts();
            }

            @Override
            public void onFailure(Call<ListResponse<CategoryGroup>> call, Throwable t) {
                if (isDestroyed()) return;
                listProducts();
            }
        });
    }


    /**
     * Requests one page at currentOffset. Offset zero replaces the list and refreshes tags,
     * categories and the drawer, while any other offset appends to the list.
     */
    private void listProducts() {
        messageContent.showView(false);
        if (!NetworkUtil.isConnected(this)) {
            if (mProductList.size() == 0) {
                messageContent.showNoNetwork();
            } else {
                DialogUtils.showToast(this, getString(R.string.err_network));
            }

            // Offline, the swipe spinner and shimmer are stopped so the screen does not stay in a
            // loading state.
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            stopShimmer();
            return;
        }

        // The earlier request is cancelled so a stale page cannot land after a newer one; its
        // failure callback then returns early on the "Canceled" message.
        if (productsCall != null && productsCall.isExecuted()) {
            productsCall.cancel();
        }

        String preFetch = "";
        // Filters are prefetched only for the first page of a leaf category, because only then are
        // they read from the aggregations for the drawer.
        if (currentOffset == 0 && categoryIsLeaf) {
            preFetch = "filters";
        }

        productsCall = mApis.getProductsWith(productFilter, currentOffset, AppConstants.PRODUCTS_LIMIT, mPreference.getLanguage(), preFetch);

        // The bottom progress bar is passed only for later pages; the first page relies on the
        // swipe spinner and shimmer.
        NetworkUtil.enqueueCall(currentOffset == 0 ? null : mBottomProgress, productsCall, new Callback<ListResponse<Product>>() {
            @Override
            public void onResponse(Call<ListResponse<Product>> call, Response<ListResponse<Product>> response) {
                if (isDestroyed()) return;
                if (response.body() != null) {

                    if (response.body().isSuccess()) {
                        // Only the first page records the total and refreshes the tag strip,
                        // category strip and drawer.
                        if (currentOffset == 0) {
                            totalProductCount = response.body().getTotal();
                            navFilterFragment.setDefaultData(productFilter);
                            if (response.body().getAggregations().getTags().size() > 0) {
                                tagList.clear();
                                tagList.addAll(response.body().getAggregations().getTags());

                                // Marks each new tag whose id appears in the current tagIds, so
                                // tagIds "3,8" re-selects tags 3 and 8.
                                if (! productFilter.getTagIds().isEmpty()) {
                                    String[] tagIds = productFilter.getTagIds().split(",");
                                    for (TagItem item : tagList) {
                                        for (String tag : tagIds) {
                                            if (item.getTagId() == AppUtils.toSafeInt(tag)) {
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

                            if (response.body().getAggregations().getCategories().size() > 0) {
                                categoryList.clear();
                                categoryList.addAll(response.body().getAggregations().getCategories());

                                AnimUtils.fadeIn(mCategoryRecyclerView);
                                categoryAdapter.notifyDataSetChanged();
                            } else {
                                AnimUtils.fadeOut(mCategoryRecyclerView);
                            }
                            // With a base category the drawer shows its group. A leaf gets the
                            // attribute filters and the total, and a non-leaf gets child
                            // categories, taking categoryGroup's children when the aggregation had
                            // none.
                            if (categoryId > 0) {
                                navFilterFragment.updateCategory(categoryGroup.getCategoryId(), categoryGroup.getCategoryName(isMainLang), categoryGroup.getIconUrl());

                                if (categoryIsLeaf) {

                                    navFilterFragment.setLeafCategory(true);
                                    Aggregation aggregation = response.body().getAggregations();
                                    navFilterFragment.setCategoryFilters(productFilter.getCategoryId(), aggregation.getFilters(), productFilter.getFilter().size() > 0);
                                    navFilterFragment.showTotal(totalProductCount);

                                } else if (categoryGroup.getChildren().size() > 0 || categoryList.size() > 0) {

                                    if (categoryList.size() == 0) {
                                        categoryList.addAll(categoryGroup.getChildren());
                                    }

                                    navFilterFragment.setChildCategories(categoryList);
                                    navFilterFragment.setLeafCategory(false);
                                }

                            } else {
                                // Without a base category the drawer lists the categories from the
                                // aggregations.
                                navFilterFragment.setChildCategories(response.body().getAggregations().getCategories());
                            }


                            // Cleared only for the first page and after the aggregations are
                            // applied; later pages are appended below.
                            mProductList.clear();
                        }
                        mProductList.addAll(response.body().getResult());

                        // The empty message shows only when the whole list is empty, which means a
                        // first page with no results.
                        if (mProductList.size() == 0) {
                            messageContent.showWith(R.drawable.cancel_icon, R.string.lbl_no_products, R.string.msg_no_products);
                        }
                        catalogAdapter.notifyDataSetChanged();

                    } else {
                        DialogUtils.showToast(CatalogActivity.this, response.body().getMessage());
                    }
                    stopShimmer();
                } else {
                    DialogUtils.showToast(CatalogActivity.this, CatalogActivity.this.getString(R.string.err_cant_get_data));
                }
                // Runs on both the body and no-body paths. stopShimmer acts only while the shimmer
                // is visible, so a second call does nothing.
                stopShimmer();
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ListResponse<Product>> call, Throwable t) {
                if (isDestroyed()) return;
                // A cancelled request has been replaced by a newer one, so the list and spinner
                // are left as they are.
                if (t.getMessage() != null && t.getMessage().equals("Canceled")) return;
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // Any other failure empties the grid and shows the error view, whose recheck
                // action calls onRefresh.
                mProductList.clear();
                catalogAdapter.notifyDataSetChanged();
                messageContent.showErrorMessage(t, true);
            }
        });
    }

    @Override
    public void onRefresh() {
        filterListAdapter.notifyDataSetChanged();
        if (!(mSwipeRefreshLayout.isRefreshing())) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        final int count = categoryList.size();
        categoryList.clear();
        if (count > 0) {
            // A range removal is reported when items existed; otherwise a full change notification
            // is sent.
            categoryAdapter.notifyItemRangeRemoved(0, count);
        } else {
            categoryAdapter.notifyDataSetChanged();
        }

        scrollListener.resetState();
        currentOffset = 0;
        listProducts();
    }

    @Override
    public void refreshCategories() {
    }

    /**
     * Sort choice from the dialog: id 0 shows the plain icon and any other id the highlighted one.
     * AppUtils maps the id to the sort field and direction.
     */
    @Override
    public void itemReturned(int item_id, String item_name, String tag) {
        mSortImageView.setImageResource(item_id == 0 ? R.drawable.sort_icon : R.drawable.sort_icon_selected);

        sortSelectedItem = item_id;
        productFilter.setSortBy(AppUtils.getSortPosition(item_id));
        productFilter.setSortDirection(AppUtils.getSortDirection(sortSelectedItem));
        onRefresh();
    }

    @Override
    public void onBackState(int requestCode, Intent data) {
        AppUtils.hideKeyboardForce(this);

        if (requestCode == AppConstants.REQ_CATEGORY || requestCode == AppConstants.REQ_CATEGORY_LIST) {

            // A parent name turns the chip label into "Parent / Child".
            selectedCategoryId = data.getIntExtra("categoryId", 0);
            categoryName = data.getStringExtra("categoryName");
            if (data.hasExtra("parentCategoryName")) {
                String parentCategoryName = data.getStringExtra("parentCategoryName");
                if (parentCategoryName != null && !parentCategoryName.equals("")) {
                    categoryName = parentCategoryName + " / " + categoryName;
                }
            }
            String categoryIcon = data.getStringExtra("categoryIconUrl");
            categoryIsLeaf = data.getBooleanExtra("categoryIsLeaf", false);

            // Zero or the base id means no category filter, so the chip is dropped and the filter
            // returns to the base. Any other id becomes a category chip whose data id
            // updateFilters writes into productFilter.
            if (selectedCategoryId == 0 || selectedCategoryId == categoryId) {
                removeFilter(ActiveFilter.ACTIVE_FILTER_CATEGORY);
                productFilter.setCategoryId(categoryId);
            } else {
                updateFilters(new ActiveFilter(ActiveFilter.ACTIVE_FILTER_CATEGORY, categoryName, "" + selectedCategoryId, categoryIcon));
            }
            // A category change drops its attribute filters, since those belong to the previous
            // category.
            productFilter.setFilter(new ArrayList<>());
            removeFilter(ActiveFilter.ACTIVE_FILTER_FILTERS);
            navFilterFragment.updateCategory(selectedCategoryId, categoryName, categoryIcon);

        } else if (requestCode == AppConstants.REQ_FILTER) {
            navFilterFragment.updateFilters(data);
            setSelectedFilters();

        } else if (requestCode == AppConstants.REQ_FILTER_VALUE) {
            navFilterFragment.updateFilterValues(data);
            setSelectedFilters();

        } else if (requestCode == AppConstants.REQ_DISCOUNT) {
            productFilter.setDiscounted(data.getBooleanExtra("isDiscounted", false));

        } else if (requestCode == AppConstants.REQ_FILTER_REFRESH) {
            setSelectedFilters();

        } else if (requestCode == AppConstants.REQ_RANGE) {
            // Zero means no bound. A max below the min is dropped, so min 50 and max 20 leave only
            // a "50TM" lowest-price chip. Both price chips are rebuilt from scratch.
            int min_price = data.getIntExtra("min", 0);
            int max_price = data.getIntExtra("max", 0);
            if (max_price < min_price) {
                max_price = 0;
            }
            removeFilter(ActiveFilter.ACTIVE_FILTER_MIN_PRICE);
            removeFilter(ActiveFilter.ACTIVE_FILTER_MAX_PRICE);
            if (min_price > 0) {
                updateFilters(new ActiveFilter(ActiveFilter.ACTIVE_FILTER_MIN_PRICE, getString(R.string.lbl_lowest_price) + ": " + min_price + "TM", String.valueOf(min_price)));
            }
            if (max_price > 0) {
                updateFilters(new ActiveFilter(ActiveFilter.ACTIVE_FILTER_MAX_PRICE, getString(R.string.lbl_highest_price) + ": " + max_price + "TM", String.valueOf(max_price)));
            }
            productFilter.setMinPrice(min_price);
            productFilter.setMaxPrice(max_price);
            navFilterFragment.updatePrices(min_price, max_price);

        } else if (requestCode == 0) {
            removeFilters();

        } else if (requestCode == AppConstants.REQ_MAP) {
            // Any returned location sets the distance to 10. The location counts as set only when
            // latitude plus longitude is above zero; otherwise the city chip and the drawer
            // location are reset.
            productFilter.setLatitude(data.getDoubleExtra("latitude", 0.0));
            productFilter.setLongitude(data.getDoubleExtra("longitude", 0.0));

            productFilter.setDistance(10);
            if ((productFilter.getLatitude() + productFilter.getLongitude()) > 0.0) {
                updateFilters(new ActiveFilter(ActiveFilter.ACTIVE_FILTER_CITY, data.getStringExtra("location_name")));
                navFilterFragment.updateLocation(data.getStringExtra("location_name"));

            } else {
                removeFilter(ActiveFilter.ACTIVE_FILTER_CITY);
                navFilterFragment.resetLocation();
            }

        } else if (requestCode == AppConstants.REQ_RADIUS) {
            // Radius defaults to 10 when the extra is absent.
            productFilter.setDistance(data.getIntExtra("radius", 10));
        }

        mActiveFilterCloseView.setVisibility(filterNames.size() > 0 ? View.VISIBLE : View.GONE);
        showFiltersView();
        onRefresh();
    }


    private void setSelectedFilters() {
        // ACTIVE_FILTER_FILTERS chips are rebuilt from the drawer's current selection, so chips
        // and filter always match.
        ArrayList<FilterSelected> selectedFilters = navFilterFragment.getSelectedFilters();
        removeFilter(ActiveFilter.ACTIVE_FILTER_FILTERS);
        for (FilterSelected item : selectedFilters) {
            updateFilters(new ActiveFilter(ActiveFilter.ACTIVE_FILTER_FILTERS, item));
        }
        productFilter.setFilter(selectedFilters);
    }

    /**
     * Returns productFilter to the base category and clears location, prices, period and attribute
     * filters, plus every chip and the drawer selection. Sort, tags and the discount flag are not
     * touched here. While a search is active, removeSearch runs in place of the reload.
     */
    public void removeFilters() {
        selectedCategoryId = categoryId;
        productFilter.setCategoryId(categoryId);

        productFilter.setLongitude(0.0);
        productFilter.setLatitude(0.0);
        productFilter.setMinPrice(0);
        productFilter.setMaxPrice(0);
        productFilter.setPeriod("");
        productFilter.setFilter(new ArrayList<>());

        categoryIsLeaf = false;
        filterNames.clear();
        navFilterFragment.removeFilterAll();
        filterListAdapter.notifyDataSetChanged();

        mActiveFilterCloseView.setVisibility(View.GONE);
        showFiltersView();
        if (searchState) {
            removeSearch();
        } else {
            onRefresh();
        }
    }


    /**
     * Drops every chip of the given type through Iterator.remove, which allows removal during
     * iteration. productFilter is not changed, so callers update it themselves.
     */
    private void removeFilter(int item_type) {
        final Iterator<ActiveFilter> i = filterNames.iterator();
        while (i.hasNext()) {
            ActiveFilter item = i.next();
            if (item.getFilterType() == item_type) {
                i.remove();
            }
        }
    }


    /**
     * Undoes the productFilter part of one chip, then drops that chip and refreshes the counters;
     * the caller reloads. Passing a type constant instead resolves to the int overload above.
     */
    protected void removeFilter(ActiveFilter item) {
        switch (item.getFilterType()) {
            // Leaving a category also drops its attribute filters and the leaf flag.
            case ActiveFilter.ACTIVE_FILTER_CATEGORY:
                selectedCategoryId = categoryId;
                productFilter.setCategoryId(categoryId);
                productFilter.setFilter(new ArrayList<>());
                removeFilter(ActiveFilter.ACTIVE_FILTER_FILTERS);
                categoryIsLeaf = false;
                navFilterFragment.updateCategory(selectedCategoryId, "", "");
                break;
            case ActiveFilter.ACTIVE_FILTER_MIN_PRICE:
                productFilter.setMinPrice(0);
                navFilterFragment.resetMinPrice();
                break;
            case ActiveFilter.ACTIVE_FILTER_MAX_PRICE:
                productFilter.setMaxPrice(0);
                navFilterFragment.resetMaxPrice();
                break;
            case ActiveFilter.ACTIVE_FILTER_SORT:
                productFilter.setSortBy("");
                sortSelectedItem = 0;
                break;
            case ActiveFilter.ACTIVE_FILTER_PERIOD:
                productFilter.setPeriod("");
                break;
            case ActiveFilter.ACTIVE_FILTER_FILTERS:
                List<FilterSelected> filters = productFilter.getFilter();
                // Removes the first selection whose value string equals the chip value. The break
                // right after the removal stops the for-each before it can touch the changed list.
                for (FilterSelected selected : filters) {
                    if (selected.getValue().toString().equals(item.getValue())) {
                        filters.remove(selected);
                        navFilterFragment.removeFilter(selected);
                        break;
                    }
                }
                // Once no selection remains, the drawer's filter state is cleared as a whole.
                if (filters.size() == 0) {
                    navFilterFragment.removeFilters();
                }
                productFilter.setFilter(filters);
                break;
            case ActiveFilter.ACTIVE_FILTER_CITY:
                productFilter.setLatitude(0.0);
                productFilter.setLongitude(0.0);
                productFilter.setDistance(0);
                // Removing the location also removes the distance chips along with it.
                removeFilter(ActiveFilter.ACTIVE_FILTER_DISTANCE);
                navFilterFragment.resetLocation();
                break;
            case ActiveFilter.ACTIVE_FILTER_SEARCH: {
                removeSearch();
            }
            break;
        }
        filterNames.remove(item);
        showFiltersView();
    }


    /**
     * The counter is made INVISIBLE, keeping its space, while the clear button is removed from
     * layout with GONE.
     */
    private void showFiltersView() {
        mActiveFilterCloseView.setVisibility(filterNames.size() > 0 ? View.VISIBLE : View.GONE);
        if (filterNames.size() > 0) {
            filterCountTextview.setText(String.valueOf(filterNames.size()));
            filterCountTextview.setVisibility(View.VISIBLE);
        } else {
            filterCountTextview.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * A chip with the same type and value is removed and the new one appended at the end. A new
     * chip with a blank name is not added, but the switch below still writes period, search, sort
     * and category values into productFilter. Min and max prices need a non-blank name, so a "50"
     * chip sets minPrice to 50. Other types such as CITY and FILTERS change only the chip list.
     */
    protected void updateFilters(ActiveFilter item) {
        boolean isNew = true;
        for (ActiveFilter i : filterNames) {
            if (i.getFilterType() == item.getFilterType() && i.getValue().equals(item.getValue())) {
                filterNames.remove(i);
                filterNames.add(item);
                isNew = false;
                break;
            }
        }
        if (isNew && item.getFilterName().trim().length() > 0) {
            filterNames.add(item);
        }

        switch (item.getFilterType()) {
            case ActiveFilter.ACTIVE_FILTER_MIN_PRICE:
                if (item.getFilterName().trim().length() > 0) {
                    productFilter.setMinPrice(AppUtils.toSafeInt(item.getFilterDataId()));
                }
                break;
            case ActiveFilter.ACTIVE_FILTER_MAX_PRICE:
                if (item.getFilterName().trim().length() > 0) {
                    productFilter.setMaxPrice(AppUtils.toSafeInt(item.getFilterDataId()));
                }
                break;
            case ActiveFilter.ACTIVE_FILTER_PERIOD:
                productFilter.setPeriod(item.getFilterDataId());
                break;
            case ActiveFilter.ACTIVE_FILTER_SEARCH:
                productFilter.setSearchData(item.getFilterDataId());
                break;
            case ActiveFilter.ACTIVE_FILTER_SORT:
                productFilter.setSortBy(item.getFilterDataId());
                break;
            case ActiveFilter.ACTIVE_FILTER_CATEGORY:
                productFilter.setCategoryId(AppUtils.toSafeInt(item.getFilterDataId()));
                break;
        }

    }


    /**
     * Acts only while the shimmer is visible: it stops the animation and fades the container out
     * with a 350 duration.
     */
    private void stopShimmer() {
        if (mShimmerViewContainer.isShimmerVisible()) {
            mShimmerViewContainer.stopShimmer();
            AnimUtils.fadeOut(mShimmerViewContainer, 350);
        }
    }

    /**
     * Clears the search chip, search text and search state without reloading.
     */
    protected void removeSearch() {
        removeFilter(ActiveFilter.ACTIVE_FILTER_SEARCH);
        productFilter.setSearchData("");
        searchState = false;
    }

    /**
     * An empty query while no search is active just clears the search. Otherwise the query is set
     * and a search chip replaces any old one before the reload.
     */
    protected void search(String query, int cate_id, String cate_name) {

        if (query.equals("") && productFilter.getSearchData().equals("")) {
            removeFilter(ActiveFilter.ACTIVE_FILTER_SEARCH);
            productFilter.setSearchData("");
            return;
        }
        productFilter.setSearchData(query);

        searchState = true;
        // A category from search is treated as a leaf and becomes selectedCategoryId. A chip is
        // added at once when a name came with it.
        if (cate_id > 0) {
            categoryIsLeaf = true;

            selectedCategoryId = cate_id;
            productFilter.setCategoryId(cate_id);

            if (!cate_name.equals("")) {
                updateFilters(new ActiveFilter(ActiveFilter.ACTIVE_FILTER_CATEGORY, cate_name, "" + cate_id, ""));
            }

            // The subscription is added to mDisposables. Each emission of the category list runs
            // on the main thread and replaces the category chip with the stored name and icon. If
            // the id is not found, the name stays "", so no new chip is added, though the category
            // id is still written.
            mDisposables.add(mDbViewModel.getCategories().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(items -> {
                        String icon = "";
                        String name = "";
                        Category category = new Category();

                        for (Category item : items) {
                            if (item.getCategoryId() == selectedCategoryId) {
                                category = item;
                                icon = item.getIconUrl();
                                name = item.getCategoryName(isMainLang);
                                break;
                            }
                        }

                        // Show a child category together with its parent's name and icon
                        if (category.getParentId() > 0) {
                            for (Category item : items) {
                                if (item.getCategoryId() == category.getParentId()) {
                                    icon = item.getIconUrl();
                                    name = item.getCategoryName(isMainLang) + " / " + category.getCategoryName(isMainLang);
                                    break;
                                }
                            }
                        }

                        updateFilters(new ActiveFilter(ActiveFilter.ACTIVE_FILTER_CATEGORY, name, "" + selectedCategoryId, icon));

                        if (navFilterFragment != null) {
                            navFilterFragment.updateCategory(selectedCategoryId, name, icon);
                        }
                    })
            );
        }
        // Removing the old chip first keeps a single search chip; its data id is the raw query.
        removeFilter(ActiveFilter.ACTIVE_FILTER_SEARCH);
        updateFilters(new ActiveFilter(ActiveFilter.ACTIVE_FILTER_SEARCH, getString(R.string.hint_search) + ": " + query, query));
        onRefresh();
    }


    /**
     * Only search results carrying a "query" extra are handled here, and every result is still
     * passed to super.
     */
    @Override
    protected void onActivityResult(int request_code, int result_code, Intent intent) {
        if (request_code == AppConstants.REQ_SEARCH && intent != null && intent.hasExtra("query")) {
            String query = intent.getStringExtra("query");
            String cate_name = intent.getStringExtra("categoryName");
            int cate_id = intent.getIntExtra("categoryId", 0);
            search(query, cate_id, cate_name);
        }
        super.onActivityResult(request_code, result_code, intent);
    }

    /**
     * These callbacks do nothing on this screen; the toolbar title is set directly through
     * mToolbar.
     */
    @Override
    public void setTitle(String title) {
    }

    @Override
    public void showBack(boolean show) {
    }

    @Override
    public void showDrawer(boolean show) {
    }

    @Override
    public void setSearchCategoryId(int cate_id) {
    }

    @Override
    public void setSearchFacilityId(int facility_id) {
    }

    @Override
    public void setSearchType(String type) {
    }


    @Override
    public void showSearchView(boolean show) {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_catalog;
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }
}
