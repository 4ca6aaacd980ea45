/*
 * Shows CategoryFilter entries as rows holding a filter name and the currently selected value, and
 * reports a tapped row's position to a subclass. Rows are inflated from item_category_filter_list,
 * and each CategoryHolder binds its text views through ButterKnife and listens for clicks on the
 * whole row. onBindViewHolder also copies the category id and filter id onto the holder. A click
 * marks the row selected, calls onItemSelected and then asks for that row to be rebound.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.CategoryFilter;

import java.util.List;

public abstract class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.CategoryHolder> {
    /**
     * Held by reference and not copied, so edits made elsewhere appear only after a notify call.
     */
    private final List<CategoryFilter> categoryList;
    private final Context mContext;

    public FilterAdapter(Context mContext, List<CategoryFilter> categoryList) {
        this.mContext = mContext;
        this.categoryList = categoryList;
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_category_filter_list, parent, false);
        return new CategoryHolder(view);
    }

    /**
     * On the below method, takes one item from the model list, set the values and save that to the view holder,
     */
    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        // position must be within categoryList, or get throws IndexOutOfBoundsException.
        CategoryFilter categoryItem = categoryList.get(position);
        holder.categoryFilterName.setText(categoryItem.getFilter().getName());
        holder.categoryFilterValue.setText(categoryItem.getSelectedFilterValue());
        // Stored on each bind so the holder always carries the ids of the entry it currently
        // shows.
        holder.category_id = categoryItem.getCategoryId();
        holder.filterId = categoryItem.getFilter().getFilterId();
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class CategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.category_filter_name_tv)
        TextView categoryFilterName;
        @BindView(R.id.category_filter_value_tv)
        TextView categoryFilterValue;
        int category_id, filterId;

        CategoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            view.setSelected(true);
            // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is
            // not bound, so implementations must handle -1.
            onItemSelected(getBindingAdapterPosition());
            // Rebinding after the callback lets the row show any new selected value the subclass
            // wrote into categoryList.
            notifyItemChanged(getBindingAdapterPosition());
        }
    }

    /**
     * Receives the adapter position of the tapped row, before that row is redrawn.
     */
    public abstract void onItemSelected(int position);
}
