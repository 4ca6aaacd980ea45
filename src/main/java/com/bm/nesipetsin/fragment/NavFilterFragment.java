/*
 * Runs the side-drawer filter panel for a listing: category selector, location with an advert-only
 * radius, a price range, a product-only discount switch, and a list of per-category filter rows.
 * Tapping a row or selector adds a picker fragment onto navigation_content with a back-stack
 * entry, and hands it the shared fragmentStateContract plus a request code. The host gets each
 * answer and feeds it back through updateFilters, updateFilterValues, updateLocation, updatePrices
 * or updateCategory. setCategoryFilters turns server filters into CategoryFilter rows,
 * organizeData orders them into categoryFilterList, which backs the adapter, and
 * getSelectedFilters turns that list into FilterSelected query items. Events this class sends
 * itself are skipped while setReturnFilterState has not been called.
 */
package com.bm.nesipetsin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.CategoryFilterAdapter;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.contract.FragmentStateContract;
import com.bm.nesipetsin.contract.HomeActionsListener;
import com.bm.nesipetsin.model.general.Category;
import com.bm.nesipetsin.model.general.CategoryFilter;
import com.bm.nesipetsin.model.general.Facility;
import com.bm.nesipetsin.model.general.Filter;
import com.bm.nesipetsin.model.general.FilterSelected;
import com.bm.nesipetsin.model.general.FilterValue;
import com.bm.nesipetsin.model.general.ProductFilter;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * One click handler serves every view registered in initializeUi and branches on the view id.
 */
public class NavFilterFragment extends ParentFragment implements View.OnClickListener {

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_button)
    ImageButton mToolbarClearButton;
    @BindView(R.id.category_close_iv)
    ImageButton categoryCloseButton;
    @BindView(R.id.city_close_iv)
    ImageButton cityCloseButton;
    @BindView(R.id.category_selector_view)
    View categorySelector;
    @BindView(R.id.change_category_tv)
    TextView changeCategoryTextView;
    @BindView(R.id.category_name_tv)
    TextView categoryLabel;
    @BindView(R.id.category_image_iv)
    ImageView categoryImageView;
    @BindView(R.id.filters_progressbar)
    ProgressBar filtersProgressBar;
    @BindView(R.id.top_progressbar)
    ProgressBar topProgressBar;
    @BindView(R.id.category_filter_list)
    RecyclerView categoryFilterRecyclerView;
    @BindView(R.id.rangeToggleGroup)
    MaterialButtonToggleGroup rangeToggleGroup;
    @BindView(R.id.radius_layout)
    View radiusLayout;
    @BindView(R.id.discount_layout)
    View discountLayout;
    @BindView(R.id.switch_discount)
    SwitchMaterial discountSwitch;
    @BindView(R.id.buttonapply)
    TextView submitButton;
    @BindView(R.id.filters_overlay)
    View filtersOverlay;
    @BindView(R.id.map_selector_view)
    View mapSelectorView;
    @BindView(R.id.location_name_tv)
    TextView locationLabel;
    @BindView(R.id.radius_tv)
    TextView radiusLabel;
    @BindView(R.id.min_price_tv)
    TextView minPriceTv;
    @BindView(R.id.max_price_tv)
    TextView maxPriceTv;

    /**
     * Created in initializeUi over categoryFilterList itself, so every edit to that list needs a
     * notify call before it shows.
     */
    private CategoryFilterAdapter categoryFilterAdapter;
    /**
     * Stays "" until setDefaultData or initData runs. It is compared with "ADVERT" and "PRODUCT"
     * to choose the radius block, the discount block and the root of the category picker.
     */
    private String type = "";
    /**
     * Root category for the product picker when no parent or child categories are set;
     * removeFilterAll also passes it to updateCategory.
     */
    int mDefaultCategoryId = 0;
    /**
     * Rows shown by the adapter. Row positions are sent to the pickers and read back from the
     * "position" or "index" extras, so the list must keep its order while a picker is open.
     */
    private final List<CategoryFilter> categoryFilterList = new ArrayList<>();
    /**
     * Holds only the rows built by the latest setCategoryFilters call; it feeds organizeData and
     * is the lookup table for checkParent.
     */
    private final List<CategoryFilter> filtersAllList = new ArrayList<>();
    /**
     * Stores category ids only; the Category objects passed in are not kept.
     */
    private final List<Integer> selectedParentCategoryList = new ArrayList<>();
    private final List<Category> childCategories = new ArrayList<>();
    /**
     * Passed to the adapter and to every getName call, so it must be read before the adapter is
     * built.
     */
    private boolean mainLang = true;
    /**
     * While true, taps on the category selector are ignored.
     */
    private boolean isLeafCategory = false;

    /**
     * Disposed in onDetach; by RxJava rules anything added to a disposed CompositeDisposable is
     * disposed at once.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * The filter goes under "productFilter", the key initializeUi reads back.
     */
    public static NavFilterFragment newInstance(ProductFilter filter) {
        Bundle args = new Bundle();
        args.putSerializable("productFilter", filter);
        NavFilterFragment fragment = new NavFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the one-argument factory, with the facility also stored under "facility".
     */
    public static NavFilterFragment newInstance(ProductFilter filter, Facility facility) {
        Bundle args = new Bundle();
        args.putSerializable("productFilter", filter);
        args.putSerializable("facility", facility);
        NavFilterFragment fragment = new NavFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_nav_filter;
    }

    @Override
    public void initializeUi() {
        mToolbar.setTitle(getString(R.string.lbl_filter));
        mToolbarClearButton.setImageResource(R.drawable.ic_clear_filter);
        mainLang = mBaseActivity.getmPreference().isMainLang();

        // getArguments() is non-null when the fragment is built through newInstance. With no
        // filter a blank one is used, but setDefaultData is skipped, so type stays "" and the
        // discount layout keeps its layout visibility.
        ProductFilter productFilter = (ProductFilter) getArguments().getSerializable("productFilter");
        if (productFilter == null) {
            productFilter = new ProductFilter();
        } else {
            setDefaultData(productFilter);
        }

        categorySelector.setOnClickListener(this);
        mapSelectorView.setOnClickListener(this);
        mToolbarClearButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        categoryCloseButton.setOnClickListener(this);
        cityCloseButton.setOnClickListener(this);
        minPriceTv.setOnClickListener(this);
        maxPriceTv.setOnClickListener(this);

        // An "ADVERT" filter gets the advert colour; every other type gets the primary colour.
        submitButton.setBackground(AppCompatResources.getDrawable(requireContext(), productFilter.getType().equals("ADVERT") ?
                R.color.colorPrimaryAdvert : R.color.colorPrimary));


        // Hidden until organizeData finds at least one row.
        categoryFilterRecyclerView.setVisibility(View.GONE);
        // Cleared in place rather than replaced, because the adapter below holds this same list
        // instance.
        categoryFilterList.clear();

        categoryFilterRecyclerView.setLayoutManager(new LinearLayoutManager(mBaseActivity));
        categoryFilterAdapter = new CategoryFilterAdapter(mBaseActivity, categoryFilterList, 1, mainLang) {
            @Override
            public void onItemSelected(int position) {
                // Multi-select rows offer all their values. Single-select rows only offer values
                // under the parent row's current choice.
                if (categoryFilterList.get(position).getFilter().isMultiselect()) {
                    FragmentTransaction transaction = mBaseActivity.getSupportFragmentManager().beginTransaction();
                    FilterValuesSelectFragment fragment = FilterValuesSelectFragment.newInstance(
                            true,
                            categoryFilterList.get(position).getFilter().getName(mainLang),
                            categoryFilterList.get(position).getFilterValues(),
                            categoryFilterList.get(position).getSelectedFilterValueId(),
                            position);
                    // Request codes tell the callback which picker answered: REQ_FILTER_VALUE is
                    // multi-select, REQ_FILTER is single-select, REQ_RANGE is price range, REQ_MAP
                    // is location.
                    fragment.setFragmentCallback(fragmentStateContract, AppConstants.REQ_FILTER_VALUE);
                    transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.fade_out, R.anim.fade_in, R.anim.enter_from_left);
                    transaction.add(R.id.navigation_content, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                } else {
                    List<FilterValue> localFilterValues = new ArrayList<>();
                    // Example: if the parent row selected value 7, only values whose
                    // getParentFilterValue() is 7 are offered. With no parent choice (0) the row's
                    // own list is passed as is.
                    if (categoryFilterList.get(position).getSelectedParentValueId() != 0) {
                        for (FilterValue val : categoryFilterList.get(position).getFilterValues()) {
                            if (val.getParentFilterValue() == categoryFilterList.get(position).getSelectedParentValueId()) {
                                localFilterValues.add(val);
                            }
                        }
                    } else {
                        localFilterValues = categoryFilterList.get(position).getFilterValues();
                    }

                    FragmentTransaction transaction = mBaseActivity.getSupportFragmentManager().beginTransaction();
                    FilterValuesSelectFragment fragment = FilterValuesSelectFragment.newInstance(
                            false,
                            categoryFilterList.get(position).getFilter().getName(mainLang),
                            localFilterValues,
                            categoryFilterList.get(position).getSelectedFilterValueId(),
                            position);
                    fragment.setFragmentCallback(fragmentStateContract, AppConstants.REQ_FILTER);
                    transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.fade_out, R.anim.fade_in, R.anim.enter_from_left);
                    transaction.add(R.id.navigation_content, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            }

            @Override
            public void onItemCleared(int position) {
                // Clears every selection field so getSelectedFilters stops sending this row, then
                // reports REQ_FILTER_REFRESH so the host can refresh.
                categoryFilterList.get(position).setSelectedFilterValueId(0);
                categoryFilterList.get(position).setSelectedFilterValue("");
                categoryFilterList.get(position).setSelectedFilterValueNames("");
                categoryFilterList.get(position).setSelectedFilterValues(new ArrayList<>());
                categoryFilterList.get(position).setSelectedFilterValuesAsInt(new ArrayList<>());
                notifyItemChanged(position);
                if (fragmentStateContract != null) {
                    fragmentStateContract.onBackState(AppConstants.REQ_FILTER_REFRESH, new Intent());
                }
            }

            @Override
            public void onKeyChanged(int key, String selectedKey) {

            }

            @Override
            public void onRangeChanged(int position, String min, String max) {
                // Only the strings are stored, and the row is not redrawn here. getSelectedFilters
                // later turns them into "gt" and "lt" entries.
                categoryFilterList.get(position).setMinValue(min);
                categoryFilterList.get(position).setMaxValue(max);
            }
        };
        categoryFilterRecyclerView.setAdapter(categoryFilterAdapter);

        // This also fires when a button is unchecked, and when updateLocation checks radius10, so
        // REQ_RADIUS can be sent without any user tap.
        rangeToggleGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            // The radius comes from the id of the button that changed, and isChecked is not read.
            // Unchecking radius3 therefore also sends 3. Any id not listed, radius10 included,
            // gives 10.
            Intent intent = new Intent();
            int radius = 10;
            if (checkedId == R.id.radius1) {
                radius = 1;
            } else if (checkedId == R.id.radius3) {
                radius = 3;
            } else if (checkedId == R.id.radius5) {
                radius = 5;
            } else if (checkedId == R.id.radius20) {
                radius = 20;
            }
            intent.putExtra("radius", radius);

            if (fragmentStateContract != null) {
                fragmentStateContract.onBackState(AppConstants.REQ_RADIUS, intent);
            }
        });
    }

    /**
     * Writes to the bound views, so the view must exist. It is called from initializeUi and again
     * from initData.
     */
    public void setDefaultData(final ProductFilter productFilter) {
        type = productFilter.getType();
        // Uses a case-insensitive match, unlike the exact "ADVERT" checks elsewhere.
        discountLayout.setVisibility(type.equalsIgnoreCase("PRODUCT") ? View.VISIBLE : View.GONE);
        // The saved state is set before the new listener is attached, so the first call reports
        // nothing. On a later call the earlier listener is still attached when setChecked runs, so
        // a changed value sends REQ_DISCOUNT.
        discountSwitch.setChecked(productFilter.isDiscounted());
        discountSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (fragmentStateContract != null) {
                Intent intent = new Intent();
                intent.putExtra("isDiscounted", isChecked);
                fragmentStateContract.onBackState(AppConstants.REQ_DISCOUNT, intent);
            }
        });

        // A price of zero or less leaves the view's current text in place.
        if (productFilter.getMinPrice() > 0) {
            minPriceTv.setText(String.valueOf(productFilter.getMinPrice()));
        }

        if (productFilter.getMaxPrice() > 0) {
            maxPriceTv.setText(String.valueOf(productFilter.getMaxPrice()));
        }

        // The test is on the sum of the coordinates, e.g. latitude 41 and longitude 29 give 70,
        // which shows the close button. The button is never hidden here.
        if (productFilter.getLatitude() + productFilter.getLongitude() > 0) {
            cityCloseButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.category_selector_view) {
            // A leaf category has nothing below it to choose.
            if (isLeafCategory) {
                return;
            }

            FragmentTransaction transaction = mBaseActivity.getSupportFragmentManager().beginTransaction();
            CategoryFragment fragment;
            // Picker choice, in order: the selected parent ids for products, then the stored child
            // categories, then root 0 for adverts, then the default category for products.
            if (selectedParentCategoryList.size() > 0) {
                fragment = CategoryFragment.newInstance(selectedParentCategoryList, "PRODUCT");
            } else if (childCategories.size() > 0) {
                fragment = CategoryFragment.newInstance(childCategories);
            } else {
                if (type.equals("ADVERT")) {
                    fragment = CategoryFragment.newInstance(0);
                } else {
                    fragment = CategoryFragment.newInstance(mDefaultCategoryId, "PRODUCT");
                }
            }
            // The category picker gets the callback without a request code, unlike the other
            // pickers.
            fragment.setFragmentCallback(fragmentStateContract);
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.fade_out, R.anim.fade_in, R.anim.enter_from_left);
            transaction.add(R.id.navigation_content, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } else if (view.getId() == R.id.map_selector_view) {
            FragmentTransaction transaction = mBaseActivity.getSupportFragmentManager().beginTransaction();
            LocationSelectFragment fragment = new LocationSelectFragment();
            fragment.setFragmentCallback(fragmentStateContract, AppConstants.REQ_MAP);
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.fade_out, R.anim.fade_in, R.anim.enter_from_left);
            transaction.add(R.id.navigation_content, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } else if (view.getId() == R.id.toolbar_button) {
            // The prices are set to "0", not to the hint texts that resetMinPrice and
            // resetMaxPrice use. The filter rows and the category are not touched here.
            minPriceTv.setText("0");
            maxPriceTv.setText("0");
            locationLabel.setText(getResources().getText(R.string.lbl_all_location_filter));
            radiusLayout.setVisibility(View.GONE);
            if (fragmentStateContract != null) {
                // REQ_MAP with an empty intent clears the location, and code 0 clears the rest.
                // This order is the one the host receives.
                fragmentStateContract.onBackState(AppConstants.REQ_MAP, new Intent());
                fragmentStateContract.onBackState(0, new Intent());
            }
        } else if (view.getId() == R.id.city_close_iv) {
            if (fragmentStateContract != null) {
                // Only the host is told. The label and close button here change only if the host
                // calls resetLocation or updateLocation.
                fragmentStateContract.onBackState(AppConstants.REQ_MAP, new Intent());
            }
        } else if (view.getId() == R.id.buttonapply) {
            // The keyboard is hidden before the drawer closes. The cast throws ClassCastException
            // if the activity does not implement HomeActionsListener.
            AppUtils.hideKeyboardForce(mBaseActivity);
            ((HomeActionsListener) mBaseActivity).openDrawer(false);
        } else if (view.getId() == R.id.min_price_tv || view.getId() == R.id.max_price_tv) {
            FragmentTransaction transaction = mBaseActivity.getSupportFragmentManager().beginTransaction();
            // Both price views open the same picker, seeded with the current texts parsed by
            // toSafeInt.
            RangeSelectFragment fragment = RangeSelectFragment.newInstance(
                    AppUtils.toSafeInt(minPriceTv.getText().toString()),
                    AppUtils.toSafeInt(maxPriceTv.getText().toString()));
            fragment.setFragmentCallback(fragmentStateContract, AppConstants.REQ_RANGE);
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.fade_out, R.anim.fade_in, R.anim.enter_from_left);
            transaction.add(R.id.navigation_content, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * Builds one or two query items per row. Chosen values win over a range. Example: row 12 with
     * values [3, 5] gives property "12" with operator "in", and a single value gives "eq". A row
     * with min "100" and max "500" gives "gt 100" and "lt 500", and a max alone gives only "lt".
     * Rows with nothing set give nothing.
     */
    public ArrayList<FilterSelected> getSelectedFilters() {
        final ArrayList<FilterSelected> tempList = new ArrayList<>();
        for (CategoryFilter item : categoryFilterList) {
            if (item.getSelectedFilterValues() != null && item.getSelectedFilterValues().size() > 0) {
                FilterSelected filterSelected = new FilterSelected();
                filterSelected.setProperty(item.getFilter().getFilterId() + "");
                filterSelected.setValue(item.getSelectedFilterValuesAsString());
                filterSelected.setLabelValue(item.getSelectedFilterValueNames());
                filterSelected.setLabelName(item.getFilter().getName(mainLang));
                filterSelected.setOperator(item.getSelectedFilterValues().size() == 1 ? "eq" : "in");
                tempList.add(filterSelected);
            } else if (item.getMinValue() != null && !item.getMinValue().isEmpty()) {
                FilterSelected filterSelected = new FilterSelected();
                ArrayList<String> list = new ArrayList<>();
                list.add(item.getMinValue());
                filterSelected.setProperty(item.getFilter().getFilterId() + "");
                filterSelected.setValue(list);
                filterSelected.setOperator("gt");
                filterSelected.setLabelName(item.getFilter().getName(mainLang));
                filterSelected.setLabelValue(item.getMinValue());
                tempList.add(filterSelected);

                if (item.getMaxValue() != null && !item.getMaxValue().isEmpty()) {
                    FilterSelected filterSelected2 = new FilterSelected();
                    ArrayList<String> list2 = new ArrayList<>();
                    list2.add(item.getMaxValue());
                    filterSelected2.setProperty(item.getFilter().getFilterId() + "");
                    filterSelected2.setValue(list2);
                    filterSelected2.setLabelName(item.getFilter().getName(mainLang));
                    filterSelected2.setLabelValue(item.getMaxValue());
                    filterSelected2.setOperator("lt");
                    tempList.add(filterSelected2);
                }
            } else if (item.getMaxValue() != null && !item.getMaxValue().isEmpty()) {
                FilterSelected filterSelected = new FilterSelected();
                ArrayList<String> list = new ArrayList<>();
                list.add(item.getMaxValue());
                filterSelected.setProperty(item.getFilter().getFilterId() + "");
                filterSelected.setValue(list);
                filterSelected.setLabelName(item.getFilter().getName(mainLang));
                filterSelected.setLabelValue(item.getMaxValue());
                filterSelected.setOperator("lt");
                tempList.add(filterSelected);
            }
        }

        return tempList;
    }

    /**
     * Appends without clearing, so callers must clear categoryFilterList first or accept kept
     * rows. Each top-level filter (parent 0) is followed by its direct children. A child whose
     * parent is not among the new top-level filters is never added.
     */
    private void organizeData() {
        List<CategoryFilter> filtersP = new ArrayList<>();
        List<CategoryFilter> filtersC = new ArrayList<>();
        for (CategoryFilter f : filtersAllList) {
            // Every row starts visible, and the child pass below decides which children stay
            // hidden.
            f.setVisible(true);
            if (f.getFilter().getParentFilter() != 0) {
                filtersC.add(f);
            } else {
                filtersP.add(f);
            }
        }

        for (CategoryFilter ff : filtersP) {
            categoryFilterList.add(ff);

            for (CategoryFilter fc : filtersC) {
                if (fc.getFilter().getParentFilter() == ff.getFilter().getFilterId()) {
                    // A child is shown when it is already marked parent-selected, or when one of
                    // its values belongs to the parent's chosen value, which also marks it.
                    // Otherwise it is added but hidden.
                    if (fc.isParentSelected()) {
                        fc.setSelectedParentValueId(checkParent(fc.getFilter().getParentFilter()));
                        fc.setVisible(true);
                    } else if (ff.getSelectedFilterValueId() != 0) {
                        fc.setVisible(false);
                        for (FilterValue fv : fc.getFilterValues()) {
                            if (fv.getParentFilterValue() == ff.getSelectedFilterValueId()) {
                                fc.setSelectedParentValueId(checkParent(fc.getFilter().getParentFilter()));
                                fc.setVisible(true);
                                fc.setParentSelected(true);
                                break;
                            }
                        }
                    } else {
                        fc.setVisible(false);
                    }
                    categoryFilterList.add(fc);
                }

            }
        }


        if (categoryFilterList.size() > 0) {
            categoryFilterRecyclerView.setVisibility(View.VISIBLE);
            // Collections.sort is stable, so rows with equal sortOrder keep their
            // parent-then-child order.
            Collections.sort(categoryFilterList, (cf1, cf2) -> cf1.getFilter().getSortOrder() - cf2.getFilter().getSortOrder());
            // Shown when rows exist, but not hidden by the else branch.
            mToolbarClearButton.setVisibility(View.VISIBLE);
        } else {
            categoryFilterRecyclerView.setVisibility(View.GONE);
        }

        categoryFilterAdapter.notifyDataSetChanged();
    }

    /**
     * Looks only in filtersAllList, so a parent kept from an earlier call is not found. Returns
     * the parent's selected id when its selected name is non-empty, and 0 for a non-positive id,
     * an unknown parent or no selection.
     */
    private int checkParent(int parentFilter) {
        if (parentFilter > 0) {
            for (CategoryFilter fp : filtersAllList) {
                if (parentFilter == fp.getFilter().getFilterId() && !fp.getSelectedFilterValue().isEmpty()) {
                    return fp.getSelectedFilterValueId();
                }
            }
        } else {
            return 0;
        }
        return 0;
    }

    /**
     * Runs after a single-select row changes. Every direct child of that row is reset: it stays
     * visible and is linked to the new parent value if any of its values belong to that value, and
     * otherwise it is hidden. Its chosen names and values are cleared in both cases.
     */
    private void checkChildren(int position, int value) {
        final int pId = categoryFilterList.get(position).getFilter().getFilterId();
        if (value == 0) {
            // A cleared parent (0) becomes -1, so children whose values carry parent value 0 are
            // not matched and get hidden.
            value = -1;
        }
        for (CategoryFilter fc : categoryFilterList) {
            if (fc.getFilter().getParentFilter() == pId) {
                boolean hasChildSelected = false;
                for (FilterValue fv : fc.getFilterValues()) {
                    if (fv.getParentFilterValue() == value) {
                        hasChildSelected = true;
                        break;
                    }
                }

                if (hasChildSelected) {
                    fc.setParentSelected(true);
                    fc.setSelectedParentValueId(value);
                    fc.setSelectedFilterValue("");
                    fc.setVisible(true);
                } else {
                    fc.setParentSelected(false);
                    fc.setSelectedParentValueId(0);
                    fc.setSelectedFilterValue("");
                    fc.setVisible(false);
                }
                fc.setSelectedFilterValueNames("");
                fc.setSelectedFilterValues(new ArrayList<>());
            }
        }
    }

    @Override
    public void onDetach() {
        compositeDisposable.dispose();
        super.onDetach();
    }

    /**
     * Read when each picker opens, so setting it later does not reach pickers that are already
     * open.
     */
    private FragmentStateContract fragmentStateContract = null;

    public void setReturnFilterState(FragmentStateContract contract) {
        fragmentStateContract = contract;
    }

    public void setSelectedParentCategoryList(List<Category> selectedParentCategoryList) {
        this.selectedParentCategoryList.clear();
        for (Category item : selectedParentCategoryList) {
            this.selectedParentCategoryList.add(item.getCategoryId());
        }
    }

    /**
     * Copies the elements, so later changes to the caller's list are not seen here.
     */
    public void setChildCategories(List<Category> childCategories) {
        this.childCategories.clear();
        this.childCategories.addAll(childCategories);
    }

    /**
     * Matches rows by the id parsed from the property string. It resets only the id and the value
     * list, leaving names and min/max in place, and does not notify the adapter.
     */
    public void removeFilter(FilterSelected filterToRemove) {
        for (CategoryFilter cf : categoryFilterList) {
            if (cf.getFilter().getFilterId() == AppUtils.toSafeInt(filterToRemove.getProperty())) {
                cf.setSelectedFilterValueId(0);
                cf.setSelectedFilterValues(new ArrayList<>());
            }
        }
    }

    /**
     * Resets prices, location and rows. The empty name sends updateCategory into its default
     * branch, which resets the category display and calls removeFilters.
     */
    public void removeFilterAll() {
        resetMinPrice();
        resetMaxPrice();
        resetLocation();
        filtersAllList.clear();
        categoryFilterList.clear();
        categoryFilterAdapter.notifyDataSetChanged();
        mToolbarClearButton.setVisibility(View.GONE);
        updateCategory(mDefaultCategoryId, "", "");
    }

    /**
     * Leaves the stored parent and child categories, the prices and the location as they are.
     */
    public void removeFilters() {
        filtersAllList.clear();
        categoryFilterList.clear();
        categoryFilterAdapter.notifyDataSetChanged();
    }

    /**
     * With isChild false the rows start fresh. With true, rows holding a chosen value are kept and
     * all others dropped. New filters with more than one value are added unless a kept row has the
     * same id. Example: kept row 4 plus incoming filters 4 and 9 gives row 4 plus a new row 9.
     */
    public void setCategoryFilters(int categoryId, final List<Filter> componentsList, boolean isChild) {
        filtersAllList.clear();
        if (!isChild) {
            categoryFilterList.clear();
        }

        if (categoryFilterList.size() > 0) {
            // Removal goes through the iterator so the loop does not throw
            // ConcurrentModificationException.
            Iterator<CategoryFilter> it = categoryFilterList.listIterator();
            while (it.hasNext()) {
                CategoryFilter item = it.next();
                if (item.getSelectedFilterValues().size() == 0) {
                    it.remove();
                }
            }
        }

        for (Filter component : componentsList) {
            boolean isNew = true;
            for (CategoryFilter existing : categoryFilterList) {
                if (existing.getFilter().getFilterId() == component.getFilterId()) {
                    isNew = false;
                    break;
                }
            }
            if (isNew) {
                if (component.getFilterValues().size() > 1) {
                    final CategoryFilter cf = new CategoryFilter();
                    cf.setFilter(component);
                    cf.setFilterValues(component.getFilterValues());
                    cf.setCategoryId(categoryId);
                    // A top-level filter starts as parent-selected. A child depends on
                    // organizeData finding a choice in its parent.
                    cf.setParentSelected(component.getParentFilter() == 0);
                    filtersAllList.add(cf);
                }
            }
        }

        organizeData();
    }

    public void resetMinPrice() {
        // Shows the hint text, unlike the toolbar clear, which writes "0".
        minPriceTv.setText(R.string.hint_min);
    }

    public void resetMaxPrice() {
        maxPriceTv.setText(R.string.hint_max);
    }

    public void resetLocation() {
        locationLabel.setText(R.string.lbl_location_name);
        radiusLayout.setVisibility(View.GONE);
        cityCloseButton.setVisibility(View.GONE);
    }

    private void loadCategoryImage(final String imageUrl) {
        // Glide throws when asked to load for a destroyed activity, so the load is skipped.
        if (mBaseActivity.isDestroyed()) {
            return;
        }

        // Shows the active icon while loading and the plain icon on failure, cropped to a circle.
        Glide.with(mBaseActivity)
                .load(imageUrl).placeholder(R.drawable.grid_type_ico_active)
                .error(R.drawable.grid_type_ico)
                .circleCrop()
                .into(categoryImageView);
    }

    public void updateCategory(int categoryId, String name, String imageUrl) {
        // A zero id or an empty name means no category: the default texts and icon come back and
        // the filter rows are removed. A named category with no image URL gets the plain icon.
        if (categoryId != 0 && !name.equals("")) {
            categoryLabel.setText(name);
            if (!imageUrl.equals("")) {
                loadCategoryImage(imageUrl);
            } else {
                categoryImageView.setImageResource(R.drawable.grid_type_ico);
            }
        } else {
            categoryLabel.setText(R.string.category_label);
            changeCategoryTextView.setText(R.string.lbl_change_category);
            categoryImageView.setImageResource(R.drawable.grid_type_ico);
            removeFilters();
        }
    }

    public void updateFilters(Intent data) {
        // Handles a single-select answer. A filterValueId of 0 means cleared: the value list stays
        // empty, so getSelectedFilters skips the row, and checkChildren hides its children.
        // Example: position 2 with id 15 sets row 2 to [15] and links its children to 15.
        if (data.hasExtra("position")) {
            final ArrayList<Integer> selected = new ArrayList<>();
            final int pos = data.getIntExtra("position", 0);
            categoryFilterList.get(pos).setSelectedFilterValue(data.getStringExtra("filterValueName"));
            categoryFilterList.get(pos).setSelectedFilterValueId(data.getIntExtra("filterValueId", 0));
            if (data.getIntExtra("filterValueId", 0) != 0) {
                selected.add(data.getIntExtra("filterValueId", 0));
            }
            categoryFilterList.get(pos).setSelectedFilterValues(selected);
            categoryFilterList.get(pos).setSelectedFilterValueNames(data.getStringExtra("filterValueName"));
            checkChildren(pos, selected.size() > 0 ? selected.get(0) : 0);
        }

        // Runs even when the intent has no position.
        categoryFilterAdapter.notifyDataSetChanged();
    }

    public void updateFilterValues(Intent data) {
        // Handles a multi-select answer. Several ids show a count, e.g. three give "3 " plus the
        // selected label, and one id shows its name. A null or empty list clears the row. Children
        // are not rechecked here.
        if (data.hasExtra("list")) {
            int index = data.getIntExtra("index", 0);
            ArrayList<Integer> selected = data.getIntegerArrayListExtra("list");
            String selectedNames = data.getStringExtra("values");

            if (selected != null && selected.size() > 0) {
                String formattedNames = selected.size() > 1 ? selected.size() + " " + getString(R.string.lbl_selected) : selectedNames;
                categoryFilterList.get(index).setSelectedFilterValue(formattedNames);
                categoryFilterList.get(index).setSelectedFilterValues(selected);
                categoryFilterList.get(index).setSelectedFilterValueNames(selectedNames);
            } else {
                categoryFilterList.get(index).setSelectedFilterValue("");
                categoryFilterList.get(index).setSelectedFilterValues(new ArrayList<>());
                categoryFilterList.get(index).setSelectedFilterValueNames("");
            }
        }

        categoryFilterAdapter.notifyDataSetChanged();
    }

    public void showProgress(boolean show) {
        // The null checks let this run when the views are not bound.
        if (topProgressBar != null) {
            topProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (filtersOverlay != null) filtersOverlay.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showTotal(int totalRecords) {
        try {
            // Example: 25 records give the apply label followed by " (25)", and zero or fewer give
            // the bare label. Any exception, such as getString failing when the fragment is
            // detached, is dropped, and the text stays as it was.
            if (totalRecords > 0) {
                submitButton.setText(AppUtils.concat(getString(R.string.lbl_apply), " (", String.valueOf(totalRecords), ")"));
            } else {
                submitButton.setText(getString(R.string.lbl_apply));
            }
        } catch (Exception ignored) {
        }
    }

    public void updateLocation(String body) {
        // Only adverts have a radius. A new location resets it to 10, and the radius toggle
        // listener then reports REQ_RADIUS.
        if (type.equals("ADVERT")) {
            radiusLayout.setVisibility(View.VISIBLE);
            rangeToggleGroup.check(R.id.radius10);
        }
        locationLabel.setText(body);
    }

    public void updatePrices(int minPrice, int maxPrice) {
        // Writes the numbers even when they are 0, whereas setDefaultData leaves the text for
        // prices of zero or less.
        minPriceTv.setText(String.valueOf(minPrice));
        maxPriceTv.setText(String.valueOf(maxPrice));
    }

    public void initData(int defaultCategoryId, final ProductFilter productFilter) {
        // The default id drives the product category picker and removeFilterAll. setDefaultData
        // attaches a new discount listener each time it runs.
        mDefaultCategoryId = defaultCategoryId;
        type = productFilter.getType();
        setDefaultData(productFilter);
    }

    void hideLocation() {
        // Only the selector row is hidden; the radius block and close button keep their state.
        mapSelectorView.setVisibility(View.GONE);
    }

    public void setLeafCategory(boolean leafCategory) {
        isLeafCategory = leafCategory;
        // Passing false does not restore the selector text.
        if (leafCategory) {
            changeCategoryTextView.setText(R.string.lbl_selected_category);
        }
    }
}
