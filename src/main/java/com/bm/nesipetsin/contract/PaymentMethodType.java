/*
 * Maps short constant names to the longer payment method codes.
 */
package com.bm.nesipetsin.contract;

public final class PaymentMethodType {
    public static final String CASH ="CASH_ON_DELIVERY";
    public static final String ONLINE = "ONLINE_BANKING";
}
