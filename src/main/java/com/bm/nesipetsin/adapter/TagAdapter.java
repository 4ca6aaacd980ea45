/*
 * Lists tags as cards whose colors follow each TagItem's selected flag and whose icon appears only
 * when the tag has a non-empty URL. A tap marks the view selected, asks RecyclerView to rebind
 * that row, and then passes the position to onItemSelected in a subclass. The colors come from the
 * model, so they change only if that callback updates it.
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
import com.bm.nesipetsin.model.general.TagItem;
import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

public abstract class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagItemHolder> {
    private final Context mContext;
    private final List<TagItem> tagItems;
    private final boolean isMainLang;

    protected TagAdapter(Context mContext, List<TagItem> tagItems, boolean isMainLang) {
        this.mContext = mContext;
        this.tagItems = tagItems;
        this.isMainLang = isMainLang;
    }

    @Override
    public TagItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TagItemHolder holder, int position) {
        TagItem tagItem = tagItems.get(position);
        holder.itemName.setText(tagItem.getName(isMainLang));
        // Selected tags get a colorPrimaryGray card with white text; unselected ones get a white
        // card with black_2d text.
        holder.backView.setCardBackgroundColor(mContext.getResources().getColor(tagItem.isSelected() ? R.color.colorPrimaryGray : R.color.white));
        holder.itemName.setTextColor(mContext.getResources().getColor(!tagItem.isSelected() ? R.color.black_2d : R.color.white));

        // An empty URL hides the icon with GONE, so it takes no space. Otherwise the icon is made
        // visible again, since a recycled holder may have hidden it.
        if (tagItem.getUrl().isEmpty()) {
            holder.tagIv.setVisibility(View.GONE);
        } else {
            holder.tagIv.setVisibility(View.VISIBLE);
            // Glide shows ico_logo_circle until the image loads and crops the result to a circle.
            Glide.with(mContext).load(tagItem.getUrl()).placeholder(R.drawable.ico_logo_circle).circleCrop().into(holder.tagIv);
        }
    }

    @Override
    public int getItemCount() {
        return tagItems.size();
    }

    protected abstract void onItemSelected(int position);

    public class TagItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.item_name_tv)
        TextView itemName;
        @BindView(R.id.back_view)
        MaterialCardView backView;
        @BindView(R.id.tag_iv)
        ImageView tagIv;

        TagItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            v.setSelected(true);
            // The rebind reads tagItem.isSelected(), not the view's selected state, and runs on a
            // later layout pass, so a model change made in onItemSelected is what recolors the
            // row.
            notifyItemChanged(getBindingAdapterPosition());
            onItemSelected(getBindingAdapterPosition());
        }
    }
}
