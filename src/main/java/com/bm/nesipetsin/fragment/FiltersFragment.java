/*
 * Shows the filters of one category as rows, lets the user pick values or ranges for them, and
 * turns those picks into FilterSelected entries. initializeUi reads the category id and any
 * earlier picks (a Gson JSON string) from the arguments and wires an adapter over
 * categoryFilterList. updateList then clears the old state and runs chained database queries in
 * getDataFromDB. Those queries build CategoryFilter objects into filtersAllList, and organizeData
 * orders them into categoryFilterList with parent and child visibility. Row taps open value-picker
 * activities, and their results come back through onActivityResult, which updates the row and, for
 * single picks, resets the dependent child rows through checkChildren.
 */
package com.bm.nesipetsin.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.FilterValuesActivity;
import com.bm.nesipetsin.activity.FilterValuesMultiActivity;
import com.bm.nesipetsin.adapter.CategoryFilterAdapter;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.model.general.CategoryFilter;
import com.bm.nesipetsin.model.general.Filter;
import com.bm.nesipetsin.model.general.FilterCategory;
import com.bm.nesipetsin.model.general.FilterData;
import com.bm.nesipetsin.model.general.FilterSelected;
import com.bm.nesipetsin.model.general.FilterValue;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The layout comes from getLayout and the views are bound through the BindView fields;
 * initializeUi is the hook where the arguments are read and the adapter is built, so the bound
 * views must exist before it runs.
 */
public class FiltersFragment extends ParentFragment {

    @BindView(R.id.content_progress)
    ProgressBar mProgressWheel;
    @BindView(R.id.filter_header_textview)
    TextView filterHeaderTextView;
    @BindView(R.id.category_filter_list)
    RecyclerView categoryFilterRecyclerView;
    @BindView(R.id.category_filter_layout)
    View categoryFilterLayout;
    private CategoryFilterAdapter categoryFilterAdapter;
    /**
     * The rows the adapter draws, in display order. A row's index here is sent to the picker
     * activities as "index" or "position" and used again on return, so reordering or reloading
     * this list while a picker is open would apply the result to a different row.
     */
    private final List<CategoryFilter> categoryFilterList = new ArrayList<>();
    /**
     * Every CategoryFilter loaded for the current category, parents and children alike.
     * organizeData builds categoryFilterList from it, and checkParent searches it for a parent's
     * selected value.
     */
    private final List<CategoryFilter> filtersAllList = new ArrayList<>();
    /**
     * Zero means no category; updateList and initializeUi only query the database when the id is
     * positive.
     */
    private int categoryId = 0;
    /**
     * Earlier picks parsed from the "values" argument. updateList clears this list before every
     * load.
     */
    private ArrayList<FilterSelected> selectedValuesList = new ArrayList<>();
    /**
     * Picks the language for the filter names that are put into the picker intents and into the
     * FilterSelected labels.
     */
    private boolean mainLang = true;
    /**
     * Holds the database subscriptions so onDetach can cancel them all at once.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * The id is stored as a string under "extra_cat"; initializeUi trims it and parses it, so " 12
     * " becomes 12, while a non-numeric string makes Integer.parseInt throw NumberFormatException.
     */
    public static FiltersFragment newInstance(String catId) {
        Bundle args = new Bundle();
        args.putString("extra_cat", catId);
        FiltersFragment fragment = new FiltersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_category_filter_list;
    }

    @Override
    public void initializeUi() {
        Gson gson = new Gson();
        // The language flag is read once here, so later language changes reach the labels only
        // when initializeUi runs again.
        mainLang = mBaseActivity.getmPreference().isMainLang();
        if (getArguments() != null) {
            String cat = getArguments().getString("extra_cat");
            // If the string is missing or empty, the id falls back to an int stored under the same
            // key. Bundle.getInt returns 0 when no int is there, and a 0 id skips the initial
            // load.
            if (cat != null && !cat.isEmpty()) {
                categoryId = Integer.parseInt(cat.trim());
            } else {
                categoryId = getArguments().getInt("extra_cat");
            }
            // "values" holds a JSON array of FilterSelected. The TypeToken keeps the generic
            // element type for Gson, and a null or empty string leaves the list empty.
            String list = getArguments().getString("values");
            if (list != null && !list.equals("")) {
                Type type = new TypeToken<ArrayList<FilterSelected>>() {
                }.getType();
                selectedValuesList = gson.fromJson(list, type);
            }
        }
        categoryFilterList.clear();
        categoryFilterRecyclerView.setLayoutManager(new LinearLayoutManager(mBaseActivity));
        // The adapter gets the same list object, not a copy, so adding to or clearing
        // categoryFilterList and then calling notifyDataSetChanged is how every method here
        // refreshes the rows.
        categoryFilterAdapter = new CategoryFilterAdapter(mBaseActivity, categoryFilterList, 1,
                mBaseActivity.getmPreference().isMainLang()) {

            @Override
            public void onRangeChanged(int position, String minRange, String maxRange) {
                // Range edits are stored straight on the row, with no result activity involved;
                // getSelectedFilters later turns a non-empty min into a "gt" entry and a non-empty
                // max into an "lt" entry.
                categoryFilterList.get(position).setMinValue(minRange);
                categoryFilterList.get(position).setMaxValue(maxRange);
            }

            @Override
            public void onKeyChanged(int position, String key) {
            }

            @Override
            public void onItemCleared(int position) {
            }

            @Override
            public void onItemSelected(int position) {
                // Multi-select filters get the full value list, the selected parent value and the
                // ids already chosen. The row index is sent as a string because onActivityResult
                // reads it back with getStringExtra and parses it.
                if (categoryFilterList.get(position).getFilter().isMultiselected()) {
                    Intent intent = new Intent(mBaseActivity, FilterValuesMultiActivity.class);
                    intent.putExtra("list", (Serializable) categoryFilterList.get(position).getFilterValues());
                    intent.putExtra("name", categoryFilterList.get(position).getFilter().getName(mainLang));
                    intent.putExtra("index", ("" + position));
                    intent.putExtra("parent", categoryFilterList.get(position).getSelectedParentValueId());
                    intent.putIntegerArrayListExtra("selected", categoryFilterList.get(position).getSelectedFilterValues());
                    mBaseActivity.startActivityForResult(intent, AppConstants.REQ_FILTER_VALUE);
                } else {
                    // only offer values belonging to the selected parent value, if any
                    List<FilterValue> selectedList = new ArrayList<>();
                    // A single-select child offers only the values linked to its parent's chosen
                    // value. For example, with selectedParentValueId 7, only values whose
                    // getParentFilterValue() is 7 are listed, while 0 offers every value.
                    if (categoryFilterList.get(position).getSelectedParentValueId() != 0) {
                        for (FilterValue value : categoryFilterList.get(position).getFilterValues()) {
                            if (value.getParentFilterValue() == categoryFilterList.get(position).getSelectedParentValueId()) {
                                selectedList.add(value);
                            }
                        }
                    } else {
                        selectedList = categoryFilterList.get(position).getFilterValues();
                    }
                    Intent intent = new Intent(mBaseActivity, FilterValuesActivity.class);
                    intent.putExtra("list", (Serializable) selectedList);
                    intent.putExtra("name", categoryFilterList.get(position).getFilter().getName(mainLang));
                    // The current pick is sent so the picker can show it; single-select results
                    // come back under "position" rather than "index".
                    intent.putExtra("value", categoryFilterList.get(position).getSelectedFilterValueId());
                    intent.putExtra("index", ("" + position));
                    mBaseActivity.startActivityForResult(intent, AppConstants.REQ_FILTER_VALUE);
                }
            }
        };
        categoryFilterRecyclerView.setAdapter(categoryFilterAdapter);
        // Loads only when a positive id came in the arguments; otherwise the list stays empty
        // until updateList is called from outside.
        if (categoryId > 0) {
            updateList(categoryId);
        }
    }

    /**
     * Switches to another category. All rows and earlier picks are dropped and the adapter is told
     * before the asynchronous query starts, so the old rows disappear at once instead of staying
     * until new data arrives.
     */
    public void updateList(int id) {
        this.categoryId = id;
        categoryFilterList.clear();
        filtersAllList.clear();
        categoryFilterAdapter.notifyDataSetChanged();
        categoryFilterLayout.setVisibility(View.VISIBLE);
        selectedValuesList.clear();
        // The header shows the raw numeric id, not a category name.
        filterHeaderTextView.setText("Category is: " + id);
        if (categoryId > 0) {
            getDataFromDB();
        }
    }

    /**
     * Three nested queries: the category's filter links give a list of filter ids, those ids fetch
     * the Filter records and then the FilterValue records. Each inner query is subscribed only
     * inside the outer result, so it runs with the ids already collected. observeOn moves every
     * result to the main thread because the final step changes the adapter's list and the views.
     */
    private void getDataFromDB() {
        compositeDisposable.add(mBaseActivity.mDbViewModel.getFilterCategories(categoryId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(categories -> {
                    List<Integer> list = new ArrayList<>();
                    for (FilterCategory category : categories) {
                        list.add(category.getFilterId());
                    }
                    // A category with no linked filters stops here, so no rows are built and the
                    // list stays as updateList left it: empty but visible.
                    if (list.size() > 0) {
                        compositeDisposable.add(mBaseActivity.mDbViewModel.getFilters(list)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(filters -> {
                                    compositeDisposable.add(mBaseActivity.mDbViewModel.getFilterValues(AppUtils.toIntArray(list))
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(filterValues -> {
                                                // One CategoryFilter is built per Filter. Top-level
                                                // filters (parent 0) start with parentSelected true,
                                                // and child filters start false so organizeData
                                                // decides whether to show them. Values are matched
                                                // by filter id; for example, filter 5 gets every
                                                // value whose getFilter() is 5.
                                                for (Filter filter : filters) {
                                                    CategoryFilter mCategoryFilter = new CategoryFilter();
                                                    mCategoryFilter.setCategoryId(categoryId);
                                                    mCategoryFilter.setFilter(filter);
                                                    mCategoryFilter.setParentSelected(filter.getParentFilter() == 0);
                                                    List<FilterValue> values = new ArrayList<>();
                                                    for (FilterValue value : filterValues) {
                                                        if (value.getFilter() == filter.getFilterId()) {
                                                            values.add(value);
                                                        }
                                                    }
                                                    mCategoryFilter.setFilterValues(values);
                                                    // New rows are appended without clearing, which
                                                    // relies on updateList having emptied filtersAllList
                                                    // before the query started.
                                                    filtersAllList.add(mCategoryFilter);
                                                }
                                                organizeData();
                                            })
                                    );
                                })
                        );
                    }
                })
        );
    }

    private void getData() {
        List<Integer> list = new ArrayList<>();
        List<Filter> filters = new ArrayList<>();
        Completable.fromAction(() -> {
            compositeDisposable.add(mBaseActivity.mDbViewModel.getFilterCategories(categoryId)
                    .subscribe(categories -> {
                        for (FilterCategory category : categories) {
                            list.add(category.getFilterId());
                        }
                    })
            );
        })
                .andThen(Completable.fromAction(() -> {
                    compositeDisposable.add(mBaseActivity.mDbViewModel.getFilters()
                            .subscribe(allFilters -> {
                                for (Filter filter : allFilters) {
                                    if (list.contains(filter.getFilterId())) {
                                        filters.add(filter);
                                    }
                                }
                            })
                    );
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .doOnComplete(() -> {
                    compositeDisposable.add(mBaseActivity.mDbViewModel.getFilterValues(AppUtils.toIntArray(list))
                            .subscribe(filterValues -> {
                                for (Filter filter : filters) {
                                    CategoryFilter mCategoryFilter = new CategoryFilter();
                                    mCategoryFilter.setCategoryId(categoryId);
                                    mCategoryFilter.setFilter(filter);
                                    mCategoryFilter.setParentSelected(filter.getParentFilter() == 0);
                                    List<FilterValue> values = new ArrayList<>();
                                    for (FilterValue value : filterValues) {
                                        if (value.getFilter() == filter.getFilterId()) {
                                            values.add(value);
                                        }
                                    }
                                    mCategoryFilter.setFilterValues(values);
                                    // restore previously selected values for this filter
                                    for (FilterSelected selected : selectedValuesList) {
                                        if (selected.getProperty().equals("" + mCategoryFilter.getFilter().getFilterId())) {
                                            if (selected.getOperator().equals("eq")) {
                                                mCategoryFilter.setSelectedFilterValue(selected.getLabelValue());
                                                int id = Integer.parseInt(selected.getValue().get(0));
                                                mCategoryFilter.setSelectedFilterValueId(id);
                                            }
                                            if (selected.getOperator().equals("in")) {
                                                mCategoryFilter.setSelectedFilterValue(selected.getValue().size() + " " + getString(R.string.lbl_selected));
                                            }
                                            if (selected.getOperator().equals("lt")) {
                                                mCategoryFilter.setMaxValue(selected.getValue().get(0));
                                            }
                                            if (selected.getOperator().equals("gt")) {
                                                mCategoryFilter.setMinValue(selected.getValue().get(0));
                                            }
                                            mCategoryFilter.setSelectedFilterValuesAsInt(selected.getValue());
                                            mCategoryFilter.setSelectedFilterValueNames(selected.getLabelValue());
                                            if (!mCategoryFilter.isParentSelected()) {
                                                mCategoryFilter.setParentSelected(true);
                                            }
                                        }
                                    }
                                    filtersAllList.add(mCategoryFilter);
                                }
                                organizeData();
                            })
                    );
                }).subscribe();
    }

    /**
     * Rebuilds the displayed order from filtersAllList. It appends to categoryFilterList without
     * clearing it, so the caller must clear it first, as updateList does. Each parent is added and
     * followed by its own children. A child whose parent id matches no loaded parent is never
     * added.
     */
    private void organizeData() {
        List<CategoryFilter> parentFilters = new ArrayList<>();
        List<CategoryFilter> childFilter = new ArrayList<>();
        for (CategoryFilter filter : filtersAllList) {
            // Every row starts visible; only child rows can be hidden by the checks below.
            filter.setVisible(true);
            if (filter.getFilter().getParentFilter() == 0) {
                parentFilters.add(filter);
            } else {
                childFilter.add(filter);
            }
        }

        for (CategoryFilter mainFilter : parentFilters) {
            categoryFilterList.add(mainFilter);
            for (CategoryFilter childFilterInner : childFilter) {
                if (childFilterInner.getFilter().getParentFilter() == mainFilter.getFilter().getFilterId()) {
                    if (childFilterInner.isParentSelected()) {
                        // A child already enabled takes its parent's selected value id through
                        // checkParent, so its picker can filter values by that id. For example, a
                        // parent with "Red" selected as value 42 gives the child 42.
                        childFilterInner.setSelectedParentValueId(checkParent(childFilterInner.getFilter().getParentFilter()));
                        childFilterInner.setVisible(true);
                    } else {
                        // With no value picked on the parent, the child is hidden. With a value
                        // picked, the child stays hidden unless one of its own values links to
                        // that pick; the first match shows and enables it, and the loop then
                        // breaks.
                        if (mainFilter.getSelectedFilterValueId() == 0) {
                            childFilterInner.setVisible(false);
                        } else {
                            childFilterInner.setVisible(false);
                            for (FilterValue value : childFilterInner.getFilterValues()) {
                                if (value.getParentFilterValue() == mainFilter.getSelectedFilterValueId()) {
                                    childFilterInner.setSelectedParentValueId(checkParent(childFilterInner.getFilter().getParentFilter()));
                                    childFilterInner.setVisible(true);
                                    childFilterInner.setParentSelected(true);
                                    break;
                                }
                            }
                        }
                    }
                    categoryFilterList.add(childFilterInner);
                }
            }
        }
        // The final order is by sortOrder alone, so a parent's children may not stay next to it.
        // For example, sort orders 3, 1 and 2 become 1, 2, 3. Collections.sort is stable, so rows
        // with equal sortOrder keep their grouped order.
        if (categoryFilterList.size() > 0) {
            Collections.sort(categoryFilterList, (o1, o2) -> o1.getFilter().getSortOrder() - o2.getFilter().getSortOrder());
        }
        // Also shows the layout; getDataFromDB reaches this method only when the category has
        // filters.
        categoryFilterAdapter.notifyDataSetChanged();
        categoryFilterLayout.setVisibility(View.VISIBLE);
    }

    private void organizeData2() {
        List<CategoryFilter> parentFilters = new ArrayList<>();
        List<CategoryFilter> childFilter = new ArrayList<>();
        for (CategoryFilter filter : filtersAllList) {
            filter.setVisible(true);
            if (filter.getFilter().getParentFilter() == 0) {
                parentFilters.add(filter);
            } else {
                childFilter.add(filter);
            }
        }

        for (CategoryFilter mainFilter : parentFilters) {
            categoryFilterList.add(mainFilter);
            for (CategoryFilter childFilterInner : childFilter) {
                if (childFilterInner.getFilter().getParentFilter() == mainFilter.getFilter().getFilterId()) {
                    if (childFilterInner.isParentSelected()) {
                        childFilterInner.setSelectedParentValueId(checkParent(childFilterInner.getFilter().getParentFilter()));
                        childFilterInner.setVisible(true);
                    } else {
                        if (mainFilter.getSelectedFilterValueId() == 0) {
                            childFilterInner.setVisible(false);
                        } else {
                            childFilterInner.setVisible(false);
                            for (FilterValue value : childFilterInner.getFilterValues()) {
                                if (value.getParentFilterValue() == mainFilter.getSelectedFilterValueId()) {
                                    childFilterInner.setSelectedParentValueId(checkParent(childFilterInner.getFilter().getParentFilter()));
                                    childFilterInner.setVisible(true);
                                    childFilterInner.setParentSelected(true);
                                    break;
                                }
                            }
                        }
                    }
                    categoryFilterList.add(childFilterInner);
                }
            }
        }
        if (categoryFilterList.size() > 0) {
            Collections.sort(categoryFilterList, (o1, o2) -> o1.getFilter().getSortOrder() - o2.getFilter().getSortOrder());
        }
        categoryFilterAdapter.notifyDataSetChanged();
        categoryFilterLayout.setVisibility(View.VISIBLE);
    }

    private void getList() {
        Call apiCall = mApis.getFilters(categoryId, mBaseActivity.getmPreference().getLanguage());
        NetworkUtil.enqueueCall(categoryFilterRecyclerView, mProgressWheel, apiCall, new Callback<ListResponse<FilterData>>() {
            @Override
            public void onResponse(Call<ListResponse<FilterData>> call, Response<ListResponse<FilterData>> response) {
                ListResponse<FilterData> dataResponse = response.body();
                if (dataResponse != null) {
                    if (dataResponse.isSuccess()) {
                        if (dataResponse.getResult() != null) {
                            for (FilterData filter : dataResponse.getResult()) {
                                CategoryFilter mCategoryFilter = new CategoryFilter();
                                mCategoryFilter.populateData(filter, categoryId, selectedValuesList);
                                filtersAllList.add(mCategoryFilter);
                            }
                            List<CategoryFilter> parentFilters = new ArrayList<>();
                            List<CategoryFilter> childFilter = new ArrayList<>();
                            for (CategoryFilter filter : filtersAllList) {
                                filter.setVisible(true);
                                if (filter.getFilter().getParentFilter() > 0) {
                                    childFilter.add(filter);
                                } else {
                                    parentFilters.add(filter);
                                }
                            }

                            for (CategoryFilter mainFilter : parentFilters) {
                                categoryFilterList.add(mainFilter);
                                for (CategoryFilter childFilterInner : childFilter) {
                                    if (childFilterInner.getFilter().getParentFilter() == mainFilter.getFilter().getFilterId()) {
                                        if (childFilterInner.isParentSelected()) {
                                            childFilterInner.setSelectedParentValueId(checkParent(childFilterInner.getFilter().getParentFilter()));
                                            childFilterInner.setVisible(true);
                                        } else {
                                            if (mainFilter.getSelectedFilterValueId() == 0) {
                                                childFilterInner.setVisible(false);
                                            } else {
                                                childFilterInner.setVisible(false);
                                                for (FilterValue value : childFilterInner.getFilterValues()) {
                                                    if (value.getParentFilterValue() == mainFilter.getSelectedFilterValueId()) {
                                                        childFilterInner.setSelectedParentValueId(checkParent(childFilterInner.getFilter().getParentFilter()));
                                                        childFilterInner.setVisible(true);
                                                        childFilterInner.setParentSelected(true);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        categoryFilterList.add(childFilterInner);
                                    }
                                }
                            }
                        }
                    } else {
                        DialogUtils.showToast(mBaseActivity, dataResponse.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ListResponse<FilterData>> call, Throwable t) {

            }
        });

    }

    /**
     * Finds the filter whose id matches the given parent id and returns its selected value id. It
     * counts a parent as picked by its non-empty selected label, not by a non-zero id. An id of
     * zero or less, or a parent with no label, gives 0, which onItemSelected reads as "offer all
     * values".
     */
    private int checkParent(int id) {
        if (id > 0) {
            for (CategoryFilter filter : filtersAllList) {
                if (id == filter.getFilter().getFilterId() && !filter.getSelectedFilterValue().isEmpty()) {
                    return filter.getSelectedFilterValueId();
                }
            }
        }
        return 0;
    }

    /**
     * Two result shapes share REQ_FILTER_VALUE. The multi-select screen returns "list" (ids),
     * "index" and "values" (label text). The single-select screen returns "position",
     * "filterValueId" and "filterValueName". The index and position arrive as strings because they
     * were sent as strings in onItemSelected.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as the user backing out, leaves the row as it was.
        if (resultCode == Activity.RESULT_OK) {
            // Only the multi-select screen returns a "list" extra, so its presence is what tells
            // the two result shapes apart.
            if (data.hasExtra("list")) {
                int position = Integer.parseInt(data.getStringExtra("index"));
                ArrayList<Integer> ids = data.getIntegerArrayListExtra("list");
                String valuesList = data.getStringExtra("values");
                if (ids.size() > 0) {
                    // More than one id shows a count label; for example, ids [4, 9] show "2 "
                    // followed by the lbl_selected string. A single id shows the returned label
                    // text as-is.
                    String str = ids.size() > 1 ? ids.size() + " " + getString(R.string.lbl_selected) : valuesList;
                    categoryFilterList.get(position).setSelectedFilterValue(str);
                    categoryFilterList.get(position).setSelectedFilterValues(ids);
                    categoryFilterList.get(position).setSelectedFilterValueNames(valuesList);
                } else {
                    // An empty pick clears the ids, the label and the names. getSelectedFilters
                    // then emits nothing for this row unless it has a min or max range.
                    categoryFilterList.get(position).setSelectedFilterValue("");
                    categoryFilterList.get(position).setSelectedFilterValues(new ArrayList<>());
                    categoryFilterList.get(position).setSelectedFilterValueNames("");
                }
            } else {
                if (data.hasExtra("position")) {
                    ArrayList<Integer> ids = new ArrayList<>();
                    int position = Integer.parseInt(data.getStringExtra("position"));
                    categoryFilterList.get(position).setSelectedFilterValue(data.getStringExtra("filterValueName"));
                    // A missing "filterValueId" reads as 0, which stands for no pick. In that case
                    // the id list stays empty and the children are cleared below.
                    categoryFilterList.get(position).setSelectedFilterValueId(data.getIntExtra("filterValueId", 0));
                    if (data.getIntExtra("filterValueId", 0) != 0) {
                        ids.add(data.getIntExtra("filterValueId", 0));
                    }
                    categoryFilterList.get(position).setSelectedFilterValues(ids);
                    categoryFilterList.get(position).setSelectedFilterValueNames(data.getStringExtra("filterValueName"));
                    // A single pick on a parent changes which values its children may offer, so
                    // the children are reset. 0 is passed when nothing was picked.
                    checkChildren(position, ids.size() > 0 ? ids.get(0) : 0);
                }
            }
            // One refresh covers both the picked row and any child rows that checkChildren showed
            // or hid.
            categoryFilterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets every row whose parent is the filter at parentIndex. A child is enabled and shown
     * only if at least one of its values links to the new pick; otherwise it is disabled, hidden
     * and unlinked. In both cases its earlier pick is cleared, because values from the old parent
     * value may not belong to the new one.
     */
    private void checkChildren(int parentIndex, int selectedValue) {
        int id = categoryFilterList.get(parentIndex).getFilter().getFilterId();
        // A cleared parent arrives as 0, and it is mapped to -1 so it cannot match values whose
        // getParentFilterValue() is 0. Without this, clearing the parent could show a child
        // holding such values instead of hiding it.
        if (selectedValue == 0) {
            selectedValue = -1;
        }
        for (CategoryFilter filter : categoryFilterList) {
            if (filter.getFilter().getParentFilter() == id) {
                boolean isIn = false;
                for (FilterValue value : filter.getFilterValues()) {
                    if (value.getParentFilterValue() == selectedValue) {
                        isIn = true;
                        break;
                    }
                }
                if (isIn) {
                    filter.setParentSelected(true);
                    // For example, picking value 42 on the parent gives each matching child
                    // selectedParentValueId 42, so its picker offers only the values linked to 42.
                    filter.setSelectedParentValueId(selectedValue);
                    filter.setSelectedFilterValue("");
                    filter.setVisible(true);
                } else {
                    filter.setParentSelected(false);
                    filter.setSelectedParentValueId(0);
                    filter.setSelectedFilterValue("");
                    filter.setVisible(false);
                }
                filter.setSelectedFilterValueNames("");
                filter.setSelectedFilterValues(new ArrayList<>());
            }
        }
    }

    /**
     * Counts every row, including hidden children.
     */
    public int getListCount() {
        return categoryFilterList.size();
    }

    /**
     * Builds one entry per row with picked ids, using "eq" for exactly one id and "in" for more,
     * keyed by the filter id as a string. A row without ids may instead give a "gt" entry for its
     * min and an "lt" entry for its max, so one filter can produce two entries. The result uses
     * the FilterSelected type that initializeUi parses from the "values" argument, and entries
     * follow the row order.
     */
    public ArrayList<FilterSelected> getSelectedFilters() {
        ArrayList<FilterSelected> selected = new ArrayList<>();
        for (CategoryFilter filter : categoryFilterList) {
            if (filter.getSelectedFilterValues() != null && filter.getSelectedFilterValues().size() > 0) {
                FilterSelected cat = new FilterSelected();
                cat.setProperty("" + filter.getFilter().getFilterId());
                cat.setValue(filter.getSelectedFilterValuesAsString());
                cat.setLabelValue(filter.getSelectedFilterValueNames());
                cat.setLabelName(filter.getFilter().getName(mainLang));
                // The operator depends only on how many ids are picked, not on whether the filter
                // is multi-select, so a multi-select row with one pick is sent as "eq".
                cat.setOperator(filter.getSelectedFilterValues().size() == 1 ? "eq" : "in");
                selected.add(cat);
            } else {
                if (filter.getMinValue() != null && !filter.getMinValue().isEmpty()) {
                    FilterSelected cat = new FilterSelected();
                    ArrayList<String> val = new ArrayList<>();
                    val.add(filter.getMinValue());
                    cat.setProperty("" + filter.getFilter().getFilterId());
                    cat.setValue(val);
                    cat.setOperator("gt");
                    cat.setLabelName(filter.getFilter().getName(mainLang));
                    cat.setLabelValue(filter.getMinValue());
                    selected.add(cat);
                }
                if (filter.getMaxValue() != null && !filter.getMaxValue().isEmpty()) {
                    FilterSelected cat = new FilterSelected();
                    ArrayList<String> val = new ArrayList<>();
                    val.add(filter.getMaxValue());
                    cat.setProperty("" + filter.getFilter().getFilterId());
                    cat.setValue(val);
                    cat.setLabelName(filter.getFilter().getName(mainLang));
                    cat.setLabelValue(filter.getMaxValue());
                    cat.setOperator("lt");
                    selected.add(cat);
                }
            }
        }
        return selected;
    }

    /**
     * Clears the category and the displayed rows. filtersAllList and selectedValuesList stay as
     * they are until the next updateList clears them.
     */
    public void reset() {
        categoryId = 0;
        categoryFilterList.clear();
        categoryFilterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels any database queries still running so their callbacks no longer touch this
        // fragment's views. A disposed CompositeDisposable also disposes anything added to it
        // afterwards.
        compositeDisposable.dispose();
    }
}
