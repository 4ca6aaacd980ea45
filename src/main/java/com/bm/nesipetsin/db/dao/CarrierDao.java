/*
 * Declares carrier storage: bulk insert, one-shot list read, observed single-item read, and
 * clearing all rows.
 */
package com.bm.nesipetsin.db.dao;

import com.bm.nesipetsin.model.general.Carrier;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

public interface CarrierDao {
    void insert(List<Carrier> carriers);

    Single<List<Carrier>> getItems();

    Flowable<Carrier> getItem(int id);

    void deleteAll();
}
