/*
 * String codes for notification categories; each value equals its constant's name, including the
 * spelling STANDART.
 */
package com.bm.nesipetsin.contract;

public class NotificationType {
    public static final String STANDART="STANDART";
    public static final String BANNER="BANNER";
    public static final String CHAT="CHAT";
    public static final String SALEORDER="SALEORDER";
    public static final String SHIPMENTORDER="SHIPMENTORDER";

}
