/*
 * Shows parent locations as expandable rows. Each row has a tri-state checkbox and a nested list
 * of the child locations whose parentId equals the row's addressId. Row-level taps are passed to
 * the subclass: name or chevron goes to onItemSelected, the checkbox goes to onItemChecked, and a
 * tap on a child goes to onChildSelected with the parent's position and the child's key. The
 * subclass must update the Address flags and notify for the icons to change.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.Address;
import com.bm.nesipetsin.model.general.BasicListItem;

import java.util.ArrayList;
import java.util.List;

public abstract class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationHolder> {
    private final Context mContext;
    /**
     * The flat list of all candidate children. It is scanned in full on every bind to find each
     * row's children.
     */
    private final List<Address> locationList;
    /**
     * One row per entry. getItemCount and onBindViewHolder index this list, not locationList.
     */
    private final List<Address> parentList;
    /**
     * Passed to getName to pick which name variant is shown, for both parents and children.
     */
    private final boolean isMain;

    protected LocationAdapter(Context context,
                              final List<Address> parentList,
                              final List<Address> resource,
                              boolean isMain) {
        mContext = context;
        this.parentList = parentList;
        this.locationList = resource;
        this.isMain = isMain;
    }

    @Override
    public LocationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_location_expandable, parent, false);
        return new LocationHolder(view);
    }

    @Override
    public void onBindViewHolder(LocationHolder holder, int position) {

        Address address = parentList.get(position);
        holder.itemName.setText(address.getName(isMain));

        // 2 = all children checked, 0 = none, otherwise partly checked
        if (address.getChecked() == 2)
            holder.itemTickIv.setImageResource(R.drawable.checkbox_marked_outline);
        else if (address.getChecked() == 0)
            holder.itemTickIv.setImageResource(R.drawable.checkbox_blank_outline);
        else
            holder.itemTickIv.setImageResource(R.drawable.checkbox_indeterminate);

        // A selected parent is drawn collapsed: chevron down, child list hidden. An unselected
        // parent shows its children.
        if (address.isSelected()) {
            holder.expandItemIv.setImageResource(R.drawable.chevron_down_gray);
            holder.listItemsRecyclerView.setVisibility(View.GONE);
        } else {
            holder.expandItemIv.setImageResource(R.drawable.chevron_up_gray);
            holder.listItemsRecyclerView.setVisibility(View.VISIBLE);
        }

        // Children are rebuilt as BasicListItem copies, keyed by addressId, with their selection
        // flag copied. For example, a parent with addressId 5 collects every Address whose
        // parentId is 5.
        List<BasicListItem> basicListItems = new ArrayList<>();
        for (Address item : locationList) {
            if (item.getParentId() == address.getAddressId()) {
                BasicListItem basicItem = new BasicListItem(item.getAddressId(), item.getName(isMain));
                basicItem.setSelected(item.isSelected());
                basicListItems.add(basicItem);
            }
        }

        BasicListAdapter adapter = new BasicListAdapter(mContext, basicListItems) {
            @Override
            protected void onItemSelected(int itemPosition) {
                // position is the parent row's position captured at bind time. key is the child's
                // addressId, taken from the same list the nested adapter displays.
                onChildSelected(position, basicListItems.get(itemPosition).getKey());
            }

        };

        holder.listItemsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        holder.listItemsRecyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return parentList.size();
    }

    protected abstract void onItemSelected(int itemPosition);

    protected abstract void onItemChecked(int itemPosition);

    protected abstract void onChildSelected(int itemPosition, int key);

    public class LocationHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_name_tv)
        TextView itemName;
        @BindView(R.id.item_check_iv)
        ImageView itemTickIv;
        @BindView(R.id.expand_item_iv)
        ImageView expandItemIv;
        @BindView(R.id.data_list_recyclerview)
        RecyclerView listItemsRecyclerView;

        /**
         * The name and the chevron share one handler, so tapping either one sends the same
         * onItemSelected event.
         */
        LocationHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemName.setOnClickListener(view -> onItemSelected(getBindingAdapterPosition()));
            expandItemIv.setOnClickListener(view -> onItemSelected(getBindingAdapterPosition()));
            itemTickIv.setOnClickListener(view -> onItemChecked(getBindingAdapterPosition()));
        }
    }
}
