/*
 * Shows one facility: a header with its name, address and images, a horizontal strip of its
 * categories, and a paged two-column grid of its products with sort, filter and search controls.
 * initializeUi reads the Facility from the arguments, builds the ProductFilter, wires adapters and
 * listeners, then starts the detail request that supplies the categories and the first product
 * page. Products load through getItems: offset 0 resets the list, and later offsets come from the
 * endless scroll listener, with each response appended to mProductList and handed to the adapter
 * as copies. Sort, filter and search changes edit productFilter and then reload through onRefresh,
 * which resets paging and asks for offset 0. showCategoryToolbar switches between the category
 * strip and a badge that counts active filters.
 */
package com.bm.nesipetsin.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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
import com.bm.nesipetsin.adapter.CategoryListAdapter;
import com.bm.nesipetsin.adapter.FilterListAdapter;
import com.bm.nesipetsin.base.ParentCartFragment;
import com.bm.nesipetsin.contract.HomeActionsListener;
import com.bm.nesipetsin.contract.ReturnFilterSelector;
import com.bm.nesipetsin.contract.ReturnSelector;
import com.bm.nesipetsin.customui.EndlessRecyclerViewScrollListener;
import com.bm.nesipetsin.dialog.ListDialogFragment;
import com.bm.nesipetsin.model.general.Category;
import com.bm.nesipetsin.model.general.Facility;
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own swipe-refresh listener, and the sort dialog reports its choice back through
 * itemReturned.
 */
public class FacilityDetailFragment extends ParentCartFragment implements SwipeRefreshLayout.OnRefreshListener, ReturnFilterSelector, ReturnSelector {


    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;

    @BindView(R.id.facility_name_tv)
    TextView facilityNameTextView;
    @BindView(R.id.facility_category_tv)
    TextView facilityCategoryTextView;
    @BindView(R.id.facility_address_tv)
    TextView facilityAddressTextView;

    @BindView(R.id.organization_icon_iv)
    ImageView organizationImageView;
    @BindView(R.id.facility_main_iv)
    ImageView facilityMainImageView;

    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.data_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;


    @BindView(R.id.sort_iv)
    ImageView mSortImageView;

    @BindView(R.id.category_list_recyclerview)
    RecyclerView mCategoryListRecyclerView;
    @BindView(R.id.data_list)
    RecyclerView mProductsRecyclerView;
    @BindView(R.id.message_content_view)
    View messageContentView;

    @BindView(R.id.filter_list)
    RecyclerView filterRecyclerView;
    @BindView(R.id.filter_sort_view)
    View mFilterSortView;
    @BindView(R.id.filter_view)
    View mFilterView;

    @BindView(R.id.filters_layout)
    View mFiltersLayout;
    @BindView(R.id.active_filter_close_iv)
    View mActiveFilterCloseView;

    /**
     * Badge that counts active filters, plus one when the discounted flag is set;
     * showCategoryToolbar sets it.
     */
    @BindView(R.id.filter_count_textview)
    TextView filterCountTextview;


    /**
     * Created in initializeUi; onRefresh calls resetState on it, so onRefresh needs initializeUi
     * to have got past its early return.
     */
    private EndlessRecyclerViewScrollListener scrollListener;
    private CategoryListAdapter categoryAdapter;
    private FilterListAdapter filterListAdapter;
    /**
     * Offset of the latest getItems call. A response falls back to it only when its request URL
     * carries no offset parameter.
     */
    private int currentOffset = 0;
    /**
     * Stays null when the argument is missing; the requests and many callbacks dereference it.
     */
    private Facility facility;

    /**
     * The same list instance is handed to categoryAdapter, so it is refilled in place and the
     * adapter is then notified.
     */
    private final ArrayList<Category> categoryList = new ArrayList<>();


    private MessageContent messageContent;
    /**
     * Stores the facility as a Serializable under the "facility" key that initializeUi reads back.
     */
    public static FacilityDetailFragment newInstance(Facility product) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("facility", product);

        FacilityDetailFragment fragment = new FacilityDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Index of the chosen sort entry. It is passed back to the dialog to preselect it, and 0 shows
     * the plain sort icon.
     */
    private int sortSelectedItem = 0;

    @Override
    public void initializeUi() {
        ((HomeActionsListener) mBaseActivity).showDrawer(true);
        isMainLang = mBaseActivity.getmPreference().isMainLang();
        Bundle bundle = getArguments();
        // Without the facility argument, only a toast and the empty-state view appear; no
        // adapters, listeners or requests are set up.
        if (bundle == null || (!bundle.containsKey("facility"))) {
            DialogUtils.showToast(mBaseActivity, getString(R.string.err_cant_get_data), false);
            messageContent = new MessageContent(messageContentView);
            messageContent.showNoItems();
            return;
        }

        facility = (Facility) bundle.getSerializable("facility");
        ((HomeActionsListener) mBaseActivity).setSearchFacilityId(facility.getId());
        setupToolbar(toolbar, facility.getName(), true);

        // Kept in the inherited field so onResumedFromBackstack can restore the search scope.
        facilityId = facility.getId();

        facilityNameTextView.setText(facility.getName());
        facilityCategoryTextView.setText(facility.getCategoriesCombined());
        // The combined category text is filled in but then hidden.
        facilityCategoryTextView.setVisibility(View.GONE);
        facilityAddressTextView.setText(facility.getAddressDescription());

        Glide.with(this)
                .load(facility.getOrganizationThumbUrl())
                .placeholder(R.drawable.ico_logo_circle)
                .error(R.drawable.ico_shop_gray)
                .into(organizationImageView);

        String thumbUrl = facility.getFacilityThumbUrl();

        Glide.with(this)
                .load(thumbUrl)
                .placeholder(R.drawable.ico_logo_circle)
                .error(R.drawable.placeholder_big_ratio)
                .into(facilityMainImageView);


        // Initial query: ascending sort, non-discounted PRODUCT items of this facility only, pages
        // of limit items, and the inherited selectedCategoryId.
        productFilter = new ProductFilter();
        productFilter.setSortDirection("ASC");
        productFilter.setLimit(limit);
        productFilter.setCategoryId(selectedCategoryId);
        productFilter.setDiscounted(false);
        productFilter.setFacilityId(facility.getId());
        productFilter.setType("PRODUCT");

        GridLayoutManager layoutManager;

        layoutManager = new GridLayoutManager(mBaseActivity, 2);

        mProductsRecyclerView.setAdapter(catalogAdapter);
        mProductsRecyclerView.setLayoutManager(layoutManager);

        messageContent = new MessageContent(messageContentView);
        // The retry action on the message view reloads from the first page.
        messageContent.onRecheck(this::onRefresh);

        // The listener reports a page number, and the offset is page * limit; for example, page 2
        // with a limit of 20 requests offset 40.
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager, limit) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                getItems(page * FacilityDetailFragment.this.limit);
            }
        };

        mProductsRecyclerView.addOnScrollListener(scrollListener);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Tapping a category does not filter this grid. It opens CatalogFragment limited to that
        // category and this facility, with type PRODUCT and not discounted.
        categoryAdapter = new CategoryListAdapter(mBaseActivity, categoryList, isMainLang, true) {
            @Override
            public void onItemSelected(int categoryId, String category_name) {
                Intent intent = new Intent();
                intent.putExtra("categoryId", categoryId);
                intent.putExtra("categoryName", category_name);
                intent.putExtra("type", "PRODUCT");
                intent.putExtra("isDiscounted", false);
                intent.putExtra("facilityId", facility.getId());
                pushFragment(CatalogFragment.newInstance(intent), R.id.base_content_layout, "catalog");
            }
        };

        mCategoryListRecyclerView.setLayoutManager(new LinearLayoutManager(mBaseActivity, LinearLayoutManager.HORIZONTAL, false));
        mCategoryListRecyclerView.setHasFixedSize(true);
        mCategoryListRecyclerView.setAdapter(categoryAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(mBaseActivity, LinearLayoutManager.HORIZONTAL, false);
        filterRecyclerView.setLayoutManager(manager);
        // Closing a chip removes the first active filter whose type and name both match, then
        // reloads. The adapter is notified even when nothing matched.
        filterListAdapter = new FilterListAdapter(mBaseActivity, filterNames) {
            @Override
            public void onCloseClicked(int filterId, String data_id, String data_group_id) {
                for (ActiveFilter activeFilter : FacilityDetailFragment.this.filterNames) {
                    if (activeFilter.getFilterType() == filterId && activeFilter.getFilterName().equals(data_id)) {
                        removeFilter(activeFilter);
                        onRefresh();
                        break;
                    }
                }
                notifyDataSetChanged();
            }
        };
        filterRecyclerView.setAdapter(filterListAdapter);

        mActiveFilterCloseView.setOnClickListener(view -> removeFilters());

        // The dialog lists sortOrdersList with the current selection checked, and this fragment is
        // its listener.
        mFilterSortView.setOnClickListener(view -> {
            ListDialogFragment dialogFragment = ListDialogFragment.newInstance(mBaseActivity, getString(R.string.lbl_sort), sortOrdersList, sortSelectedItem);
            dialogFragment.show(getChildFragmentManager(), "Dialog");
            dialogFragment.setListener(this);

        });
        // The filter button opens the activity's drawer instead of a dialog.
        mFilterView.setOnClickListener(view -> {
            ((HomeActionsListener) mBaseActivity).openDrawer(true);
        });

        // Both requests start together; the detail call only fills the categories, while
        // getItems(0) loads the first product page.
        getFacilityDetails();
        getItems(0);


    }

    /**
     * Restores the activity's search scope on return: product type, no category, and this facility
     * when facilityId is positive.
     */
    @Override
    public void onResumedFromBackstack() {
        ((HomeActionsListener) mBaseActivity).setSearchType("PRODUCT");
        ((HomeActionsListener) mBaseActivity).setSearchCategoryId(0);
        if (facilityId > 0) {
            ((HomeActionsListener) mBaseActivity).setSearchFacilityId(facilityId);
        }
    }

    /**
     * Does nothing when offline. Failures are ignored, so the category strip simply stays as it
     * was.
     */
    private void getFacilityDetails() {
        if (!NetworkUtil.isConnected(mBaseActivity)) {
            return;
        }

        Call<ListResponse<Facility>> call = mApis.getFacilityDetail(facility.getId(), "categories");

        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<ListResponse<Facility>>() {
            @Override
            public void onResponse(Call<ListResponse<Facility>> call, Response<ListResponse<Facility>> response) {
                // The response can arrive after the fragment is detached; getString and the view
                // updates need it attached.
                if (!isAdded()) {
                    return;
                }

                if (response.isSuccessful() && response.body() != null
                        && response.body().getResult() != null && !response.body().getResult().isEmpty()) {
                    // Only the first result is read. A missing or empty result list leaves the strip as it is.
                    Facility temp = response.body().getResult().get(0);
                    facility.setCategories(temp.getCategories());
                    categoryList.clear();
                    categoryList.addAll(temp.getCategories());

                    // When the navigation filter panel exists, it gets this facility's categories
                    // and hides its location option.
                    if (navFilterFragment != null) {
                        navFilterFragment.setSelectedParentCategoryList(categoryList);
                        navFilterFragment.hideLocation();
                    }
                    categoryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ListResponse<Facility>> call, Throwable t) {
            }
        });
    }

    /**
     * Offset 0 is a fresh load: it starts the refresh spinner and empties both the stored list and
     * the adapter. Any other offset appends to what is already shown.
     */
    private void getItems(int offset) {
        currentOffset = offset;

        messageContent.showView(false);
        if (currentOffset == 0) {
            mSwipeRefreshLayout.setRefreshing(true);
            mProductList.clear();
            catalogAdapter.updateList(new ArrayList<>());
        }
        // Offline with nothing listed shows the no-network view. With items already shown, only a
        // toast appears, so the list stays visible.
        if (!NetworkUtil.isConnected(mBaseActivity)) {
            if (mProductList.size() == 0) {
                messageContent.showNoNetwork();
            } else {
                DialogUtils.showToast(mBaseActivity, getString(R.string.err_network));
            }
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            return;
        }

        // The request carries the filter, the offset and page size, and the stored language.
        Call<ListResponse<Product>> call = mApis.getProducts(productFilter, currentOffset, limit, mBaseActivity.getmPreference().getLanguage());

        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<ListResponse<Product>>() {
            @Override
            public void onResponse(Call<ListResponse<Product>> call, Response<ListResponse<Product>> response) {
                if (!isAdded()) {
                    return;
                }

                // The spinner stops on any response, successful or not.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }


                if (response.isSuccessful() && response.body() != null) {
                    // Prefer the offset the request was actually sent with over the current one
                    String offsetString = call.request().url().queryParameter("offset");
                    int offset = currentOffset;
                    if (offsetString != null && !offsetString.isEmpty()) {
                        offset = Integer.parseInt(offsetString);
                    }
                    // Clearing again for a first-page response keeps it from being appended to
                    // items that an earlier response added after the reset.
                    if (offset == 0) {
                        mProductList.clear();
                        catalogAdapter.updateList(new ArrayList<>());
                    }
                    List<Product> temp = response.body().getResult();
                    if (temp != null && temp.size() > 0) {
                        mProductList.addAll(temp);
                    }
                    // An empty result on an already filled list changes nothing. The empty view
                    // appears only when the whole list is empty.
                    if (mProductList.size() == 0) {
                        messageContent.showNoItems();
                        catalogAdapter.updateList(new ArrayList<>());
                    } else {
                        // The adapter receives a fresh list built from product.clone() copies
                        // rather than mProductList itself.
                        List<Product> productList = new ArrayList<>();
                        for (Product product : mProductList) {
                            productList.add(product.clone());
                        }
                        catalogAdapter.updateList(productList);
                    }
                } else {
                    // An unsuccessful response keeps the current list and only shows a toast.
                    DialogUtils.showToast(mBaseActivity, getString(R.string.err_cant_get_data));
                }
            }

            @Override
            public void onFailure(Call<ListResponse<Product>> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }

                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                // A failure shows the error view only when nothing is listed. Otherwise the shown
                // items stay with no message.
                if (mProductList.size() == 0) {
                    messageContent.showErrorMessage(t, true);
                }
            }

        });

    }

    /**
     * Showing fades the strip in over 350 ms and returns it to its place. The badge is then hidden
     * unless the discounted flag gives it "1". Hiding slides the strip down by its own height
     * while fading, and it becomes GONE only when the animation ends. The badge then shows the
     * filter count plus one if discounted; for example, two filters and discounted give "3".
     */
    private void showCategoryToolbar(boolean isVisible) {
        if (isVisible) {
            mCategoryListRecyclerView.setVisibility(View.VISIBLE);
            mCategoryListRecyclerView.setAlpha(0.0f);
            // setListener(null) drops the GONE-on-end listener that a hide may have left, because
            // the animator keeps its listener for later animations.
            mCategoryListRecyclerView
                    .animate()
                    .translationY(0)
                    .setDuration(350)
                    .alpha(1.0f)
                    .setListener(null);

            filterCountTextview.setVisibility(View.INVISIBLE);
            if (isDiscounted) {
                filterCountTextview.setVisibility(View.VISIBLE);
                filterCountTextview.setText("1");
            }

        } else {
            mCategoryListRecyclerView
                    .animate()
                    .translationY(mCategoryListRecyclerView.getHeight())
                    .setDuration(350)
                    .alpha(0.0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mCategoryListRecyclerView.setVisibility(View.GONE);
                        }
                    });
            filterCountTextview.setVisibility(filterNames.size() > 0 || isDiscounted ? View.VISIBLE : View.INVISIBLE);
            filterCountTextview.setText(String.valueOf(filterNames.size() + (isDiscounted ? 1 : 0)));
        }
    }


    /**
     * Resetting the scroll listener first makes paging count again from the start after the list
     * is cleared.
     */
    @Override
    public void onRefresh() {
        scrollListener.resetState();
        getItems(0);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_facility_detail;
    }

    /**
     * Index 0 is the default order and shows the plain icon. The sort field and direction are
     * looked up by index through AppUtils, and the list then reloads from offset 0.
     */
    @Override
    public void itemReturned(int num, String title, String sort_direction) {
        mSortImageView.setImageResource(num == 0 ? R.drawable.sort_icon : R.drawable.sort_icon_selected);
        sortSelectedItem = num;
        productFilter.setSortBy(AppUtils.getSortPosition(num));
        productFilter.setSortDirection(AppUtils.getSortDirection(sortSelectedItem));

        onRefresh();
    }

    /**
     * After the parent clears the filters, the chips, close button and strip are updated. An
     * active search is ended through removeSearch, which reloads by itself; otherwise onRefresh
     * reloads.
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
     * The close button stays visible while any filter remains, and the strip returns only when
     * none are left. No reload happens here; callers reload.
     */
    @Override
    protected void removeFilter(ActiveFilter activeFilter) {
        super.removeFilter(activeFilter);

        mActiveFilterCloseView.setVisibility(filterNames.size() > 0 ? View.VISIBLE : View.GONE);
        showCategoryToolbar(filterNames.size() == 0);

    }

    /**
     * Results without a "query" extra are ignored, and categoryId defaults to 0.
     */
    @Override
    public void onSearchResult(Intent data) {
        if (data != null && data.hasExtra("query")) {
            search(data.getStringExtra("query"), data.getIntExtra("categoryId", 0), "");
        }
    }

    /**
     * The filter is pinned to this facility before the parent applies the query. With a category,
     * the list just reloads. Without one, the close button is synced, the list reloads and the
     * strip is hidden so the badge shows instead.
     */
    @Override
    protected void search(String query, int categoryId, String categoryName) {
        productFilter.setFacilityId(facility.getId());
        super.search(query, categoryId, "");
        if (categoryId > 0) {
            onRefresh();
        } else {
            mActiveFilterCloseView.setVisibility(filterNames.size() > 0 ? View.VISIBLE : View.GONE);
            onRefresh();
            showCategoryToolbar(false);
        }
    }

    /**
     * After the parent applies the drawer's selection, the close button and strip are synced, and
     * the list reloads from offset 0.
     */
    @Override
    public void filtersSelected(Intent data) {
        super.filtersSelected(data);
        mActiveFilterCloseView.setVisibility(filterNames.size() > 0 ? View.VISIBLE : View.GONE);
        showCategoryToolbar(filterNames.size() == 0);
        onRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // REQ_CART only reloads the list. REQ_SEARCH carries a search query and is handled
            // like onSearchResult.
            if (requestCode == AppConstants.REQ_CART) {
                onRefresh();
            } else if (requestCode == AppConstants.REQ_SEARCH) {
                if (data != null && data.hasExtra("query")) {
                    search(data.getStringExtra("query"), data.getIntExtra("categoryId", 0), "");
                }
            }
        }
        // The parent sees every result, including non-OK ones, after the handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only syncs the close button and strip with the updated filters; this override does not
     * reload.
     */
    @Override
    protected void updateFilters(ActiveFilter activeFilter) {
        super.updateFilters(activeFilter);
        mActiveFilterCloseView.setVisibility(filterNames.size() > 0 ? View.VISIBLE : View.GONE);
        showCategoryToolbar(filterNames.size() == 0);
    }

    /**
     * Shows the strip again and reloads the first page through getItems(0).
     */
    @Override
    protected void removeSearch() {
        super.removeSearch();
        showCategoryToolbar(true);
        getItems(0);
    }

    /**
     * After the parent processes the returned data, the filter controls are synced and the list
     * reloads from offset 0.
     */
    @Override
    public void onBackState(int requestCode, Intent data) {
        super.onBackState(requestCode, data);
        mActiveFilterCloseView.setVisibility(filterNames.size() > 0 ? View.VISIBLE : View.GONE);
        showCategoryToolbar(filterNames.size() == 0);
        onRefresh();

    }


}
