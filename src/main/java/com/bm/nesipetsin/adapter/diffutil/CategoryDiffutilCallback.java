/*
 * Tells DiffUtil how two snapshots of categories line up, so a RecyclerView animates only the rows
 * that moved, appeared, vanished or changed. Rows are paired by category id first, and contents
 * are compared only for paired rows.
 */
package com.bm.nesipetsin.adapter.diffutil;

import androidx.recyclerview.widget.DiffUtil;

import com.bm.nesipetsin.model.general.Category;

import java.util.List;

/**
 * Diff of two Category lists, new list first. Rows are the same item when their category ids match; their
 * contents are the same when the model's compareTo gives 0.
 */
public class CategoryDiffutilCallback extends DiffUtil.Callback {

    private final List<Category> newList;
    private final List<Category> oldList;

    /**
     * The parameters come new then old, the reverse of the old/new order in DiffUtil's methods.
     * Swapping them turns inserts into removals.
     */
    public CategoryDiffutilCallback(List<Category> newList, List<Category> oldList) {
        this.newList = newList;
        this.oldList = oldList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Two categories with the same category id count as one row even if every other field
        // differs.
        return oldList.get(oldItemPosition).getCategoryId() == newList.get(newItemPosition).getCategoryId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // A non-zero compareTo result marks the row changed, and it is rebound.
        return newList.get(newItemPosition).compareTo(oldList.get(oldItemPosition)) == 0;
    }
}
