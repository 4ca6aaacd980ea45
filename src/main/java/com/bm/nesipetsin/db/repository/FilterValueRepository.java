package com.bm.nesipetsin.db.repository;

import android.app.Application;

import com.bm.nesipetsin.db.AppDatabase;
import com.bm.nesipetsin.db.dao.FilterValueDao;
import com.bm.nesipetsin.model.general.FilterValue;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Wraps the filter value DAO. Inserts and deletes run in call order on the single scheduler
 * without waiting for completion.
 */
public class FilterValueRepository {

    private final FilterValueDao mFilterValueDao;

    public FilterValueRepository(Application application) {
        AppDatabase db = AppDatabase.getDatabase(application);
        mFilterValueDao = db.filterValueDao();
    }


    public void insert(FilterValue item) {
        Completable.fromAction(() -> mFilterValueDao.insert(item))
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

    /**
     * The list is read when the write runs, so it must not be modified after this call.
     */
    public void insert(List<FilterValue> items) {
        Completable.fromAction(() -> mFilterValueDao.insert(items))
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

    /**
     * Synchronous: the update runs on the calling thread before the method returns.
     */
    public void update(FilterValue filterValue) {
        mFilterValueDao.update(filterValue);
    }

    public void deleteAll(){
        Completable.fromAction(mFilterValueDao::deleteAll)
                .subscribeOn(Schedulers.single())
                .subscribe();

    }

    public void delete(int id){
        Completable.fromAction(() -> mFilterValueDao.delete(id))
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

}
