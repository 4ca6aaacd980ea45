/*
 * Declares the Widget data operations: inserts, update, deletes by object, by id or in full, and
 * reactive reads of one widget, all widgets, or those selected by a key.
 */
package com.bm.nesipetsin.db.dao;

import com.bm.nesipetsin.model.general.Widget;

import io.reactivex.Flowable;

import java.util.List;

public interface WidgetDao {

    void insert(Widget widget);

    void insert(List<Widget> widgets);

    void delete(Widget widget);

    void update(Widget widget);

    void delete(int id);

    void deleteAll();

    Flowable<Widget> getItem(int id);

    Flowable<List<Widget>> getItems(String key);

    Flowable<List<Widget>> getItems();

}
