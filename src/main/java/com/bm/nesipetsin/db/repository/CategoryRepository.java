/*
 * Keeps category rows in the local database in step with callers, passing each request to one
 * method of the category DAO. Every method except update wraps that call in a Completable and
 * subscribes with no callbacks, so callers learn nothing about success or failure.
 */
package com.bm.nesipetsin.db.repository;

import android.app.Application;

import com.bm.nesipetsin.db.AppDatabase;
import com.bm.nesipetsin.db.dao.CategoryDao;
import com.bm.nesipetsin.model.general.Category;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Wraps the category DAO. Inserts and deletes run in call order on the single scheduler and
 * return before they finish.
 */
public class CategoryRepository {

    private final CategoryDao mCategoryDao;

    /**
     * The DAO is fetched once from the database here and shared by every method.
     */
    public CategoryRepository(Application application) {
        AppDatabase db = AppDatabase.getDatabase(application);
        mCategoryDao = db.categoryDao();
    }


    public void insert(Category item) {
        Completable.fromAction(() -> mCategoryDao.insertCategory(item)).
                subscribeOn(Schedulers.single()).
                subscribe();
    }

    public void insert(List<Category> items) {
        Completable.fromAction(() -> mCategoryDao.insertCategories(items))
                .subscribeOn(Schedulers.single())
                .subscribe();

    }

    /**
     * Runs on the caller's thread and finishes before it returns. An earlier insert that is still
     * queued on the single scheduler may therefore land after this update.
     */
    public void update(Category item) {
        mCategoryDao.updateCategory(item);
    }

    public void deleteAll(){
        Completable.fromAction(mCategoryDao::deleteAll)
                .subscribeOn(Schedulers.single())
                .subscribe();

    }

    public void delete(int categoryId){
        // Removes by category id only. An id with no matching row reaches the DAO the same way as
        // any other id.
        Completable.fromAction(() -> mCategoryDao.deleteCategory(categoryId))
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

}
