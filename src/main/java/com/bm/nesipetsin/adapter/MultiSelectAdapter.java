/*
 * Lists filter values as rows with a checkbox icon that reflects each value's state. Row taps are
 * forwarded to the subclass by position; this adapter does not toggle any state itself. For the
 * tick to change, the subclass must update the FilterValue and notify the adapter.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.FilterValue;

import java.util.List;

public abstract class MultiSelectAdapter extends RecyclerView.Adapter<MultiSelectAdapter.FilterValueHolder> {
    private final Context mContext;
    /**
     * Public, so callers can read or replace the list directly. Only positions within its current
     * size are valid for binding.
     */
    public List<FilterValue> filterValueList;
    /**
     * Passed to getFilterValue to choose which text variant is displayed.
     */
    private final boolean mainLang;

    protected MultiSelectAdapter(Context context, final List<FilterValue> resource, final boolean mainLang) {
        filterValueList = resource;
        this.mContext = context;
        this.mainLang = mainLang;
    }

    @Override
    public FilterValueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_filter_single_list, parent, false);
        return new FilterValueHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterValueHolder holder, int position) {
        final FilterValue filterValue = filterValueList.get(position);
        holder.filterValueName.setText(filterValue.getFilterValue(mainLang));
        // Copies the ids onto the holder for each bind. They change whenever the holder is
        // recycled for another position.
        holder.filterValueId = filterValue.getFilterValueId();
        holder.filterId = filterValue.getFilter();
        holder.filterTick.setVisibility(View.VISIBLE);
        // The tick is forced visible on every bind, so a recycled holder never stays hidden. Its
        // icon depends only on isState.
        holder.filterTick.setImageResource(filterValue.isState() ? R.drawable.checkbox_marked_outline : R.drawable.checkbox_blank_outline);
    }

    @Override
    public int getItemCount() {
        return filterValueList.size();
    }

    public abstract void onItemSelected(int itemPosition);

    public class FilterValueHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.filter_name_tv)
        TextView filterValueName;
        @BindView(R.id.item_tick_iv)
        ImageView filterTick;
        int filterValueId;
        int filterId;

        FilterValueHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Marks the row view as selected before the callback runs. Nothing in this adapter
            // clears that flag again.
            view.setSelected(true);
            onItemSelected(getBindingAdapterPosition());
        }

    }


}
