/*
 * Shows a list of filter values for one filter and returns the user's choice, either one value or
 * several, to the caller through an Intent. initializeUi reads the list and options from the
 * arguments, orders and optionally narrows the list, then builds a single-select or multi-select
 * adapter over filterValueList. filterValueListSearch keeps the full list while filterValueList
 * holds the rows currently shown, which the search callbacks rebuild. Each exit path stores its
 * answer in resultIntent and calls back; onDestroy then hands that Intent to the registered
 * callback with its request code.
 */
package com.bm.nesipetsin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.FilterValueAdapter;
import com.bm.nesipetsin.adapter.MultiSelectAdapter;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.contract.FragmentStateContract;
import com.bm.nesipetsin.contract.HomeActionsListener;
import com.bm.nesipetsin.model.general.FilterValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FilterValuesSelectFragment extends ParentFragment implements
        SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    @BindView(R.id.filterValuesListView)
    RecyclerView filterValuesRecyclerView;
    @BindView(R.id.select_all_layout)
    View selectAllLayout;
    @BindView(R.id.select_all_name_tv)
    TextView selectAllTextView;
    @BindView(R.id.filter_searchview)
    SearchView mFilterSearchView;
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.select_button)
    Button mSelectButton;
    /**
     * Rows currently shown; the adapters are built over this list and notified after it is
     * refilled, and it holds the same objects as filterValueListSearch, so row state survives
     * searching.
     */
    private final List<FilterValue> filterValueList = new ArrayList<>();
    private final List<FilterValue> filterValueListSearch = new ArrayList<>();
    private FilterValueAdapter filterValueAdapter;
    private MultiSelectAdapter multiSelectAdapter;

    private Intent resultIntent;
    /**
     * position is the caller's "index" argument and is sent back with every result;
     * selectedParentValue, when non-zero, keeps only values under that parent.
     */
    private int position = 0, selectedParentValue = 0;
    private boolean mainLang = true;
    private FragmentStateContract fragmentStateContract = null;
    private int requestCode = 0;
    private int selectedValueId = 0;
    private boolean isMultiSelect = false;

    /**
     * Packs the options into the arguments Bundle; the list must be Serializable for the cast to
     * succeed. No "parent" key is stored here, so initializeUi reads 0 for it unless the Bundle
     * carries one.
     */
    public static FilterValuesSelectFragment newInstance(boolean isMultiSelect, String name, List<FilterValue> list, int value, int index) {
        Bundle b = new Bundle();
        b.putBoolean("isMultiSelect", isMultiSelect);
        b.putString("name", name);
        b.putSerializable("list", (Serializable) list);
        b.putInt("value", value);
        b.putInt("index", index);
        FilterValuesSelectFragment f = new FilterValuesSelectFragment();
        f.setArguments(b);
        return f;
    }

    /**
     * Without a callback, onDestroy delivers no result, so the caller must register before this
     * fragment is destroyed.
     */
    void setFragmentCallback(FragmentStateContract callback, int requestCode) {
        this.fragmentStateContract = callback;
        this.requestCode = requestCode;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_filter_values;
    }

    @Override
    public void initializeUi() {
        ((HomeActionsListener) mBaseActivity).showBack(true);
        if (getArguments() != null) {
            mToolbar.setTitle(getArguments().getString("name"));
            // The ascending sort order read later decides the row order, so a value given -1 below
            // is listed ahead of values with higher orders.
            filterValueList.addAll((List<FilterValue>) getArguments().get("list"));
            position = getArguments().getInt("index");
            selectedParentValue = getArguments().getInt("parent", 0);
            isMultiSelect = getArguments().getBoolean("isMultiSelect", false);

            mSelectButton.setVisibility(isMultiSelect ? View.VISIBLE : View.GONE);
            if (isMultiSelect) {
                mSelectButton.setVisibility(View.VISIBLE);
                // In multi-select mode the top row is labelled as a clear-selection row.
                selectAllTextView.setText(R.string.lbl_unselect);
                mSelectButton.setOnClickListener(v -> {
                    ArrayList<Integer> valueIds = new ArrayList<>();
                    StringBuilder names = new StringBuilder();
                    // Only rows whose state is set are sent back. Their names are joined with ", "
                    // and the last two characters are cut, so "A, B, " becomes "A, B", and no
                    // selection gives "".
                    for (FilterValue filterValue : filterValueList) {
                        if (filterValue.isState()) {
                            valueIds.add(filterValue.getFilterValueId());
                            names.append(filterValue.getFilterValue(mainLang)).append(", ");
                            // Marks a chosen value with -1 so the sort in this method puts it
                            // first.
                            filterValue.setSortOrder(-1);
                        }
                    }
                    resultIntent = new Intent();
                    resultIntent.putExtra("list", valueIds);
                    resultIntent.putExtra("values", names.length() > 0 ? names.substring(0, names.length() - 2) : "");
                    resultIntent.putExtra("index", position);
                    mBaseActivity.onBackPressed();
                });
            } else {
                selectedValueId = getArguments().getInt("value", 0);
                if (selectedValueId > 0) {
                    // Single-select clears every state and marks only the value whose id matches
                    // the previous choice.
                    for (FilterValue filterValue : filterValueList) {
                        filterValue.setState(false);
                        if (filterValue.getFilterValueId() == selectedValueId) {
                            filterValue.setState(true);
                            filterValue.setSortOrder(-1);
                        }
                    }
                } else {
                    for (FilterValue filterValue : filterValueList) {
                        filterValue.setState(false);
                    }
                }
            }
        } else {
            mBaseActivity.onBackPressed();
        }

        // Starts with an empty Intent so that leaving with back reports no choice: onDestroy then
        // reads "position" as 0.
        resultIntent = new Intent();
        mToolbar.setNavigationIcon(R.drawable.back_icon_colored);
        mToolbar.setNavigationOnClickListener(v -> mBaseActivity.onBackPressed());

        mainLang = mBaseActivity.getmPreference().isMainLang();

        Collections.sort(filterValueList, (lhs, rhs) -> lhs.getSortOrder() - rhs.getSortOrder());

        // This runs before the copy into filterValueListSearch, so search works only within the
        // parent's values.
        if (selectedParentValue != 0) {
            Iterator<FilterValue> iterator = filterValueList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getParentFilterValue() != selectedParentValue) {
                    iterator.remove();
                }
            }
        }

        filterValueListSearch.addAll(filterValueList);

        filterValuesRecyclerView.setLayoutManager(new LinearLayoutManager(mBaseActivity));
        if (isMultiSelect) {
            multiSelectAdapter = new MultiSelectAdapter(mBaseActivity, filterValueList, mainLang) {
                @Override
                public void onItemSelected(int position) {
                    // Toggles by index in the visible list, which after a search is the filtered
                    // one.
                    filterValueList.get(position).setState(!filterValueList.get(position).isState());
                    notifyItemChanged(position);
                }
            };
            filterValuesRecyclerView.setAdapter(multiSelectAdapter);
        } else {
            filterValueAdapter = new FilterValueAdapter(mBaseActivity, filterValueList, mainLang, false) {
                @Override
                public void onItemSelected(int filterValueId, String filterValueName) {
                    resultIntent = new Intent();
                    resultIntent.putExtra("position", position);
                    // Picking the value that was already chosen sends id 0 and an empty name,
                    // clearing the choice; with selectedValueId 5, tapping 5 returns 0.
                    if (filterValueId != selectedValueId) {
                        resultIntent.putExtra("filterValueId", filterValueId);
                        resultIntent.putExtra("filterValueName", filterValueName);
                    } else {
                        resultIntent.putExtra("filterValueId", 0);
                        resultIntent.putExtra("filterValueName", "");
                    }
                    mBaseActivity.onBackPressed();
                }
            };
            filterValuesRecyclerView.setAdapter(filterValueAdapter);
        }

        selectAllLayout.setVisibility(View.VISIBLE);
        // This row reports id 0 with an empty name, and for multi-select an empty list.
        selectAllLayout.setOnClickListener(v -> {
            resultIntent = new Intent();
            resultIntent.putExtra("position", position);
            resultIntent.putExtra("filterValueId", 0);
            resultIntent.putExtra("filterValueName", "");
            resultIntent.putExtra("list", new ArrayList<Integer>());
            resultIntent.putExtra("index", position);
            mBaseActivity.onBackPressed();
        });

        // Search is offered only for longer lists: 10 values hides it, 11 shows it.
        if (filterValueList.size() <= 10) {
            mFilterSearchView.setVisibility(View.GONE);
        }
        mFilterSearchView.setOnCloseListener(this);
        mFilterSearchView.setOnQueryTextListener(this);

        mFilterSearchView.setOnClickListener(v -> mFilterSearchView.onActionViewExpanded());
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Rebuilds the visible rows with a case-insensitive substring match on the name in the current
     * language. An empty query matches every value and restores the full list.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        filterValueList.clear();
        for (FilterValue filterValue : filterValueListSearch) {
            if (filterValue.getFilterValue(mainLang).toLowerCase().contains(newText.toLowerCase())) {
                filterValueList.add(filterValue);
            }
        }
        try {
            if (isMultiSelect) {
                multiSelectAdapter.notifyDataSetChanged();
            } else {
                filterValueAdapter.notifyDataSetChanged();
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public boolean onClose() {
        // The close listener is detached while collapsing so that setIconified does not call back
        // into this method.
        mFilterSearchView.setOnCloseListener(null);
        mFilterSearchView.setIconified(true);
        mFilterSearchView.setOnCloseListener(this);
        // Restores every value, since the search may have narrowed the visible rows.
        filterValueList.clear();
        filterValueList.addAll(filterValueListSearch);
        if (isMultiSelect) {
            multiSelectAdapter.notifyDataSetChanged();
        } else {
            filterValueAdapter.notifyDataSetChanged();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        if (fragmentStateContract != null) {
            // Clamps a negative position to 0 before the result goes out. Multi-select results
            // carry "index" rather than "position", so for them this reads the default 0.
            if (resultIntent.getIntExtra("position", 0) < 0) {
                resultIntent.putExtra("position", 0);
            }
            fragmentStateContract.onBackState(requestCode, resultIntent);
        }
        super.onDestroy();
    }

}
