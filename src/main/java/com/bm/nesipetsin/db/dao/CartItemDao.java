/*
 * Declares the Room queries for cart items. Through these queries the cart is read as live
 * streams, rows are added, changed or removed, and per-row selection flags are kept. The sum and
 * selection queries use the same product_item_selected column.
 */
package com.bm.nesipetsin.db.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.bm.nesipetsin.model.general.CartItem;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface CartItemDao {
    @Query("Select * from cartitems")
    public Flowable<List<CartItem>> getItems();

    /**
     * Only rows whose selection flag is 1 are added up; with none selected, SUM yields SQL NULL
     * rather than 0.
     */
    @Query("Select sum(product_quantity) from cartitems where product_item_selected=1")
    public Flowable<Float> getQuantitySum();

    @Query("Select count(*) from cartitems")
    public LiveData<Integer> getCount();
    @Query("Select count(*) from cartitems")
    public LiveData<Integer> getQuantityCount();

    /**
     * A row with the same primary key is replaced rather than rejected, so re-inserting an item
     * overwrites it.
     */
    @Insert(onConflict = REPLACE)
    public void insert(CartItem item);

    @Delete
    public void delete(CartItem item);
    @Query("DELETE FROM cartitems WHERE id=:id")
    public void delete(int id);

    /**
     * Changes only the quantity of the row with this id and leaves its other columns as they are.
     */
    @Query("UPDATE cartitems SET product_quantity= :quantity WHERE id=:id")
    public void update(int id, float quantity);

    @Update
    void update(CartItem cartItem);

    @Query("Select * from cartitems where id=:id")
    public Flowable<CartItem> getItem(int id);

    @Query("UPDATE cartitems SET product_item_selected=:check WHERE id=:id")
    void setSelected(int id, boolean check);
    /**
     * With no WHERE clause, every row in the cart gets the same selection flag.
     */
    @Query("UPDATE cartitems SET product_item_selected=:check")
    void setSelected(boolean check);

    @Query("UPDATE cartitems SET product_item_selected=:selected WHERE id=:id")
    void setSelectedItem(int id, boolean selected);

    /**
     * Matches on product_id, not on the row id, so every cart row for each listed product is
     * removed.
     */
    @Query("DELETE FROM cartitems WHERE product_id in (:ids)")
    void deleteByProductIds(List<Integer> ids);
    @Query("DELETE FROM cartitems")
    void deleteAll();
}
