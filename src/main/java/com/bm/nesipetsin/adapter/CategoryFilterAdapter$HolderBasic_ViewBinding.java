/*
 * Finds the six views of a basic category filter row by id, stores them in the holder's fields and
 * clears them again on unbind. The constructor runs from the holder's own constructor, so every
 * field is set before configure first reads it. Any layout inflated for this holder has to contain
 * all six ids.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.CategoryFilterAdapter.HolderBasic;

public class CategoryFilterAdapter$HolderBasic_ViewBinding implements Unbinder {
  private HolderBasic target;

  @UiThread
  public CategoryFilterAdapter$HolderBasic_ViewBinding(HolderBasic target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class, and the
    // quoted field name goes into that error. Both item_detail_filter_list and
    // item_category_filter_list reach this code through HolderBasic, so each must hold these ids
    // with these view classes.
    target.categoryFilterName = Utils.findRequiredViewAsType(source, R.id.category_filter_name_tv, "field 'categoryFilterName'", TextView.class);
    target.requiredAsterix = Utils.findRequiredViewAsType(source, R.id.category_filter_required_tv, "field 'requiredAsterix'", TextView.class);
    target.categoryFilterValue = Utils.findRequiredViewAsType(source, R.id.category_filter_value_tv, "field 'categoryFilterValue'", TextView.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button_image, "field 'closeButton'", ImageButton.class);
    target.chevronImageView = Utils.findRequiredViewAsType(source, R.id.chevron_iv, "field 'chevronImageView'", ImageView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.category_filter_item, "field 'itemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HolderBasic target = this.target;
    // target is read and nulled before the fields are cleared, so a second unbind throws instead
    // of quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryFilterName = null;
    target.requiredAsterix = null;
    target.categoryFilterValue = null;
    target.closeButton = null;
    target.chevronImageView = null;
    target.itemLayout = null;
  }
}
