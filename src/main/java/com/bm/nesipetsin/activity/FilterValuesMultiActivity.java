/*
 * Shows one filter's values as a multi-choice list and sends the ticked set back to the caller.
 * initializeUi sets each tick from the "selected" ids, sorts the ticked values to the top, trims
 * the list by parent, and copies the result into filterValueListSearch. Row taps only toggle state
 * on the shared FilterValue objects. The select button then walks the full copy to build the
 * result, and the unselect row returns a cleared single-value result instead. Search rebuilds the
 * shown list from the copy.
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
import com.bm.nesipetsin.adapter.MultiSelectAdapter;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.model.general.FilterValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Picks several values of a filter. The caller sends "list" (the values), "name" (the title),
 * "index" (its row, as a String), "parent" (a parent value id that limits the list, 0 for none) and
 * "selected" (the ids already chosen). The select button returns "list" (the chosen ids),
 * "values" (their names joined with ", ") and "index"; the unselect row returns "position" with
 * id 0 and an empty name, which clears the filter.
 */
public class FilterValuesMultiActivity extends BaseToolBarActivity implements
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
     * The list the adapter displays; search rewrites it in place from filterValueListSearch, which
     * shares the same objects, so ticks made while searching are kept.
     */
    private final List<FilterValue> filterValueList = new ArrayList<>();
    /**
     * Filled once after the sort and the trim. It is the source for search and the list that the
     * select button reads ticks from.
     */
    private final List<FilterValue> filterValueListSearch = new ArrayList<>();
    private MultiSelectAdapter multiSelectAdapter;

    /**
     * Kept as the String that came in; both the select and the unselect results send it back
     * unchanged.
     */
    private String position = "0";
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

        List<FilterValue> list = (List<FilterValue>) intent.getSerializableExtra("list");
        if (list != null) {
            filterValueList.addAll(list);
        }
        position = intent.getStringExtra("index") == null ? "0" : intent.getStringExtra("index");
        selectedParentValue = intent.getIntExtra("parent", 0);
        // A missing "selected" extra becomes an empty list, so nothing starts ticked.
        ArrayList<Integer> selected = intent.getIntegerArrayListExtra("selected");
        if (selected == null) {
            selected = new ArrayList<>();
        }

        // The ticks come from "selected"; the chosen values are sorted to the top.
        for (FilterValue filterValue : filterValueList) {
            // Every state is overwritten, so ticks left on these objects from an earlier use are
            // cleared unless their id is in "selected". The int id is boxed, so contains compares
            // it by Integer.equals.
            filterValue.setState(selected.contains(filterValue.getFilterValueId()));
            if (filterValue.isState()) {
                // Because -1 sorts before any order of 0 or more, all ticked values come first, in
                // their incoming order.
                filterValue.setSortOrder(-1);
            }
        }
        // Ascending and stable; for example, orders 2, -1, 0, -1 become -1, -1, 0, 2.
        Collections.sort(filterValueList, (lhs, rhs) -> lhs.getSortOrder() - rhs.getSortOrder());

        // A parent value of 0 keeps every entry; any other value keeps only its children.
        if (selectedParentValue != 0) {
            Iterator<FilterValue> iterator = filterValueList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getParentFilterValue() != selectedParentValue) {
                    iterator.remove();
                }
            }
        }

        // Taken after sorting and trimming, so closing a search restores the same order and
        // subset.
        filterValueListSearch.addAll(filterValueList);

        filterValuesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        multiSelectAdapter = new MultiSelectAdapter(this, filterValueList, mainLang) {
            @Override
            public void onItemSelected(int itemPosition) {
                // itemPosition indexes the list as it is shown, which during a search is the
                // filtered one. The object is the same one held in the copy, so the toggle
                // survives clearing the search.
                filterValueList.get(itemPosition).setState(!filterValueList.get(itemPosition).isState());
                // Only the tapped row is redrawn.
                notifyItemChanged(itemPosition);
            }
        };
        filterValuesRecyclerView.setAdapter(multiSelectAdapter);

        mSelectButton.setVisibility(View.VISIBLE);
        mSelectButton.setOnClickListener(v -> {
            ArrayList<Integer> valueIds = new ArrayList<>();
            StringBuilder names = new StringBuilder();
            // Walks the full list, not the searched one, so ticks hidden by a search still count.
            for (FilterValue filterValue : filterValueListSearch) {
                if (filterValue.isState()) {
                    valueIds.add(filterValue.getFilterValueId());
                    // Names come from the current language, and ids come in list order, so the
                    // chosen values sent back keep their sorted order.
                    names.append(filterValue.getFilterValue(mainLang)).append(", ");
                }
            }
            Intent resultIntent = new Intent();
            resultIntent.putIntegerArrayListExtra("list", valueIds);
            // "A, B, " becomes "A, B"; with no selection the result is "".
            resultIntent.putExtra("values", names.length() > 0 ? names.substring(0, names.length() - 2) : "");
            resultIntent.putExtra("index", position);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        });

        selectAllLayout.setVisibility(View.VISIBLE);
        selectAllTextView.setText(R.string.lbl_unselect);
        // This result uses the single-choice keys "position" and "filterValueId" instead of "list"
        // and "index", so the caller tells the two outcomes apart by which keys are present.
        selectAllLayout.setOnClickListener(v -> {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("position", position);
            resultIntent.putExtra("filterValueId", 0);
            resultIntent.putExtra("filterValueName", "");
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        });

        // Search is offered only for lists with more than 10 entries.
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

    @Override
    public boolean onQueryTextChange(String newText) {
        filterValueList.clear();
        for (FilterValue filterValue : filterValueListSearch) {
            if (filterValue.getFilterValue(mainLang).toLowerCase().contains(newText.toLowerCase())) {
                filterValueList.add(filterValue);
            }
        }
        // The whole list changed length, so only a full refresh will do; a single-item notify
        // would not.
        multiSelectAdapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public boolean onClose() {
        // setIconified(true) calls the close listener, so it is detached around that call to keep
        // onClose from calling itself again.
        mFilterSearchView.setOnCloseListener(null);
        mFilterSearchView.setIconified(true);
        mFilterSearchView.setOnCloseListener(this);
        filterValueList.clear();
        filterValueList.addAll(filterValueListSearch);
        multiSelectAdapter.notifyDataSetChanged();
        return false;
    }
}
