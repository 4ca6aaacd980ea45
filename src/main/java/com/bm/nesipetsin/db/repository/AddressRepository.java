/*
 * Keeps address rows in the local database in step with what callers hand it, passing each request
 * to one method of the address DAO. Every method except update wraps that call in a Completable
 * and subscribes with no callbacks, so the caller gets neither a result nor a completion signal.
 */
package com.bm.nesipetsin.db.repository;

import android.app.Application;

import com.bm.nesipetsin.db.AppDatabase;
import com.bm.nesipetsin.db.dao.AddressDao;
import com.bm.nesipetsin.model.general.Address;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Wraps the address DAO. Writes run asynchronously, in the order they are called, on the single
 * scheduler, and each call returns before its write has happened.
 */
public class AddressRepository {

    private final AddressDao mAddressDao;

    /**
     * The DAO is fetched once here and reused by every method.
     */
    public AddressRepository(Application application) {
        AppDatabase db = AppDatabase.getDatabase(application);
        mAddressDao = db.addressDao();
    }


    public void insert(Address item) {
        // An exception thrown by the DAO is not returned to the caller; with no error consumer
        // passed to subscribe, it goes to RxJava's global error handler.
        Completable.fromAction(() -> mAddressDao.insert(item)).
                subscribeOn(Schedulers.single()).
                subscribe();
    }

    public void insert(List<Address> items) {
        Completable.fromAction(() -> mAddressDao.insert(items))
                .subscribeOn(Schedulers.single())
                .subscribe();

    }

    /**
     * Unlike the other writes, this runs on the calling thread and returns only when the DAO call
     * does. It can therefore run before an insert or delete that is still waiting in the
     * single-scheduler queue.
     */
    public void update(Address item) {
        mAddressDao.update(item);
    }

    public void deleteAll(){
        Completable.fromAction(mAddressDao::deleteAll)
                .subscribeOn(Schedulers.single())
                .subscribe();

    }

    public void delete(int id){
        Completable.fromAction(() -> mAddressDao.delete(id))
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

}
