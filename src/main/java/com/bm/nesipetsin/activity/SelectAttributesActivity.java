/*
 * Lets the user pick filter values for a category in two steps. First it fetches all values of the
 * category and turns their distinct filter keys into horizontal tabs. Then it pages through the
 * selected tab's values, 20 at a time, with an optional search keyword. Checked values are kept in
 * selectedFilterValues across tab switches, searches and pages. They are shown in a strip and
 * returned as a Serializable extra from the add button. loadGeneration and the captured request
 * offset decide whether a late page response is dropped, replaces the list or is appended.
 */
package com.bm.nesipetsin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.FilterValueAdapter;
import com.bm.nesipetsin.adapter.FilterValueAttributeAdapter;
import com.bm.nesipetsin.base.BaseActivity;
import com.bm.nesipetsin.customui.EndlessRecyclerViewScrollListener;
import com.bm.nesipetsin.model.general.BasicListItem;
import com.bm.nesipetsin.model.general.FilterValue;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.DialogUtils;
import com.bm.nesipetsin.utils.MessageContent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectAttributesActivity extends BaseActivity {
    @BindView(R.id.filter_name_recyclerview)
    RecyclerView filterNameRecyclerView;
    @BindView(R.id.filter_values_recyclerview)
    RecyclerView filterValuesRecyclerView;
    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;
    @BindView(R.id.message_content_view)
    View messageView;
    @BindView(R.id.add_item_button)
    Button mAddButton;
    @BindView(R.id.cancel_button)
    Button mCancelButton;
    @BindView(R.id.search_view)
    SearchView mSearchView;
    @BindView(R.id.filter_selected_values_recyclerview)
    RecyclerView filterSelectedValuesRecyclerView;
    private MessageContent messageContent;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Holds only the loaded pages of the current tab; each FilterValue's state flag marks it as
     * checked.
     */
    private final List<FilterValue> mFilterValuesList = new ArrayList<>();
    private final List<BasicListItem> mFilterNamesList = new ArrayList<>();
    private FilterValueAdapter filterSelectedValueAdapter;
    /**
     * Checked values of every tab visited, matched by filter value id rather than by object.
     */
    private final List<FilterValue> selectedFilterValues = new ArrayList<>();
    private FilterValueAdapter filterValueAdapter;
    private FilterValueAttributeAdapter filterValueAttributeAdapter;
    private int categoryId = 0;
    private boolean isMainLang = true;
    /**
     * Offset of the next page request; it moves in steps of the 20-item page size.
     */
    private int currentOffset = 0;
    /**
     * Server total taken from the first page; paging stops once this many items are loaded.
     */
    private int totalFilterValuesCount = 0;
    private int selectedFilterId = 0;
    private String searchKeyword =  "";
    /**
     * Bumped by reset; a page response carrying an older number is ignored.
     */
    private int loadGeneration = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_select_attributes_activity;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void initializeUi() {
        categoryId = getIntent().getIntExtra("categoryId", 0);
        // Chooses between getFilterName and getFilterNameRu for tab labels, and is passed on to
        // both value adapters.
        isMainLang = getmPreference().isMainLang();
        filterValueAttributeAdapter = new FilterValueAttributeAdapter(this, mFilterNamesList) {
            @Override
            public void onItemSelected(int position) {
                // Tabs are single-select: every tab is cleared, then the tapped one is set.
                for (BasicListItem o : mFilterNamesList) {
                    o.setSelected(false);
                }
                mFilterNamesList.get(position).setSelected(true);
                // Must run before selectedFilterId changes, so the outgoing tab's checks are saved
                // and its unchecked values pruned while selectedFilterId still names that tab.
                updateSelectedFilterValues();
                selectedFilterId = mFilterNamesList.get(position).getKey();
                reset();
            }
        };

        // Hidden until the first page reports more than 20 values or a keyword is active.
        mSearchView.setVisibility(View.GONE);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Only a submit changes the keyword and reloads from offset 0; typing alone
                // triggers nothing.
                searchKeyword = query;
                reset();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        mSearchView.setOnCloseListener(()->{
            // Closing the search clears the keyword and reloads the tab unfiltered.
            searchKeyword = "";
            reset();
            return false;
        });

        filterNameRecyclerView.setAdapter(filterValueAttributeAdapter);
        filterNameRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterNameRecyclerView.setHasFixedSize(true);

        filterValueAdapter = new FilterValueAdapter(this, mFilterValuesList, isMainLang, false){
            @Override
            public void onItemSelected(int filterValueId, String filterValueName) {
                // Flips the tapped value's checked state by id, then merges the change into the
                // selection.
                for(FilterValue o : mFilterValuesList) {
                    if(o.getFilterValueId() == filterValueId) {
                        o.setState(!o.isState());
                        updateSelectedFilterValues();
                        break;
                    }
                }
                notifyDataSetChanged();
            }
        };
        filterSelectedValueAdapter = new FilterValueAdapter(this, selectedFilterValues, isMainLang, true){
            @Override
            public void onItemSelected(int filterValueId, String filterValueName) {
                // Removing a chip deletes it from the selection and unchecks the matching value in
                // the loaded list, if that list holds it, so both views agree.
                for(int i = 0; i < selectedFilterValues.size(); i++) {
                    if(selectedFilterValues.get(i).getFilterValueId() == filterValueId) {
                        selectedFilterValues.remove(i);
                        for(FilterValue o : mFilterValuesList) {
                            if(o.getFilterValueId() == filterValueId) {
                                o.setState(false);
                                filterValueAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                    }
                }
                notifyDataSetChanged();
            }
        };

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager, 20) {
            @Override
            public void onScrolled(final RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Example: with a total of 45 and 40 items shown, page 2 gives offset 40 and loads
                // the last 5; once 45 are shown, nothing more is requested.
                if (totalFilterValuesCount > totalItemsCount) {
                    currentOffset = page * 20;
                    getFilterValues(selectedFilterId);
                }
            }
        };

        filterValuesRecyclerView.setAdapter(filterValueAdapter);
        filterValuesRecyclerView.addOnScrollListener(scrollListener);
        filterValuesRecyclerView.setLayoutManager(mLayoutManager);
        filterValuesRecyclerView.setHasFixedSize(true);

        filterSelectedValuesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterSelectedValuesRecyclerView.setAdapter(filterSelectedValueAdapter);
        filterSelectedValuesRecyclerView.setHasFixedSize(true);

        messageContent = new MessageContent(messageView);
        // Retry reruns the whole tab fetch, not just the current page.
        messageContent.onRecheck(this::getFilterValueAttributes);

        mAddButton.setText(getString(R.string.lbl_generate));
        // Stays disabled until the tab fetch succeeds.
        mAddButton.setEnabled(false);
        mAddButton.setOnClickListener(view -> {
            // Merges the latest toggles before the selection is returned.
            updateSelectedFilterValues();
            Intent intent = new Intent();
            // The ArrayList goes in as a Serializable, so its FilterValue items must be
            // serializable too for the extra to be written.
            intent.putExtra("selectedFilterValues", (Serializable) selectedFilterValues);
            setResult(Activity.RESULT_OK, intent);
            onBackPressed();
        });

        mCancelButton.setOnClickListener(view -> {
            // Cancel also reports RESULT_OK, but without a selectedFilterValues extra.
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            onBackPressed();
        });

        getFilterValueAttributes();
    }

    /**
     * Restarts paging for the current tab and keyword: offset 0, a new generation so in-flight
     * pages are discarded, an empty list and a reset scroll listener, then a fetch of the first
     * page.
     */
    private void reset() {
        currentOffset = 0;
        // Example: a request sent at generation 3 that arrives after a reset to generation 4 is
        // dropped.
        loadGeneration++;
        mFilterValuesList.clear();
        filterValueAdapter.notifyDataSetChanged();
        scrollListener.resetState();
        getFilterValues(selectedFilterId);
        filterValueAttributeAdapter.notifyDataSetChanged();
    }

    /**
     * First pass: each loaded value not yet in the selection is added as the same object, so later
     * toggles show through; a match whose loaded copy is unchecked gets its selected copy
     * unchecked. Second pass: unchecked values of selectedFilterId are removed, while other tabs'
     * entries stay. Example: loaded ids 5 checked and 6 unchecked, with an empty selection, give
     * [5, 6] after the first pass and [5] after the second.
     */
    private void updateSelectedFilterValues() {
        for (FilterValue fv : mFilterValuesList) {
            boolean newItem = true;
            for (FilterValue sfv : selectedFilterValues) {
                if (sfv.getFilterValueId() == fv.getFilterValueId()) {
                    if (!fv.isState())
                        sfv.setState(false);
                    newItem = false;
                    break;
                }
            }
            if (newItem)
                selectedFilterValues.add(fv);
        }
        // An explicit iterator is used so entries can be removed during the loop without a
        // ConcurrentModificationException.
        for (Iterator<FilterValue> iterator = selectedFilterValues.listIterator(); iterator.hasNext(); ) {
            FilterValue fv = iterator.next();
            if (fv.getFilter() == selectedFilterId) {
                if (!fv.isState()) {
                    iterator.remove();
                }
            }
        }
        // The strip is hidden when nothing is selected and refreshed only when it has entries.
        if(selectedFilterValues.size() > 0) {
            filterSelectedValueAdapter.notifyDataSetChanged();
            filterSelectedValuesRecyclerView.setVisibility(View.VISIBLE);
        } else {
            filterSelectedValuesRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches every value of the category once to build the tabs, then selects the first tab and
     * requests its first page.
     */
    private void getFilterValueAttributes() {
        messageContent.showView(false);
        // The offline check only shows a message; the request is still enqueued.
        if (!NetworkUtil.isConnected(this)) {
            if (mFilterValuesList.size() == 0)
                messageContent.showNoNetwork();
            else
                DialogUtils.showSnackBar(filterNameRecyclerView, getString(R.string.err_network));
        }
        NetworkUtil.enqueueCall(mContentProgress, mApis.getFilterValuesAttribites(categoryId, true, "filterName"), new Callback<ListResponse<FilterValue>>() {
            @Override
            public void onResponse(Call<ListResponse<FilterValue>> call, Response<ListResponse<FilterValue>> response) {
                // Responses arriving after the activity is destroyed are ignored, so no dead views
                // are touched.
                if (isDestroyed())
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    // An unsuccessful response changes nothing and leaves the add button disabled.
                    mFilterValuesList.clear();
                    mFilterNamesList.clear();

                    // Builds the distinct filter names from the values, keeping the first name
                    // seen for each filter key. The values of every filter stay out of the shown
                    // list: it holds the selected filter's values only, fetched below.
                    for(FilterValue o : response.body().getResult()) {
                        // Tab key is the value's filter id; the label follows the language
                        // setting.
                        BasicListItem item = new BasicListItem(o.getFilter(), isMainLang ? o.getFilterName() : o.getFilterNameRu());
                        boolean newItem = true;
                        for(BasicListItem ni : mFilterNamesList) {
                            if(ni.getKey() == item.getKey()) {
                                newItem = false;
                                break;
                            }
                        }
                        if(newItem)
                            mFilterNamesList.add(item);
                    }
                    // With an empty result no tab is selected and no values are fetched, yet the
                    // add button is still enabled.
                    if(mFilterNamesList.size() > 0) {
                        mFilterNamesList.get(0).setSelected(true);
                        selectedFilterId = mFilterNamesList.get(0).getKey();
                        getFilterValues(selectedFilterId);
                    }
                    mAddButton.setEnabled(true);
                    filterValueAttributeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ListResponse<FilterValue>> call, Throwable t) {
                if (isDestroyed())
                    return;
                mFilterValuesList.clear();
                filterValueAttributeAdapter.notifyDataSetChanged();

                // Shown through messageContent, whose recheck reruns this method.
                messageContent.showErrorMessage(t, true);
            }
        });
    }

    /**
     * Requests one page of 20 values for filterId at currentOffset, filtered by searchKeyword.
     */
    private void getFilterValues(int filterId) {
        messageContent.showView(false);
        if (!NetworkUtil.isConnected(this)) {
            if (mFilterValuesList.size() == 0)
                messageContent.showNoNetwork();
            else
                DialogUtils.showSnackBar(filterNameRecyclerView, getString(R.string.err_network));
        }
        // Offset and generation are captured now, because reset and onLoadMore change the fields
        // before the response arrives.
        final int requestOffset = currentOffset;
        final int requestGeneration = loadGeneration;
        Call<ListResponse<FilterValue>> call = mApis.getFilterValues(categoryId, true, filterId, "filterName", currentOffset, 20, searchKeyword);
        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<ListResponse<FilterValue>>() {
            @Override
            public void onResponse(Call<ListResponse<FilterValue>> call, Response<ListResponse<FilterValue>> response) {
                if (isDestroyed())
                    return;
                if (requestGeneration != loadGeneration)
                    return;
                if (response.isSuccessful() && response.body() != null) {
                    // The first page replaces the list and sets the total; later pages append.
                    // Example: a total of 45 shows the search box and is fetched at offsets 0, 20
                    // and 40.
                    if(requestOffset == 0)
                    {
                        mFilterValuesList.clear();
                        totalFilterValuesCount = response.body().getTotal();
                        scrollListener.resetState();
                        // A non-empty keyword keeps the box visible even when the search narrows
                        // results to 20 or fewer, so it can still be cleared.
                        mSearchView.setVisibility(totalFilterValuesCount > 20 || !searchKeyword.equals("") ? View.VISIBLE : View.GONE);
                    }
                    // Values already in the selection are marked checked by id, so choices survive
                    // paging, searches and tab switches.
                    List<FilterValue> newValuesList = new ArrayList<>(response.body().getResult());
                    for(FilterValue o : newValuesList) {
                        for(FilterValue sfv : selectedFilterValues) {
                            if(o.getFilterValueId() == sfv.getFilterValueId()) {
                                o.setState(true);
                                break;
                            }
                        }
                    }
                    mFilterValuesList.addAll(newValuesList);

                    filterValueAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ListResponse<FilterValue>> call, Throwable t) {
                if (isDestroyed())
                    return;
                // Failure empties the list without showing an error.
                mFilterValuesList.clear();
                filterValueAdapter.notifyDataSetChanged();
            }
        });
    }
}
