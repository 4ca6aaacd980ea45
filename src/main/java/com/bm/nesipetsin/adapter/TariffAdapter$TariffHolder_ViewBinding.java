/*
 * Binds a TariffHolder's name, description and selection icon fields to their views by id, and
 * clears all three on unbind. A second unbind call throws IllegalStateException.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class TariffAdapter$TariffHolder_ViewBinding implements Unbinder {
  private TariffAdapter.TariffHolder target;

  @UiThread
  public TariffAdapter$TariffHolder_ViewBinding(TariffAdapter.TariffHolder target, View source) {
    this.target = target;

    target.tariffNameTextView = Utils.findRequiredViewAsType(source, R.id.tariff_name_tv, "field 'tariffNameTextView'", TextView.class);
    target.tariffDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.tariff_description_tv, "field 'tariffDescriptionTextView'", TextView.class);
    // The radio icon view has the id item_selected_iv. Lookups throw with the quoted field name
    // when an id is missing or the view found has another class.
    target.tariffSelectedImageView = Utils.findRequiredViewAsType(source, R.id.item_selected_iv, "field 'tariffSelectedImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TariffAdapter.TariffHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tariffNameTextView = null;
    target.tariffDescriptionTextView = null;
    target.tariffSelectedImageView = null;
  }
}
