/*
 * Finds a category row's name, icon, colour icon, child indicator and tap area by id, and stores
 * them in CategoryHolder; unbind nulls them again. Both the grid and the normal layout go through
 * this binding, so each must contain all five ids.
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
import com.bm.nesipetsin.adapter.CategoryListAdapter.CategoryHolder;

public class CategoryListAdapter$CategoryHolder_ViewBinding implements Unbinder {
  private CategoryHolder target;

  @UiThread
  public CategoryListAdapter$CategoryHolder_ViewBinding(CategoryHolder target, View source) {
    this.target = target;

    target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_name_tv, "field 'categoryName'", TextView.class);
    target.iconUrl = Utils.findRequiredViewAsType(source, R.id.categoryIconUrl, "field 'iconUrl'", ImageView.class);
    target.iconColor = Utils.findRequiredViewAsType(source, R.id.categoryIconColor, "field 'iconColor'", ImageView.class);
    target.hasChildsImageView = Utils.findRequiredViewAsType(source, R.id.has_childs_iv, "field 'hasChildsImageView'", ImageView.class);
    // findRequiredView returns a plain View with no class check, so any view type with the
    // back_view id fits. It still throws when the id is missing.
    target.backView = Utils.findRequiredView(source, R.id.back_view, "field 'backView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryHolder target = this.target;
    // Throws on a second unbind, because target is nulled before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryName = null;
    target.iconUrl = null;
    target.iconColor = null;
    target.hasChildsImageView = null;
    target.backView = null;
  }
}
