/*
 * Shows BasicListItem values as rows with a tick or a checkbox, and passes taps to the subclass
 * through onItemSelected. The adapter only reads each item's selected flag. Changing the flags and
 * notifying the adapter about other rows are left to whoever handles onItemSelected.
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
import com.bm.nesipetsin.model.general.BasicListItem;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public abstract class BasicListAdapter extends RecyclerView.Adapter<BasicListAdapter.BasicItemHolder> {

    private final List<BasicListItem> basicListItems;
    private final Context mContext;
    /**
     * When true, rows show a tick that is hidden for unselected items; when false, every row shows
     * a checked or blank checkbox.
     */
    private boolean singleSelect = false;

    protected BasicListAdapter(Context mContext, List<BasicListItem> list) {
        this.mContext = mContext;
        basicListItems = list;
    }

    protected BasicListAdapter(Context mContext, List<BasicListItem> list, boolean singleSelect) {
        this.mContext = mContext;
        basicListItems = list;
        this.singleSelect = singleSelect;
    }

    @NotNull
    @Override
    public BasicListAdapter.BasicItemHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
        return new BasicListAdapter.BasicItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_basic_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NotNull BasicListAdapter.BasicItemHolder holder, final int position) {
        final BasicListItem basicListItem = basicListItems.get(position);

        holder.itemName.setText(basicListItem.getValue());
        if (singleSelect) {
            // INVISIBLE, unlike GONE, keeps the tick's space in the layout.
            holder.itemTickIv.setVisibility(basicListItem.getSelected() ? View.VISIBLE : View.INVISIBLE);
            holder.itemTickIv.setImageResource(R.drawable.tick_icon);
        } else {
            holder.itemTickIv.setImageResource(basicListItem.getSelected() ? R.drawable.checkbox_marked_outline : R.drawable.checkbox_blank_outline);
        }
    }

    @Override
    public int getItemCount() {
        return basicListItems.size();
    }

    protected abstract void onItemSelected(final int index);

    public class BasicItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.item_name_tv)
        TextView itemName;
        @BindView(R.id.item_tick_iv)
        ImageView itemTickIv;

        BasicItemHolder(View itemView) {
            super(itemView);
            // ButterKnife fills itemName and itemTickIv from the layout, and the click listener is
            // set once per holder rather than on each bind.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Marks the tapped view selected and rebinds that row from the item's current flag,
            // then calls onItemSelected with the same position.
            v.setSelected(true);//if adapter is multiselection it doesnt matter
            notifyItemChanged(getBindingAdapterPosition());
            onItemSelected(getBindingAdapterPosition());//notify
        }
    }
}
