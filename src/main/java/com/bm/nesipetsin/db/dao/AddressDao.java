/*
 * Declares the location-tree operations: insert one or many, update, delete one node by addressId
 * or delete all, and Flowable reads of one node, of one node's children, or of every node.
 */
package com.bm.nesipetsin.db.dao;

import com.bm.nesipetsin.model.general.Address;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Data access for the location tree (regions and their children, linked by parentId).
 */
public interface AddressDao {

    void insert(Address address);

    void insert(List<Address> addresses);

    void update(Address address);

    void delete(int addressId);

    void deleteAll();

    Flowable<Address> getItem(int addressId);

    /**
     * Children of the given location.
     */
    Flowable<List<Address>> getItems(int parentId);

    Flowable<List<Address>> getItems();
}
