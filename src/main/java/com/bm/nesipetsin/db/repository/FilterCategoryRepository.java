/*
 * Keeps filter category rows in the local database in step with callers, passing each request to
 * one method of the filter category DAO. Every method except update wraps its call in a
 * Completable and subscribes with no callbacks, so callers cannot tell when it finished or whether
 * it failed.
 */
package com.bm.nesipetsin.db.repository;

import android.app.Application;

import com.bm.nesipetsin.db.AppDatabase;
import com.bm.nesipetsin.db.dao.FilterCategoryDao;
import com.bm.nesipetsin.model.general.FilterCategory;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Wraps the filter category DAO. Inserts and deletes are queued in call order on the single
 * scheduler and the call returns immediately.
 */
public class FilterCategoryRepository {

    private final FilterCategoryDao filterCategoryDao;

    /**
     * The DAO is fetched once from the database here and reused by every method.
     */
    public FilterCategoryRepository(Application application) {
        AppDatabase db = AppDatabase.getDatabase(application);
        filterCategoryDao = db.filterCategoryDao();
    }

    public void insert(FilterCategory item) {
        // An exception thrown by the DAO stays on the single thread. With no error consumer given,
        // it is passed to RxJava's global error handler rather than to the caller.
        Completable.fromAction(() -> filterCategoryDao.insert(item))
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

    public void insert(List<FilterCategory> items) {
        Completable.fromAction(() -> filterCategoryDao.insert(items))
                .subscribeOn(Schedulers.single())
                .subscribe();

    }

    /**
     * Runs synchronously on the caller's thread. An insert or delete queued earlier on the single
     * scheduler may still be pending and may run after this update.
     */
    public void update(FilterCategory item) {
        filterCategoryDao.update(item);
    }

    public void deleteAll(){
        Completable.fromAction(filterCategoryDao::deleteAll)
                .subscribeOn(Schedulers.single())
                .subscribe();

    }

    /**
     * Queued like the other deletes, so a delete called after an insert of the same id removes the
     * inserted row.
     */
    public void delete(int id){
        Completable.fromAction(() -> filterCategoryDao.delete(id))
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

}
