/*
 * Callback returning a ProductAttribute from a dialog, with the dialog type and an add-new flag.
 */
package com.bm.nesipetsin.contract;

import com.bm.nesipetsin.model.general.ProductAttribute;

public interface ReturnAttribute {
    void itemReturned(int dialogType, boolean addNew, ProductAttribute attribute);
}
