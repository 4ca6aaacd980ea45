/*
 * Attaches the name text, icon image and card background of a category chip row to a
 * CategoryAdapter.CategoryCartHolder, and later detaches them. The constructor finds each view by
 * id in the row and stores it in the holder's field. unbind clears those fields and the stored
 * holder, so it works once per binding.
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
import com.google.android.material.card.MaterialCardView;

public class CategoryAdapter$CategoryCartHolder_ViewBinding implements Unbinder {
  private CategoryAdapter.CategoryCartHolder target;

  @UiThread
  public CategoryAdapter$CategoryCartHolder_ViewBinding(CategoryAdapter.CategoryCartHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, with the quoted field description in its message, if the row has no view
    // with that id or the view is of another type.
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_name_tv, "field 'categoryName'", TextView.class);
    target.iconUrl = Utils.findRequiredViewAsType(source, R.id.categoryIconUrl, "field 'iconUrl'", ImageView.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", MaterialCardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryAdapter.CategoryCartHolder target = this.target;
    // A second call finds the holder already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryName = null;
    target.iconUrl = null;
    target.backView = null;
  }
}
