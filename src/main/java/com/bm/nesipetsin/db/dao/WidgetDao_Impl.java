/*
 * Stores Widget objects in the SQLite table widgets and exposes them as RxJava Flowables. The
 * constructor turns each SQL text into an adapter or shared statement held in a field. Every write
 * method wraps one of these in its own transaction. Every read method binds a pooled query and
 * hands a Callable to RxRoom, which runs it again each time the widgets table changes. All column
 * lists, bind positions and read blocks follow the same eleven-column order from autoId to
 * filterJson, so a column added to one statement must be added to every bind and read block.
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

import com.bm.nesipetsin.model.general.Widget;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implementation of WidgetDao over the `widgets` table. autoId is the local key; id is the server
 * id and pageCode the key widgets are read by.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WidgetDao_Impl implements WidgetDao {
  // The database every statement is compiled against and every transaction runs on; all adapters
  // below are created with it.
  private final RoomDatabase __db;

  // Writes one or many widgets with insert-or-replace; both insert overloads share it.
  private final EntityInsertionAdapter<Widget> __insertionAdapterOfWidget;

  // Matches a row by the object's autoId only; the object's other fields play no part in the
  // delete.
  private final EntityDeletionOrUpdateAdapter<Widget> __deletionAdapterOfWidget;

  // Rewrites every column of the row whose autoId equals the object's.
  private final EntityDeletionOrUpdateAdapter<Widget> __updateAdapterOfWidget;

  // Reusable statement for deleting by server id; it is acquired and released around each call of
  // delete(int).
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Reusable statement that empties the whole table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only builds the statement objects; no SQL is executed here, so constructing the DAO does not
  // touch the table.
  public WidgetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWidget = new EntityInsertionAdapter<Widget>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an autoId of 0 into NULL, so SQLite assigns a new key; a nonzero
        // autoId replaces the row that has it.
        return "INSERT OR REPLACE INTO `widgets` (`autoId`,`id`,`pageCode`,`name`,`nameRu`,`type`,`dataType`,`columnCount`,`sortOrder`,`randomize`,`filterJson`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      // Bind positions 1 to 11 must follow the column list in createQuery. Null strings are bound
      // as SQL NULL, and int fields are widened to long.
      @Override
      public void bind(SupportSQLiteStatement stmt, Widget value) {
        stmt.bindLong(1, value.getAutoId());
        stmt.bindLong(2, value.getId());
        if (value.getPageCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPageCode());
        }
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
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getDataType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDataType());
        }
        stmt.bindLong(8, value.getColumnCount());
        stmt.bindLong(9, value.getSortOrder());
        final int _tmp;
        // Booleans are stored as 1 or 0; the readers below turn any nonzero value back into true.
        _tmp = value.isRandomize() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.getFilterJson() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFilterJson());
        }
      }
    };
    // A Widget whose autoId was never set (0) deletes nothing unless some row holds key 0.
    this.__deletionAdapterOfWidget = new EntityDeletionOrUpdateAdapter<Widget>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `widgets` WHERE `autoId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Widget value) {
        stmt.bindLong(1, value.getAutoId());
      }
    };
    // With OR ABORT, a constraint failure stops the statement and throws; the surrounding
    // transaction then ends without success and its changes are discarded.
    this.__updateAdapterOfWidget = new EntityDeletionOrUpdateAdapter<Widget>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `widgets` SET `autoId` = ?,`id` = ?,`pageCode` = ?,`name` = ?,`nameRu` = ?,`type` = ?,`dataType` = ?,`columnCount` = ?,`sortOrder` = ?,`randomize` = ?,`filterJson` = ? WHERE `autoId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Widget value) {
        // Writing autoId back to its own value leaves the key unchanged; the row itself is found
        // through position 12.
        stmt.bindLong(1, value.getAutoId());
        stmt.bindLong(2, value.getId());
        if (value.getPageCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPageCode());
        }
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
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getDataType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDataType());
        }
        stmt.bindLong(8, value.getColumnCount());
        stmt.bindLong(9, value.getSortOrder());
        final int _tmp;
        _tmp = value.isRandomize() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.getFilterJson() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFilterJson());
        }
        // The WHERE key. An autoId with no matching row, such as 0 for an object never read back,
        // updates nothing and raises no error.
        stmt.bindLong(12, value.getAutoId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // id is the server id, not the key, so every row carrying it is removed; for example, two
        // rows with id 7 both go.
        final String _query = "DELETE FROM widgets WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this removes widgets of every pageCode.
        final String _query = "DELETE FROM widgets";
        return _query;
      }
    };
  }

  // Runs in its own transaction. A row with a nonzero autoId replaces the stored row that has that
  // key.
  @Override
  public void insert(final Widget widget) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWidget.insert(widget);
      // Success is marked only after the adapter returns, so an exception from the insert skips
      // this line and endTransaction discards the write.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list is written in one transaction, so a failure on any element leaves none stored.
  // Two elements with the same nonzero autoId, say 5, both run, and the later one replaces the
  // earlier. An empty list commits nothing.
  @Override
  public void insert(final List<Widget> widgets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWidget.insert(widgets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes through the autoId adapter; the number of rows removed is not returned to the caller.
  @Override
  public void delete(final Widget widget) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfWidget.handle(widget);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Any UPDATE OR ABORT failure propagates as an exception after the transaction is rolled back; a
  // zero-row update passes silently.
  @Override
  public void update(final Widget widget) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfWidget.handle(widget);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction opens. It is released only
    // after endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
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

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Same acquire, execute and release order as delete(int), with no argument to bind.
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

  @Override
  public Flowable<Widget> getItem(final int id) {
    final String _sql = "SELECT * FROM widgets WHERE id=?";
    // Takes a pooled statement with room for one argument. It stays bound to this id for as long
    // as the Flowable lives, so every re-run queries the same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // false means the Callable is not run inside a transaction. The table name is what RxRoom
    // watches: any write to widgets makes it call the Callable again and emit the fresh result.
    return RxRoom.createFlowable(__db, false, new String[]{"widgets"}, new Callable<Widget>() {
      @Override
      public Widget call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the order that SELECT * returns does not matter. A
          // column missing from the table throws instead of filling the wrong field.
          final int _cursorIndexOfAutoId = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCode");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "nameRu");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfColumnCount = CursorUtil.getColumnIndexOrThrow(_cursor, "columnCount");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfRandomize = CursorUtil.getColumnIndexOrThrow(_cursor, "randomize");
          final int _cursorIndexOfFilterJson = CursorUtil.getColumnIndexOrThrow(_cursor, "filterJson");
          final Widget _result;
          // Only the first row is used. Since id is not the key and the query has no ORDER BY,
          // duplicates of one id yield whichever row SQLite returns first.
          if(_cursor.moveToFirst()) {
            _result = new Widget();
            final int _tmpAutoId;
            _tmpAutoId = _cursor.getInt(_cursorIndexOfAutoId);
            _result.setAutoId(_tmpAutoId);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpPageCode;
            // Nullable text columns are checked with isNull first, so an absent value stays null
            // in the Widget.
            if (_cursor.isNull(_cursorIndexOfPageCode)) {
              _tmpPageCode = null;
            } else {
              _tmpPageCode = _cursor.getString(_cursorIndexOfPageCode);
            }
            _result.setPageCode(_tmpPageCode);
            final String _tmpName;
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
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _result.setType(_tmpType);
            final String _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getString(_cursorIndexOfDataType);
            }
            _result.setDataType(_tmpDataType);
            final int _tmpColumnCount;
            _tmpColumnCount = _cursor.getInt(_cursorIndexOfColumnCount);
            _result.setColumnCount(_tmpColumnCount);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            _result.setSortOrder(_tmpSortOrder);
            final boolean _tmpRandomize;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRandomize);
            // Any nonzero stored value reads as true: 2 becomes true and only 0 becomes false.
            _tmpRandomize = _tmp != 0;
            _result.setRandomize(_tmpRandomize);
            final String _tmpFilterJson;
            if (_cursor.isNull(_cursorIndexOfFilterJson)) {
              _tmpFilterJson = null;
            } else {
              _tmpFilterJson = _cursor.getString(_cursorIndexOfFilterJson);
            }
            _result.setFilterJson(_tmpFilterJson);
          } else {
            // When no row has this id, the result is null rather than an empty Widget.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after every run, while the statement is kept for the next re-run.
          _cursor.close();
        }
      }

      // The pooled statement is returned only when this Callable is garbage-collected, because the
      // Flowable may run it again for as long as it is subscribed.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<Widget>> getItems(final String key) {
    final String _sql = "SELECT * FROM widgets WHERE pageCode=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key is bound as NULL, and pageCode=NULL is never true in SQL. So a null key yields an
    // empty list, not the widgets that lack a pageCode.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"widgets"}, new Callable<List<Widget>>() {
      @Override
      public List<Widget> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAutoId = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCode");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "nameRu");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfColumnCount = CursorUtil.getColumnIndexOrThrow(_cursor, "columnCount");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfRandomize = CursorUtil.getColumnIndexOrThrow(_cursor, "randomize");
          final int _cursorIndexOfFilterJson = CursorUtil.getColumnIndexOrThrow(_cursor, "filterJson");
          // The list is pre-sized to the row count. Zero matching rows give an empty list, never
          // null.
          final List<Widget> _result = new ArrayList<Widget>(_cursor.getCount());
          // Rows arrive in whatever order SQLite returns them; sortOrder is only copied into each
          // Widget and is never used to sort.
          while(_cursor.moveToNext()) {
            final Widget _item;
            _item = new Widget();
            final int _tmpAutoId;
            _tmpAutoId = _cursor.getInt(_cursorIndexOfAutoId);
            _item.setAutoId(_tmpAutoId);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpPageCode;
            if (_cursor.isNull(_cursorIndexOfPageCode)) {
              _tmpPageCode = null;
            } else {
              _tmpPageCode = _cursor.getString(_cursorIndexOfPageCode);
            }
            _item.setPageCode(_tmpPageCode);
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
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final String _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getString(_cursorIndexOfDataType);
            }
            _item.setDataType(_tmpDataType);
            final int _tmpColumnCount;
            _tmpColumnCount = _cursor.getInt(_cursorIndexOfColumnCount);
            _item.setColumnCount(_tmpColumnCount);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            _item.setSortOrder(_tmpSortOrder);
            final boolean _tmpRandomize;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRandomize);
            // As in getItem, any nonzero randomize value becomes true.
            _tmpRandomize = _tmp != 0;
            _item.setRandomize(_tmpRandomize);
            final String _tmpFilterJson;
            if (_cursor.isNull(_cursorIndexOfFilterJson)) {
              _tmpFilterJson = null;
            } else {
              _tmpFilterJson = _cursor.getString(_cursorIndexOfFilterJson);
            }
            _item.setFilterJson(_tmpFilterJson);
            // Each row becomes a new Widget, so emissions never share objects with earlier ones.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released on collection for the same reason as in getItem: re-runs keep using the bound
      // key.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<Widget>> getItems() {
    // Uses the same mapping as the pageCode query but with no filter and no argument, so each
    // emission holds every widget of every page.
    final String _sql = "SELECT * FROM widgets";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"widgets"}, new Callable<List<Widget>>() {
      @Override
      public List<Widget> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAutoId = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCode");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "nameRu");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
          final int _cursorIndexOfColumnCount = CursorUtil.getColumnIndexOrThrow(_cursor, "columnCount");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfRandomize = CursorUtil.getColumnIndexOrThrow(_cursor, "randomize");
          final int _cursorIndexOfFilterJson = CursorUtil.getColumnIndexOrThrow(_cursor, "filterJson");
          // A table with no rows emits an empty list.
          final List<Widget> _result = new ArrayList<Widget>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Widget _item;
            _item = new Widget();
            final int _tmpAutoId;
            _tmpAutoId = _cursor.getInt(_cursorIndexOfAutoId);
            _item.setAutoId(_tmpAutoId);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpPageCode;
            if (_cursor.isNull(_cursorIndexOfPageCode)) {
              _tmpPageCode = null;
            } else {
              _tmpPageCode = _cursor.getString(_cursorIndexOfPageCode);
            }
            _item.setPageCode(_tmpPageCode);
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
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final String _tmpDataType;
            if (_cursor.isNull(_cursorIndexOfDataType)) {
              _tmpDataType = null;
            } else {
              _tmpDataType = _cursor.getString(_cursorIndexOfDataType);
            }
            _item.setDataType(_tmpDataType);
            final int _tmpColumnCount;
            _tmpColumnCount = _cursor.getInt(_cursorIndexOfColumnCount);
            _item.setColumnCount(_tmpColumnCount);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            _item.setSortOrder(_tmpSortOrder);
            final boolean _tmpRandomize;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfRandomize);
            _tmpRandomize = _tmp != 0;
            _item.setRandomize(_tmpRandomize);
            final String _tmpFilterJson;
            if (_cursor.isNull(_cursorIndexOfFilterJson)) {
              _tmpFilterJson = null;
            } else {
              _tmpFilterJson = _cursor.getString(_cursorIndexOfFilterJson);
            }
            _item.setFilterJson(_tmpFilterJson);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the argument-free pooled query once the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns no type converters, since every column maps directly to an int, boolean or String
  // field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
