/*
 * Shows ComplexListItem rows, each with a title, a circle-cropped thumbnail and a tick mark for
 * selected items. The selected flag lives in the items themselves; the adapter only reflects it. A
 * caller updates the items and notifies the adapter for the tick to change. A row tap passes the
 * holder's current adapter position to the abstract onItemSelected.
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
import com.bm.nesipetsin.model.general.ComplexListItem;
import com.bumptech.glide.Glide;

import java.util.List;

public abstract class ComplexListAdapter extends RecyclerView.Adapter<ComplexListAdapter.ComplexItemHolder>
{

    private final List<ComplexListItem> complexListItems;
    private final Context mContext;

    protected ComplexListAdapter(Context context, List<ComplexListItem> complexListItems)
    {
        this.mContext = context;
        this.complexListItems = complexListItems;
    }

    @Override
    public ComplexItemHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_complex_list, parent, false);
        return new ComplexItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ComplexItemHolder holder, int position)
    {

        ComplexListItem item = complexListItems.get(position);

        holder.itemTitleTextView.setText(item.getTitle());

        // A resource id of 0 means the item has a remote thumbnail instead of a local drawable
        Glide.with(mContext.getApplicationContext())
                .load(item.getResourceId() == 0 ? (Object) item.getThumbUrl() : (Object) Integer.valueOf(item.getResourceId()))
                .circleCrop()
                .into(holder.itemThumbIv);

        // The tick is set in both branches because holders are recycled. A recycled row could
        // otherwise keep a tick from an earlier selected item.
        if (item.getSelected())
        {
            holder.itemTickIv.setVisibility(View.VISIBLE);
        } else
        {
            holder.itemTickIv.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the position read when the tap happened. This can be RecyclerView.NO_POSITION (-1)
     * if the item was removed but the layout has not updated yet.
     */
    protected abstract void onItemSelected(int positionId);

    @Override
    public int getItemCount()
    {
        return complexListItems.size();
    }


    /**
     * Declared as an inner, non-static class so the click listener can call the adapter's
     * onItemSelected through ComplexListAdapter.this.
     */
    public class ComplexItemHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.item_title_tv)
        TextView itemTitleTextView;
        @BindView(R.id.item_tick_iv)
        ImageView itemTickIv;
        @BindView(R.id.item_thumb_iv)
        ImageView itemThumbIv;

        ComplexItemHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The whole row is the click target. The position is looked up at tap time, so it
            // reflects any inserts or removals made after binding.
            itemView.setOnClickListener(view -> ComplexListAdapter.this.onItemSelected(getBindingAdapterPosition()));

        }

    }

}
