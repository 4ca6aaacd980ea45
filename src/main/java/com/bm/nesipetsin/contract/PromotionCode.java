/*
 * String codes for seven promotion options such as colouring, VIP, premium, XL and moving up; each
 * value equals its constant's name.
 */
package com.bm.nesipetsin.contract;

public class PromotionCode {
    public static final String COLORED="COLORED";
    public static final String VIP="VIP";
    public static final String PREMIUM ="PREMIUM";
    public static final String XL="XL";
    public static final String BACKGROUND_COLORED="BACKGROUND_COLORED";
    public static final String TITLE_COLORED="TITLE_COLORED";
    public static final String MOVED_UP="MOVED_UP";
}
