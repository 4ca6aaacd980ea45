/*
 * Attaches the name text, expand arrow and nested RecyclerView of an expandable category row to a
 * CategoryExpandableAdapter.CategoryExpandableHolder, and detaches them on unbind. Each lookup
 * throws if the row lacks the id or the view has another type, and a second unbind throws because
 * the holder reference is already cleared.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class CategoryExpandableAdapter$CategoryExpandableHolder_ViewBinding implements Unbinder {
  private CategoryExpandableAdapter.CategoryExpandableHolder target;

  @UiThread
  public CategoryExpandableAdapter$CategoryExpandableHolder_ViewBinding(
      CategoryExpandableAdapter.CategoryExpandableHolder target, View source) {
    this.target = target;

    target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_name_tv, "field 'categoryName'", TextView.class);
    target.expandItem = Utils.findRequiredViewAsType(source, R.id.expand_item, "field 'expandItem'", ImageView.class);
    // The nested list is found here once per row; the adapter later gives it a layout manager and
    // a sub-category adapter on each bind.
    target.subCategoryList = Utils.findRequiredViewAsType(source, R.id.subCategoryList, "field 'subCategoryList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryExpandableAdapter.CategoryExpandableHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryName = null;
    target.expandItem = null;
    target.subCategoryList = null;
  }
}
