package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

/**
 * Binds the category list and progress bar of CategoryListActivity and clears them on unbind.
 */
public class CategoryListActivity_ViewBinding implements Unbinder {
  private CategoryListActivity target;

  public CategoryListActivity_ViewBinding(CategoryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CategoryListActivity_ViewBinding(CategoryListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or of the wrong type.
    target.categoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.categoryListView, "field 'categoryRecyclerView'", RecyclerView.class);
    target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.content_progress, "field 'mContentProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CategoryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryRecyclerView = null;
    target.mContentProgress = null;
  }
}
