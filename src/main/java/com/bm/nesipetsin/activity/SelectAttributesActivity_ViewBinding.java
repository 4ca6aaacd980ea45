/*
 * Looks up eight views of a SelectAttributesActivity by resource id, casting most to Button,
 * ProgressBar, SearchView or RecyclerView, and stores them in its fields. It then sets all of them
 * back to null on unbind. Each lookup is required: Butterknife fails the binding when an id is
 * absent or, for typed lookups, when the view has another type.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class SelectAttributesActivity_ViewBinding implements Unbinder {
  private SelectAttributesActivity target;

  @UiThread
  public SelectAttributesActivity_ViewBinding(SelectAttributesActivity target) {
    // Binds against the window's decor view, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAttributesActivity_ViewBinding(SelectAttributesActivity target, View source) {
    this.target = target;

    target.filterNameRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_name_recyclerview, "field 'filterNameRecyclerView'", RecyclerView.class);
    target.filterValuesRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_values_recyclerview, "field 'filterValuesRecyclerView'", RecyclerView.class);
    target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
    // Kept as a plain View because it is only handed to MessageContent.
    target.messageView = Utils.findRequiredView(source, R.id.message_content_view, "field 'messageView'");
    target.mAddButton = Utils.findRequiredViewAsType(source, R.id.add_item_button, "field 'mAddButton'", Button.class);
    target.mCancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'mCancelButton'", Button.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
    target.filterSelectedValuesRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_selected_values_recyclerview, "field 'filterSelectedValuesRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAttributesActivity target = this.target;
    // Repeat unbinds throw, since the target reference is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to its views.
    target.filterNameRecyclerView = null;
    target.filterValuesRecyclerView = null;
    target.mContentProgress = null;
    target.messageView = null;
    target.mAddButton = null;
    target.mCancelButton = null;
    target.mSearchView = null;
    target.filterSelectedValuesRecyclerView = null;
  }
}
