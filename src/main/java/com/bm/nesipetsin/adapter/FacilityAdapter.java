/*
 * Shows facilities with a name, combined categories, an address and a thumbnail, using the layout
 * resource chosen at construction. Subclasses implement onItemSelected for row taps and
 * onEditSelected for edit-button taps. FacilityHolder is an inner class, so it reads the adapter's
 * editable flag and calls those callbacks directly. onBindViewHolder fills the texts and loads the
 * thumbnail with Glide.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.Facility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

public abstract class FacilityAdapter extends RecyclerView.Adapter<FacilityAdapter.FacilityHolder> {

    private final Context mContext;
    private final List<Facility> facilityList;
    /**
     * Used for every row, since viewType is ignored; only the four-argument constructor replaces
     * the default list layout.
     */
    private int viewResourceId = R.layout.item_facility_list;
    /**
     * Has an effect only when the chosen layout contains an edit_button; then it decides whether
     * the button is shown.
     */
    private boolean editable = false;
    /**
     * Intended values for the resourceId argument: the default list row or the larger square row.
     */
    public static final int RESOURCE_DEFAULT = R.layout.item_facility_list;
    public static final int RESOURCE_SQUARE = R.layout.item_facility_list_big;

    protected FacilityAdapter(Context mContext, List<Facility> facilityList) {
        this.mContext = mContext;
        this.facilityList = facilityList;
    }

    /**
     * resourceId must name a layout containing the five required view ids, or holder binding fails
     * when rows are created.
     */
    protected FacilityAdapter(Context mContext, List<Facility> facilityList, int resourceId, boolean editable) {
        this.mContext = mContext;
        this.facilityList = facilityList;
        this.viewResourceId = resourceId;
        this.editable = editable;
    }

    /**
     * Called with the tapped row's current adapter position; the holder filters out -1 before
     * calling.
     */
    protected abstract void onItemSelected(int position);

    /**
     * Called with the position read when the edit button is tapped.
     */
    protected abstract void onEditSelected(int position);

    @Override
    public FacilityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(viewResourceId, parent, false);
        return new FacilityHolder(view);
    }

    @Override
    public void onBindViewHolder(FacilityHolder holder, int position) {
        Facility facility = facilityList.get(position);
        holder.facilityNameTextView.setText(facility.getName());
        holder.facilityCategoryTextView.setText(facility.getCategoriesCombined());
        holder.facilityAddressTextView.setText(facility.getAddressDescription());
        // The application context ties loading to the app lifecycle; the placeholder shows while
        // loading and ico_browse_non_active on failure, with a cross-fade.
        Glide.with(mContext.getApplicationContext())
                .load(facility.getFacilityThumbUrl())
                .placeholder(R.drawable.placeholder_ratio)
                .error(R.drawable.ico_browse_non_active)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.organizationIconImageView);
    }

    @Override
    public int getItemCount() {
        return facilityList.size();
    }

    public class FacilityHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.organization_icon_iv)
        ImageView organizationIconImageView;
        @BindView(R.id.facility_name_tv)
        TextView facilityNameTextView;
        @BindView(R.id.facility_category_tv)
        TextView facilityCategoryTextView;
        @BindView(R.id.facility_address_tv)
        TextView facilityAddressTextView;
        @BindView(R.id.item_layout)
        View itemLayoutView;
        // only present in some item layouts
        @Nullable
        @BindView(R.id.edit_button)
        Button editButton;

        FacilityHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> {
                // A position of -1 (NO_POSITION) means the holder is not bound, for example during
                // removal, so the tap is ignored.
                if (getBindingAdapterPosition() > -1)
                    onItemSelected(getBindingAdapterPosition());
            });
            // With no edit_button in the layout the field is null, and no edit callback is ever
            // wired.
            if (editButton != null) {
                // The flag is read once per holder at creation; GONE removes the button's space
                // when editing is off.
                editButton.setVisibility(editable ? View.VISIBLE : View.GONE);
                editButton.setOnClickListener(view -> onEditSelected(getBindingAdapterPosition()));
            }
        }
    }
}
