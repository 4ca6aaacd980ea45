/*
 * Looks up six views of a SearchActivity by resource id and stores them in its fields, then sets
 * those fields back to null on unbind. Each lookup is required: Butterknife fails the binding when
 * an id is absent, and the quoted field text names the field in that error.
 */
package com.bm.nesipetsin.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.mAutocompleteRecyclerView = Utils.findRequiredViewAsType(source, R.id.autocompleteRecyclerView, "field 'mAutocompleteRecyclerView'", RecyclerView.class);
    target.mSearchEditView = Utils.findRequiredViewAsType(source, R.id.main_searchedittext, "field 'mSearchEditView'", SearchView.class);
    target.mCloseSearchView = Utils.findRequiredView(source, R.id.close_search_view, "field 'mCloseSearchView'");
    target.mClearSearchView = Utils.findRequiredView(source, R.id.clear_search_view, "field 'mClearSearchView'");
    target.mLoadingLyt = Utils.findRequiredView(source, R.id.loadingLyt, "field 'mLoadingLyt'");
    target.backView = Utils.findRequiredView(source, R.id.back_view, "field 'backView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, because the target reference is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released once the activity is done with them.
    target.mAutocompleteRecyclerView = null;
    target.mSearchEditView = null;
    target.mCloseSearchView = null;
    target.mClearSearchView = null;
    target.mLoadingLyt = null;
    target.backView = null;
  }
}
