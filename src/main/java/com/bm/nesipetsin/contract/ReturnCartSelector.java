/*
 * Callback reporting a cart quantity update with a reaction code, product, attribute and quantity.
 */
package com.bm.nesipetsin.contract;

import com.bm.nesipetsin.model.general.Product;
import com.bm.nesipetsin.model.general.ProductAttribute;

public interface ReturnCartSelector {
    void updateCartQuantity(int reaction, Product product, ProductAttribute attribute, int quantity);
}
