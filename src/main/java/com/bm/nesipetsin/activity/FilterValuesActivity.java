/*
 * Shows one filter's values as a single-choice list and sends the pick back to the caller.
 * initializeUi reads the extras, ticks the selected value and sorts it to the top, then trims the
 * list by parent. It copies the result into filterValueListSearch before the adapter is made. The
 * search callbacks rebuild filterValueList from that copy and notify the adapter. Every path ends
 * in returnResult, which sets RESULT_OK and finishes.
 */
package com.bm.nesipetsin.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.FilterValueAdapter;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.model.general.FilterValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Picks one value of a filter. The caller sends "list" (the values), "name" (the title), "value"
 * (the selected value id), "index" (its row, as a String) and optionally "parent" (a parent value
 * id that limits the list). The result carries "position" (the index String back), "filterValueId"
 * and "filterValueName". Picking the value that is already selected, or the select-all row,
 * returns id 0 with an empty name.
 */
public class FilterValuesActivity extends BaseToolBarActivity implements
        SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    @BindView(R.id.filterValuesListView)
    RecyclerView filterValuesRecyclerView;
    @BindView(R.id.select_all_layout)
    View selectAllLayout;
    @BindView(R.id.select_all_name_tv)
    TextView selectAllTextView;
    @BindView(R.id.filter_searchview)
    SearchView mFilterSearchView;
    @BindView(R.id.select_button)
    Button mSelectButton;

    /**
     * The list the adapter displays; search rewrites it in place from filterValueListSearch.
     */
    private final List<FilterValue> filterValueList = new ArrayList<>();
    /**
     * The full list after sorting and the parent trim. It is filled once and not changed after
     * that, so it is the source for every search and for the reset when search closes.
     */
    private final List<FilterValue> filterValueListSearch = new ArrayList<>();
    private FilterValueAdapter filterValueAdapter;

    /**
     * Kept as the String that came in, so the caller gets back exactly what it sent; it defaults
     * to "0" when "index" is absent.
     */
    private String position = "0";
    private int selectedValueId = 0;
    private int selectedParentValue = 0;
    private boolean mainLang = true;

    @Override
    public int getLayout() {
        return R.layout.activity_filter_values;
    }

    @Override
    public void initializeUi() {
        Intent intent = getIntent();
        setupToolbar(intent.getStringExtra("name"));

        mainLang = getmPreference().isMainLang();

        // The extra is cast without a check. A missing list leaves filterValueList empty, so only
        // the select-all row can be picked.
        List<FilterValue> list = (List<FilterValue>) intent.getSerializableExtra("list");
        if (list != null) {
            filterValueList.addAll(list);
        }
        position = intent.getStringExtra("index") == null ? "0" : intent.getStringExtra("index");
        selectedValueId = intent.getIntExtra("value", 0);
        selectedParentValue = intent.getIntExtra("parent", 0);

        // The selected value is ticked and sorted to the top; with no selection every tick is
        // cleared.
        for (FilterValue filterValue : filterValueList) {
            filterValue.setState(false);
            if (selectedValueId > 0 && filterValue.getFilterValueId() == selectedValueId) {
                filterValue.setState(true);
                // A sort order of -1 places this entry before every entry whose sort order is 0 or
                // more.
                filterValue.setSortOrder(-1);
            }
        }
        // Ascending by sortOrder; Collections.sort is stable, so entries with equal orders keep
        // their incoming order. Example: orders 3, -1, 0 become -1, 0, 3.
        Collections.sort(filterValueList, (lhs, rhs) -> lhs.getSortOrder() - rhs.getSortOrder());

        // A parent value of 0 keeps every entry; any other value keeps only its children.
        if (selectedParentValue != 0) {
            // Entries are removed through the iterator, because removing from the list inside a
            // for-each loop would throw ConcurrentModificationException.
            Iterator<FilterValue> iterator = filterValueList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getParentFilterValue() != selectedParentValue) {
                    iterator.remove();
                }
            }
        }

        // Taken after the sort and the trim so that clearing a search restores the same order and
        // the same subset.
        filterValueListSearch.addAll(filterValueList);

        // No confirm step is needed, because a tap on a row returns at once.
        mSelectButton.setVisibility(View.GONE);

        filterValuesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given filterValueList itself, which is why search changes that list in
        // place instead of replacing it.
        filterValueAdapter = new FilterValueAdapter(this, filterValueList, mainLang, false) {
            @Override
            public void onItemSelected(int filterValueId, String filterValueName) {
                // Picking the value that is already selected clears it.
                if (filterValueId != selectedValueId) {
                    returnResult(filterValueId, filterValueName);
                } else {
                    returnResult(0, "");
                }
            }
        };
        filterValuesRecyclerView.setAdapter(filterValueAdapter);

        selectAllLayout.setVisibility(View.VISIBLE);
        // Tapping the select-all row returns the same cleared result as tapping the current value
        // again.
        selectAllLayout.setOnClickListener(v -> returnResult(0, ""));

        // Search is offered only for lists with more than 10 entries.
        if (filterValueList.size() <= 10) {
            mFilterSearchView.setVisibility(View.GONE);
        }
        mFilterSearchView.setOnCloseListener(this);
        mFilterSearchView.setOnQueryTextListener(this);
        // Tapping anywhere on the collapsed search view expands it, not only tapping its icon.
        mFilterSearchView.setOnClickListener(v -> mFilterSearchView.onActionViewExpanded());
    }

    private void returnResult(int filterValueId, String filterValueName) {
        Intent resultIntent = new Intent();
        // The index goes back as the String it came in as; callers parse it with Integer.parseInt.
        resultIntent.putExtra("position", position);
        resultIntent.putExtra("filterValueId", filterValueId);
        resultIntent.putExtra("filterValueName", filterValueName);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering already happens on each keystroke, so submit adds nothing; false leaves the
        // default SearchView handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // A case-insensitive substring match on the name in the current language; for example,
        // "red" keeps "Dark Red". Empty text matches every entry and restores the full list.
        filterValueList.clear();
        for (FilterValue filterValue : filterValueListSearch) {
            if (filterValue.getFilterValue(mainLang).toLowerCase().contains(newText.toLowerCase())) {
                filterValueList.add(filterValue);
            }
        }
        filterValueAdapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public boolean onClose() {
        // setIconified(true) calls the close listener, so the listener is detached around that
        // call to keep onClose from calling itself again.
        mFilterSearchView.setOnCloseListener(null);
        mFilterSearchView.setIconified(true);
        mFilterSearchView.setOnCloseListener(this);
        filterValueList.clear();
        filterValueList.addAll(filterValueListSearch);
        filterValueAdapter.notifyDataSetChanged();
        return false;
    }
}
