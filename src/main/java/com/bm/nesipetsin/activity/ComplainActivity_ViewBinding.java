/*
 * Connects the complaint screen's layout views to fields on ComplainActivity and later releases
 * them. The constructor finds each view by resource id under a root view and writes it straight
 * into the activity's field. unbind() sets those same fields back to null. The activity can use
 * the fields only between construction and unbind(), and unbind() works once per instance.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;

public class ComplainActivity_ViewBinding implements Unbinder {
    private ComplainActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set when this runs; otherwise the required lookups cannot find their ids.
     */
    public ComplainActivity_ViewBinding(ComplainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ComplainActivity_ViewBinding(ComplainActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is not found under source, and the AsType form
        // also casts to the given class; the quoted string names the field in that error. If a
        // lookup fails, the fields assigned before it stay set.
        target.complainListRecyclerView = Utils.findRequiredViewAsType(source, R.id.complain_list_recyclerview, "field 'complainListRecyclerView'", RecyclerView.class);
        target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progressbar, "field 'loadingProgress'", ProgressBar.class);
        // This one and the next two are plain Views with no cast, so any view type is accepted for
        // these layout containers.
        target.complainList = Utils.findRequiredView(source, R.id.complain_list_layout, "field 'complainList'");
        target.complainLayout = Utils.findRequiredView(source, R.id.complain_layout, "field 'complainLayout'");
        target.complainSuccessLayout = Utils.findRequiredView(source, R.id.complain_success_layout, "field 'complainSuccessLayout'");
        target.selectedComplainTv = Utils.findRequiredViewAsType(source, R.id.selected_complain_tv, "field 'selectedComplainTv'", TextView.class);
        target.userComplainEt = Utils.findRequiredViewAsType(source, R.id.user_complain_et, "field 'userComplainEt'", EditText.class);
        target.submitComplainButton = Utils.findRequiredViewAsType(source, R.id.submit_complain_button, "field 'submitComplainButton'", Button.class);
        target.okComplainButton = Utils.findRequiredViewAsType(source, R.id.ok_button, "field 'okComplainButton'", Button.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is cleared before the views are nulled, so
        // a second unbind() reaches the null check and throws instead of running again.
        ComplainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each bound field lets the activity drop its references to these views once the
        // screen is torn down.
        target.complainListRecyclerView = null;
        target.loadingProgress = null;
        target.complainList = null;
        target.complainLayout = null;
        target.complainSuccessLayout = null;
        target.selectedComplainTv = null;
        target.userComplainEt = null;
        target.submitComplainButton = null;
        target.okComplainButton = null;
    }
}
