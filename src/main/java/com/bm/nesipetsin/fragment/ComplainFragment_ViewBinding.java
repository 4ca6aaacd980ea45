package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

/**
 * Butter Knife binding for ComplainFragment: looks up the list and progress views and clears them
 * on unbind.
 */
public class ComplainFragment_ViewBinding implements Unbinder {
  private ComplainFragment target;

  public ComplainFragment_ViewBinding(ComplainFragment target, View source) {
    this.target = target;

    // Missing ids or mismatched view types throw when the binding is created.
    target.complainListRecyclerView = Utils.findRequiredViewAsType(source, R.id.complain_list_recyclerview, "field 'complainListRecyclerView'", RecyclerView.class);
    target.toolbarProgress = Utils.findRequiredViewAsType(source, R.id.loading_progressbar, "field 'toolbarProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ComplainFragment target = this.target;
    // Calling unbind twice throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.complainListRecyclerView = null;
    target.toolbarProgress = null;
  }
}
