/*
 * Tells DiffUtil how two snapshots of products line up, so a RecyclerView animates only the rows
 * that moved, appeared, vanished or changed. Rows are paired by product id with equals, and
 * contents are compared only for paired rows.
 */
package com.bm.nesipetsin.adapter.diffutil;

import androidx.recyclerview.widget.DiffUtil;

import com.bm.nesipetsin.model.general.Product;

import java.util.List;

/**
 * Diff of two Product lists, new list first. Rows are the same item when their product ids match; their
 * contents are the same when the model's compareTo gives 0 (for products that also needs the same selected quantity).
 */
public class ProductDiffutilCallback extends DiffUtil.Callback {

    private final List<Product> newList;
    private final List<Product> oldList;

    /**
     * The parameters come new then old, the reverse of the old/new order in DiffUtil's methods.
     * Swapping them turns inserts into removals.
     */
    public ProductDiffutilCallback(List<Product> newList, List<Product> oldList) {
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
        // Ids are compared with equals, called on the old item's id, so that id must not be null.
        return oldList.get(oldItemPosition).getProductId().equals(newList.get(newItemPosition).getProductId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // A non-zero compareTo result marks the row changed, and it is rebound.
        return newList.get(newItemPosition).compareTo(oldList.get(oldItemPosition)) == 0;
    }
}
