package com.bm.nesipetsin.db.repository;

import android.app.Application;

import com.bm.nesipetsin.db.AppDatabase;
import com.bm.nesipetsin.db.dao.WidgetDao;
import com.bm.nesipetsin.model.general.Widget;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Each write runs in call order on the single scheduler and is fire-and-forget, so callers return
 * before the row is stored and get no completion or error signal.
 */
@SuppressWarnings("unused")
public class WidgetRepository {

    private final WidgetDao widgetDao;

    public WidgetRepository(Application application) {
        AppDatabase db = AppDatabase.getDatabase(application);

        widgetDao = db.widgetDao();
    }

    /**
     * Runs off the caller's thread, so it may be called from the main thread.
     */
    public void insert(final Widget widget) {
        Completable.fromAction(() -> widgetDao.insert(widget))
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

    public void insert(final List<Widget> widgets) {
        Completable.fromAction(() -> widgetDao.insert(widgets))
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

    /**
     * Runs on the caller's thread, so it must not be called from the main thread if the database
     * blocks main-thread queries.
     */
    public void update(Widget widgetes) {
        widgetDao.update(widgetes);
    }

    /**
     * Removes every widget row.
     */
    public void deleteAll() {
        Completable.fromAction(widgetDao::deleteAll)
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

    public void delete(int id) {
        Completable.fromAction(() -> widgetDao.delete(id))
                .subscribeOn(Schedulers.single())
                .subscribe();
    }
}
