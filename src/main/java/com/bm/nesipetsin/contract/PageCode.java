/*
 * Lower camel case identifiers for five pages: home, plus list and detail views of products and
 * adverts.
 */
package com.bm.nesipetsin.contract;

public class PageCode {
    public static final String HOME="home";
    public static final String PRODUCT_LIST="productList";
    public static final String PRODUCT_DETAIL="productDetail";
    public static final String ADVERT_LIST="advertList";
    public static final String ADVERT_DETAIL="advertDetail";
}
