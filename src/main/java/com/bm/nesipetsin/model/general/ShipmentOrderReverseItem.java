/*
 * Holds one item id with the quantity to reverse for it; the only constructor takes both values,
 * so code creating an item must supply both.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;

public class ShipmentOrderReverseItem implements Serializable {
    private int id;
    private int reverseQuantity;

    public ShipmentOrderReverseItem(int id, int reverseQuantity) {
        this.id = id;
        this.reverseQuantity = reverseQuantity;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getReverseQuantity() {
        return reverseQuantity;
    }

    public void setReverseQuantity(int reverseQuantity) {
        this.reverseQuantity = reverseQuantity;
    }
}
