/*
 * Binds a search-result row's icon, phrase text and category text from the row's root view into
 * the holder. unbind clears those references, and a second unbind throws.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class SearchAdapter$DataValueHolder_ViewBinding implements Unbinder {
  private SearchAdapter.DataValueHolder target;

  public SearchAdapter$DataValueHolder_ViewBinding(SearchAdapter.DataValueHolder target,
      View source) {
    this.target = target;

    // Field names differ from the view ids: the icon comes from sub_title_iv, the phrase from
    // main_title_text and the category from sub_title_text.
    target.phraseImage = Utils.findRequiredViewAsType(source, R.id.sub_title_iv, "field 'phraseImage'", ImageView.class);
    target.phraseText = Utils.findRequiredViewAsType(source, R.id.main_title_text, "field 'phraseText'", TextView.class);
    target.categoryText = Utils.findRequiredViewAsType(source, R.id.sub_title_text, "field 'categoryText'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clears the stored target before nulling the views, so a repeated call hits the exception.
    SearchAdapter.DataValueHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phraseImage = null;
    target.phraseText = null;
    target.categoryText = null;
  }
}
