/*
 * Keeps a product search's filter state in step across three places: the ProductFilter query
 * object, the list of active-filter chips (filterNames) and the side-panel NavFilterFragment.
 * Results come back from pickers through onBackState, from the drawer through filtersSelected and
 * from the search box through search; each writes the chosen value into productFilter, adds or
 * removes the matching ActiveFilter chip, and usually updates the panel. Removing a chip goes
 * through removeFilter(ActiveFilter), which undoes that filter's effect on all three.
 * navFilterFragment is only created in onViewCreated when the host activity reports the drawer as
 * enabled, so it stays null otherwise.
 */
package com.bm.nesipetsin.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.contract.FragmentStateContract;
import com.bm.nesipetsin.contract.HomeActionsListener;
import com.bm.nesipetsin.contract.SearchListener;
import com.bm.nesipetsin.fragment.NavFilterFragment;
import com.bm.nesipetsin.model.general.BasicListItem;
import com.bm.nesipetsin.model.general.Category;
import com.bm.nesipetsin.model.general.FilterSelected;
import com.bm.nesipetsin.model.general.ProductFilter;
import com.bm.nesipetsin.utils.ActiveFilter;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public abstract class ParentSearchFragment extends ParentFragment implements SearchListener, FragmentStateContract {
    public NavFilterFragment navFilterFragment;
    /**
     * Base category of the screen; removing the category chip or clearing all filters falls back
     * to this id rather than to zero.
     */
    public int categoryId = 0;
    /**
     * Category the user has narrowed to; equal to categoryId when no category chip is shown.
     */
    protected int selectedCategoryId = 0;
    public int facilityId = 0;
    protected boolean searchState = false;
    public String categoryName = "", defaultCategoryName = "";
    protected boolean isDiscounted = false;
    public boolean isMainLang = false, categoryIsLeaf = false;
    /**
     * Filled by createSortList with ids 0 to 3, matching sortSelectedItem as an index.
     */
    protected List<BasicListItem> sortOrdersList = new ArrayList<>();
    protected int sortSelectedItem = 0;
    public ProductFilter productFilter = new ProductFilter();
    /**
     * Active-filter chips; each entry's type picks which part of productFilter it controls when it
     * is removed.
     */
    public ArrayList<ActiveFilter> filterNames = new ArrayList<>();
    /**
     * Holds the category lookups started by search; disposed in onDetach.
     */
    public  CompositeDisposable mDisposables = new CompositeDisposable();
    public int limit = AppConstants.PRODUCTS_LIMIT;
    /**
     * When true, getSearchState reports false whatever filters are active.
     */
    protected boolean onlySearch = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (((HomeActionsListener)mBaseActivity).isDrawerEnabled())
            createNavigation();
    }

    /**
     * Uses the activity's fragment manager, so the filter panel replaces whatever is in the
     * activity's navigation_content container and is pushed on the activity back stack under the
     * tag "navroot".
     */
    protected void createNavigation() {
        navFilterFragment = NavFilterFragment.newInstance(productFilter);
        navFilterFragment.setReturnFilterState(this);
        createSortList();
        FragmentManager childFragmentManager = mBaseActivity.getSupportFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out,
                R.anim.fade_in, R.anim.fade_out);
        transaction.replace(R.id.navigation_content, navFilterFragment, "navroot");
        transaction.addToBackStack("navroot");
        transaction.commit();
    }

    private void createSortList() {
        sortOrdersList = new ArrayList<>();
        // Takes the first four entries of the sort_by array; if the array holds fewer, copyOf pads
        // with nulls and the list gets items with null text.
        String[] sorts = Arrays.copyOf(getResources().getStringArray(R.array.sort_by), 4);
        for(int i = 0; i < sorts.length; i++ )
            sortOrdersList.add(new BasicListItem(i, sorts[i]));
    }

    /**
     * Resets the query to the base category with no location, prices, period or filter values,
     * drops every chip and resets the panel if it exists. Sort order, search text, distance and
     * the discount flag in productFilter are left as they are.
     */
    public void removeFilters() {
        selectedCategoryId = categoryId;
        productFilter.setCategoryId(categoryId);
        productFilter.setLongitude(0);
        productFilter.setLatitude(0);
        productFilter.setMinPrice(0);
        productFilter.setMaxPrice(0);
        productFilter.setPeriod("");
        productFilter.setFilter(new ArrayList<>());
        categoryIsLeaf = false;
        filterNames.clear();
        if (navFilterFragment != null)
          navFilterFragment.removeFilterAll();
    }

    /**
     * Drops every chip of the given type through the iterator, which allows removal while looping;
     * productFilter is not touched here.
     */
    private void removeFilter(int filterType) {
        Iterator<ActiveFilter> iterator = filterNames.iterator();
        while (iterator.hasNext()) {
            ActiveFilter tmp = iterator.next();
            if (tmp.getFilterType() == filterType)
                iterator.remove();
        }
    }

    /**
     * Undoes one chip: first clears the value it set in productFilter and in the panel, then
     * removes the chip itself at the end.
     */
    protected void removeFilter(ActiveFilter selectedFilter) {
        switch (selectedFilter.getFilterType()) {
            case ActiveFilter.ACTIVE_FILTER_PERIOD:
                productFilter.setPeriod("");
                break;
            case ActiveFilter.ACTIVE_FILTER_FILTERS: // selected filter values
                // Filter values are matched by the string form of their value; only the first
                // match is removed, and the break right after the removal stops the for-each
                // before it would touch the changed list.
                List<FilterSelected> selectedFilters = productFilter.getFilter();
                for (FilterSelected filterSelected : selectedFilters) {
                    if (filterSelected.getValue().toString().equals(selectedFilter.getValue())) {
                        selectedFilters.remove(filterSelected);
                        navFilterFragment.removeFilter(filterSelected);
                        break;
                    }
                }
                // When the last value is gone the panel is told to clear all its filters.
                if (selectedFilters.size() == 0) {
                    navFilterFragment.removeFilters();
                }
                productFilter.setFilter(selectedFilters);
                break;
            case ActiveFilter.ACTIVE_FILTER_SORT:
                productFilter.setSortBy("");
                sortSelectedItem = 0;
                break;
            case ActiveFilter.ACTIVE_FILTER_MIN_PRICE:
                productFilter.setMinPrice(0);
                navFilterFragment.resetMinPrice();
                break;
            case ActiveFilter.ACTIVE_FILTER_MAX_PRICE:
                productFilter.setMaxPrice(0);
                navFilterFragment.resetMaxPrice();
                break;
            // Filter values belong to a category, so going back to the base category also clears
            // them and their chips.
            case ActiveFilter.ACTIVE_FILTER_CATEGORY:
                selectedCategoryId = categoryId;
                productFilter.setCategoryId(selectedCategoryId);
                productFilter.setFilter(new ArrayList<>());
                removeFilter(ActiveFilter.ACTIVE_FILTER_FILTERS);
                categoryIsLeaf = false;
                navFilterFragment.updateCategory(selectedCategoryId, "", "");
                break;
            // Clearing the location also clears distance, since the distance chip only makes sense
            // with a location set.
            case ActiveFilter.ACTIVE_FILTER_CITY: // location
                productFilter.setLatitude(0);
                productFilter.setLongitude(0);
                productFilter.setDistance((byte) 0);
                removeFilter(ActiveFilter.ACTIVE_FILTER_DISTANCE);
                navFilterFragment.resetLocation();
                break;
            case ActiveFilter.ACTIVE_FILTER_SEARCH:
                removeSearch();
                break;
        }
        filterNames.remove(selectedFilter);
    }

    /**
     * Adds or replaces a chip, then writes its data id into productFilter for the types listed in
     * the switch. A chip is replaced only when one of the same type has an equal value; it is then
     * removed and re-added at the end. For example, a category chip for id 12 replaces an earlier
     * one for 12, but one for id 15 is added beside it. Filter values, city and distance are not
     * written here; callers set those on productFilter themselves.
     */
    protected void updateFilters(ActiveFilter selectedFilter) {
        boolean isAddFilter = true;
        for (ActiveFilter f : filterNames) {
            if (f.getFilterType() == selectedFilter.getFilterType()) {
                if (f.getValue().equals(selectedFilter.getValue())) {
                    isAddFilter = false;
                    // Removing then adding inside the loop is only allowed because the break
                    // follows at once.
                    filterNames.remove(f);
                    filterNames.add(selectedFilter);
                    break;
                }
            }
        }

        // Chips with a blank name are never added, though a matching chip may already have been
        // swapped in above.
        if (isAddFilter && !selectedFilter.getFilterName().trim().equals(""))
            filterNames.add(selectedFilter);

        switch (selectedFilter.getFilterType()) {
            case ActiveFilter.ACTIVE_FILTER_PERIOD:
                productFilter.setPeriod(selectedFilter.getFilterDataId());
                break;
            case ActiveFilter.ACTIVE_FILTER_SORT:
                productFilter.setSortBy(selectedFilter.getFilterDataId());
                break;
            case ActiveFilter.ACTIVE_FILTER_MIN_PRICE:
                // A blank name means no price was chosen, so productFilter keeps its current
                // price.
                if (!selectedFilter.getFilterName().trim().equals(""))
                    productFilter.setMinPrice(AppUtils.toSafeInt(selectedFilter.getFilterDataId()));
                break;
            case ActiveFilter.ACTIVE_FILTER_MAX_PRICE:
                if (!selectedFilter.getFilterName().trim().equals(""))
                    productFilter.setMaxPrice(AppUtils.toSafeInt(selectedFilter.getFilterDataId()));
                break;
            case ActiveFilter.ACTIVE_FILTER_CATEGORY:
                productFilter.setCategoryId(AppUtils.toSafeInt(selectedFilter.getFilterDataId()));
                break;
            case ActiveFilter.ACTIVE_FILTER_SEARCH:
                productFilter.setSearchData(selectedFilter.getFilterDataId());
                break;
        }
    }

    /**
     * Drops the search chip, clears the query text and leaves search mode.
     */
    protected void removeSearch() {
        removeFilter(ActiveFilter.ACTIVE_FILTER_SEARCH);
        productFilter.setSearchData("");
        searchState = false;
    }

    /**
     * Sets the search text and, when a category id above zero is given, also narrows to that
     * category. The category chip is first added with the caller's name, then rebuilt from the
     * category list once it loads. Because both chips share the type and id, the later one
     * replaces the earlier in updateFilters.
     */
    protected void search(String search_text, int selectedCategory, String selectedCategoryName) {
        // Only when both the new text and the current query are empty is search cleared; an empty
        // text while a search is active still takes the else branch and sets the query to empty
        // with searchState true.
        if (search_text.equals("") && productFilter.getSearchData().equals("")) {
            removeFilter(ActiveFilter.ACTIVE_FILTER_SEARCH);
            productFilter.setSearchData("");
        }
        else {
            productFilter.setSearchData(search_text);
            searchState = true;

            if (selectedCategory > 0) {
                categoryIsLeaf = true;
                selectedCategoryId = selectedCategory;
                productFilter.setCategoryId(selectedCategoryId);
                if (!selectedCategoryName.equals("")) {
                    ActiveFilter selectedFilter = new ActiveFilter(ActiveFilter.ACTIVE_FILTER_CATEGORY,
                            selectedCategoryName, selectedCategory + "", "");
                    updateFilters(selectedFilter);
                }
                // Runs asynchronously and delivers on the main thread, so the chip and panel
                // update after search returns.
                mDisposables.add(mBaseActivity.mDbViewModel.getCategories()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(categories->{
                            String categoryName = "", categoryImage = "";
                            // Stays a fresh Category when no id matches, leaving the name and
                            // image empty.
                            Category matchedCategory = new Category();
                            for (Category category : categories) {
                                if (category.getCategoryId() == selectedCategoryId) {
                                    matchedCategory = category;
                                    categoryImage = category.getIconUrl();
                                    categoryName  = category.getCategoryName(isMainLang);
                                    break;
                                }
                            }
                            // For a child category the chip shows the parent's icon and "Parent /
                            // Child", e.g. parent "A" and child "B" give "A / B".
                            if (matchedCategory.getParentId() > 0) {
                                for (Category category : categories) {
                                    if (category.getCategoryId() == matchedCategory.getParentId()) {
                                        categoryImage = category.getIconUrl();
                                        categoryName = category.getCategoryName(isMainLang) + " / " +
                                                matchedCategory.getCategoryName(isMainLang);
                                        break;
                                    }
                                }
                            }
                            ActiveFilter selectedFilter = new ActiveFilter(ActiveFilter.ACTIVE_FILTER_CATEGORY,
                                    categoryName, selectedCategoryId + "", categoryImage);
                            updateFilters(selectedFilter);
                            if (navFilterFragment != null) {
                                navFilterFragment.updateCategory(selectedCategoryId, categoryName,
                                        categoryImage);
                            }
                        }));
            }
            // Any old search chip is dropped first so only one search chip exists, labelled with
            // the search hint, a colon and the text.
            removeFilter(ActiveFilter.ACTIVE_FILTER_SEARCH);
            ActiveFilter selectedFilter = new ActiveFilter(ActiveFilter.ACTIVE_FILTER_SEARCH, getString(R.string.hint_search) + ": " + search_text,
                    search_text);
            updateFilters(selectedFilter);
        }
    }

    /**
     * True while a search is active or at least one chip is shown, unless onlySearch forces false.
     */
    public boolean getSearchState() {
        if (onlySearch)
            return false;
        return searchState || (filterNames.size() > 0);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops pending category lookups so their callbacks no longer touch this fragment; RxJava
        // disposes at once anything added to the composite after this.
        mDisposables.dispose();
        ((HomeActionsListener)mBaseActivity).showDrawer(false);
    }

    /**
     * Handles the result of a picker screen by request code, updating productFilter, the chips and
     * the panel for that one setting. Request code 0 clears every filter.
     */
    @Override
    public void onBackState(int requestCode, Intent intent) {
        AppUtils.hideKeyboardForce(mBaseActivity);
        if (requestCode == AppConstants.REQ_CATEGORY || requestCode == AppConstants.REQ_CATEGORY_LIST) {
            selectedCategoryId = intent.getIntExtra("categoryId", 0);
            categoryName = intent.getStringExtra("categoryName");
            if (intent.hasExtra("parentCategoryName")) {
                String parentCategoryName = intent.getStringExtra("parentCategoryName");
                // A non-empty parent name turns the label into "Parent / Child".
                if (parentCategoryName != null && !parentCategoryName.equals(""))
                    categoryName = parentCategoryName + " / " + categoryName;
            }
            String categoryIconUrl = intent.getStringExtra("categoryIconUrl");
            categoryIsLeaf = intent.getBooleanExtra("categoryIsLeaf", false);
            // Picking the base category or none (id 0) removes the chip and resets the query to
            // the base category; any other id adds a chip, and updateFilters then writes that id
            // into productFilter.
            if (selectedCategoryId != 0 && selectedCategoryId != categoryId) {
                ActiveFilter selectedFilter = new ActiveFilter(ActiveFilter.ACTIVE_FILTER_CATEGORY,
                        categoryName, selectedCategoryId + "", categoryIconUrl);
                updateFilters(selectedFilter);
            }
            else {
                removeFilter(ActiveFilter.ACTIVE_FILTER_CATEGORY);
                productFilter.setCategoryId(categoryId);
            }
            // Filter values depend on the category, so they are cleared whichever branch ran.
            productFilter.setFilter(new ArrayList<>());
            removeFilter(ActiveFilter.ACTIVE_FILTER_FILTERS);
            navFilterFragment.updateCategory(selectedCategoryId, categoryName, categoryIconUrl);
        }
        else if (requestCode == AppConstants.REQ_RANGE) {
            int lowestPrice = intent.getIntExtra("min", 0);
            // A maximum below the minimum becomes 0, meaning no upper bound: min 500 and max 200
            // give min 500, max 0.
            int highestPrice = intent.getIntExtra("max", 0) >= lowestPrice ?
                    intent.getIntExtra("max", 0) : 0;
            // Both price chips are dropped before re-adding, so a price set back to 0 leaves no
            // chip.
            removeFilter(ActiveFilter.ACTIVE_FILTER_MIN_PRICE);
            removeFilter(ActiveFilter.ACTIVE_FILTER_MAX_PRICE);
            if (lowestPrice > 0) {
                ActiveFilter selectedFilterMin = new ActiveFilter(ActiveFilter.ACTIVE_FILTER_MIN_PRICE,
                        getString(R.string.lbl_lowest_price) + ": " + lowestPrice + "TM", String.valueOf(lowestPrice));
                updateFilters(selectedFilterMin);
            }
            if (highestPrice > 0) {
                ActiveFilter selectedFilterMax = new ActiveFilter(ActiveFilter.ACTIVE_FILTER_MAX_PRICE,
                        getString(R.string.lbl_highest_price) + ": " + highestPrice + "TM", String.valueOf(highestPrice));
                updateFilters(selectedFilterMax);
            }
            productFilter.setMinPrice(lowestPrice);
            productFilter.setMaxPrice(highestPrice);
            navFilterFragment.updatePrices(lowestPrice, highestPrice);
        }
        else if (requestCode == AppConstants.REQ_FILTER) {
            // The panel reads the picked filters from the intent, then setSelectedFilters copies
            // its selection into chips and the query.
            navFilterFragment.updateFilters(intent);
            setSelectedFilters();
        }
        else if (requestCode == AppConstants.REQ_FILTER_VALUE) {
            navFilterFragment.updateFilterValues(intent);
            setSelectedFilters();
        }
        else if (requestCode == AppConstants.REQ_RADIUS) {
            // Defaults to 10 when the result carries no radius.
            productFilter.setDistance(intent.getIntExtra("radius", 10));
        }
        else if (requestCode == AppConstants.REQ_DISCOUNT) {
            productFilter.setDiscounted(intent.getBooleanExtra("isDiscounted", false));

        }
        else if (requestCode == AppConstants.REQ_FILTER_REFRESH) {
            setSelectedFilters();
        }
        else if (requestCode == AppConstants.REQ_MAP) {
            productFilter.setLatitude(intent.getDoubleExtra("latitude", 0));
            productFilter.setLongitude(intent.getDoubleExtra("longitude", 0));
            // Choosing a point on the map always resets the distance to 10.
            productFilter.setDistance((byte) 10);
            // Coordinates that sum to zero or less count as no location; the chip and panel
            // location are then cleared.
            if ((productFilter.getLatitude() + productFilter.getLongitude()) > 0) {
                ActiveFilter selectedFilter = new ActiveFilter(ActiveFilter.ACTIVE_FILTER_CITY,
                        intent.getStringExtra("location_name"));
                updateFilters(selectedFilter);
                navFilterFragment.updateLocation(intent.getStringExtra("location_name"));
            } else {
                removeFilter(ActiveFilter.ACTIVE_FILTER_CITY);
                navFilterFragment.resetLocation();
            }
        }
        else if (requestCode == 0)
            removeFilters();
    }

    /**
     * Rebuilds every filter-value chip from the panel's current selection and stores the same list
     * on productFilter.
     */
    private void setSelectedFilters() {
        ArrayList<FilterSelected> filterSelected = navFilterFragment.getSelectedFilters();
        removeFilter(ActiveFilter.ACTIVE_FILTER_FILTERS);
        for (FilterSelected f : filterSelected) {
            ActiveFilter selectedFilter = new ActiveFilter(ActiveFilter.ACTIVE_FILTER_FILTERS, f);
            updateFilters(selectedFilter);
        }
        productFilter.setFilter(filterSelected);
    }

    /**
     * Applies the whole state returned by the drawer at once: category, discount, period, prices,
     * filter values, location and distance. Each part either adds or replaces its chip or removes
     * the chip when the value is empty or zero, and productFilter is set from the same extras.
     */
    public void filtersSelected(Intent data) {
        ((HomeActionsListener)mBaseActivity).openDrawer(false);

        //Category
        selectedCategoryId = data.getIntExtra("filter_category_id", 0);
        isDiscounted = data.getBooleanExtra("is_discounted", false);

        if (selectedCategoryId != 0 && selectedCategoryId != categoryId) {
            ActiveFilter selectedFilter = new ActiveFilter(ActiveFilter.ACTIVE_FILTER_CATEGORY,
                    data.getStringExtra("filter_category_label"),
                    data.getIntExtra("filter_category_id", 0) + "",
                    data.getStringExtra("filter_category_image"));
            updateFilters(selectedFilter);
        }
        else
            removeFilter(ActiveFilter.ACTIVE_FILTER_CATEGORY);

        //Period
        if (data.getStringExtra("filter_period").length() > 0) {
            productFilter.setPeriod(data.getStringExtra("filter_period"));
            ActiveFilter selectedFilter = new ActiveFilter(ActiveFilter.ACTIVE_FILTER_PERIOD, getString(R.string.lbl_time) + ": " +
                    data.getStringExtra("filter_period_label"), productFilter.getPeriod());
            updateFilters(selectedFilter);
        }
        else {
            removeFilter(ActiveFilter.ACTIVE_FILTER_PERIOD);
            productFilter.setPeriod("");
        }

        // Parsed to ints for the checks and for productFilter, while the chip labels and data ids
        // use the raw strings from the intent.
        int highestPrice = AppUtils.toSafeInt(data.getStringExtra("filter_max_price"));
        int lowestPrice = AppUtils.toSafeInt(data.getStringExtra("filter_min_price"));

        if (lowestPrice > 0) {
            ActiveFilter selectedFilterMin = new ActiveFilter(ActiveFilter.ACTIVE_FILTER_MIN_PRICE,
                    getString(R.string.lbl_lowest_price) + ": " + data.getStringExtra("filter_min_price") + "TM",
                    data.getStringExtra("filter_min_price"));
            updateFilters(selectedFilterMin);
        }
        else
            removeFilter(ActiveFilter.ACTIVE_FILTER_MIN_PRICE);

        if (highestPrice > 0) {
            ActiveFilter selectedFilterMax = new ActiveFilter(ActiveFilter.ACTIVE_FILTER_MAX_PRICE,
                    getString(R.string.lbl_highest_price) + ": " + data.getStringExtra("filter_max_price") + "TM",
                    data.getStringExtra("filter_max_price"));
            updateFilters(selectedFilterMax);
        }
        else
            removeFilter(ActiveFilter.ACTIVE_FILTER_MAX_PRICE);

        ArrayList<FilterSelected> filtersSelected = (ArrayList<FilterSelected>) data.getSerializableExtra("filter_selected_filters");
        removeFilter(ActiveFilter.ACTIVE_FILTER_FILTERS);
        for (FilterSelected f : filtersSelected) {
            ActiveFilter selectedFilter = new ActiveFilter(ActiveFilter.ACTIVE_FILTER_FILTERS, f);
            updateFilters(selectedFilter);
        }

        productFilter.setLatitude(data.getDoubleExtra("filter_latitude", 0));
        productFilter.setLongitude(data.getDoubleExtra("filter_longitude", 0));
        // The int extra is narrowed to a byte, so only its low 8 bits are kept.
        productFilter.setDistance((byte) data.getIntExtra("filter_distance", 0));
        productFilter.setFilter(filtersSelected);
        productFilter.setCategoryId(selectedCategoryId);
        productFilter.setDiscounted(isDiscounted);

        // Same location rule as the map result: a coordinate sum of zero or less removes the city
        // chip.
        if ((productFilter.getLatitude() + productFilter.getLongitude()) > 0) {
            ActiveFilter selectedFilter = new ActiveFilter(ActiveFilter.ACTIVE_FILTER_CITY,
                    data.getStringExtra("filter_location_name"));
            updateFilters(selectedFilter);
        }
        else
            removeFilter(ActiveFilter.ACTIVE_FILTER_CITY);

        // The distance chip is rebuilt each time and only shown for a distance above 1 km with
        // both coordinates positive; e.g. distance 5 at latitude 37 and longitude 58 shows "…:
        // 5km".
        removeFilter(ActiveFilter.ACTIVE_FILTER_DISTANCE);
        if (productFilter.getDistance() > 1 && productFilter.getLatitude() > 0 &&
                productFilter.getLongitude() > 0) {
            ActiveFilter selectedFilter = new ActiveFilter(ActiveFilter.ACTIVE_FILTER_DISTANCE,
                    getString(R.string.lbl_distance) + ": " + productFilter.getDistance()+ "km");
            updateFilters(selectedFilter);
        }

        // Prices are written last, after all chips are updated.
        productFilter.setMaxPrice(highestPrice);
        productFilter.setMinPrice(lowestPrice);
    }

}
