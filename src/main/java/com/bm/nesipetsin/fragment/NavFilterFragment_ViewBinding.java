/*
 * Butter Knife binding for NavFilterFragment. The constructor looks up twenty-two views in the
 * inflated layout and stores them in the fragment's fields, and unbind sets every one of those
 * fields back to null. A binding object serves one bind and one unbind: after unbind its target is
 * null, and any further unbind call throws.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;

public class NavFilterFragment_ViewBinding implements Unbinder {
    private NavFilterFragment target;

    @UiThread
    public NavFilterFragment_ViewBinding(NavFilterFragment target, View source) {
        this.target = target;

        // Every required lookup throws if the layout has no view with that id, so a layout change
        // that drops or renames an id fails as soon as the fragment binds.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
        // The toolbar_button id is bound to the field used as the toolbar's clear button.
        target.mToolbarClearButton = Utils.findRequiredViewAsType(source, R.id.toolbar_button, "field 'mToolbarClearButton'", ImageButton.class);
        target.minPriceTv = Utils.findRequiredViewAsType(source, R.id.min_price_tv, "field 'minPriceTv'", TextView.class);
        target.maxPriceTv = Utils.findRequiredViewAsType(source, R.id.max_price_tv, "field 'maxPriceTv'", TextView.class);
        // Container views are bound as plain View without a type check, so the layout may use any
        // view class for them.
        target.categorySelector = Utils.findRequiredView(source, R.id.category_selector_view, "field 'categorySelector'");
        target.discountLayout = Utils.findRequiredView(source, R.id.discount_layout, "field 'discountLayout'");
        target.filtersOverlay = Utils.findRequiredView(source, R.id.filters_overlay, "field 'filtersOverlay'");
        // The discount switch is bound separately from its surrounding discountLayout.
        target.discountSwitch = Utils.findRequiredViewAsType(source, R.id.switch_discount, "field 'discountSwitch'", SwitchMaterial.class);
        target.categoryImageView = Utils.findRequiredViewAsType(source, R.id.category_image_iv, "field 'categoryImageView'", ImageView.class);
        target.mapSelectorView = Utils.findRequiredView(source, R.id.map_selector_view, "field 'mapSelectorView'");
        target.radiusLayout = Utils.findRequiredView(source, R.id.radius_layout, "field 'radiusLayout'");
        target.categoryLabel = Utils.findRequiredViewAsType(source, R.id.category_name_tv, "field 'categoryLabel'", TextView.class);
        target.locationLabel = Utils.findRequiredViewAsType(source, R.id.location_name_tv, "field 'locationLabel'", TextView.class);
        target.changeCategoryTextView = Utils.findRequiredViewAsType(source, R.id.change_category_tv, "field 'changeCategoryTextView'", TextView.class);
        target.radiusLabel = Utils.findRequiredViewAsType(source, R.id.radius_tv, "field 'radiusLabel'", TextView.class);
        // The apply control is typed as TextView, so the layout element must be a TextView or a
        // subclass of it.
        target.submitButton = Utils.findRequiredViewAsType(source, R.id.buttonapply, "field 'submitButton'", TextView.class);
        // There are two progress bars, one at the top and one for the filter area, and they are
        // bound as separate fields.
        target.topProgressBar = Utils.findRequiredViewAsType(source, R.id.top_progressbar, "field 'topProgressBar'", ProgressBar.class);
        target.filtersProgressBar = Utils.findRequiredViewAsType(source, R.id.filters_progressbar, "field 'filtersProgressBar'", ProgressBar.class);
        target.categoryCloseButton = Utils.findRequiredViewAsType(source, R.id.category_close_iv, "field 'categoryCloseButton'", ImageButton.class);
        target.cityCloseButton = Utils.findRequiredViewAsType(source, R.id.city_close_iv, "field 'cityCloseButton'", ImageButton.class);
        // The price range buttons are held by a single toggle group rather than as individual
        // buttons.
        target.rangeToggleGroup = Utils.findRequiredViewAsType(source, R.id.rangeToggleGroup, "field 'rangeToggleGroup'", MaterialButtonToggleGroup.class);
        // The category filter list is a RecyclerView; its adapter is not set here.
        target.categoryFilterRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_filter_list, "field 'categoryFilterRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field cleared before the views are released, so
        // the guard above also blocks calls that come back in after this point.
        NavFilterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping each reference lets the fragment outlive its view hierarchy without keeping the
        // views in memory.
        target.mToolbar = null;
        target.mToolbarClearButton = null;
        target.minPriceTv = null;
        target.maxPriceTv = null;
        target.categorySelector = null;
        target.discountLayout = null;
        target.filtersOverlay = null;
        target.discountSwitch = null;
        target.categoryImageView = null;
        target.mapSelectorView = null;
        target.radiusLayout = null;
        target.categoryLabel = null;
        target.locationLabel = null;
        target.changeCategoryTextView = null;
        target.radiusLabel = null;
        target.submitButton = null;
        target.topProgressBar = null;
        target.filtersProgressBar = null;
        target.categoryCloseButton = null;
        target.cityCloseButton = null;
        target.rangeToggleGroup = null;
        target.categoryFilterRecyclerView = null;
    }
}
