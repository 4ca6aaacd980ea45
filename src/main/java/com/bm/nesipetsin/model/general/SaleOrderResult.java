/*
 * Serializable holder for the order id and the payment list returned after creating an order.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;
import java.util.List;

/**
 * Answer to mobile/saleorder/create: the new order's id and, for online payment, the payments to
 * complete. paymentData stays null when nothing is to be paid online.
 */
public class SaleOrderResult implements Serializable {

    private int id;
    /**
     * Not initialised, so unlike the other lists in these models it must be null-checked before
     * iterating.
     */
    private List<PaymentData> paymentData;

    public SaleOrderResult() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<PaymentData> getPaymentData() {
        return paymentData;
    }

    public void setPaymentData(List<PaymentData> paymentData) {
        this.paymentData = paymentData;
    }
}
