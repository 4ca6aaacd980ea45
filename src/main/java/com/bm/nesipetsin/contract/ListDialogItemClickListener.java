/*
 * Callback for a list dialog click, giving the position and the clicked item.
 */
package com.bm.nesipetsin.contract;

public interface ListDialogItemClickListener {
    void onItemClick(int position, Object o);
}
