/*
 * Abstract RecyclerView adapter that shows a list of organizations as rows with a name, a short
 * description and a circular icon, and passes taps to a subclass. Rows are inflated in
 * onCreateViewHolder and filled in onBindViewHolder from the list by position. The inner holder
 * reports taps through onItemSelected or onItemEditSelected with the holder's current adapter
 * position. The list is held by reference, so its size at each call sets the row count.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.Organization;
import com.bumptech.glide.Glide;

import java.util.List;

public abstract class OrganizationAdapter extends RecyclerView.Adapter<OrganizationAdapter.OrganizationHolder> {

    private final List<Organization> organizationList;
    private final Context mContext;

    protected OrganizationAdapter(Context context, List<Organization> organizationList) {
        mContext = context;
        this.organizationList = organizationList;
    }

    @NonNull
    @Override
    public OrganizationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View rowView = inflater.inflate(R.layout.item_organization_list, parent, false);
        return new OrganizationHolder(rowView);
    }

    @Override
    public void onBindViewHolder(@NonNull OrganizationHolder holder, int position) {
        Organization organization = organizationList.get(position);
        holder.organizationNameTextView.setText(organization.getName());
        holder.organizationDescriptionTextView.setText(organization.getShortDescription());

        // Uses the application context so the image request is not tied to the screen's lifecycle;
        // the placeholder shows while loading and the error drawable shows if the URL fails to
        // load.
        Glide.with(mContext.getApplicationContext()).load(organization.getThumbUrl()).circleCrop()
                .placeholder(R.drawable.ico_logo_circle).error(R.drawable.ico_browse_non_active)
                .into(holder.organizationIconImageView);
    }

    @Override
    public int getItemCount() {
        return organizationList.size();
    }

    /**
     * Inner rather than static, so its click handler can call the adapter's abstract callbacks.
     */
    public class OrganizationHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.item_icon_iv)
        ImageView organizationIconImageView;
        @BindView(R.id.item_name_tv)
        TextView organizationNameTextView;
        @BindView(R.id.item_description_tv)
        TextView organizationDescriptionTextView;
        @BindView(R.id.item_layout)
        View itemLayoutView;
        @BindView(R.id.edit_item_iv)
        ImageView editItemImageView;

        OrganizationHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
            // The edit icon has its own listener, so tapping it reports an edit rather than a row
            // selection.
            editItemImageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the edit icon's id leads to an edit; any other sender, which here is the row
            // itself, counts as a selection.
            if (v.getId() == R.id.edit_item_iv) {
                onItemEditSelected(getBindingAdapterPosition());
            } else {
                onItemSelected(getBindingAdapterPosition());
            }
        }
    }

    protected abstract void onItemSelected(int adapterPosition);

    protected abstract void onItemEditSelected(int adapterPosition);
}
