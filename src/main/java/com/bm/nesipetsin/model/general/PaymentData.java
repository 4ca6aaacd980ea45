/*
 * Same two fields as Payment, kept as a separate type; a serializable holder with no logic, filled
 * through setters.
 */
package com.bm.nesipetsin.model.general;

import java.io.Serializable;

/**
 * The payment started for a new sale order: the bank's payment page (formUrl) and the order
 * number to check its result with.
 */
public class PaymentData implements Serializable {

    private String formUrl;
    /**
     * Kept as text, so it is passed on exactly as received.
     */
    private String merchantOrderNumber;

    public PaymentData() {
    }

    public String getFormUrl() {
        return formUrl;
    }

    public void setFormUrl(String formUrl) {
        this.formUrl = formUrl;
    }

    public String getMerchantOrderNumber() {
        return merchantOrderNumber;
    }

    public void setMerchantOrderNumber(String merchantOrderNumber) {
        this.merchantOrderNumber = merchantOrderNumber;
    }
}
