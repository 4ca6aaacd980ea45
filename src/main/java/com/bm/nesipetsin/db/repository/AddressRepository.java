package com.bm.nesipetsin.db.repository;

import android.app.Application;

import com.bm.nesipetsin.db.AppDatabase;
import com.bm.nesipetsin.db.dao.AddressDao;
import com.bm.nesipetsin.model.general.Address;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Wraps the address DAO. Writes run asynchronously on the io scheduler, and each call returns
 * before its write has happened.
 */
public class AddressRepository {

    private final AddressDao mAddressDao;

    public AddressRepository(Application application) {
        AppDatabase db = AppDatabase.getDatabase(application);
        mAddressDao = db.addressDao();
    }


    /**
     * Does not wait for the write. A read issued right after this call may not see the new row
     * yet.
     */
    public void insert(Address item) {
        Completable.fromAction(() -> mAddressDao.insert(item)).
                subscribeOn(Schedulers.io()).
                subscribe();
    }

    public void insert(List<Address> items) {
        Completable.fromAction(() -> mAddressDao.insert(items))
                .subscribeOn(Schedulers.io())
                .subscribe();

    }

    /**
     * Runs on the caller's thread, unlike the other writes in this class.
     */
    public void update(Address item) {
        mAddressDao.update(item);
    }

    /**
     * Separate io-scheduler calls can run at the same time. A deleteAll followed by an insert is
     * not guaranteed to run in that order.
     */
    public void deleteAll(){
        Completable.fromAction(mAddressDao::deleteAll)
                .subscribeOn(Schedulers.io())
                .subscribe();

    }

    public void delete(int id){
        Completable.fromAction(() -> mAddressDao.delete(id))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

}
