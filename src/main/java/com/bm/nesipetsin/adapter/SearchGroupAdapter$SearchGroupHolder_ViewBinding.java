/*
 * Fills a search-group row's heading TextView and its nested RecyclerView from the row's root
 * view, and nulls both on unbind. unbind works once, then throws.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class SearchGroupAdapter$SearchGroupHolder_ViewBinding implements Unbinder {
  private SearchGroupAdapter.SearchGroupHolder target;

  public SearchGroupAdapter$SearchGroupHolder_ViewBinding(SearchGroupAdapter.SearchGroupHolder target,
      View source) {
    this.target = target;

    // The nested list's view must be a RecyclerView in the layout, or this typed lookup fails with
    // an error naming searchRecyclerview.
    target.searchTypeNameTextView = Utils.findRequiredViewAsType(source, R.id.search_type_textview, "field 'searchTypeNameTextView'", TextView.class);
    target.searchRecyclerview = Utils.findRequiredViewAsType(source, R.id.search_recyclerview, "field 'searchRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Local copy lets the target field be cleared before the views are.
    SearchGroupAdapter.SearchGroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTypeNameTextView = null;
    target.searchRecyclerview = null;
  }
}
