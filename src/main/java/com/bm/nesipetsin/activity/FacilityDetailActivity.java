/*
 * Shows one facility's header, its product categories and a paged two-column grid of its products,
 * with a side drawer of filters and a row of removable filter chips. initializeUi reads the
 * facility from the intent or loads it by id, builds one ProductFilter scoped to that facility and
 * shares it with NavFilterFragment, then requests the facility details and the first product page.
 * Each filter change, whether it comes from the drawer through onBackState, from the sort dialog
 * through itemReturned, or from a chip's close button, edits productFilter and filterNames
 * together and ends in onRefresh, which reloads products from offset 0. The endless scroll
 * listener requests later pages at multiples of limit.
 */
package com.bm.nesipetsin.activity;

import android.content.Intent;
import android.view.View;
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
import com.bm.nesipetsin.adapter.CategoryListAdapter;
import com.bm.nesipetsin.adapter.FilterListAdapter;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.contract.FragmentStateContract;
import com.bm.nesipetsin.contract.HomeActionsListener;
import com.bm.nesipetsin.contract.ReturnFilterSelector;
import com.bm.nesipetsin.contract.ReturnSelector;
import com.bm.nesipetsin.customui.EndlessRecyclerViewScrollListener;
import com.bm.nesipetsin.dialog.ListDialogFragment;
import com.bm.nesipetsin.fragment.NavFilterFragment;
import com.bm.nesipetsin.model.general.BasicListItem;
import com.bm.nesipetsin.model.general.Category;
import com.bm.nesipetsin.model.general.Facility;
import com.bm.nesipetsin.model.general.FilterSelected;
import com.bm.nesipetsin.model.general.Product;
import com.bm.nesipetsin.model.general.ProductFilter;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.ActiveFilter;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;
import com.bm.nesipetsin.utils.MessageContent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The contract methods near the end of the class are empty here, apart from isDrawerEnabled, which
 * returns false.
 */
public class FacilityDetailActivity extends BaseToolBarActivity implements
        SwipeRefreshLayout.OnRefreshListener, ReturnFilterSelector, ReturnSelector, FragmentStateContract, HomeActionsListener {

    /**
     * Drawer page that edits productFilter. It is created at the end of initializeUi and is called
     * from the detail response and from most filter paths, so it must exist before any response or
     * filter result is handled.
     */
    public NavFilterFragment navFilterFragment;
    @BindView(R.id.filter_layout)
    View mFilterView;
    @BindView(R.id.sort_layout)
    View mFilterSortView;
    @BindView(R.id.sort_imageview)
    ImageView mSortImageView;
    @BindView(R.id.close_filters_view)
    View mActiveFilterCloseView;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.products_recyclerview)
    RecyclerView mProductsRecyclerView;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.category_list_recyclerview)
    RecyclerView mCategoryListRecyclerView;
    @BindView(R.id.filter_textview)
    TextView filterCountTextview;
    @BindView(R.id.filter_recyclerview)
    RecyclerView filterRecyclerView;
    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;
    @BindView(R.id.message_content)
    View messageContentView;
    @BindView(R.id.img_organization)
    ImageView organizationImageView;
    @BindView(R.id.txt_facility_name)
    TextView facilityNameTextView;
    @BindView(R.id.txt_facility_categories)
    TextView facilityCategoryTextView;
    @BindView(R.id.txt_facility_address)
    TextView facilityAddressTextView;
    @BindView(R.id.img_facility_main)
    ImageView facilityMainImageView;


    /**
     * Offset of the most recent getItems call; 0 means the list is being reloaded from the start.
     */
    private int currentOffset = 0;
    /**
     * Page size sent with every product request; it is also used to turn the scroll listener's
     * page number into an offset.
     */
    private final int limit = AppConstants.PRODUCTS_LIMIT;

    /**
     * Backing list of the product grid. It is edited in place, and the adapter is notified after
     * each change.
     */
    private final List<Product> productList = new ArrayList<>();
    private boolean isMainLang = true;
    /**
     * All PRODUCT categories from the local database, kept current by the subscription in
     * initializeUi. It serves only as a lookup when the facility's category ids arrive.
     */
    private final ArrayList<Category> categoryAllList = new ArrayList<>();
    /**
     * Categories of this facility shown in the horizontal strip. It is filled only when the
     * facility has more than one category id; otherwise it stays empty and the strip is hidden.
     */
    private final ArrayList<Category> categoryList = new ArrayList<>();
    private CategoryListAdapter categoryAdapter;
    private MessageContent messageContent;
    private EndlessRecyclerViewScrollListener scrollListener;
    private CatalogAdapter catalogAdapter;
    /**
     * Holds the database subscription so that onDestroy can dispose it.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    /**
     * Sort labels whose ids equal their positions. sortSelectedItem holds the chosen id, and 0 is
     * the default order.
     */
    protected List<BasicListItem> sortOrdersList = new ArrayList<>();
    protected int sortSelectedItem = 0;

    /**
     * base category id of the listing (0 = all)
     */
    public int categoryId = 0;
    /**
     * selected category id while navigating from nav
     *
     */
    protected int selectedCategoryId = 0;
    /**
     * Id used for the detail request, the product filter and the catalog screen; it comes from the
     * passed facility or from the facilityId extra.
     */
    public int facilityId = 0;
    /**
     * The single query object sent with every product request. NavFilterFragment receives the same
     * object, and every filter path changes it before onRefresh.
     */
    private ProductFilter productFilter;
    /**
     * When true, removeFilters ends with removeSearch instead of onRefresh.
     */
    protected boolean searchState = false;
    /**
     * name of the selected category, prefixed with its parent name when given
     */
    public String categoryName = "";

    protected boolean isDiscounted = false;
    /**
     * Facility shown in the header. It is replaced by the server copy whenever the detail request
     * succeeds, and the category strip reads its name to title the catalog screen.
     */
    private Facility facility;
    /**
     * active filter list to remove filters easily with all values
     */
    public ArrayList<ActiveFilter> filterNames = new ArrayList<>();
    /**
     * Reset to false whenever the category filter is cleared.
     */
    public boolean categoryIsLeaf = false;

    /**
     * Adapter over filterNames for the horizontal chip row.
     */
    private FilterListAdapter filterListAdapter;

    @Override
    public int getLayout() {
        return R.layout.activity_facility_detail;
    }

    @Override
    public void initializeUi() {
        isMainLang = getmPreference().isMainLang();
        Intent intent = getIntent();
        // Without either extra there is nothing to load, so the screen shows an error and closes
        // before any view is set up.
        if (!intent.hasExtra("facility") && !intent.hasExtra("facilityId")) {
            DialogUtils.showToast(this, getString(R.string.err_cant_get_data), false);
            onBackPressed();
            return;
        }
        setupToolbar(intent.getStringExtra("title"));
        // A passed Facility fills the header at once; with only an id, the header stays empty
        // until getFacilityDetails returns.
        if (intent.hasExtra("facility")) {
            facility = (Facility) intent.getSerializableExtra("facility");
            facilityId = facility.getId();
            setValues();
        } else {
            facilityId = intent.getIntExtra("facilityId", 0);
            getFacilityDetails();
        }
        // Keeps categoryAllList in step with the database. The facility's category strip can only
        // use categories that have already arrived here when the detail response comes in.
        disposable.add(mDbViewModel.getCategoriesByType("PRODUCT")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(categories -> {
                    categoryAllList.clear();
                    categoryAllList.addAll(categories);
                }));

        final FragmentManager fm = getSupportFragmentManager();
        // The filter starts scoped to this facility: products only, no discount, ascending order,
        // and categoryId, which is still 0 at this point.
        productFilter = new ProductFilter();
        productFilter.setSortDirection("ASC");
        productFilter.setLimit(limit);
        productFilter.setCategoryId(categoryId);
        productFilter.setType("PRODUCT");
        productFilter.setDiscounted(false);
        productFilter.setFacilityId(facilityId);


        // Tapping a product opens its detail screen with both the object and its id. The cart and
        // attribute callbacks are left empty on this screen.
        catalogAdapter = new CatalogAdapter(this, productList, 0, isMainLang) {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(FacilityDetailActivity.this, ProductDetail2Activity.class);
                intent.putExtra("product", productList.get(position));
                intent.putExtra("productId", productList.get(position).getProductId());
                intent.putExtra("from_profile", false);
                intent.putExtra("first_view", false);
                startActivity(intent);
            }

            @Override
            public void onAddToCartClick(int position, int count) {
            }

            @Override
            public void onAttributeClick(int position, int attrPosition, boolean isFavorite) {
            }
        };
        // Two-column grid. The same layout manager is also handed to the endless scroll listener
        // below.
        final int spanCount = 2;
        final GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, spanCount);
        mProductsRecyclerView.setAdapter(catalogAdapter);
        mProductsRecyclerView.setLayoutManager(mGridLayoutManager);
        mProductsRecyclerView.setHasFixedSize(true);

        this.messageContent = new MessageContent(messageContentView);
        // The message view's recheck action calls onRefresh, which reloads from offset 0.
        messageContent.onRecheck(this::onRefresh);
        scrollListener = new EndlessRecyclerViewScrollListener(mGridLayoutManager, limit) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Turns the listener's page number into an offset; with a limit of 20, page 2
                // requests offset 40.
                getItems(page * limit);
            }
        };
        mProductsRecyclerView.addOnScrollListener(scrollListener);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Runs for either extra, so a facility passed in the intent is also refreshed from the
        // server and gets its category strip.
        getFacilityDetails();

        // Starts the first page at once. productFilter already holds the facility id, so this
        // request does not wait for the detail response.
        getItems(0);
        // Choosing a category opens the catalog for this facility and category, titled with the
        // facility name, so facility must be non-null by then.
        categoryAdapter = new CategoryListAdapter(FacilityDetailActivity.this, categoryList, isMainLang, true) {
            @Override
            public void onItemSelected(int categoryId, String name) {
                Intent intent = new Intent(FacilityDetailActivity.this, CatalogActivity.class);
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("categoryName", name);
                intent.putExtra("type", "PRODUCT");
                intent.putExtra("isDiscounted", false);
                intent.putExtra("facilityId", facilityId);
                intent.putExtra("title", facility.getName());
                startActivityForResult(intent, AppConstants.REQ_CATALOG);
            }
        };

        filterListAdapter = new FilterListAdapter(this, filterNames) {
            @Override
            public void onCloseClicked(int filterId, String filterName, String dataId) {
                // Finds the first chip with the same type and name. The loop must stop after
                // removeFilter, because that call removes the chip from filterNames, and
                // continuing the for-each over the changed list would throw
                // ConcurrentModificationException.
                for (ActiveFilter activeFilter : filterNames) {
                    if (activeFilter.getFilterType() == filterId && activeFilter.getFilterName().equals(filterName)) {
                        removeFilter(activeFilter);
                        onRefresh();
                        break;
                    }

                }
                // Redraws the chips even when no match was found.
                notifyDataSetChanged();
            }
        };
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterRecyclerView.setAdapter(filterListAdapter);
        sortOrdersList = new ArrayList<>();
        // only the first four sort orders are offered
        final String[] sortList = Arrays.copyOf(getResources().getStringArray(R.array.sort_by), 4);
        // Arrays.copyOf pads with null when the resource has fewer than four entries. Each item's
        // id is its position in the array.
        for (int i = 0; i < sortList.length; i++) {
            sortOrdersList.add(new BasicListItem(i, sortList[i]));
        }
        mFilterView.setOnClickListener(view -> openDrawer(true));
        // The dialog opens with sortSelectedItem checked and reports the choice back to this
        // activity.
        mFilterSortView.setOnClickListener(view -> {
            ListDialogFragment dialog = ListDialogFragment.newInstance(FacilityDetailActivity.this, getString(R.string.lbl_sort),
                    sortOrdersList, sortSelectedItem);
            dialog.show(getSupportFragmentManager(), "Dialog");
            dialog.setListener(FacilityDetailActivity.this);
        });

        final LinearLayoutManager layoutManager
                = new LinearLayoutManager(FacilityDetailActivity.this, LinearLayoutManager.HORIZONTAL, false);
        mCategoryListRecyclerView.setLayoutManager(layoutManager);
        mCategoryListRecyclerView.setHasFixedSize(true);
        mCategoryListRecyclerView.setAdapter(categoryAdapter);

        // The drawer receives the same productFilter object and registers this activity for its
        // results.
        navFilterFragment = NavFilterFragment.newInstance(productFilter);
        navFilterFragment.setReturnFilterState(this);
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        // Added to the back stack as the root page, which is why onBackPressed pops only while
        // more than one entry exists.
        ft.replace(R.id.navigation_content, navFilterFragment, "navroot");
        ft.addToBackStack("navroot");
        ft.commit();
    }

    /**
     * Fills the header from facility, so it must run after facility is set. It runs again after
     * each successful detail response, so the texts and the strip reflect the server copy.
     */
    private void setValues() {
        facilityNameTextView.setText(facility.getName());
        facilityCategoryTextView.setText(facility.getCategoriesCombined());
        // An empty combined category text hides the line instead of leaving a blank row.
        facilityCategoryTextView.setVisibility(facility.getCategoriesCombined().isEmpty() ? View.GONE : View.VISIBLE);
        // Strip visibility follows categoryList, which is still empty when a passed facility is
        // shown before the detail response.
        mCategoryListRecyclerView.setVisibility(categoryList.size() == 0 ? View.GONE : View.VISIBLE);
        facilityAddressTextView.setText(facility.getAddressDescription());
        // The organization logo is cropped to a circle and the facility image is not; each has its
        // own placeholder and error image.
        Glide.with(this)
                .load(facility.getOrganizationThumbUrl())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ico_browse_active)
                        .error(R.drawable.ico_shop_gray)
                        .circleCrop())
                .into(organizationImageView);
        Glide.with(this)
                .load(facility.getFacilityThumbUrl())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ico_browse_active)
                        .error(R.drawable.placeholder_big_ratio))
                .into(facilityMainImageView);
    }

    private void getFacilityDetails() {
        // When offline, the header keeps whatever it already shows and no error is reported.
        if (!NetworkUtil.isConnected(this)) {
            return;
        }

        final Call<ListResponse<Facility>> call = mApis.getFacilityDetail(facilityId, "categoryIds, categoryNames");

        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<ListResponse<Facility>>() {
            @Override
            public void onResponse(Call<ListResponse<Facility>> call, Response<ListResponse<Facility>> response) {
                // The callback can arrive after the screen is destroyed, so it returns without
                // touching any views.
                if (isDestroyed()) return;
                // A response with a failed status or no body is ignored, and the header stays as
                // it was.
                if (response.isSuccessful() && response.body() != null) {
                    // Only the first result is used; an empty or missing result closes the screen
                    // with an error.
                    if (response.body().getResult() != null && response.body().getResult().size() != 0) {
                        facility = response.body().getResult().get(0);
                        categoryList.clear();
                        // A facility with a single category gets no strip. With more, each id is
                        // matched against categoryAllList, which keeps the facility's id order and
                        // skips ids not yet in the local list.
                        if (facility.getCategoryIds().length > 1) {
                            for (int catId : facility.getCategoryIds()) {
                                for (Category category : categoryAllList) {
                                    if (category.getCategoryId() == catId) {
                                        categoryList.add(category);
                                    }
                                }
                            }
                        }
                        // Passes the same filter and the matched categories to the drawer, then
                        // refreshes the strip and the header.
                        navFilterFragment.setDefaultData(productFilter);
                        navFilterFragment.setSelectedParentCategoryList(categoryList);
                        categoryAdapter.notifyDataSetChanged();
                        setValues();
                    } else {
                        DialogUtils.showToast(FacilityDetailActivity.this, getString(R.string.err_cant_get_data), false);
                        onBackPressed();
                    }
                }
            }

            @Override
            public void onFailure(Call<ListResponse<Facility>> call, Throwable t) {
                if (isDestroyed()) return;
                // A failed detail request closes the screen after the error toast.
                DialogUtils.showToast(FacilityDetailActivity.this, getString(R.string.err_cant_get_data), false);
                onBackPressed();
            }
        });
    }

    private void getItems(final int offset) {
        // Remembers the requested offset; the response handler falls back to it only when the
        // request URL carries no offset.
        currentOffset = offset;
        messageContent.showView(false);
        // A reload from the start clears the grid at once and shows the pull-to-refresh spinner.
        if (currentOffset == 0) {
            mSwipeRefreshLayout.setRefreshing(true);
            productList.clear();
            catalogAdapter.notifyDataSetChanged();
        }

        if (!NetworkUtil.isConnected(this)) {
            // When offline, an empty grid shows the no-network view, while a filled grid keeps its
            // items and only gets a toast.
            if (productList.size() == 0) {
                messageContent.showNoNetwork();
            } else {
                DialogUtils.showToast(this, getString(R.string.err_network));
            }
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            return;
        }
        // The same productFilter is sent with every page, so any filter change has to be followed
        // by a reload from offset 0 to keep the pages consistent.
        final Call<ListResponse<Product>> call = mApis.getProducts(productFilter, currentOffset, limit, getmPreference().getLanguage());
        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<ListResponse<Product>>() {
            @Override
            public void onResponse(Call<ListResponse<Product>> call, Response<ListResponse<Product>> response) {
                if (isDestroyed()) return;
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (response.isSuccessful() && response.body() != null) {
                    // The offset is read back from the request itself, because currentOffset may
                    // already belong to a newer call. For example, if a refresh to 0 starts while
                    // the offset-40 page is in flight, the late offset-40 response appends and
                    // does not clear.
                    String offsetStr = call.request().url().queryParameter("offset");
                    int offsetQuery = currentOffset;
                    if (offsetStr != null && !offsetStr.isEmpty()) {
                        offsetQuery = Integer.parseInt(offsetStr);
                    }
                    // A response for offset 0 replaces the list, which drops items appended by any
                    // response that landed after the clear in getItems.
                    if (offsetQuery == 0) {
                        productList.clear();
                    }
                    List<Product> list = response.body().getResult();
                    if (list != null && list.size() > 0) {
                        productList.addAll(list);
                    }
                    // The no-items view appears only when the whole list is empty, not when a
                    // later page comes back empty.
                    if (productList.size() == 0) {
                        messageContent.showNoItems();
                    }
                    catalogAdapter.notifyDataSetChanged();
                } else {
                    // A failed HTTP status only shows a toast, and the grid keeps what it has.
                    DialogUtils.showToast(FacilityDetailActivity.this, getString(R.string.err_cant_get_data));
                }
            }

            @Override
            public void onFailure(Call<ListResponse<Product>> call, Throwable t) {
                if (isDestroyed()) return;
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // A network failure replaces the grid with the error view only when nothing is
                // shown; otherwise the items stay and no message appears.
                if (productList.size() == 0) {
                    messageContent.showErrorMessage(t, true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disposing before super stops the category subscription from writing to categoryAllList
        // after the screen is destroyed.
        disposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the drawer is open, back pops its page, or closes it at its root, as in
        // CatalogActivity.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            // The drawer's root page is the first back-stack entry, so a count above one means a
            // deeper page is open.
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getSupportFragmentManager().popBackStackImmediate();
            } else {
                mDrawerLayout.closeDrawer(GravityCompat.END);
            }
            return;
        }
        // With the drawer closed, back leaves the screen; getFacilityDetails also calls this
        // method to leave on errors.
        super.onBackPressed();
    }

    @Override
    public void onRefresh() {
        // Resets the endless listener so that load-more counts from the first page again, then
        // reloads from offset 0. The chip adapter is redrawn because callers such as onBackState
        // and removeFilters have just changed filterNames.
        scrollListener.resetState();
        filterListAdapter.notifyDataSetChanged();
        getItems(0);
    }


    @Override
    public void itemReturned(int selId, final String name, String itemType) {
        // Position 0 is the default order and uses the plain icon; any other choice uses the
        // highlighted icon. AppUtils turns the position into the sort field and direction, and no
        // chip is added for the sort.
        mSortImageView.setImageResource((selId == 0) ? R.drawable.sort_icon : R.drawable.sort_icon_selected);
        sortSelectedItem = selId;
        productFilter.setSortBy(AppUtils.getSortPosition(selId));
        productFilter.setSortDirection(AppUtils.getSortDirection(sortSelectedItem));
        onRefresh();
    }

    /**
     * This callback does nothing here; drawer results are applied in onBackState.
     */
    @Override
    public void filtersSelected(Intent data) {
        
    }

    /**
     * Applies the result returned from the filter drawer or a child screen, keyed by request code.
     */
    @Override
    public void onBackState(int requestCode, Intent data) {
        // Hides the soft keyboard before the result is applied and the list reloads.
        AppUtils.hideKeyboardForce(this);
        switch (requestCode) {
            // For category results, the shown name becomes "Parent / Child" when a non-empty
            // parent name is sent; for example, "Shoes" under "Women" becomes "Women / Shoes".
            case AppConstants.REQ_CATEGORY:
            case AppConstants.REQ_CATEGORY_LIST:
                selectedCategoryId = data.getIntExtra("categoryId", 0);
                categoryName = data.getStringExtra("categoryName");
                if (data.hasExtra("parentCategoryName")) {
                    final String parentCategoryName = data.getStringExtra("parentCategoryName");
                    if (parentCategoryName != null && !parentCategoryName.equals("")) {
                        categoryName = parentCategoryName + " / " + categoryName;
                    }
                }
                final String categoryIconUrl = data.getStringExtra("categoryIconUrl");
                categoryIsLeaf = data.getBooleanExtra("categoryIsLeaf", false);
                // Choosing 0 or the base category counts as no category filter, so its chip is
                // removed and the filter goes back to categoryId. Any other id goes through
                // updateFilters, which also sets productFilter's category.
                if (selectedCategoryId == 0 || selectedCategoryId == categoryId) {
                    removeFilter(ActiveFilter.ACTIVE_FILTER_CATEGORY);
                    productFilter.setCategoryId(categoryId);
                } else {
                    //show active filter category name
                    updateFilters(new ActiveFilter(ActiveFilter.ACTIVE_FILTER_CATEGORY, categoryName, "" + selectedCategoryId, categoryIconUrl));
                }
                // Any category change drops the selected attribute filters and their chips, then
                // passes the new category to the drawer.
                productFilter.setFilter(new ArrayList<>());
                removeFilter(ActiveFilter.ACTIVE_FILTER_FILTERS);
                navFilterFragment.updateCategory(selectedCategoryId, categoryName, categoryIconUrl);

                break;
            // The drawer updates its own selection first; setSelectedFilters then rebuilds the
            // chips and productFilter's list from it.
            case AppConstants.REQ_FILTER:
                navFilterFragment.updateFilters(data);
                setSelectedFilters();

                break;
            case AppConstants.REQ_FILTER_VALUE:
                navFilterFragment.updateFilterValues(data);

                setSelectedFilters();
                break;
            case AppConstants.REQ_DISCOUNT:
                // The discount flag is applied without a chip, so it is not counted in the badge,
                // and removeFilters leaves it as it is.
                final boolean isDiscounted = data.getBooleanExtra("isDiscounted", false);
                productFilter.setDiscounted(isDiscounted);
                break;
            case AppConstants.REQ_FILTER_REFRESH:
                setSelectedFilters();
                break;
            case AppConstants.REQ_RANGE:
                final int minVal = data.getIntExtra("min", 0);
                int minPrice = minVal;
                int maxPrice = data.getIntExtra("max", 0);
                // A max below the min drops to 0, the same value removeFilters uses for no limit.
                // For example, min 50 and max 30 give only a lowest-price chip ending in ": 50TM",
                // with maxPrice 0.
                if (maxPrice < minPrice) {
                    maxPrice = 0;
                }
                // The old price chips are removed by type first, so at most one chip of each kind
                // remains.
                removeFilter(ActiveFilter.ACTIVE_FILTER_MIN_PRICE);
                removeFilter(ActiveFilter.ACTIVE_FILTER_MAX_PRICE);
                // A zero price gets no chip, but it is still written to productFilter below, which
                // clears that bound.
                if (minPrice > 0) {
                    updateFilters(new ActiveFilter(ActiveFilter.ACTIVE_FILTER_MIN_PRICE, getString(R.string.lbl_lowest_price) +
                            ": " + minPrice + "TM", String.valueOf(minPrice)));
                }
                if (maxPrice > 0) {
                    updateFilters(new ActiveFilter(ActiveFilter.ACTIVE_FILTER_MAX_PRICE, getString(R.string.lbl_highest_price) +
                            ": " + maxPrice + "TM", String.valueOf(maxPrice)));
                }
                productFilter.setMinPrice(minPrice);
                productFilter.setMaxPrice(maxPrice);
                navFilterFragment.updatePrices(minPrice, maxPrice);
                break;
            // Request code 0 clears every filter through removeFilters.
            case 0://clear filters
                removeFilters();
                break;
            case AppConstants.REQ_MAP:
                productFilter.setLatitude(data.getDoubleExtra("latitude", 0));
                productFilter.setLongitude(data.getDoubleExtra("longitude", 0));
                // The distance goes back to 10 with every new location, and missing coordinates
                // default to 0. A coordinate sum that is not positive, such as 0,0 from a cleared
                // location, takes the else branch, which removes the city chip and resets the
                // drawer's location.
                productFilter.setDistance(10);
                //remove if location settings not exist(if user clears it
                if (productFilter.getLatitude() + productFilter.getLongitude() > 0) {
                    updateFilters(new ActiveFilter(ActiveFilter.ACTIVE_FILTER_CITY, data.getStringExtra("location_name")));
                    navFilterFragment.updateLocation(data.getStringExtra("location_name"));
                } else {
                    removeFilter(ActiveFilter.ACTIVE_FILTER_CITY);
                    navFilterFragment.resetLocation();
                }
                break;
            case AppConstants.REQ_RADIUS:
                // A radius result without a radius extra falls back to 10.
                productFilter.setDistance(data.getIntExtra("radius", 10));
                break;
        }
        // Every request code, including unknown ones, ends by updating the filter badge and
        // reloading from offset 0.
        mActiveFilterCloseView.setVisibility(filterNames.size() > 0 ? View.VISIBLE : View.GONE);
        showFiltersView();
        onRefresh();
    }

    /**
     * Opens or closes the filter drawer on the end side.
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
     * Adds or replaces an active filter and applies it to the product filter.
     * filter types:
     * {1: category, 2: location, 3: minPrice, 4: maxPrice, 5: sort, 6: period, 8: selected filter, 9: search}
     */
    protected void updateFilters(ActiveFilter activeFilter) {

        // An entry with the same type and value is replaced and moved to the end of the list. The
        // loop must stop right after the remove, because a for-each that continues over the
        // changed list would throw ConcurrentModificationException.
        boolean isNew = true;
        for (ActiveFilter cur : filterNames) {
            if (cur.getFilterType() == activeFilter.getFilterType() && cur.getValue().equals(activeFilter.getValue())) {
                isNew = false;
                filterNames.remove(cur);
                filterNames.add(activeFilter);
                break;
            }
        }

        // A new entry with a blank name is kept out of the chip list, but it is still applied to
        // productFilter below.
        if (isNew && activeFilter.getFilterName().trim().length() > 0) {
            filterNames.add(activeFilter);
        }

        // Only these types change productFilter here. City and selected-filter chips are only
        // listed, because their callers set productFilter themselves.
        switch (activeFilter.getFilterType()) {
            case ActiveFilter.ACTIVE_FILTER_SEARCH:
                productFilter.setSearchData(activeFilter.getFilterDataId());
                break;
            case ActiveFilter.ACTIVE_FILTER_CATEGORY:
                productFilter.setCategoryId(AppUtils.toSafeInt(activeFilter.getFilterDataId()));
                break;
            case ActiveFilter.ACTIVE_FILTER_MIN_PRICE:
                // A price chip with a blank name leaves the stored bound unchanged.
                if (activeFilter.getFilterName().trim().length() > 0) {
                    productFilter.setMinPrice(AppUtils.toSafeInt(activeFilter.getFilterDataId()));
                }
                break;
            case ActiveFilter.ACTIVE_FILTER_MAX_PRICE:
                if (activeFilter.getFilterName().trim().length() > 0) {
                    productFilter.setMaxPrice(AppUtils.toSafeInt(activeFilter.getFilterDataId()));
                }
                break;
            case ActiveFilter.ACTIVE_FILTER_SORT:
                productFilter.setSortBy(activeFilter.getFilterDataId());
                break;
            case ActiveFilter.ACTIVE_FILTER_PERIOD:
                productFilter.setPeriod(activeFilter.getFilterDataId());
                break;
        }
    }

    /**
     * Clears all active filters and resets category, location, prices, period and selected filters.
     */
    public void removeFilters() {
        // Sort order, discount flag and distance are not reset here.
        selectedCategoryId = categoryId;
        productFilter.setCategoryId(categoryId);
        productFilter.setLongitude(0);
        productFilter.setLatitude(0);
        productFilter.setMinPrice(0);
        productFilter.setMaxPrice(0);
        productFilter.setPeriod("");
        productFilter.setFilter(new ArrayList<>());

        // The chip list, the drawer and the badge are cleared together so that they stay in
        // agreement with productFilter.
        categoryIsLeaf = false;
        filterNames.clear();
        navFilterFragment.removeFilterAll();
        filterListAdapter.notifyDataSetChanged();
        mActiveFilterCloseView.setVisibility(View.GONE);
        showFiltersView();
        // In search state the list is not reloaded here; onBackState reloads after this method
        // returns.
        if (searchState) {
            removeSearch();
        } else {
            onRefresh();
        }
    }

    /**
     * Clears the search chips and text and leaves search state without reloading the list.
     */
    protected void removeSearch() {
        removeFilter(ActiveFilter.ACTIVE_FILTER_SEARCH);
        productFilter.setSearchData("");
        searchState = false;
    }

    /**
     * removes filters from filterList according to type
     */
    private void removeFilter(int type) {
        // Drops only the chips of the given type. Unlike removeFilter(ActiveFilter), it leaves
        // productFilter and the drawer untouched, so callers set those themselves. The iterator's
        // remove allows deleting while looping.
        Iterator<ActiveFilter> iterator = filterNames.iterator();
        while (iterator.hasNext()) {
            ActiveFilter cur = iterator.next();
            if (cur.getFilterType() == type) {
                iterator.remove();
            }
        }
    }

    /**
     * Category refresh requests are ignored here; the strip is rebuilt only from the detail
     * response.
     */
    @Override
    public void refreshCategories() {

    }

    private void setSelectedFilters() {
        // The drawer's current selection decides the result: the attribute chips are rebuilt from
        // it, and the same list becomes productFilter's filter.
        ArrayList<FilterSelected> selectedFilters = navFilterFragment.getSelectedFilters();
        removeFilter(ActiveFilter.ACTIVE_FILTER_FILTERS);
        for (FilterSelected filterSelected : selectedFilters) {
            // For this chip type, updateFilters only lists the chip, so productFilter is set once
            // after the loop.
            updateFilters(new ActiveFilter(ActiveFilter.ACTIVE_FILTER_FILTERS, filterSelected));
        }
        productFilter.setFilter(selectedFilters);
    }

    /**
     * Hide-show the filter removing view and the active filter count
     */
    private void showFiltersView() {
        // The count uses INVISIBLE rather than GONE, so its space stays reserved when there are no
        // filters.
        mActiveFilterCloseView.setVisibility(filterNames.size() > 0 ? View.VISIBLE : View.GONE);
        if (filterNames.size() > 0) {
            filterCountTextview.setText(String.valueOf(filterNames.size()));
            filterCountTextview.setVisibility(View.VISIBLE);
        } else {
            filterCountTextview.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * {1: category, 2: location, 3: minPrice, 4: maxPrice, 5: sort, 6: period, 8: selected filter, 9: search}
     *
     */
    protected void removeFilter(ActiveFilter activeFilter) {
        // Undoes one chip's effect on productFilter and the drawer, then drops the chip and
        // updates the badge. It does not reload, so the chip close handler follows it with
        // onRefresh.
        switch (activeFilter.getFilterType()) {
            // removeSearch already removes every search chip by type, so the final remove below
            // finds nothing for this type.
            case ActiveFilter.ACTIVE_FILTER_SEARCH:
                removeSearch();
                break;
            case ActiveFilter.ACTIVE_FILTER_SORT:
                productFilter.setSortBy("");
                // The sort goes back to position 0, so the sort dialog reopens on the default
                // order.
                sortSelectedItem = 0;
                break;
            case ActiveFilter.ACTIVE_FILTER_PERIOD:
                productFilter.setPeriod("");
                break;
            case ActiveFilter.ACTIVE_FILTER_CATEGORY:
                // Returns to the base category, and the attribute filters are cleared together
                // with their chips, as in onBackState.
                selectedCategoryId = categoryId;
                productFilter.setCategoryId(categoryId);
                productFilter.setFilter(new ArrayList<>());
                removeFilter(ActiveFilter.ACTIVE_FILTER_FILTERS);
                categoryIsLeaf = false;
                navFilterFragment.updateCategory(selectedCategoryId, "", "");
                break;
            case ActiveFilter.ACTIVE_FILTER_CITY:
                productFilter.setLatitude(0);
                productFilter.setLongitude(0);
                // Clearing the location also resets the search distance to 0 and removes the
                // distance entries with it.
                productFilter.setDistance(0);
                removeFilter(ActiveFilter.ACTIVE_FILTER_DISTANCE);
                navFilterFragment.resetLocation();
                break;
            case ActiveFilter.ACTIVE_FILTER_MIN_PRICE:
                productFilter.setMinPrice(0);
                navFilterFragment.resetMinPrice();
                break;
            case ActiveFilter.ACTIVE_FILTER_MAX_PRICE:
                productFilter.setMaxPrice(0);
                navFilterFragment.resetMaxPrice();
                break;
            case ActiveFilter.ACTIVE_FILTER_FILTERS:
                // The list returned by getFilter is edited and set back. Only the first selection
                // whose value text equals the chip's value is removed, and the loop stops there so
                // the list does not change during iteration.
                List<FilterSelected> filterList = productFilter.getFilter();
                for (FilterSelected filter : filterList) {
                    if (filter.getValue().toString().equals(activeFilter.getValue())) {
                        filterList.remove(filter);
                        navFilterFragment.removeFilter(filter);
                        break;
                    }
                }
                // When no selections remain, the drawer clears its filter state as a whole.
                if (filterList.size() == 0) {
                    navFilterFragment.removeFilters();
                }
                productFilter.setFilter(filterList);
                break;
        }
        // Removes this exact chip object and then refreshes the badge and the close button.
        filterNames.remove(activeFilter);
        showFiltersView();
    }

    /**
     * These contract callbacks do nothing on this screen.
     */
    @Override
    public void showSearchView(boolean show) {

    }

    @Override
    public void showDrawer(boolean show) {

    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void showBack(boolean show) {

    }

    @Override
    public void setSearchCategoryId(int searchCategoryId) {

    }

    @Override
    public void setSearchType(String searchType) {

    }

    @Override
    public void setSearchFacilityId(int searchFacilityId) {

    }

    /**
     * Takes a String title for the contract and ignores it; the toolbar title is set once from the
     * intent in initializeUi.
     */
    @Override
    public void setTitle(String title) {

    }
}
