/*
 * Finds the title, content and expansion-layout views inside a content row and stores them on the
 * given holder, so the holder can use them without its own lookups. Binding happens once, in the
 * constructor. unbind() then clears both the holder's view fields and this object's reference, so
 * it can run only once per binding.
 */
package com.bm.nesipetsin.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.github.florent37.expansionpanel.ExpansionLayout;

public class ContentExpansionAdapter$ContentHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() call is detected and rejected.
   */
  private ContentExpansionAdapter.ContentHolder target;

  public ContentExpansionAdapter$ContentHolder_ViewBinding(ContentExpansionAdapter.ContentHolder target,
      View source) {
    this.target = target;

    // Each required lookup fails with an error naming the holder field if the row layout has no
    // view with that id, or if the view is of a different type.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTextView'", TextView.class);
    target.expansionLayout = Utils.findRequiredViewAsType(source, R.id.expansionLayout, "field 'expansionLayout'", ExpansionLayout.class);
  }

  @Override
  public void unbind() {
    ContentExpansionAdapter.ContentHolder target = this.target;
    // Reading the field into a local and nulling it first means a repeated call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.contentTextView = null;
    target.expansionLayout = null;
  }
}
