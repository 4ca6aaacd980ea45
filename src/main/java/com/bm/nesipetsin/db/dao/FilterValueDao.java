/*
 * Declares storage operations for FilterValue: single and batch insert, delete by object or by
 * int, update, clearing, and Flowable reads of one item or of lists selected by filterId, an id
 * array, or all.
 */
package com.bm.nesipetsin.db.dao;

import com.bm.nesipetsin.model.general.FilterValue;

import io.reactivex.Flowable;

import java.util.List;

public interface FilterValueDao {

    void insert(FilterValue item);

    void insert(List<FilterValue> items);

    void delete(FilterValue item);

    void update(FilterValue item);

    void delete(int id);

    void deleteAll();

    Flowable<FilterValue> getItem(int id);

    Flowable<List<FilterValue>> getItems(int filterId);

    Flowable<List<FilterValue>> getItems(int[] ids);

    Flowable<List<FilterValue>> getItems();
}
