package com.bm.nesipetsin.db.repository;

import android.app.Application;

import com.bm.nesipetsin.db.AppDatabase;
import com.bm.nesipetsin.db.dao.CategoryDao;
import com.bm.nesipetsin.model.general.Category;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Wraps the category DAO. Inserts and deletes run on the io scheduler and return before they
 * finish.
 */
public class CategoryRepository {

    private final CategoryDao mCategoryDao;

    public CategoryRepository(Application application) {
        AppDatabase db = AppDatabase.getDatabase(application);
        mCategoryDao = db.categoryDao();
    }


    /**
     * The io scheduler uses a pool of threads, so two back-to-back inserts may reach the database
     * in either order.
     */
    public void insert(Category item) {
        Completable.fromAction(() -> mCategoryDao.insertCategory(item)).
                subscribeOn(Schedulers.io()).
                subscribe();
    }

    public void insert(List<Category> items) {
        Completable.fromAction(() -> mCategoryDao.insertCategories(items))
                .subscribeOn(Schedulers.io())
                .subscribe();

    }

    /**
     * This write is synchronous and runs on whichever thread calls it.
     */
    public void update(Category item) {
        mCategoryDao.updateCategory(item);
    }

    /**
     * Deletes may interleave with inserts issued around the same time, because each runs as its
     * own io task.
     */
    public void deleteAll(){
        Completable.fromAction(mCategoryDao::deleteAll)
                .subscribeOn(Schedulers.io())
                .subscribe();

    }

    public void delete(int categoryId){
        Completable.fromAction(() -> mCategoryDao.deleteCategory(categoryId))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

}
