/*
 * Codes for widget layouts, GRID or CAROUSEL, and for data sources, products or facilities.
 */
package com.bm.nesipetsin.contract;

public class WidgetType {
    public static final String GRID="GRID";
    public static final String CAROUSEL="CAROUSEL";
    public static final String DATA_PRODUCTS="PRODUCTS";
    public static final String DATA_FACILITIES="FACILITIES";
}
