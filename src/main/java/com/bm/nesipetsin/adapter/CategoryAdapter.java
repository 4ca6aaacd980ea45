/*
 * Displays a list of Category items in a RecyclerView, with one row layout chosen at construction
 * and kept for the adapter's life. The chips layout gets a CategoryCartHolder with a card
 * background and any other layout gets a CategoryHolder. onBindViewHolder casts the holder using
 * the same layout test that onCreateViewHolder used to create it. Row clicks go to the abstract
 * onItemSelected, which subclasses implement. The adapter works directly on the caller's list
 * object, so add and updateList change that list and getCategoryList returns it.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.diffutil.CategoryDiffutilCallback;
import com.bm.nesipetsin.model.general.Category;
import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

public abstract class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final boolean langDefault;
    private final ArrayList<Category> categoryList;
    /**
     * Row layout; RESOURCE_CHIPS selects the card holder and every other value the plain holder,
     * so any other layout must contain category_name_tv and categoryIconUrl.
     */
    private int viewResourceId = R.layout.item_category_list;
    private static final int RESOURCE_DEFAULT = R.layout.item_category_list;
    public static final int RESOURCE_GRID = R.layout.item_category_grid;
    public static final int RESOURCE_CHIPS = R.layout.item_category_rounded;
    public static final int RESOURCE_SELECTABLE = R.layout.item_category_selectable_list;
    public static final int RESOURCE_SIMPLE = R.layout.item_category_simple;
    public static final int RESOURCE_HORIZONTAL = R.layout.item_category_horizontal;
    /**
     * When true, each bind tints the row and sets its selected state from Category.isSelected.
     */
    private boolean selectable = false;

    /**
     * Highest position faded in so far; starting at -1 lets position 0 animate on its first bind.
     * It is never reset, so after updateList the positions already reached do not fade again.
     */
    private int mLastPosition = -1;

    public CategoryAdapter(Context context, ArrayList<Category> categoryList, boolean langDefault) {
        this.mContext = context;
        this.categoryList = categoryList;
        this.langDefault = langDefault;
    }

    public CategoryAdapter(Context context, ArrayList<Category> categoryList, boolean langDefault, int resource) {
        this.viewResourceId = resource;
        this.mContext = context;
        this.categoryList = categoryList;
        this.langDefault = langDefault;
    }

    public CategoryAdapter(Context context, ArrayList<Category> categoryList, boolean langDefault, int resource, boolean selectable) {
        this.viewResourceId = resource;
        this.mContext = context;
        this.categoryList = categoryList;
        this.langDefault = langDefault;
        this.selectable = selectable;
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.category_name_tv)
        TextView categoryName;

        @BindView(R.id.categoryIconUrl)
        ImageView iconUrl;

        CategoryHolder(View holder) {
            super(holder);
            ButterKnife.bind(this, holder);
            itemView.setOnClickListener(v -> {
                // A row that is being removed or is not yet laid out reports NO_POSITION, and
                // categoryList.get would throw on it, so the click is dropped.
                if (getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                    // Passes the same ImageView that onBindViewHolder gave a per-category
                    // transition name.
                    onItemSelected(getBindingAdapterPosition(),
                            categoryList.get(getBindingAdapterPosition()), iconUrl);
                }
            });
        }

    }

    public class CategoryCartHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.category_name_tv)
        TextView categoryName;

        @BindView(R.id.categoryIconUrl)
        ImageView iconUrl;

        @BindView(R.id.back_view)
        MaterialCardView backView;

        CategoryCartHolder(View holder) {
            super(holder);
            ButterKnife.bind(this, holder);
            itemView.setOnClickListener(v -> {
                if (getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                    // Chip rows pass null for the icon view, so implementations of onItemSelected
                    // must accept a null third argument.
                    onItemSelected(getBindingAdapterPosition(),
                            categoryList.get(getBindingAdapterPosition()), null);
                }
            });
        }

    }

    /**
     * Receives the adapter position, the category at that position and the clicked icon view, or
     * null for chip rows.
     */
    public abstract void onItemSelected(int position, Category category, View iconView);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the chips layout gets the holder with a card; onBindViewHolder repeats this test to
        // pick the matching cast.
        if (viewResourceId == RESOURCE_CHIPS)
            return new CategoryCartHolder((LayoutInflater.from(mContext).inflate(viewResourceId, parent, false)));
        return new CategoryHolder((LayoutInflater.from(mContext).inflate(viewResourceId, parent, false)));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Category category = categoryList.get(position);
        if (viewResourceId == RESOURCE_CHIPS) {
            ((CategoryCartHolder)holder).categoryName.setText(category.getCategoryName(langDefault));
            Glide.with(mContext.getApplicationContext())
                    .load(category.getIconUrl())
                    .placeholder(R.drawable.ico_logo_circle)
                    .error(R.drawable.ico_browse_non_active)
                    .circleCrop()
                    .into(((CategoryCartHolder)holder).iconUrl);
            // Colors and selected state change only when selectable is true; e.g. a selected
            // category gets colorPrimaryGrayLight and an unselected one gets white.
            if (selectable) {
                int color = !category.isSelected() ? R.color.white : R.color.colorPrimaryGrayLight;
                ((CategoryCartHolder)holder).backView.setCardBackgroundColor(mContext.getResources().getColor(color));
                ((CategoryCartHolder)holder).backView.setSelected(category.isSelected());
            }
        } else {
            ((CategoryHolder)holder).categoryName.setText(category.getCategoryName(langDefault));
            // Transition names need API 21 or later; the category id makes each name distinct,
            // e.g. id 7 gives "element7".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ((CategoryHolder)holder).iconUrl.setTransitionName("element" + category.getCategoryId());
            }
            // With an empty icon URL the gray circle is shown, and the horizontal and default
            // layouts hide the icon altogether. The other branch sets the icon visible again,
            // because a recycled row may have been hidden for an earlier category.
            if (category.getIconUrl().equals("")) {
                ((CategoryHolder)holder).iconUrl.setImageResource(R.drawable.gray_circle);
                if (viewResourceId == RESOURCE_HORIZONTAL || viewResourceId == RESOURCE_DEFAULT)
                    ((CategoryHolder)holder).iconUrl.setVisibility(View.GONE);
            } else {
                ((CategoryHolder) holder).iconUrl.setVisibility(View.VISIBLE);
                // Glide shows the logo circle while loading and the browse icon if the load fails,
                // cropped to a circle; the application context ties the request to the app rather
                // than to a screen.
                Glide.with(mContext.getApplicationContext())
                        .load(category.getIconUrl())
                        .placeholder(R.drawable.ico_logo_circle)
                        .error(R.drawable.ico_browse_non_active)
                        .circleCrop()
                        .into(((CategoryHolder) holder).iconUrl);
            }
            // Only the default layout colors the name from getSpecial: colorPrimaryGray for
            // special categories, black_40 for the rest.
            if (viewResourceId == RESOURCE_DEFAULT)
                ((CategoryHolder)holder).categoryName.setTextColor(mContext.getResources().getColor(
                        category.getSpecial() ?
                        R.color.colorPrimaryGray :
                        R.color.black_40));
            // Animation
            setAnimation(holder.itemView, position);
            // This holder has no card, so the tint goes on the whole row's background.
            if (selectable) {
                int color = !category.isSelected() ? R.color.white : R.color.colorPrimaryGrayLight;
                ((CategoryHolder)holder).itemView.setBackgroundColor(mContext.getResources().getColor(color));
                ((CategoryHolder)holder).itemView.setSelected(category.isSelected());
            }
        }
    }

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > mLastPosition) {
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(250);
            viewToAnimate.startAnimation(animation);
            mLastPosition = position;
        }
    }

    public void add(Category item) {
        categoryList.add(item);
        // The new item is last, so its index is size minus one; e.g. a list of 4 grows to 5 and
        // index 4 is reported.
        notifyItemInserted(categoryList.size() - 1);
    }

    public void updateList(ArrayList<Category> newList) {
        // The diff is computed while categoryList still holds the old items, so clearing and
        // refilling must come after it; the list object is kept and only its contents change.
        final CategoryDiffutilCallback diffUtilCallback =
                new CategoryDiffutilCallback(newList, categoryList);
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffUtilCallback);
        // Sends per-item insert, remove, move and change notifications instead of a full refresh,
        // so RecyclerView can animate each change.
        diffResult.dispatchUpdatesTo(this);
        categoryList.clear();
        categoryList.addAll(newList);
    }

    public ArrayList<Category> getCategoryList() {
        // Returns the live list; changing it without a notify call leaves the rows out of step
        // with the data.
        return categoryList;
    }

    public Category getCategoryAt(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return categoryList.get(position);
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

}
