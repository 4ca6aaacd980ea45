/*
 * Shows BasicListItem entries as MaterialButtons whose icon acts as a checkbox: a marked box when
 * the item is selected and a blank box otherwise. Each button shows the item's value and, when
 * tapped, reports the item's list position to onItemSelected. The adapter changes no state on a
 * tap, so the icon changes only after the list item is updated and the row is rebound.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.BasicListItem;
import com.google.android.material.button.MaterialButton;

import java.util.List;

public abstract class FilterValueAttributeAdapter extends RecyclerView.Adapter<FilterValueAttributeAdapter.FilterValueAttributeHolder> {
    private final List<BasicListItem> basicListItems;
    private final Context mContext;

    public FilterValueAttributeAdapter(Context mContext, List<BasicListItem> basicListItems) {
        this.mContext = mContext;
        this.basicListItems = basicListItems;
    }

    @Override
    public FilterValueAttributeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterValueAttributeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_filter_value_attribute, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterValueAttributeHolder holder, int position) {
        BasicListItem titleObject = basicListItems.get(position);
        holder.filterNameButton.setText(titleObject.getValue());
        // The captured position is the bind-time position. It matches the list only while items
        // are not inserted, removed or moved without a rebind.
        holder.filterNameButton.setOnClickListener(view -> onItemSelected(position));
        // The icon is set on every bind so a recycled button never keeps the previous item's check
        // state.
        holder.filterNameButton.setIcon(AppCompatResources.getDrawable(mContext,
                titleObject.getSelected() ? R.drawable.checkbox_marked_outline : R.drawable.checkbox_blank_outline));
    }

    @Override
    public int getItemCount() {
        return basicListItems.size();
    }

    static class FilterValueAttributeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.data_button)
        MaterialButton filterNameButton;

        FilterValueAttributeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the list position of the tapped button.
     */
    public abstract void onItemSelected(int position);
}
