/*
 * Declares the store for FilterCategory records: single and batch inserts, update, deletes by
 * object, by id or all, and reads returned as RxJava Flowable streams, which may emit more than
 * once, plus a count returned as a Maybe, which gives at most one value.
 */
package com.bm.nesipetsin.db.dao;

import com.bm.nesipetsin.model.general.FilterCategory;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.List;

/**
 * Data access for the links between categories and filters.
 */
public interface FilterCategoryDao {

    void insert(FilterCategory filterCategory);

    void insert(List<FilterCategory> filterCategories);

    void delete(FilterCategory filterCategory);

    void update(FilterCategory filterCategory);

    void delete(int categoryFilterId);

    void deleteAll();

    Flowable<FilterCategory> getItem(int categoryFilterId);

    Flowable<List<FilterCategory>> getItems();

    /**
     * Every filter link of the given category.
     */
    Flowable<List<FilterCategory>> getItems(int categoryId);

    /**
     * Counts once and does not follow later changes.
     */
    Maybe<Integer> getItemsCount();
}
