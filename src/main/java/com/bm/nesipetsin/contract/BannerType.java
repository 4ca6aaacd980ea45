package com.bm.nesipetsin.contract;

/**
 * String codes for banner layouts, with getTypes returning all six in a fixed order.
 */
public class BannerType {
    public static final String BANNER_GRID="GRID";
    public static final String BANNER_RANDOM="RANDOM";
    public static final String BANNER_SLIDER="SLIDER";
    public static final String BANNER_STATIC="STATIC";
    public static final String BANNER_STORY="STORY";
    public static final String BANNER_CAROUSEL="CAROUSEL";

    /**
     * Builds a new array on each call, so a caller may modify the result without affecting other
     * callers.
     */
    public static String[] getTypes() {
        String[] result={BANNER_GRID, BANNER_RANDOM, BANNER_SLIDER, BANNER_STATIC, BANNER_STORY, BANNER_CAROUSEL};
        return result;
    }
}
