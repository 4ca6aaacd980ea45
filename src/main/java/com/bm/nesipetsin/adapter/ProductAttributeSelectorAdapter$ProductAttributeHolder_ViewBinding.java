/*
 * Binds the selector row's filter name, its filter value and the nested values RecyclerView from a
 * source view into the holder, and releases them on unbind.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class ProductAttributeSelectorAdapter$ProductAttributeHolder_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null here makes a repeated unbind throw.
   */
  private ProductAttributeSelectorAdapter.ProductAttributeHolder target;

  public ProductAttributeSelectorAdapter$ProductAttributeHolder_ViewBinding(
      ProductAttributeSelectorAdapter.ProductAttributeHolder target, View source) {
    this.target = target;

    // Each lookup needs the id in the layout with a matching view type, otherwise it fails with an
    // error naming the field.
    target.filterNameTextView = Utils.findRequiredViewAsType(source, R.id.filter_name_tv, "field 'filterNameTextView'", TextView.class);
    target.filterValueNameTextView = Utils.findRequiredViewAsType(source, R.id.filter_value_name_tv, "field 'filterValueNameTextView'", TextView.class);
    target.valuesRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_values_recyclerview, "field 'valuesRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductAttributeSelectorAdapter.ProductAttributeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the nested RecyclerView field drops the holder's reference to it and to its adapter.
    target.filterNameTextView = null;
    target.filterValueNameTextView = null;
    target.valuesRecyclerView = null;
  }
}
