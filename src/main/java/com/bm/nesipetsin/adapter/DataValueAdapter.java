/*
 * Lists DataValue entries in a RecyclerView as plain name/value rows. onCreateViewHolder inflates
 * item_detail_filter_list, and the holder binds its two TextViews through ButterKnife.
 * onBindViewHolder copies the name and value of the entry at the given position into them. Rows
 * have no click handling.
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
import com.bm.nesipetsin.model.general.DataValue;

import java.util.List;

public class DataValueAdapter extends RecyclerView.Adapter<DataValueAdapter.DataValueHolder> {

    private final Context mContext;
    /**
     * Held by reference and read on each bind and count; changes show only once the RecyclerView
     * is notified.
     */
    private final List<DataValue> dataValueList;

    public DataValueAdapter(Context mContext, List<DataValue> dataValueList) {
        this.mContext = mContext;
        this.dataValueList = dataValueList;
    }

    @Override
    public DataValueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets its layout params apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_detail_filter_list, parent, false);
        return new DataValueHolder(view);
    }

    @Override
    public void onBindViewHolder(DataValueHolder holder, int position) {
        DataValue dataValue = dataValueList.get(position);
        holder.nameText.setText(dataValue.getName());
        // Both setters run on every bind, so a recycled holder never shows the previous entry's
        // text.
        holder.valueText.setText(dataValue.getValue());
    }

    @Override
    public int getItemCount() {
        return dataValueList.size();
    }

    static class DataValueHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.category_filter_name_tv)
        TextView nameText;
        @BindView(R.id.category_filter_value_tv)
        TextView valueText;

        DataValueHolder(View itemView) {
            super(itemView);
            // Fills nameText and valueText from category_filter_name_tv and
            // category_filter_value_tv.
            ButterKnife.bind(this, itemView);
        }
    }
}
