/*
 * Lets the user type a search and hands the chosen phrase, category and type back to the calling
 * activity as an activity result. An empty type extra selects grouped mode, where suggestions are
 * split into product and advert sections; any other type gives a flat list narrowed by that type
 * and facilityId. Each text change goes through searchData, which timestamps the query and calls
 * getSearchData; responses carrying an older timestamp are dropped, so only the latest query fills
 * the list. A suggestion tap or a submit ends in returnSearch, which sets the result and closes
 * the screen.
 */
package com.bm.nesipetsin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.SearchAdapter;
import com.bm.nesipetsin.adapter.SearchGroupAdapter;
import com.bm.nesipetsin.base.BaseActivity;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.model.general.SearchData;
import com.bm.nesipetsin.model.general.SearchGroup;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.DialogUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends BaseToolBarActivity {

    @BindView(R.id.main_searchedittext)
    SearchView mSearchEditView;
    @BindView(R.id.autocompleteRecyclerView)
    RecyclerView mAutocompleteRecyclerView;
    @BindView(R.id.back_view)
    View backView;
    @BindView(R.id.clear_search_view)
    View mClearSearchView;
    @BindView(R.id.close_search_view)
    View mCloseSearchView;
    @BindView(R.id.loadingLyt)
    View mLoadingLyt;

    private final List<SearchData> searchData = new ArrayList<>();
    private final List<SearchGroup> searchGroupData = new ArrayList<>();
    /**
     * True only between opening with a non-empty query extra and the first submit, so that submit
     * searches instead of returning at once.
     */
    private boolean onOpen = false;
    /**
     * Time of the newest query; each request's callback compares it with the time captured for its
     * own query.
     */
    private long currentQueryTime = 0;
    /**
     * Kept so the next query can cancel the request still in flight.
     */
    private Call<ListResponse<SearchData>> searchCall;
    private SearchAdapter searchAdapter;
    private SearchGroupAdapter searchGroupAdapter;
    /**
     * Read from the intent; an empty string means grouped mode and "FACILITY" turns off live
     * suggestions.
     */
    private String type = "";
    private boolean isGroup = false;
    private int facilityId = 0;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void initializeUi() {
        // Below platform level 21 the back view gets a solid colour background.
        if (BaseActivity.API_LEVEL < 21)
            backView.setBackground(ContextCompat.getDrawable(this, R.color.colorPrimaryGrayLight));

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        type = getIntent().getStringExtra("type");
        if (getIntent().hasExtra("facilityId"))
            facilityId = getIntent().getIntExtra("facilityId", 0);

        // Only the adapter matching isGroup is created, and every later notify picks by the same
        // flag.
        isGroup = type.equals("");

        searchData.clear();

        if (isGroup) {
            searchGroupAdapter = new SearchGroupAdapter(this, searchGroupData) {
                @Override
                public void onItemChildSelected(String query, int parentPosition, int childPosition) {
                    // Picks the child from the group at parentPosition in searchGroupData, which
                    // each response rebuilds.
                    returnSearch(query, SearchActivity.this.searchGroupData.get(parentPosition).getSearchDataList().get(childPosition));
                }
            };
        } else {
            searchAdapter = new SearchAdapter(this, searchData) {
                @Override
                public void onItemSelected(String query, int position) {
                    returnSearch(query, SearchActivity.this.searchData.get(position));
                }
            };
        }

        mAutocompleteRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAutocompleteRecyclerView.setAdapter(isGroup ? searchGroupAdapter : searchAdapter);

        mClearSearchView.setOnClickListener(view -> {
            mSearchEditView.setQuery("", false);
            searchData.clear();
            searchGroupData.clear();

            if (isGroup)
                searchGroupAdapter.notifyDataSetChanged();
            else
                searchAdapter.notifyDataSetChanged();
        });

        mCloseSearchView.setOnClickListener(view -> onBackPressed());
        // Opens the search view expanded so typing can begin at once.
        mSearchEditView.setIconified(false);
        // Closing the search view leaves the screen; returning false keeps SearchView's default
        // close handling as well.
        mSearchEditView.setOnCloseListener(() -> {
            onBackPressed();
            return false;
        });

        mSearchEditView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submit right after opening with a query only runs a search; any later submit
                // returns the typed text together with a fresh SearchData.
                if (onOpen) {
                    onOpen = false;
                    searchData(mSearchEditView.getQuery().toString());
                } else
                    returnSearch(mSearchEditView.getQuery().toString(), new SearchData());

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchData(mSearchEditView.getQuery().toString());
                return false;
            }
        });

        if (getIntent() != null && getIntent().hasExtra("query")) {
            // onOpen is set before setQuery, because setQuery with submit true calls
            // onQueryTextSubmit straight away, and that call must see it.
            onOpen = !getIntent().getStringExtra("query").equals("");
            mSearchEditView.setQuery(getIntent().getStringExtra("query"), true);
        }

        backView.setOnClickListener(view -> onBackPressed());
    }

    private void returnSearch(String query, SearchData searchData) {
        DialogUtils.showToast(this, getString(R.string.lbl_searching));

        Intent intent = new Intent();
        intent.putExtra("query", query);
        intent.putExtra("categoryId", searchData.getCategoryId());
        intent.putExtra("categoryName", searchData.getCategoryName());
        // An empty type becomes "PRODUCT" and any other is upper-cased, so "advert" comes back as
        // "ADVERT".
        intent.putExtra("type", searchData.getType().equals("") ? "PRODUCT" : searchData.getType().toUpperCase());

        // Only queries with non-blank text are logged to analytics, with the trimmed text as the
        // search term.
        if (query.trim().length() > 0) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, query.trim());
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "search");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, bundle);
        }


        // The result is set before onBackPressed; if the query box is empty, the override there
        // replaces it with blank extras.
        setResult(Activity.RESULT_OK, intent);
        onBackPressed();
    }

    private void searchData(String query) {
        // For the FACILITY type no suggestions are fetched; typing only changes the text.
        if (type.equals("FACILITY"))
            return;

        // The timestamp is taken even for short queries, so a response still on its way for an
        // earlier query is dropped afterwards.
        currentQueryTime = System.currentTimeMillis();

        // Requests start at two characters: "a" clears both lists and hides the loading layout,
        // while "ab" shows one entry holding the phrase and asks the server.
        if (query.length() > 1) {
            searchData.clear();
            searchGroupData.clear();

            SearchData defaultSearchData = new SearchData();
            defaultSearchData.setPhrase(query);
            // In flat mode this placeholder keeps the typed phrase on screen until the response
            // replaces the list.
            this.searchData.add(defaultSearchData);

            if (isGroup)
                searchGroupAdapter.notifyDataSetChanged();
            else
                searchAdapter.notifyDataSetChanged();

            // Cancelling the earlier call sends it to onFailure as a cancelled IOException, which
            // only logs.
            if (searchCall != null && searchCall.isExecuted())
                searchCall.cancel();

            getSearchData(query, currentQueryTime);
        } else {
            searchData.clear();
            searchGroupData.clear();
            mLoadingLyt.setVisibility(View.GONE);
        }

        if (isGroup)
            searchGroupAdapter.notifyDataSetChanged();
        else
            searchAdapter.notifyDataSetChanged();
    }

    /**
     * The currentQueryTime parameter shadows the field and holds this query's time, so the
     * callback can compare the two.
     */
    private void getSearchData(String query, long currentQueryTime) {
        if (!NetworkUtil.isConnected(this)) {
            DialogUtils.showToast(this, getString(R.string.no_network_msg));
            return;
        }

        mLoadingLyt.setVisibility(View.VISIBLE);

        Call<ListResponse<SearchData>> searchCall;
        // Grouped mode searches without type or facility; flat mode narrows the search by both.
        if (type.equals(""))
            searchCall = mApis.getSearchData(query, mPreference.getLanguage());
        else
            searchCall = mApis.getSearchData(query, mPreference.getLanguage(), type, facilityId);

        this.searchCall = searchCall;
        NetworkUtil.enqueueCall(searchCall, new Callback<ListResponse<SearchData>>() {
            @Override
            public void onResponse(Call<ListResponse<SearchData>> call, Response<ListResponse<SearchData>> response) {
                // A newer query has been sent since this one
                if (SearchActivity.this.currentQueryTime > currentQueryTime) return;
                // Example for the check above: if "ab" is sent at 1000 ms and "abc" at 1200 ms,
                // the answer for "ab" sees 1200 > 1000 and is ignored.
                searchData.clear();

                if (response.body() != null) {
                    List<SearchData> searchDataList = response.body().getResult();
                    SearchActivity.this.searchData.addAll(searchDataList);

                    if (isGroup) {
                        searchGroupData.clear();

                        // Each result with a non-empty type joins the first group of the same type
                        // or starts a new one, titled as adverts when its type is ADVERT in any
                        // case and as products otherwise; results with an empty type stay out of
                        // the groups.
                        for (SearchData searchData : SearchActivity.this.searchData) {
                            boolean isSearchNew = true;

                            for (SearchGroup searchGroup : SearchActivity.this.searchGroupData) {
                                if (!searchData.getType().equals("") && searchGroup.getType().equals(searchData.getType())) {
                                    isSearchNew = false;
                                    searchGroup.addItem(searchData);
                                    break;
                                }
                            }

                            if (isSearchNew && !searchData.getType().equals(""))
                                searchGroupData.add(new SearchGroup(searchData, searchData.getType().equalsIgnoreCase("ADVERT") ?
                                        getString(R.string.lbl_search_from_adverts) : getString(R.string.lbl_search_from_products)));
                        }

                        // The typed query is offered as well: with no groups, two are made,
                        // products then adverts, each holding only the query; otherwise each group
                        // gets the query, typed PRODUCT for product groups and ADVERT for every
                        // other group.
                        if (!query.equals("")) {
                            if (searchGroupData.size() == 0) {
                                searchGroupData.add(new SearchGroup(new SearchData(query, "PRODUCT"),
                                        getString(R.string.lbl_search_from_products)));

                                searchGroupData.add(new SearchGroup(new SearchData(query, "ADVERT"),
                                        getString(R.string.lbl_search_from_adverts)));
                            } else {
                                for (SearchGroup searchGroup : SearchActivity.this.searchGroupData) {
                                    if (searchGroup.getType().equalsIgnoreCase("PRODUCT"))
                                        searchGroup.addItem(new SearchData(query, "PRODUCT"));
                                    else
                                        searchGroup.addItem(new SearchData(query, "ADVERT"));
                                }
                            }
                        }

                        searchGroupAdapter.notifyDataSetChanged();
                    } else {
                        // In flat mode the typed query, with the screen's type, is appended after
                        // the server results.
                        SearchActivity.this.searchData.add(new SearchData(query, type));
                        searchAdapter.notifyDataSetChanged();
                    }

                    mLoadingLyt.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ListResponse<SearchData>> call, Throwable throwable) {
                if (isDestroyed())
                    return;

                // Connect, unknown-host and timeout exceptions are IOExceptions too, so they are
                // tested before the general IOException branch, which only logs because cancelled
                // calls arrive there.
                if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
                    DialogUtils.showSnackBar(backView, getString(R.string.err_network));
                } else if (throwable instanceof SocketTimeoutException) {
                    DialogUtils.showSnackBar(backView, getString(R.string.hint_timeout_title));
                } else if (throwable instanceof IOException) {
                    Log.i("SEARCH", "Canceled");
                } else {
                    DialogUtils.showSnackBar(backView, getString(R.string.err_cant_get_data));
                }

                mLoadingLyt.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With an empty query box the screen returns RESULT_OK with blank extras and category id
        // 0; with text in the box no result is set here.
        if (mSearchEditView.getQuery().toString().isEmpty()) {
            Intent intent = new Intent();
            intent.putExtra("query", "");
            intent.putExtra("categoryId", 0);
            intent.putExtra("categoryName", "");
            intent.putExtra("categoryImage", "");
            intent.putExtra("type", "");
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }
}
