/*
 * Declares the write operations and Flowable-based reads for Filter records, with several
 * operations keyed by a category id rather than the filter's own identity.
 */
package com.bm.nesipetsin.db.dao;

import com.bm.nesipetsin.model.general.Filter;

import io.reactivex.Flowable;

import java.util.List;

public interface FilterDao {

    void insert(Filter filterValue);

    void insert(List<Filter> filtersValues);

    void delete(Filter filterValue);

    void update(Filter filterValue);

    void delete(int categoryId);

    void deleteAll();

    Flowable<Filter> getFilter(int categoryId);

    Flowable<List<Filter>> getFilters();

    Flowable<List<Filter>> getFilters(int categoryId);

    Flowable<List<Filter>> getFilters(List<Integer> categoryIds);

}
