/*
 * Implements CarrierDao on top of Room and RxJava, mapping Carrier objects to and from rows of the
 * carriers table. The constructor builds two reusable statements: one inserts Carrier rows and one
 * clears the table. The write methods run those statements inside explicit transactions. The read
 * methods build a query on each call and wrap it in a Callable that RxRoom runs. getItem returns a
 * Flowable that re-runs its query when the carriers table changes, while getItems returns a Single
 * that reads every row once.
 */
package com.bm.nesipetsin.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bm.nesipetsin.model.general.Carrier;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class CarrierDao_Impl implements CarrierDao {
  /**
   * Database shared by every method; it opens the transactions and runs the queries.
   */
  private final RoomDatabase db;

  /**
   * Insert statement built once in the constructor and reused on every insert call; bind fills all
   * ten placeholders for each Carrier.
   */
  private final EntityInsertionAdapter<Carrier> __insertionAdapterOfCarrier;

  /**
   * Reusable DELETE statement; callers must acquire it before use and release it afterwards so
   * later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CarrierDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfCarrier = new EntityInsertionAdapter<Carrier>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of 0 for autoId, so a Carrier whose autoId is 0 is
        // written without a key value of its own. OR ABORT makes a constraint conflict fail the
        // statement with an exception instead of skipping or replacing the row.
        return "INSERT OR ABORT INTO `carriers` (`autoId`,`id`,`name`,`description`,`code`,`sortOrder`,`price`,`iconUrl`,`isFree`,`trackingUrl`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Carrier value) {
        // Placeholder indexes follow the column order in createQuery, from 1 to 10; changing one
        // side without the other writes values into the wrong columns.
        stmt.bindLong(1, value.getAutoId());
        stmt.bindLong(2, value.getId());
        // Each nullable String is bound as NULL when absent, because bindString does not take a
        // null value.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCode());
        }
        stmt.bindLong(6, value.getSortOrder());
        if (value.getPrice() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPrice());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIconUrl());
        }
        final int _tmp;
        // SQLite has no boolean type, so isFree is stored as 1 for true and 0 for false; the read
        // methods turn any nonzero value back into true.
        _tmp = value.isFree() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        if (value.getTrackingUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTrackingUrl());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM carriers";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<Carrier> carriers) {
    // Room checks here that the call is not made from inside a suspending transaction, where a
    // blocking transaction would conflict.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    // The whole list is written in one transaction. If, say, the second of three carriers hits a
    // conflict, the exception skips setTransactionSuccessful, and endTransaction rolls back the
    // first row too, so none are stored.
    try {
      __insertionAdapterOfCarrier.insert(carriers);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins, and the finally block releases it
    // only after endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flowable<Carrier> getItem(final int carrierId) {
    // A new query object is built on each call, with the id bound once; the same bound statement
    // is reused every time the Flowable re-queries.
    final String _sql = "SELECT * FROM carriers WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, carrierId);
    // Passing the carriers table name makes RxRoom run the Callable again after each change to
    // that table and emit the new result; false means the query is not wrapped in a transaction.
    return RxRoom.createFlowable(db, false, new String[]{"carriers"}, new Callable<Carrier>() {
      @Override
      public Carrier call() throws Exception {
        // Column indexes are looked up by name, so the column order returned by SELECT * does not
        // matter; a missing column throws.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfAutoId = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
          final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "isFree");
          final int _cursorIndexOfTrackingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingUrl");
          final Carrier _result;
          // Only the first row is read; if several rows share the id, the rest are ignored.
          if(_cursor.moveToFirst()) {
            _result = new Carrier();
            final int _tmpAutoId;
            _tmpAutoId = _cursor.getInt(_cursorIndexOfAutoId);
            _result.setAutoId(_tmpAutoId);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _result.setDescription(_tmpDescription);
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            _result.setCode(_tmpCode);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            _result.setSortOrder(_tmpSortOrder);
            final String _tmpPrice;
            if (_cursor.isNull(_cursorIndexOfPrice)) {
              _tmpPrice = null;
            } else {
              _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            }
            _result.setPrice(_tmpPrice);
            final String _tmpIconUrl;
            if (_cursor.isNull(_cursorIndexOfIconUrl)) {
              _tmpIconUrl = null;
            } else {
              _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            }
            _result.setIconUrl(_tmpIconUrl);
            final boolean _tmpIsFree;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFree);
            _tmpIsFree = _tmp != 0;
            _result.setFree(_tmpIsFree);
            final String _tmpTrackingUrl;
            if (_cursor.isNull(_cursorIndexOfTrackingUrl)) {
              _tmpTrackingUrl = null;
            } else {
              _tmpTrackingUrl = _cursor.getString(_cursorIndexOfTrackingUrl);
            }
            _result.setTrackingUrl(_tmpTrackingUrl);
          } else {
            // When no row matches, the result is null; RxRoom emits nothing for that query run
            // instead of passing null downstream.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query is released when this Callable is garbage-collected, because the Flowable
      // may re-run it for as long as it is subscribed.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Carrier>> getItems() {
    final String _sql = "SELECT * FROM carriers";
    // No arguments are bound; the query is run once for each subscription to the Single.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<Carrier>>() {
      @Override
      public List<Carrier> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfAutoId = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
          final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "isFree");
          final int _cursorIndexOfTrackingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingUrl");
          // The list is sized from the row count, and an empty table gives an empty list rather
          // than null, which a Single cannot emit.
          final List<Carrier> _result = new ArrayList<Carrier>(_cursor.getCount());
          // Rows are mapped in the same way as in getItem, with one Carrier per row, in cursor
          // order.
          while(_cursor.moveToNext()) {
            final Carrier _item;
            _item = new Carrier();
            final int _tmpAutoId;
            _tmpAutoId = _cursor.getInt(_cursorIndexOfAutoId);
            _item.setAutoId(_tmpAutoId);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.setDescription(_tmpDescription);
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            _item.setCode(_tmpCode);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            _item.setSortOrder(_tmpSortOrder);
            final String _tmpPrice;
            if (_cursor.isNull(_cursorIndexOfPrice)) {
              _tmpPrice = null;
            } else {
              _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            }
            _item.setPrice(_tmpPrice);
            final String _tmpIconUrl;
            if (_cursor.isNull(_cursorIndexOfIconUrl)) {
              _tmpIconUrl = null;
            } else {
              _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            }
            _item.setIconUrl(_tmpIconUrl);
            final boolean _tmpIsFree;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFree);
            _tmpIsFree = _tmp != 0;
            _item.setFree(_tmpIsFree);
            final String _tmpTrackingUrl;
            if (_cursor.isNull(_cursorIndexOfTrackingUrl)) {
              _tmpTrackingUrl = null;
            } else {
              _tmpTrackingUrl = _cursor.getString(_cursorIndexOfTrackingUrl);
            }
            _item.setTrackingUrl(_tmpTrackingUrl);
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

  /**
   * The empty list shows that mapping Carrier columns needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
