/*
 * Looks up the title, count, nested list and expansion views of a ContentHolder by id and stores
 * them in its fields, then clears those fields on unbind. A second unbind throws
 * IllegalStateException.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.github.florent37.expansionpanel.ExpansionLayout;

public class ShipmentStatusExpansionAdapter$ContentHolder_ViewBinding implements Unbinder {
  private ShipmentStatusExpansionAdapter.ContentHolder target;

  @UiThread
  public ShipmentStatusExpansionAdapter$ContentHolder_ViewBinding(
      ShipmentStatusExpansionAdapter.ContentHolder target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTextView'", TextView.class);
    target.titleCountTextView = Utils.findRequiredViewAsType(source, R.id.title_count_tv, "field 'titleCountTextView'", TextView.class);
    // The nested RecyclerView has the id list_recyclerview. A layout without it, or with a view of
    // another class there, makes this constructor throw with the field name in the message.
    target.statusCountRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_recyclerview, "field 'statusCountRecyclerView'", RecyclerView.class);
    target.expansionLayout = Utils.findRequiredViewAsType(source, R.id.expansionLayout, "field 'expansionLayout'", ExpansionLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipmentStatusExpansionAdapter.ContentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what lets the check above catch a repeated unbind.
    this.target = null;

    target.titleTextView = null;
    target.titleCountTextView = null;
    target.statusCountRecyclerView = null;
    target.expansionLayout = null;
  }
}
