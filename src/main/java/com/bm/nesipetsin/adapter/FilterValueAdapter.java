/*
 * Lists the values of one filter, each with a tick shown when the value is selected, and passes
 * the chosen value's id and name to a subclass. The isShort flag picks one of two row layouts when
 * holders are created. mainLang is passed to getFilterValue for the text each row shows. The click
 * listener is set again on every bind, and each listener captures its own FilterValue.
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

public abstract class FilterValueAdapter extends RecyclerView.Adapter<FilterValueAdapter.FilterValueHolder> {
    private final List<FilterValue> filterValueList;
    /**
     * Fixed for the adapter's life, so every row uses the same layout and there is only one view
     * type.
     */
    private final boolean isShort;
    private final boolean mainLang;
    private final Context mContext;

    protected FilterValueAdapter(Context mContext, List<FilterValue> filterValueList, boolean mainLang, boolean isShort) {
        this.mContext = mContext;
        this.filterValueList = filterValueList;
        this.mainLang = mainLang;
        this.isShort = isShort;
    }

    @Override
    public FilterValueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isShort) {
            return new FilterValueHolder(LayoutInflater.from(mContext).inflate(R.layout.item_filter_single_list_short, parent, false));
        } else
        return new FilterValueHolder(LayoutInflater.from(mContext).inflate(R.layout.item_filter_single_list, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterValueHolder holder, int position) {
        FilterValue titleObject = filterValueList.get(position);
        // The same getFilterValue(mainLang) call feeds the click callback below, so the reported
        // name matches the shown text.
        holder.filterValueName.setText(titleObject.getFilterValue(mainLang));
        // INVISIBLE, unlike GONE, keeps the tick's space reserved in unselected rows.
        holder.filterTick.setVisibility(titleObject.isState() ? View.VISIBLE : View.INVISIBLE);
        // The listener is replaced on each bind, so a recycled row reports the FilterValue it now
        // shows rather than the one it showed before.
        holder.itemView.setOnClickListener(view -> onItemSelected(titleObject.getFilterValueId(), titleObject.getFilterValue(mainLang)));
    }

    @Override
    public int getItemCount() {
        return filterValueList.size();
    }

    public static class FilterValueHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.filter_name_tv)
        TextView filterValueName;
        @BindView(R.id.item_tick_iv)
        ImageView filterTick;

        public FilterValueHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Gets the FilterValue id and the displayed text of the tapped row.
     */
    public abstract void onItemSelected(int id, String name);
}
