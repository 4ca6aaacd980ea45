/*
 * Stores the shopping cart as rows of cartitems. Writes cover whole-item inserts, updates and
 * deletes, targeted updates of quantity and of the selected flag, and bulk deletes by product.
 * Reads observe the items, the total quantity of selected items, and the row count. Booleans are
 * stored as 1 or 0, and float quantities and prices are bound as doubles. Every write follows the
 * same order: guard against suspending transactions, bind, run inside a transaction, mark it
 * successful, end it, then release any shared statement. Each read acquires a pooled query per
 * call and holds it until the callable behind the returned stream is finalized.
 */
package com.bm.nesipetsin.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bm.nesipetsin.model.general.CartItem;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style implementation of CartItemDao over the `cartitems` table, written by hand in the form
 * the processor generates. Writes run in their own transaction; the Flowable and LiveData reads
 * re-run whenever cartitems changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CartItemDao_Impl implements CartItemDao {
  // Database that every adapter and statement below is bound to; all transactions begin and end on
  // it.
  private final RoomDatabase __db;

  // Writes a whole CartItem across all 17 columns, replacing any row that has the same id.
  private final EntityInsertionAdapter<CartItem> __insertionAdapterOfCartItem;

  // Deletes by the item's id only; the other fields of the passed item play no part in which row
  // goes.
  private final EntityDeletionOrUpdateAdapter<CartItem> __deletionAdapterOfCartItem;

  // Rewrites all 17 columns of the row whose id matches the item's id.
  private final EntityDeletionOrUpdateAdapter<CartItem> __updateAdapterOfCartItem;

  // Shared statements: acquire hands out the cached compiled statement, or a new one if the cached
  // one is in use. Each method acquires, binds, runs and releases within one call.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Sets only product_quantity of one row. Price, maxQuantity and the selected flag keep their
  // values, and the quantity is not checked against maxQuantity here.
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  // Sets the selected flag of one row.
  private final SharedSQLiteStatement __preparedStmtOfSetSelected;

  // Sets the selected flag on every row, because this statement has no WHERE clause.
  private final SharedSQLiteStatement __preparedStmtOfSetSelected_1;

  // Same SQL text as __preparedStmtOfSetSelected, held as a separate shared statement for
  // setSelectedItem.
  private final SharedSQLiteStatement __preparedStmtOfSetSelectedItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only creates the adapters and statements; their SQL is compiled when each is first acquired.
  public CartItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCartItem = new EntityInsertionAdapter<CartItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) lets SQLite assign the id of a new item (id 0); under OR REPLACE an item
        // that already has an id overwrites its row.
        return "INSERT OR REPLACE INTO `cartitems` (`id`,`product_id`,`product_quantity`,`product_item_selected`,`productAttributeId`,`productAttributeName`,`productName`,`description`,`thumbUrl`,`categoryId`,`facilityId`,`facilityName`,`facilityThumbUrl`,`organizationId`,`maxQuantity`,`price`,`enabled`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds values in the order of the INSERT column list. Index 1 is the id that nullif maps
      // from 0 to NULL, index 3 is the float quantity widened to double, indexes 4 and 17 are the
      // booleans as 1 or 0, and each nullable String goes in as text or as NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, CartItem value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getProductId());
        stmt.bindDouble(3, value.getQuantity());
        final int _tmp;
        // A selected item is stored as 1 and an unselected one as 0; the reads map any nonzero
        // value back to true.
        _tmp = value.isSelected() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getProductAttributeId());
        // bindString rejects null, so each nullable text column takes the bindNull branch instead.
        if (value.getProductAttributeName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProductAttributeName());
        }
        if (value.getProductName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProductName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        if (value.getThumbUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getThumbUrl());
        }
        stmt.bindLong(10, value.getCategoryId());
        stmt.bindLong(11, value.getFacilityId());
        if (value.getFacilityName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFacilityName());
        }
        if (value.getFacilityThumbUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFacilityThumbUrl());
        }
        stmt.bindLong(14, value.getOrganizationId());
        // maxQuantity and price are floats, and widening them to double can expose binary digits:
        // 0.1f is stored as 0.10000000149011612.
        stmt.bindDouble(15, value.getMaxQuantity());
        stmt.bindDouble(16, value.getPrice());
        final int _tmp_1;
        _tmp_1 = value.isEnabled() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
      }
    };
    this.__deletionAdapterOfCartItem = new EntityDeletionOrUpdateAdapter<CartItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `cartitems` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CartItem value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCartItem = new EntityDeletionOrUpdateAdapter<CartItem>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: a constraint failure throws, and the surrounding transaction, never marked
        // successful, rolls back.
        return "UPDATE OR ABORT `cartitems` SET `id` = ?,`product_id` = ?,`product_quantity` = ?,`product_item_selected` = ?,`productAttributeId` = ?,`productAttributeName` = ?,`productName` = ?,`description` = ?,`thumbUrl` = ?,`categoryId` = ?,`facilityId` = ?,`facilityName` = ?,`facilityThumbUrl` = ?,`organizationId` = ?,`maxQuantity` = ?,`price` = ?,`enabled` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CartItem value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getProductId());
        stmt.bindDouble(3, value.getQuantity());
        final int _tmp;
        _tmp = value.isSelected() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getProductAttributeId());
        if (value.getProductAttributeName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProductAttributeName());
        }
        if (value.getProductName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProductName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        if (value.getThumbUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getThumbUrl());
        }
        stmt.bindLong(10, value.getCategoryId());
        stmt.bindLong(11, value.getFacilityId());
        if (value.getFacilityName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFacilityName());
        }
        if (value.getFacilityThumbUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFacilityThumbUrl());
        }
        stmt.bindLong(14, value.getOrganizationId());
        stmt.bindDouble(15, value.getMaxQuantity());
        stmt.bindDouble(16, value.getPrice());
        final int _tmp_1;
        _tmp_1 = value.isEnabled() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        // Index 18 repeats the id for the WHERE clause, so SET id writes back the same value and
        // the key never changes here.
        stmt.bindLong(18, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cartitems WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // An id that is not in the table updates nothing and raises no error.
        final String _query = "UPDATE cartitems SET product_quantity= ? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfSetSelected = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE cartitems SET product_item_selected=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfSetSelected_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE cartitems SET product_item_selected=?";
        return _query;
      }
    };
    this.__preparedStmtOfSetSelectedItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE cartitems SET product_item_selected=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cartitems";
        return _query;
      }
    };
  }

  // Emits the whole cart as a list in no fixed order, since the query has no ORDER BY, and emits
  // it again each time a write to cartitems commits.
  @Override
  public Flowable<List<CartItem>> getItems() {
    final String _sql = "Select * from cartitems";
    // Pooled query with no arguments. It is released back to the pool only in finalize, so it
    // stays held for the Flowable's lifetime.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"cartitems"}, new Callable<List<CartItem>>() {
      @Override
      public List<CartItem> call() throws Exception {
        // Runs on each emission, reusing the same statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by column name, so reordered columns still map correctly, but a
          // missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "product_quantity");
          final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "product_item_selected");
          final int _cursorIndexOfProductAttributeId = CursorUtil.getColumnIndexOrThrow(_cursor, "productAttributeId");
          final int _cursorIndexOfProductAttributeName = CursorUtil.getColumnIndexOrThrow(_cursor, "productAttributeName");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfFacilityId = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityId");
          final int _cursorIndexOfFacilityName = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityName");
          final int _cursorIndexOfFacilityThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityThumbUrl");
          final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
          final int _cursorIndexOfMaxQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxQuantity");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          // Sized from the cursor count. An empty cart yields an empty list, which is still
          // emitted.
          final List<CartItem> _result = new ArrayList<CartItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CartItem _item;
            _item = new CartItem();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpProductId;
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
            _item.setProductId(_tmpProductId);
            final float _tmpQuantity;
            // Quantity is read as a float, so a fractional amount such as 1.5 round-trips.
            _tmpQuantity = _cursor.getFloat(_cursorIndexOfQuantity);
            _item.setQuantity(_tmpQuantity);
            final boolean _tmpSelected;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSelected);
            // Any nonzero stored value counts as selected.
            _tmpSelected = _tmp != 0;
            _item.setSelected(_tmpSelected);
            final int _tmpProductAttributeId;
            _tmpProductAttributeId = _cursor.getInt(_cursorIndexOfProductAttributeId);
            _item.setProductAttributeId(_tmpProductAttributeId);
            final String _tmpProductAttributeName;
            if (_cursor.isNull(_cursorIndexOfProductAttributeName)) {
              _tmpProductAttributeName = null;
            } else {
              _tmpProductAttributeName = _cursor.getString(_cursorIndexOfProductAttributeName);
            }
            _item.setProductAttributeName(_tmpProductAttributeName);
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            _item.setProductName(_tmpProductName);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.setDescription(_tmpDescription);
            final String _tmpThumbUrl;
            if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
              _tmpThumbUrl = null;
            } else {
              _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
            }
            _item.setThumbUrl(_tmpThumbUrl);
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            _item.setCategoryId(_tmpCategoryId);
            final int _tmpFacilityId;
            _tmpFacilityId = _cursor.getInt(_cursorIndexOfFacilityId);
            _item.setFacilityId(_tmpFacilityId);
            final String _tmpFacilityName;
            if (_cursor.isNull(_cursorIndexOfFacilityName)) {
              _tmpFacilityName = null;
            } else {
              _tmpFacilityName = _cursor.getString(_cursorIndexOfFacilityName);
            }
            _item.setFacilityName(_tmpFacilityName);
            final String _tmpFacilityThumbUrl;
            if (_cursor.isNull(_cursorIndexOfFacilityThumbUrl)) {
              _tmpFacilityThumbUrl = null;
            } else {
              _tmpFacilityThumbUrl = _cursor.getString(_cursorIndexOfFacilityThumbUrl);
            }
            _item.setFacilityThumbUrl(_tmpFacilityThumbUrl);
            final int _tmpOrganizationId;
            _tmpOrganizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
            _item.setOrganizationId(_tmpOrganizationId);
            final float _tmpMaxQuantity;
            _tmpMaxQuantity = _cursor.getFloat(_cursorIndexOfMaxQuantity);
            _item.setMaxQuantity(_tmpMaxQuantity);
            final float _tmpPrice;
            // Price comes back as a float, narrowed from the stored double; a price bound from
            // 0.1f reads back as 0.1f.
            _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final boolean _tmpEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfEnabled);
            // enabled uses the same 1/0 encoding as the selected flag.
            _tmpEnabled = _tmp_1 != 0;
            _item.setEnabled(_tmpEnabled);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled statement when the callable is garbage collected, because the query
      // lives as long as the Flowable does.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Adds product_quantity over selected rows only. Selected rows holding 2 and 1.5, plus an
  // unselected row holding 4, give 3.5.
  @Override
  public Flowable<Float> getQuantitySum() {
    final String _sql = "Select sum(product_quantity) from cartitems where product_item_selected=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // sum() over no selected rows is NULL; the callable then returns null, which RxRoom does not
    // emit.
    return RxRoom.createFlowable(__db, false, new String[]{"cartitems"}, new Callable<Float>() {
      @Override
      public Float call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Float _result;
          // An aggregate query always yields exactly one row, so moveToFirst succeeds and an empty
          // selection shows up as a NULL value rather than as no row.
          if(_cursor.moveToFirst()) {
            final Float _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getFloat(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Counts every row regardless of selection, as LiveData that re-queries when cartitems changes
  // while it has active observers.
  @Override
  public LiveData<Integer> getCount() {
    final String _sql = "Select count(*) from cartitems";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"cartitems"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              // count(*) is never NULL, so this branch always runs and an empty cart yields 0.
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Runs the same count(*) as getCount, so it counts rows, not summed quantities: a cart holding
  // one item with quantity 3 yields 1.
  @Override
  public LiveData<Integer> getQuantityCount() {
    final String _sql = "Select count(*) from cartitems";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"cartitems"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void insert(final CartItem item) {
    // Room's guard against running this blocking transaction inside a suspending one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A new item (id 0) gets a fresh id; an item with a stored id replaces that row.
      __insertionAdapterOfCartItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran. An exception from the insert
      // skips that step, so the transaction rolls back.
      __db.endTransaction();
    }
  }

  // Deletes by the item's id; an item that is not in the table leaves the cart unchanged.
  @Override
  public void delete(final CartItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCartItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same effect as delete(CartItem), but it takes the id directly and runs it through the shared
  // statement.
  @Override
  public void delete(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction opens. The release in finally returns the statement
    // even when the delete throws.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Changes only the quantity of one row. Binding follows the SQL: quantity goes to the first
  // placeholder and id to the second.
  @Override
  public void update(final int id, final float quantity) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    _stmt.bindDouble(_argIndex, quantity);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  // Overwrites every column of the row with the item's id using whatever the item holds, null
  // strings included.
  @Override
  public void update(final CartItem cartItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCartItem.handle(cartItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Emits the item with this id, and emits again on every change to cartitems, even changes to
  // other rows. A missing row yields null and so no emission.
  @Override
  public Flowable<CartItem> getItem(final int id) {
    final String _sql = "Select * from cartitems where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createFlowable(__db, false, new String[]{"cartitems"}, new Callable<CartItem>() {
      @Override
      public CartItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "product_quantity");
          final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "product_item_selected");
          final int _cursorIndexOfProductAttributeId = CursorUtil.getColumnIndexOrThrow(_cursor, "productAttributeId");
          final int _cursorIndexOfProductAttributeName = CursorUtil.getColumnIndexOrThrow(_cursor, "productAttributeName");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfFacilityId = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityId");
          final int _cursorIndexOfFacilityName = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityName");
          final int _cursorIndexOfFacilityThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityThumbUrl");
          final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
          final int _cursorIndexOfMaxQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "maxQuantity");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final CartItem _result;
          // At most one row matches, since id is the key column written by insert.
          if(_cursor.moveToFirst()) {
            _result = new CartItem();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpProductId;
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
            _result.setProductId(_tmpProductId);
            final float _tmpQuantity;
            _tmpQuantity = _cursor.getFloat(_cursorIndexOfQuantity);
            _result.setQuantity(_tmpQuantity);
            final boolean _tmpSelected;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSelected);
            _tmpSelected = _tmp != 0;
            _result.setSelected(_tmpSelected);
            final int _tmpProductAttributeId;
            _tmpProductAttributeId = _cursor.getInt(_cursorIndexOfProductAttributeId);
            _result.setProductAttributeId(_tmpProductAttributeId);
            final String _tmpProductAttributeName;
            if (_cursor.isNull(_cursorIndexOfProductAttributeName)) {
              _tmpProductAttributeName = null;
            } else {
              _tmpProductAttributeName = _cursor.getString(_cursorIndexOfProductAttributeName);
            }
            _result.setProductAttributeName(_tmpProductAttributeName);
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            _result.setProductName(_tmpProductName);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _result.setDescription(_tmpDescription);
            final String _tmpThumbUrl;
            if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
              _tmpThumbUrl = null;
            } else {
              _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
            }
            _result.setThumbUrl(_tmpThumbUrl);
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            _result.setCategoryId(_tmpCategoryId);
            final int _tmpFacilityId;
            _tmpFacilityId = _cursor.getInt(_cursorIndexOfFacilityId);
            _result.setFacilityId(_tmpFacilityId);
            final String _tmpFacilityName;
            if (_cursor.isNull(_cursorIndexOfFacilityName)) {
              _tmpFacilityName = null;
            } else {
              _tmpFacilityName = _cursor.getString(_cursorIndexOfFacilityName);
            }
            _result.setFacilityName(_tmpFacilityName);
            final String _tmpFacilityThumbUrl;
            if (_cursor.isNull(_cursorIndexOfFacilityThumbUrl)) {
              _tmpFacilityThumbUrl = null;
            } else {
              _tmpFacilityThumbUrl = _cursor.getString(_cursorIndexOfFacilityThumbUrl);
            }
            _result.setFacilityThumbUrl(_tmpFacilityThumbUrl);
            final int _tmpOrganizationId;
            _tmpOrganizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
            _result.setOrganizationId(_tmpOrganizationId);
            final float _tmpMaxQuantity;
            _tmpMaxQuantity = _cursor.getFloat(_cursorIndexOfMaxQuantity);
            _result.setMaxQuantity(_tmpMaxQuantity);
            final float _tmpPrice;
            _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
            _result.setPrice(_tmpPrice);
            final boolean _tmpEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfEnabled);
            _tmpEnabled = _tmp_1 != 0;
            _result.setEnabled(_tmpEnabled);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Marks one row selected (1) or not (0); getQuantitySum counts only rows set to 1.
  @Override
  public void setSelected(final int id, final boolean check) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetSelected.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = check ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetSelected.release(_stmt);
    }
  }

  // Applies the flag to the whole cart at once. With check false, getQuantitySum then finds no
  // selected rows.
  @Override
  public void setSelected(final boolean check) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetSelected_1.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = check ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetSelected_1.release(_stmt);
    }
  }

  // Same statement text as setSelected(int, boolean), run through its own shared statement; both
  // set the flag of one row.
  @Override
  public void setSelectedItem(final int id, final boolean selected) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetSelectedItem.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = selected ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetSelectedItem.release(_stmt);
    }
  }

  // Deletes by product_id, not by the row id, so every cart row of a listed product goes, whatever
  // its productAttributeId.
  @Override
  public void deleteByProductIds(final List<Integer> ids) {
    __db.assertNotSuspendingTransaction();
    // The placeholder count depends on the list size, so the SQL is built per call and compiled
    // fresh rather than shared: three ids give "in (?,?,?)".
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM cartitems WHERE product_id in (");
    final int _inputSize = ids.size();
    // An empty list gives "in ()", which SQLite accepts and which matches no rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null entry binds NULL, and "product_id in (NULL)" is never true, so that entry deletes
      // nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Clears the cart in one statement, after which every observed read re-queries and sees an empty
  // cart.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Empty because every column maps from an int, a float, a boolean or a String without a
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
