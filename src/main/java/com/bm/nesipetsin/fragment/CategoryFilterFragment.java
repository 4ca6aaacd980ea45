/*
 * Loads the filter definitions for one category from the server, orders them so each sub-filter
 * follows its parent, and shows them as rows that open a value picker. initializeUi reads the
 * arguments, builds the adapter and starts the first load, and updateList resets and reloads for
 * another category. A picked value returns through onActivityResult, which updates the row and
 * resets that row's children with checkChildren. The owner then calls validate and
 * getSelectedDataValues to read the result. When a product is passed, its saved filter values are
 * preselected after each load.
 */
package com.bm.nesipetsin.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.FilterValuesActivity;
import com.bm.nesipetsin.adapter.CategoryFilterAdapter;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.model.general.CategoryFilter;
import com.bm.nesipetsin.model.general.DataValue;
import com.bm.nesipetsin.model.general.FilterProductData;
import com.bm.nesipetsin.model.general.FilterValue;
import com.bm.nesipetsin.model.general.Product;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.DialogUtils;

import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryFilterFragment extends ParentFragment {

    @BindView(R.id.category_filter_list)
    RecyclerView categoryFilterRecyclerView;
    @BindView(R.id.category_filter_layout)
    View categoryFilterLayout;
    @BindView(R.id.content_progress)
    ProgressBar progressBar;
    /**
     * Rows the adapter shows, in parent-then-children order; passed to the adapter once at
     * construction, then cleared and refilled in place, with notifyDataSetChanged called after
     * changes.
     */
    private final List<CategoryFilter> categoryFilterList = new ArrayList<>();
    /**
     * Every filter returned for categoryId, in server order; checkParent searches it for a
     * parent's chosen value.
     */
    private final List<CategoryFilter> filtersAllList = new ArrayList<>();
    private CategoryFilterAdapter categoryFilterAdapter;
    /**
     * 0 means no category; getList runs only when this is positive.
     */
    private int categoryId = 0;
    /**
     * Sent with the filter request; stays empty unless a product arrives in the arguments without
     * the update flag.
     */
    private String productId = "";
    /**
     * When false, rows with a product attribute id above 0 are hidden after each load.
     */
    private boolean attributesEnabled = true;
    private boolean isMainLang=true;

    /**
     * Its saved filter values are preselected after loading; null when no product is passed or
     * update is true.
     */
    private Product product;

    /**
     * The argument is stored as an int under "extra_cat", as initializeUi reads it.
     */
    public static CategoryFilterFragment newInstance(String catId) {

        Bundle args = new Bundle();
        // A non-numeric catId makes Integer.parseInt throw NumberFormatException here.
        args.putInt("extra_cat", Integer.parseInt(catId));
        CategoryFilterFragment fragment = new CategoryFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_category_filter_list;
    }

    @Override
    public void initializeUi() {
        isMainLang = mBaseActivity.getmPreference().isMainLang();
        if(getArguments() != null){
            categoryId = getArguments().getInt("extra_cat");
            boolean update = getArguments().getBoolean("update");
            // Bundle.getBoolean returns false for a missing key, so a fragment built by
            // newInstance ends with attributesEnabled false, replacing the field's true default.
            attributesEnabled = getArguments().getBoolean("attributesEnabled");
            if(!update) {
                product = (Product) getArguments().getSerializable("product");
                if (product != null) {
                    this.productId = product.getProductId();
                }
            }
        }

        // Both lists are cleared so a repeat call starts from empty rather than appending to old
        // rows.
        categoryFilterList.clear();
        filtersAllList.clear();
        // Kept hidden until a load produces at least one row.
        categoryFilterLayout.setVisibility(View.GONE);
        categoryFilterRecyclerView.setLayoutManager(new LinearLayoutManager(mBaseActivity));
        categoryFilterAdapter = new CategoryFilterAdapter(mBaseActivity, categoryFilterList, 2,isMainLang) {

            @Override
            public void onItemSelected(int position) {

                if (position > categoryFilterList.size()) {
                    return;
                }

                List<FilterValue> valuesList = new ArrayList<>();
                // With a parent value chosen, only values under that parent are offered; for
                // example, a selected parent value of 5 offers only values whose parent value is
                // 5, otherwise the whole list.
                if (categoryFilterList.get(position).getSelectedParentValueId() != 0) {
                    for (FilterValue filterValue : categoryFilterList.get(position).getFilterValues())
                        if (filterValue.getParentFilterValue() == categoryFilterList.get(position).getSelectedParentValueId())
                            valuesList.add(filterValue);
                } else {
                    valuesList = categoryFilterList.get(position).getFilterValues();
                }
                Intent intent = new Intent(mBaseActivity, FilterValuesActivity.class);
                // The cast assumes the list's runtime class is Serializable; otherwise it throws
                // ClassCastException.
                intent.putExtra("list", (Serializable) valuesList);
                intent.putExtra("name", categoryFilterList.get(position).getFilter().getName(isMainLang));
                intent.putExtra("value", categoryFilterList.get(position).getSelectedFilterValueId());
                // The position travels as a string; onActivityResult parses a string "position"
                // extra back into an int.
                intent.putExtra("index", "" + position);
                intent.putExtra("filterId", categoryFilterList.get(position).getFilter().getFilterId());
                intent.putExtra("parent", categoryFilterList.get(position).getSelectedParentValueId());
                // Started on the activity, not the fragment, so the result reaches
                // onActivityResult here only if the activity passes it on.
                mBaseActivity.startActivityForResult(intent, AppConstants.REQ_FILTER_VALUE);
            }

            @Override
            public void onItemCleared(int position) {

            }

            @Override
            public void onRangeChanged(int position, String min, String max) {

            }

            @Override
            public void onKeyChanged(int position, String text) {
                // Typed text is stored on the row without changing its selected value id.
                categoryFilterList.get(position).setSelectedFilterValue(text);
            }
        };
        categoryFilterRecyclerView.setAdapter(categoryFilterAdapter);
        // With no category (0 or negative), nothing loads and the layout stays hidden.
        if (categoryId > 0) {
            getList();
        }
    }

    /**
     * productId and product are kept, so after switching category the same product's values still
     * preselect any filters with matching ids.
     */
    public void updateList(int categoryId) {
        this.categoryId = categoryId;
        categoryFilterList.clear();
        filtersAllList.clear();
        categoryFilterAdapter.notifyDataSetChanged();
        categoryFilterLayout.setVisibility(View.GONE);
        if (categoryId > 0) {
            getList();
        }
    }

    private void getList() {
        // The request carries the token, category, product id (possibly empty), language and the
        // fixed "Filter" string.
        Call<ListResponse<FilterProductData>> getProdCat = mApis.getProductFilters(mBaseActivity.mPreference.getAccessToken(), categoryId, productId, mBaseActivity.mPreference.getLanguage(), "Filter");

        NetworkUtil.enqueueCall(categoryFilterRecyclerView, progressBar, getProdCat, new Callback<ListResponse<FilterProductData>>() {
            @Override
            public void onResponse(Call<ListResponse<FilterProductData>> call, Response<ListResponse<FilterProductData>> response) {
                // The callback can arrive after the fragment is detached, where getString and the
                // views are no longer usable.
                if (!isAdded())
                    return;
                ListResponse<FilterProductData> json = response.body();
                if (json != null) {
                    if (json.isSuccess()) {
                        if (json.getResult() != null) {
                            // Results are appended, so callers must clear both lists first, as
                            // initializeUi and updateList do.
                            for (FilterProductData filterData : json.getResult()) {
                                if (filterData.getCategory() == categoryId) {
                                    CategoryFilter categoryFilter = new CategoryFilter();
                                    categoryFilter.populateData(filterData);
                                    filtersAllList.add(categoryFilter);
                                }
                            }

                            // Each filter takes the product's value whose filter id matches; if
                            // several match, the last one wins.
                            if (product != null && product.getProductFilters().size() > 0) {
                                for (CategoryFilter filter : filtersAllList) {
                                    for (DataValue value : product.getProductFilters()) {
                                        if (filter.getFilter().getFilterId() == value.getFilterId()) {
                                            filter.setSelectedFilterValueId(value.getFilterValueId());
                                            filter.setSelectedFilterValue(value.getValue());
                                        }
                                    }
                                }
                            }

                            List<CategoryFilter> parentFilters = new ArrayList<>();
                            List<CategoryFilter> subFilters = new ArrayList<>();
                            // Any filter with a parent filter id above 0 counts as a sub-filter;
                            // all start visible.
                            for (CategoryFilter filter : filtersAllList) {
                                filter.setVisible(true);
                                if (filter.getFilter().getParentFilter() > 0)
                                    subFilters.add(filter);
                                else
                                    parentFilters.add(filter);
                            }
                            // Each parent is followed by its own sub-filters; for example, parents
                            // A (id 1) and B (id 2) with subs C (parent 1), D (parent 2) and E
                            // (parent 9) give A, C, B, D, and E never enters the list.
                            for (CategoryFilter parentFilter : parentFilters) {
                                categoryFilterList.add(parentFilter);
                                for (CategoryFilter subFilter : subFilters) {
                                    if (subFilter.getFilter().getParentFilter() == parentFilter.getFilter().getFilterId()) {
                                        // A sub-filter stays hidden while its parent has no chosen
                                        // value, unless it was already marked parent-selected;
                                        // otherwise it takes the parent's chosen value id from
                                        // checkParent.
                                        if (parentFilter.getSelectedFilterValueId() == 0 && !subFilter.isParentSelected())
                                            subFilter.setVisible(false);
                                        else {
                                            subFilter.setSelectedParentValueId(checkParent(subFilter.getFilter().getParentFilter()));
                                            subFilter.setVisible(true);
                                            subFilter.setParentSelected(true);
                                        }
                                        categoryFilterList.add(subFilter);
                                    }
                                }
                            }
                        }

                    } else {
                        DialogUtils.showToast(mBaseActivity, json.getMessage());
                    }
                }

                // Runs even when the body is null or the call failed, over whatever rows exist.
                if (attributesEnabled == false) {
                    for (CategoryFilter filter : categoryFilterList)
                        if (filter.getProductAttributeId() > 0)
                            filter.setVisible(false);
                }
                categoryFilterAdapter.notifyDataSetChanged();
                // Shown whenever at least one row exists, even if every row is hidden.
                categoryFilterLayout.setVisibility(categoryFilterList.size() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(Call<ListResponse<FilterProductData>> call, Throwable t) {
                if (!isAdded())
                    return;
                // A timeout gets its own message; any other failure gets the generic one.
                if (t instanceof SocketTimeoutException) {
                    DialogUtils.showSnackBar(categoryFilterLayout, getString(R.string.hint_timeout_title));
                } else {
                    DialogUtils.showSnackBar(categoryFilterLayout, getString(R.string.err_cant_get_data));
                }
            }
        });
    }

    /**
     * Returns the selected value id of the filter whose id is parentFilter and whose selected text
     * is non-empty, taking the first match in filtersAllList; 0 when parentFilter is 0 or below,
     * nothing matches, or the text is empty.
     */
    private int checkParent(int parentFilter) {
        if (parentFilter > 0) {
            for (CategoryFilter filter : filtersAllList) {
                if (parentFilter == filter.getFilter().getFilterId() && !filter.getSelectedFilterValue().isEmpty())
                    return filter.getSelectedFilterValueId();
            }
        }
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == AppConstants.REQ_FILTER_VALUE) {

                if (data != null && data.hasExtra("position")) {
                    // The row is updated first, then its children are reset, and only then is the
                    // adapter notified, so one refresh shows both.
                    int position = Integer.parseInt(data.getStringExtra("position"));
                    categoryFilterList.get(position).setSelectedFilterValue(data.getStringExtra("filterValueName"));
                    categoryFilterList.get(position).setSelectedFilterValueId(data.getIntExtra("filterValueId", 0));
                    checkChildren(position, data.getIntExtra("filterValueId", 0));
                    categoryFilterAdapter.notifyDataSetChanged();
                }

            } else if (requestCode == AppConstants.REQ_EDIT) {

                // Position 0, the default when the extra is missing, fails the check below, so row
                // 0 is never updated through this branch.
                int position = data.getIntExtra("position", 0);

                if (position > 0) {
                    categoryFilterList.get(position).setSelectedFilterValue(data.getStringExtra("value"));
                    // The same "value" extra is stored as text and, parsed, as the id, so it must
                    // be a decimal integer string.
                    categoryFilterList.get(position).setSelectedFilterValueId(Integer.parseInt(data.getStringExtra("value")));
                    categoryFilterAdapter.notifyDataSetChanged();

                }
            }
        }
    }

    /**
     * For direct children of the changed row only: a value above 0 shows them linked to that
     * value, and 0 hides and unlinks them; either way their own selections are wiped. Picking
     * value 7 on filter 3 shows filter 3's children with parent value 7 and empty selections,
     * while grandchildren are left as they were.
     */
    private void checkChildren(int position, int value) {
        int filterId = categoryFilterList.get(position).getFilter().getFilterId();
        for (CategoryFilter filter : categoryFilterList) {
            if (filter.getFilter().getParentFilter() == filterId) {
                if (value > 0) {
                    filter.setParentSelected(true);
                    filter.setSelectedParentValueId(value);
                    filter.setSelectedFilterValue("");
                    filter.setVisible(true);
                } else {
                    filter.setParentSelected(false);
                    filter.setSelectedParentValueId(0);
                    filter.setSelectedFilterValue("");
                    filter.setVisible(false);
                }
                filter.setSelectedFilterValueNames("");
                filter.setSelectedFilterValueId(0);
                filter.setSelectedFilterValues(new ArrayList<>());

            }
        }
    }

    /**
     * Takes every adapter row with a non-zero selected id, hidden rows included, and pairs its
     * filter id with that value id.
     */
    public List<DataValue> getSelectedDataValues() {
        List<DataValue> productDataValues = new ArrayList<>();
        List<CategoryFilter> categoryFilters = categoryFilterAdapter.getList();
        for (CategoryFilter categoryFilter : categoryFilters) {
            if (categoryFilter.getSelectedFilterValueId() != 0) {
                DataValue dataValue = new DataValue();
                dataValue.setFilterId(categoryFilter.getFilter().getFilterId());
                dataValue.setFilterValueId(categoryFilter.getSelectedFilterValueId());
                productDataValues.add(dataValue);
            }
        }
        return productDataValues;
    }

    /**
     * Returns false at the first required row with no selected id, hidden rows included, and then
     * asks the adapter to mark required rows.
     */
    public boolean validate() {
        boolean valid = true;
        List<CategoryFilter> categoryFilters = categoryFilterAdapter.getList();
        for (CategoryFilter categoryFilter : categoryFilters) {
            if (categoryFilter.getFilter().isFilterRequired() && categoryFilter.getSelectedFilterValueId() == 0) {
                valid = false;
                break;
            }
        }
        if (!valid) {
            categoryFilterAdapter.showRequireds();
            categoryFilterAdapter.notifyDataSetChanged();
        }
        return valid;
    }

    /**
     * Keys on the filter's attribute flag, not on the product attribute id checked after each
     * load.
     */
    public void showAttributes(boolean show) {
        for (CategoryFilter filter : categoryFilterList)
            if (filter.getFilter().isFilterAttribute())
                filter.setVisible(show);
        categoryFilterAdapter.notifyDataSetChanged();
    }

}
