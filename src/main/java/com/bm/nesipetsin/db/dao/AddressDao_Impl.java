/*
 * Keeps the location tree in the `address` table and returns it on request. Writes are single and
 * batch inserts that replace on key conflict, full-row updates, deletes by server addressId, and
 * delete-all. Reads are three Flowables: one node by addressId, children by parentId, and every
 * row. Each write opens its own transaction and marks it successful only after the statement runs,
 * so a failure rolls it back. Each read binds a pooled query once, re-runs it whenever the address
 * table changes, and returns the query to the pool when the callback is finalized.
 */
package com.bm.nesipetsin.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bm.nesipetsin.model.general.Address;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implementation of AddressDao over the `address` table. id is the local key; reads and deletes go
 * by the server addressId and parentId.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AddressDao_Impl implements AddressDao {
  // Database that the adapters and statements are bound to; every transaction in this class begins
  // and ends on it.
  private final RoomDatabase __db;

  // Insert-or-replace adapter shared by both insert overloads, so single and batch inserts follow
  // the same conflict rule.
  private final EntityInsertionAdapter<Address> __insertionAdapterOfAddress;

  // Full-row update, matched on the local id and never on addressId.
  private final EntityDeletionOrUpdateAdapter<Address> __updateAdapterOfAddress;

  // Shared statements: acquire hands out the cached compiled statement, or a new one if the cached
  // one is in use, and release returns it for reuse.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // No WHERE clause, so this statement clears the whole tree.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only creates the adapters and statements; none of their SQL is compiled until it is first
  // acquired.
  public AddressDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAddress = new EntityInsertionAdapter<Address>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new key; a nonzero id
        // replaces the row that has it.
        return "INSERT OR REPLACE INTO `address` (`id`,`addressId`,`parentId`,`name`,`nameRu`,`latitude`,`longitude`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      // Binds values in the order of the INSERT column list. name and nameRu go in as NULL when
      // unset because bindString does not accept null. latitude and longitude are primitives and
      // are always bound.
      @Override
      public void bind(SupportSQLiteStatement stmt, Address value) {
        // An id of 0 reaches nullif and becomes NULL, so the row gets a fresh key instead of
        // replacing one.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAddressId());
        stmt.bindLong(3, value.getParentId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getNameRu() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNameRu());
        }
        stmt.bindDouble(6, value.getLatitude());
        stmt.bindDouble(7, value.getLongitude());
      }
    };
    // OR ABORT: a constraint failure throws, and the enclosing transaction is never marked
    // successful, so it rolls back.
    this.__updateAdapterOfAddress = new EntityDeletionOrUpdateAdapter<Address>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `address` SET `id` = ?,`addressId` = ?,`parentId` = ?,`name` = ?,`nameRu` = ?,`latitude` = ?,`longitude` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Address value) {
        // Parameter 8 repeats the same id for the WHERE clause, so SET id writes back the value it
        // already has and the key never changes here.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAddressId());
        stmt.bindLong(3, value.getParentId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getNameRu() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNameRu());
        }
        stmt.bindDouble(6, value.getLatitude());
        stmt.bindDouble(7, value.getLongitude());
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on addressId, so every row that shares it is removed; rows whose parentId
        // pointed to it stay in the table.
        final String _query = "DELETE FROM address WHERE addressId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM address";
        return _query;
      }
    };
  }

  // Inserts one node in its own transaction; an address that carries an existing nonzero id
  // replaces that row.
  @Override
  public void insert(final Address address) {
    // Room's guard against running this blocking transaction inside a suspending one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAddress.insert(address);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All rows go in under one transaction. If one row throws, the rows inserted before it roll back
  // too: a failure on the third of five leaves the table as it was.
  @Override
  public void insert(final List<Address> addresses) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAddress.insert(addresses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Matches on the local id, not on addressId, so the address must carry the id it was read back
  // with. handle computes a count of changed rows, but this method does not return it.
  @Override
  public void update(final Address address) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAddress.handle(address);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int addressId) {
    __db.assertNotSuspendingTransaction();
    // The argument is bound before the transaction begins. The release in finally returns the
    // statement even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, addressId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // Clears every row; every open Flowable on address then re-queries and sees an empty list or
    // nothing.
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

  // Emits the first row with this addressId, and emits again after each change to address, even a
  // change to an unrelated row.
  @Override
  public Flowable<Address> getItem(final int addressId) {
    final String _sql = "SELECT * FROM address WHERE addressId=?";
    // Pooled query with one argument slot. It stays bound for the Flowable's lifetime and is
    // released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, addressId);
    return RxRoom.createFlowable(__db, false, new String[]{"address"}, new Callable<Address>() {
      @Override
      public Address call() throws Exception {
        // Runs again on every re-emission against the same bound statement; the cursor is closed
        // in finally each time.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by column name, so a missing column throws instead of reading
          // the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "addressId");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "nameRu");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final Address _result;
          // Only the first row is read. When several rows share an addressId, the one SQLite
          // returns first wins, because the query has no ORDER BY.
          if(_cursor.moveToFirst()) {
            _result = new Address();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpAddressId;
            _tmpAddressId = _cursor.getInt(_cursorIndexOfAddressId);
            _result.setAddressId(_tmpAddressId);
            final int _tmpParentId;
            _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
            _result.setParentId(_tmpParentId);
            final String _tmpName;
            // name and nameRu may be NULL in the table and come back as null strings on the
            // Address.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmpNameRu;
            if (_cursor.isNull(_cursorIndexOfNameRu)) {
              _tmpNameRu = null;
            } else {
              _tmpNameRu = _cursor.getString(_cursorIndexOfNameRu);
            }
            _result.setNameRu(_tmpNameRu);
            final double _tmpLatitude;
            // latitude and longitude are doubles both when written and when read, so coordinates
            // round-trip without float narrowing.
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            _result.setLatitude(_tmpLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            _result.setLongitude(_tmpLongitude);
          } else {
            // No matching row yields null. RxRoom emits nothing for a null result, so subscribers
            // wait for a later change instead.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query once the callable is garbage collected, that is, after the
      // Flowable holding it is gone.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the children of one node in no fixed order. An unknown parent gives an empty list, which
  // is still emitted.
  @Override
  public Flowable<List<Address>> getItems(final int parentId) {
    final String _sql = "SELECT * FROM address WHERE parentId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    return RxRoom.createFlowable(__db, false, new String[]{"address"}, new Callable<List<Address>>() {
      @Override
      public List<Address> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "addressId");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "nameRu");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          // Presized from the cursor's row count, so adding the rows does not grow the list.
          final List<Address> _result = new ArrayList<Address>(_cursor.getCount());
          // moveToNext starts from before the first row and visits each row once; zero rows skip
          // the loop entirely.
          while(_cursor.moveToNext()) {
            final Address _item;
            _item = new Address();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpAddressId;
            _tmpAddressId = _cursor.getInt(_cursorIndexOfAddressId);
            _item.setAddressId(_tmpAddressId);
            final int _tmpParentId;
            _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
            _item.setParentId(_tmpParentId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpNameRu;
            if (_cursor.isNull(_cursorIndexOfNameRu)) {
              _tmpNameRu = null;
            } else {
              _tmpNameRu = _cursor.getString(_cursorIndexOfNameRu);
            }
            _item.setNameRu(_tmpNameRu);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            _item.setLatitude(_tmpLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            _item.setLongitude(_tmpLongitude);
            _result.add(_item);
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

  // Emits the whole table as one flat list; the parent links stay in parentId for the reader to
  // follow.
  @Override
  public Flowable<List<Address>> getItems() {
    final String _sql = "SELECT * FROM address";
    // The query has no arguments, so the acquired statement needs no binding before the Flowable
    // starts.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"address"}, new Callable<List<Address>>() {
      @Override
      public List<Address> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "addressId");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "nameRu");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final List<Address> _result = new ArrayList<Address>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Address _item;
            _item = new Address();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpAddressId;
            _tmpAddressId = _cursor.getInt(_cursorIndexOfAddressId);
            _item.setAddressId(_tmpAddressId);
            final int _tmpParentId;
            _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
            _item.setParentId(_tmpParentId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpNameRu;
            if (_cursor.isNull(_cursorIndexOfNameRu)) {
              _tmpNameRu = null;
            } else {
              _tmpNameRu = _cursor.getString(_cursorIndexOfNameRu);
            }
            _item.setNameRu(_tmpNameRu);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            _item.setLatitude(_tmpLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            _item.setLongitude(_tmpLongitude);
            _result.add(_item);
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

  // Empty because every column maps from an int, a double or a String without a converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
