package com.bm.nesipetsin.db.repository;

import android.app.Application;

import com.bm.nesipetsin.db.AppDatabase;
import com.bm.nesipetsin.db.dao.FilterDao;
import com.bm.nesipetsin.model.general.Filter;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Wraps the filter DAO. Writes other than update are scheduled on the io scheduler and return
 * before completing.
 */
public class FilterRepository {

    private final FilterDao mFilterDao;

    public FilterRepository(Application application) {
        AppDatabase db = AppDatabase.getDatabase(application);
        mFilterDao = db.filterDao();
    }


    /**
     * Runs on the caller's thread, unlike insert and delete in this class.
     */
    public void update(Filter filter) {
        mFilterDao.update(filter);
    }

    public void insert(Filter item) {
        Completable.fromAction(() -> mFilterDao.insert(item))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }


    /**
     * Does not wait for the write. Filter queries may emit the old contents until the io task has
     * run.
     */
    public void insert(List<Filter> items) {
        Completable.fromAction(() -> mFilterDao.insert(items))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }


    /**
     * Unordered with respect to other io tasks, so it may run after inserts issued later.
     */
    public void deleteAll(){
        Completable.fromAction(mFilterDao::deleteAll)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }


    public void delete(int id){
        Completable.fromAction(() -> mFilterDao.delete(id))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

}
