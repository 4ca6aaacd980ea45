/*
 * Shows discount categories, each with a name, a rounded average-discount badge and a thumbnail.
 * Subclasses supply onItemClick. The holder is an inner, non-static class so that its click
 * listener can call that abstract method on the owning adapter. Binding reads the category at the
 * position, hides the badge for a zero average, and loads the thumbnail with Glide.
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
import com.bm.nesipetsin.model.general.DiscountCategory;
import com.bm.nesipetsin.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

public abstract class DiscountCategoryAdapter extends RecyclerView.Adapter<DiscountCategoryAdapter.DiscountCategoryHolder> {

    private final Context mContext;
    private final List<DiscountCategory> categoryList;

    protected DiscountCategoryAdapter(Context mContext, List<DiscountCategory> categoryList) {
        this.mContext = mContext;
        this.categoryList = categoryList;
    }

    /**
     * Receives getBindingAdapterPosition() at tap time, which is RecyclerView.NO_POSITION (-1)
     * when the holder is not bound to an adapter position.
     */
    abstract public void onItemClick(int position);

    @Override
    public DiscountCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_discount_category_list, parent, false);
        return new DiscountCategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(DiscountCategoryHolder holder, int position) {
        DiscountCategory category = categoryList.get(position);
        holder.categoryName.setText(category.getCategoryName());
        // Keeps the bound category's id on the holder, alongside its views.
        holder.category_id = category.getCategoryId();
        // A zero average hides the badge; INVISIBLE rather than GONE keeps its space so rows stay
        // aligned.
        if (category.getDiscountAveragePercentage().doubleValue() == 0.0) {
            holder.discountPercentTextView.setVisibility(View.INVISIBLE);
        } else {
            // Setting VISIBLE again matters because a recycled holder may have been hidden for an
            // earlier zero-discount category.
            holder.discountPercentTextView.setVisibility(View.VISIBLE);
            // For example, a rounded average of 13 yields the text "-13%".
            holder.discountPercentTextView.setText(AppUtils.concat("-", category.getDiscountAveragePercentageRounded(), "%"));
        }
        // The application context ties the request to the app rather than an activity; the
        // placeholder shows while loading, imageerror_small on failure, with a cross-fade.
        Glide.with(mContext.getApplicationContext())
                .load(category.getThumbUrl())
                .placeholder(R.drawable.placeholder_ratio)
                .error(R.drawable.imageerror_small)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.iconUrl);
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class DiscountCategoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.category_name_tv)
        TextView categoryName;
        @BindView(R.id.discount_percent_tv)
        TextView discountPercentTextView;
        @BindView(R.id.discount_category_iv)
        ImageView iconUrl;
        @BindView(R.id.main_item_view)
        View mainItemView;
        int category_id;

        DiscountCategoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set once per holder; the position is read at click time, so it follows the item
            // after moves.
            itemView.setOnClickListener(view -> onItemClick(getBindingAdapterPosition()));
        }
    }
}
