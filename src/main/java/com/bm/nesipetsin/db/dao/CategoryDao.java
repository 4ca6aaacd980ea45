/*
 * Declares the Room queries for categories. They read categories, filtered by parent, type or
 * both, as Flowables that update when the table changes, and they insert, update and delete rows,
 * including removal of duplicates.
 */
package com.bm.nesipetsin.db.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.bm.nesipetsin.model.general.Category;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface CategoryDao {
    @Query("Select * from category")
    public Flowable<List<Category>> getCategories();
    @Query("Select * from category where parent_id=:id")
    public Flowable<List<Category>> getCategories(int id);
    @Query("Select * from category where parent_id=:id AND categorytype=:type")
    public Flowable<List<Category>> getCategories(int id, String type);
    @Query("Select * from category where categorytype=:type")
    public Flowable<List<Category>> getCategoriesByType(String type);

    /**
     * A conflicting key replaces the stored row; the list insert below uses the default strategy,
     * so a conflict there aborts the whole call.
     */
    @Insert(onConflict = REPLACE)
    public void insertCategory(Category category);
    @Insert
    void insertCategories(List<Category> chatRooms);
    @Delete
    public void deleteCategory(Category category);
    @Query("DELETE FROM category")
    public void deleteAll();
    @Query("DELETE FROM category WHERE nid=:nid")
    public void deleteCategory(int nid);

    @Update
    void updateCategory(Category sizeProperty);

    @Query("Select * from category where nid=:id")
    public Flowable<Category> getCategory(int id);

    /**
     * Keeps the lowest nid for each pair of value and title. If nids 3 and 7 share both, row 7 is
     * deleted and row 3 stays.
     */
    @Query("DELETE FROM category where nid NOT IN (SELECT MIN(nid) FROM category GROUP BY value,title)")
    public void deleteDuplicates();
    /**
     * Clears only the rows of one category type and leaves the other types in place.
     */
    @Query("DELETE FROM category where categorytype=:type")
    public void deleteAllByType(String type);
}
