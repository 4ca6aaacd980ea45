/*
 * Renders the active filters as entries, each with a name, an optional circular image and a close
 * button. onBindViewHolder copies each filter's name, type and data id onto its ViewHolder so the
 * click handler can report them without reading the list again. A tap on the close button passes
 * those three values to the subclass through onCloseClicked. getItem gives callers the backing
 * list's entry at an index.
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
import com.bm.nesipetsin.utils.ActiveFilter;
import com.bumptech.glide.Glide;

import java.util.List;

public abstract class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.ViewHolder> {
    /**
     * Held by reference, so getItemCount and getItem follow the caller's list as it changes.
     */
    private final List<ActiveFilter> mFilterList;
    private final Context mContext;

    protected FilterListAdapter(Context context, List<ActiveFilter> filterList) {
        this.mContext = context;
        this.mFilterList = filterList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view = mInflater.inflate(R.layout.item_horizontal_filter, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ActiveFilter activeFilter = mFilterList.get(position);
        String filterName = activeFilter.getFilterName();
        holder.myTextView.setText(filterName);
        holder.filter_type = activeFilter.getFilterType();
        holder.filter_data_id = activeFilter.getFilterDataId();
        // getImage must not return null because isEmpty is called on it directly. An empty string
        // hides the view with GONE so it takes no space, and any other value makes the view
        // visible again, which matters because a recycled holder may have been hidden by an
        // earlier entry.
        if(!activeFilter.getImage().isEmpty()) {
            holder.filterImageView.setVisibility(View.VISIBLE);
            // Using the application context ties the load to the app, not to a screen. The
            // placeholder shows while loading, the other drawable shows on failure, and circleCrop
            // crops the result to a circle.
            Glide.with(mContext.getApplicationContext())
                    .load(activeFilter.getImage())
                    .placeholder(R.drawable.grid_type_ico_active)
                    .error(R.drawable.grid_type_ico)
                    .circleCrop().into(holder.filterImageView);
        } else
            holder.filterImageView.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    /**
     * id is a list index, not a filter id; an out-of-range value throws IndexOutOfBoundsException.
     */
    public ActiveFilter getItem(int id) {
        return mFilterList.get(id);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.filter_item_iv)
        ImageView filterImageView;
        @BindView(R.id.filter_name)
        TextView myTextView;
        @BindView(R.id.buttonCloseFilter)
        View closeButton;
        /**
         * Set on every bind so that onClick reports the values of the entry now shown.
         */
        int filter_type;
        String filter_data_id;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            closeButton.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The row and the close button share this listener, so the view id picks the action,
            // and only the close button's id leads to a callback.
            int viewId = view.getId();
            if (viewId == R.id.buttonCloseFilter)
                onCloseClicked(filter_type, myTextView.getText().toString(), filter_data_id);
        }
    }

    /**
     * Receives the type, the displayed name and the data id of the entry whose close button was
     * tapped. The name is read back from the TextView, not from the list.
     */
    public abstract void onCloseClicked(int type, String filterName, String id);
}
