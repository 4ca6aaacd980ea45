/*
 * Connects LocationHolder's four fields to views in one expandable location row, then releases
 * them on unbind. The lookups throw if an id is missing or has the wrong view type. unbind nulls
 * the fields and fails if called twice.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class LocationAdapter$LocationHolder_ViewBinding implements Unbinder {
  private LocationAdapter.LocationHolder target;

  public LocationAdapter$LocationHolder_ViewBinding(LocationAdapter.LocationHolder target,
      View source) {
    this.target = target;

    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'itemName'", TextView.class);
    target.itemTickIv = Utils.findRequiredViewAsType(source, R.id.item_check_iv, "field 'itemTickIv'", ImageView.class);
    target.expandItemIv = Utils.findRequiredViewAsType(source, R.id.expand_item_iv, "field 'expandItemIv'", ImageView.class);
    target.listItemsRecyclerView = Utils.findRequiredViewAsType(source, R.id.data_list_recyclerview, "field 'listItemsRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be cleared first, which marks the binding as spent before
    // the fields are nulled.
    LocationAdapter.LocationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.itemTickIv = null;
    target.expandItemIv = null;
    target.listItemsRecyclerView = null;
  }
}
