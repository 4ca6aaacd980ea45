/*
 * Callback handing a list of Category items back to its listener.
 */
package com.bm.nesipetsin.contract;

import com.bm.nesipetsin.model.general.Category;

import java.util.List;

public interface ReturnListContract {
    void itemsReturned(List<Category> items);
}
