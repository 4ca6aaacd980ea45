package com.bm.nesipetsin.db.repository;

import android.app.Application;

import com.bm.nesipetsin.db.AppDatabase;
import com.bm.nesipetsin.db.dao.FilterDao;
import com.bm.nesipetsin.model.general.Filter;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Wraps the filter DAO. Writes other than update are scheduled in call order on the single
 * scheduler and return before completing.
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
                .subscribeOn(Schedulers.single())
                .subscribe();
    }


    /**
     * Does not wait for the write. Filter queries may emit the old contents until the write has
     * run.
     */
    public void insert(List<Filter> items) {
        Completable.fromAction(() -> mFilterDao.insert(items))
                .subscribeOn(Schedulers.single())
                .subscribe();
    }


    public void deleteAll(){
        Completable.fromAction(mFilterDao::deleteAll)
                .subscribeOn(Schedulers.single())
                .subscribe();
    }


    public void delete(int id){
        Completable.fromAction(() -> mFilterDao.delete(id))
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

}
