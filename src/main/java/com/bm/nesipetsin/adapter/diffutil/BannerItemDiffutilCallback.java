/*
 * Tells DiffUtil how two snapshots of banner items line up, so a RecyclerView animates only the
 * rows that moved, appeared, vanished or changed. DiffUtil first pairs rows by identity and asks
 * about contents only for the rows it paired.
 */
package com.bm.nesipetsin.adapter.diffutil;

import androidx.recyclerview.widget.DiffUtil;

import com.bm.nesipetsin.model.general.BannerItem;

import java.util.List;

/**
 * Diff of two BannerItem lists, new list first. Rows are the same item when their ids match; their
 * contents are the same when the model's compareTo gives 0.
 */
public class BannerItemDiffutilCallback extends DiffUtil.Callback {

    private final List<BannerItem> newList;
    private final List<BannerItem> oldList;

    /**
     * The parameters come new then old, the reverse of the old/new order in DiffUtil's own
     * methods. Passing them swapped turns every insert into a removal and the reverse.
     */
    public BannerItemDiffutilCallback(List<BannerItem> newList, List<BannerItem> oldList) {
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
        // Identity decides whether a row moved or was replaced; equal ids keep the same row and
        // let its contents be checked next.
        return oldList.get(oldItemPosition).getId() == newList.get(newItemPosition).getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Any non-zero compareTo result makes DiffUtil report the row as changed, so that row is
        // rebound.
        return newList.get(newItemPosition).compareTo(oldList.get(oldItemPosition)) == 0;
    }
}
