/*
 * Declares the Banner storage operations: single and batch insert, update, delete by object or by
 * server id, clear all, and Flowable reads of one banner, all banners, or the banners of one page.
 */
package com.bm.nesipetsin.db.dao;

import com.bm.nesipetsin.model.general.Banner;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Data access for Banner rows; reads are Flowables that re-emit when the banners table changes.
 */
public interface BannerDao {

    void insert(Banner banner);

    void insert(List<Banner> banners);

    void delete(Banner banner);

    void update(Banner banner);

    /**
     * Deletes by the banner's server id, not by its autoId key.
     */
    void delete(int id);

    void deleteAll();

    Flowable<Banner> getItem(int id);

    Flowable<List<Banner>> getItems();

    /**
     * Banners of one page, ordered by sortOrder.
     */
    Flowable<List<Banner>> getItems(String pageCode);
}
