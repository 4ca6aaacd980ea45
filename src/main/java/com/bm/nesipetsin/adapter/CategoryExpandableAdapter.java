/*
 * Shows one level of categories, where each row that has children can expand to show its
 * sub-categories in a nested list. A category's selected flag serves as its expanded state, and
 * expanding one row collapses any other expanded row, so at most one stays open at a time.
 * Children come from a second list holding all categories, matched by parent id. Clicks on a row
 * and clicks on a sub-category both go to the abstract onCategorySelected.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.Category;
import com.bm.nesipetsin.utils.AnimUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class CategoryExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final boolean langDefault;
    /**
     * Categories shown as rows at this level.
     */
    private final List<Category> categoryList;
    /**
     * All categories, scanned on each bind to find the children of the row being bound.
     */
    private final List<Category> categoryAllList;

    protected CategoryExpandableAdapter(Context context, List<Category> categoryList, List<Category> categoryAllList, boolean langDefault) {
        this.mContext = context;
        this.categoryList = categoryList;
        this.langDefault = langDefault;
        this.categoryAllList = categoryAllList;
    }

    public class CategoryExpandableHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.category_name_tv)
        TextView categoryName;

        @BindView(R.id.expand_item)
        ImageView expandItem;

        @BindView(R.id.subCategoryList)
        RecyclerView subCategoryList;

        CategoryExpandableHolder(View holder) {
            super (holder);
            ButterKnife.bind(this, holder);
            holder.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A click on the row itself only reports its category; expanding is handled by the
            // arrow's own listener.
            onCategorySelected(categoryList.get(getBindingAdapterPosition()));
        }

    }

    /**
     * Receives both top-level row clicks and sub-category clicks from the nested lists.
     */
    public abstract void onCategorySelected(Category category);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same no-image layout, so viewType is ignored.
        return new com.bm.nesipetsin.adapter.CategoryExpandableAdapter.CategoryExpandableHolder((LayoutInflater.from(mContext).inflate(
                R.layout.item_category_no_image , parent, false)));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Category category = categoryList.get(position);
        ((com.bm.nesipetsin.adapter.CategoryExpandableAdapter.CategoryExpandableHolder)holder).categoryName.setText(langDefault ? category.getName() : category.getNameRu());
        // Rows without children hide both the arrow and the nested list, which also resets a
        // recycled row that last showed a parent.
        if (category.hasChilds()) {
            ((com.bm.nesipetsin.adapter.CategoryExpandableAdapter.CategoryExpandableHolder)holder).expandItem.setVisibility(View.VISIBLE);
            // An unselected category counts as collapsed, so its nested list is hidden whenever it
            // is bound.
            if (!category.isSelected())
                ((com.bm.nesipetsin.adapter.CategoryExpandableAdapter.CategoryExpandableHolder)holder).subCategoryList.setVisibility(View.GONE);
            ((com.bm.nesipetsin.adapter.CategoryExpandableAdapter.CategoryExpandableHolder)holder).expandItem.setOnClickListener(
                    v -> {
                        // The state is read from the current visibility before anything changes,
                        // and the final visibility is set from it at the end.
                        boolean isHidden = ((com.bm.nesipetsin.adapter.CategoryExpandableAdapter.CategoryExpandableHolder)holder).subCategoryList.getVisibility() == View.GONE;

                        if (isHidden) {
                            // Expanding turns the arrow from 0 to 180 degrees.
                            AnimUtils.rotateView(((com.bm.nesipetsin.adapter.CategoryExpandableAdapter.CategoryExpandableHolder)holder).expandItem, 0, 180);
                            // Only one category stays expanded at a time
                            for (int i = 0; i < categoryList.size(); i++) {
                                // Each other expanded row has its flag cleared, and
                                // notifyItemChanged rebinds it, which hides its nested list; e.g.
                                // with row 2 open, expanding row 5 clears and rebinds row 2.
                                if (categoryList.get(i).isSelected()) {
                                    categoryList.get(i).setSelected(false);
                                    notifyItemChanged(i);
                                }
                            }
                            // Set after the loop, because the loop clears every selected flag it
                            // finds.
                            category.setSelected(true);
                        }
                        else {
                            // Collapsing turns the arrow back from 180 to 0 degrees and clears
                            // only this row's flag.
                            AnimUtils.rotateView(((com.bm.nesipetsin.adapter.CategoryExpandableAdapter.CategoryExpandableHolder)holder).expandItem, 180, 0);
                            category.setSelected(false);
                        }
                        if (isHidden)
                            ((com.bm.nesipetsin.adapter.CategoryExpandableAdapter.CategoryExpandableHolder)holder).subCategoryList.setVisibility(View.VISIBLE);
                        else ((com.bm.nesipetsin.adapter.CategoryExpandableAdapter.CategoryExpandableHolder)holder).subCategoryList.setVisibility(View.GONE);
                    });
            // Children are the categories whose getParentId equals this row's getCategoryId; when
            // none match, the nested list is empty.
            ArrayList<Category> subList = new ArrayList<>();
            for (Category cat: categoryAllList) {
                if (cat.getParentId() == category.getCategoryId())
                    subList.add(cat);
            }
            // A new nested adapter is built on every bind. The simple layout sends it down the
            // plain-holder path.
            CategoryAdapter adapter = new CategoryAdapter(mContext, subList, langDefault, CategoryAdapter.RESOURCE_SIMPLE) {
                @Override
                public void onItemSelected(int position, Category category, View iconView) {
                    // This category parameter is the clicked sub-category and shadows the outer
                    // row's category, so the sub-category is what gets reported.
                    onCategorySelected(category);
                }
            };
            ((com.bm.nesipetsin.adapter.CategoryExpandableAdapter.CategoryExpandableHolder)holder).subCategoryList.setLayoutManager(new LinearLayoutManager(mContext));
            ((com.bm.nesipetsin.adapter.CategoryExpandableAdapter.CategoryExpandableHolder)holder).subCategoryList.setAdapter(adapter);
            ((com.bm.nesipetsin.adapter.CategoryExpandableAdapter.CategoryExpandableHolder)holder).subCategoryList.setHasFixedSize(true);
            adapter.notifyDataSetChanged();
        }
        else {
            ((com.bm.nesipetsin.adapter.CategoryExpandableAdapter.CategoryExpandableHolder)holder).expandItem.setVisibility(View.GONE);
            ((com.bm.nesipetsin.adapter.CategoryExpandableAdapter.CategoryExpandableHolder)holder).subCategoryList.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the rows at this level; children are counted by each nested adapter.
        return categoryList.size();
    }
}
