/*
 * Shows categories as a grid or as a plain list, chosen once by isGrid, which sets both the layout
 * and what each row shows. Grid rows get a round icon loaded by Glide, or a fixed image for ids of
 * zero or less. List rows show an arrow for categories that have children. A tap on a row's back
 * view hands its id and name to the subclass.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.Category;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public abstract class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryHolder> {

    private final Context mContext;
    private final ArrayList<Category> categoryList;
    /**
     * Passed to getCategoryName to pick which language's name is shown and sent to onItemSelected.
     */
    private final boolean langDefault;
    private final boolean isGrid;
    private int lastPosition = 0;

    protected CategoryListAdapter(Context context, ArrayList<Category> cat, boolean lang, boolean isGrid) {
        mContext = context;
        categoryList = cat;
        langDefault = lang;
        this.isGrid = isGrid;
    }

    @Override
    @NonNull
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder in one adapter uses the same layout, since viewType is ignored and isGrid
        // never changes.
        return new CategoryHolder(LayoutInflater.from(mContext).inflate(isGrid ? R.layout.item_category_list_grid : R.layout.item_category_list_normal, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        Category category = categoryList.get(position);
        holder.categoryName.setText(category.getCategoryName(langDefault));
        if (isGrid) {
            // Only ids above zero load a remote icon. Zero or negative ids, such as an
            // all-categories entry, get a local drawable with no request. Glide is given the
            // application context, so the load is not tied to an activity's lifecycle.
            if (category.getCategoryId() > 0) {
                Glide.with(mContext.getApplicationContext())
                        .load(category.getIconUrl())
                        .circleCrop()
                        .placeholder(R.drawable.ico_logo_circle)
                        .error(R.drawable.ico_browse_non_active)
                        .into(holder.iconUrl);
            } else {
                holder.iconUrl.setImageResource(R.drawable.all_categories);
            }
        } else {
            // Leaves hide the arrow. The grid branch never touches this view, but the grid layout
            // still needs the id for binding.
            holder.hasChildsImageView.setVisibility(category.isLeaf() ? View.GONE : View.VISIBLE);
        }
        // The lambda captures this bind's category, and rebinding a recycled holder replaces the
        // listener. So a tap always reports the category shown now.
        holder.backView.setOnClickListener(view -> onItemSelected(category.getCategoryId(), category.getCategoryName(langDefault)));
    }

    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public abstract void onItemSelected(int categoryId, String categoryName);

    static class CategoryHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.category_name_tv)
        TextView categoryName;
        @BindView(R.id.categoryIconUrl)
        ImageView iconUrl;
        @BindView(R.id.categoryIconColor)
        ImageView iconColor;
        @BindView(R.id.has_childs_iv)
        ImageView hasChildsImageView;
        @BindView(R.id.back_view)
        View backView;

        CategoryHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
