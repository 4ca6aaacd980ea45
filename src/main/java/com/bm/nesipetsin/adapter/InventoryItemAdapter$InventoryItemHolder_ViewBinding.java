/*
 * Connects InventoryItemHolder's fields to views inside one inflated item layout, then releases
 * them on unbind. The constructor fills all ten fields from the source view; unbind nulls them
 * again and can run only once.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class InventoryItemAdapter$InventoryItemHolder_ViewBinding implements Unbinder {
  private InventoryItemAdapter.InventoryItemHolder target;

  /**
   * Each findRequired call looks up the id under source and casts it to the field's type. It
   * throws if the view is absent or has a different type, so the layout must contain every id
   * listed here.
   */
  public InventoryItemAdapter$InventoryItemHolder_ViewBinding(
      InventoryItemAdapter.InventoryItemHolder target, View source) {
    this.target = target;

    target.productImageView = Utils.findRequiredViewAsType(source, R.id.product_iv, "field 'productImageView'", ImageView.class);
    target.productNameTextView = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTextView'", TextView.class);
    target.reservedCountTextView = Utils.findRequiredViewAsType(source, R.id.reserved_count_tv, "field 'reservedCountTextView'", TextView.class);
    target.freeCountTextView = Utils.findRequiredViewAsType(source, R.id.free_count_tv, "field 'freeCountTextView'", TextView.class);
    target.totalCountTextView = Utils.findRequiredViewAsType(source, R.id.total_count_tv, "field 'totalCountTextView'", TextView.class);
    target.attributeNameTextView = Utils.findRequiredViewAsType(source, R.id.attribute_name_tv, "field 'attributeNameTextView'", TextView.class);
    target.extendImageView = Utils.findRequiredViewAsType(source, R.id.extend_iv, "field 'extendImageView'", ImageView.class);
    target.attributesRecyclerView = Utils.findRequiredViewAsType(source, R.id.inventary_attributes_recyclerview, "field 'attributesRecyclerView'", RecyclerView.class);
    target.attributesView = Utils.findRequiredView(source, R.id.attributes_container, "field 'attributesView'");
    target.itemLayoutView = Utils.findRequiredView(source, R.id.item_layout, "field 'itemLayoutView'");
  }

  @Override
  public void unbind() {
    InventoryItemAdapter.InventoryItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImageView = null;
    target.productNameTextView = null;
    target.reservedCountTextView = null;
    target.freeCountTextView = null;
    target.totalCountTextView = null;
    target.attributeNameTextView = null;
    target.extendImageView = null;
    target.attributesRecyclerView = null;
    target.attributesView = null;
    target.itemLayoutView = null;
  }
}
