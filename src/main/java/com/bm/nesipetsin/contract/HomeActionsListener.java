/*
 * Actions a home host exposes to its children: drawer, search view, back button and title control,
 * search scoping, and category refresh.
 */
package com.bm.nesipetsin.contract;

public interface HomeActionsListener {
    void openDrawer(boolean toOpen);
    boolean isDrawerEnabled();
    void showDrawer(boolean show);
    void showSearchView(boolean show);
    void showBack(boolean show);
    void setSearchFacilityId(int searchFacilityId);
    void setSearchCategoryId(int searchCategoryId);
    void setSearchType(String type);
    void refreshCategories();
    void setTitle(String title);
}
