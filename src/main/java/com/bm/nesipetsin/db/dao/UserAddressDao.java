/*
 * Declares write operations on UserAddress rows and observable reads: a Flowable for one address
 * by id, a Flowable for the whole list, and a LiveData holding the row count.
 */
package com.bm.nesipetsin.db.dao;

import androidx.lifecycle.LiveData;

import com.bm.nesipetsin.model.general.UserAddress;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Data access for the user's delivery addresses.
 */
public interface UserAddressDao {

    void insert(UserAddress item);

    void insert(List<UserAddress> userAddresses);

    void delete(UserAddress item);

    void update(UserAddress item);

    /**
     * Deletes by the server id, not by the local userAddressId key.
     */
    void delete(int id);

    void deleteAll();

    Flowable<UserAddress> getItem(int id);

    Flowable<List<UserAddress>> getItems();

    LiveData<Integer> getCount();
}
