/*
 * Maps FilterValue objects to rows of the filtervalue table and back through Room. Writes go
 * through adapters and shared statements set up once in the constructor. Each write runs in its
 * own transaction, which commits only when no exception escapes. Reads bind their arguments into a
 * pooled RoomSQLiteQuery and hand RxRoom a Callable that turns cursor rows into FilterValue
 * objects; RxRoom reruns it whenever the filtervalue table changes. Object writes match rows by
 * the local id, while delete(int) and getItem look rows up by filterValueId.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bm.nesipetsin.model.general.FilterValue;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implementation of FilterValueDao over the `filtervalue` table. id is the local key; filterValueId
 * is the server id and filter the id of the filter the value belongs to.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FilterValueDao_Impl implements FilterValueDao {
  // Shared by every adapter and statement below; each public method opens and closes its own
  // transaction on it.
  private final RoomDatabase __db;

  // Binds all ten columns in the order of its INSERT column list; both insert overloads write
  // through it.
  private final EntityInsertionAdapter<FilterValue> __insertionAdapterOfFilterValue;

  // Deletes by the local id alone; no other field of the passed object takes part.
  private final EntityDeletionOrUpdateAdapter<FilterValue> __deletionAdapterOfFilterValue;

  // Rewrites every column of the row whose id equals the object's id.
  private final EntityDeletionOrUpdateAdapter<FilterValue> __updateAdapterOfFilterValue;

  // Reusable statement for delete(int): acquire hands it out and release returns it, so every
  // acquire needs a release in finally, as delete(int) does.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds every write statement object once here; each SQL text is compiled only when its adapter
  // or statement is first used.
  public FilterValueDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFilterValue = new EntityInsertionAdapter<FilterValue>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new key; a nonzero id
        // replaces the row that has it.
        return "INSERT OR REPLACE INTO `filtervalue` (`filterValueId`,`parentFilterValue`,`id`,`filter`,`value`,`valueRu`,`sortOrder`,`status`,`filterName`,`filterNameRu`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FilterValue value) {
        // Indexes 1 to 10 follow the column list of createQuery, and changing one side without the
        // other writes values into the wrong columns. Only index 3 passes through nullif, so a
        // filterValueId, parentFilterValue or filter of 0 is stored as 0.
        stmt.bindLong(1, value.getFilterValueId());
        stmt.bindLong(2, value.getParentFilterValue());
        stmt.bindLong(3, value.getId());
        stmt.bindLong(4, value.getFilter());
        // A null string field is bound with bindNull, because bindString does not accept null; int
        // fields always bind a number.
        if (value.getValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getValue());
        }
        if (value.getValueRu() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getValueRu());
        }
        stmt.bindLong(7, value.getSortOrder());
        if (value.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStatus());
        }
        if (value.getFilterName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFilterName());
        }
        if (value.getFilterNameRu() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFilterNameRu());
        }
      }
    };
    this.__deletionAdapterOfFilterValue = new EntityDeletionOrUpdateAdapter<FilterValue>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `filtervalue` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FilterValue value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfFilterValue = new EntityDeletionOrUpdateAdapter<FilterValue>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw and undo this statement only. An id that
        // matches no row changes nothing and throws nothing.
        return "UPDATE OR ABORT `filtervalue` SET `filterValueId` = ?,`parentFilterValue` = ?,`id` = ?,`filter` = ?,`value` = ?,`valueRu` = ?,`sortOrder` = ?,`status` = ?,`filterName` = ?,`filterNameRu` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FilterValue value) {
        // Same ten bindings as the insert adapter, but without nullif, so an id of 0 is written
        // and matched as 0.
        stmt.bindLong(1, value.getFilterValueId());
        stmt.bindLong(2, value.getParentFilterValue());
        stmt.bindLong(3, value.getId());
        stmt.bindLong(4, value.getFilter());
        if (value.getValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getValue());
        }
        if (value.getValueRu() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getValueRu());
        }
        stmt.bindLong(7, value.getSortOrder());
        if (value.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStatus());
        }
        if (value.getFilterName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFilterName());
        }
        if (value.getFilterNameRu() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFilterNameRu());
        }
        // The WHERE argument; because index 3 binds the same id, the row keeps its key and only
        // the other columns change.
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The server id filterValueId, not the local id key, as filters are deleted by filterId.
        final String _query = "DELETE FROM filtervalue WHERE filterValueId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM filtervalue";
        return _query;
      }
    };
  }

  // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
  // back.
  @Override
  public void insert(final FilterValue item) {
    // Room's guard against running this blocking call inside a suspending transaction; every write
    // and delete below starts with it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFilterValue.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All items share one transaction: if any insert throws, none of the list stays written. An
  // empty list writes nothing and still commits.
  @Override
  public void insert(final List<FilterValue> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFilterValue.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row whose local id matches the object's id. An object with an id that is in no row
  // removes nothing and raises no error.
  @Override
  public void delete(final FilterValue item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFilterValue.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Commits even when no row matched, so an unknown id goes unnoticed.
  @Override
  public void update(final FilterValue item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFilterValue.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Unlike delete(FilterValue), the argument is compared with filterValueId, so every row carrying
  // that filterValueId is removed, whatever its local id.
  @Override
  public void delete(final int id) {
    __db.assertNotSuspendingTransaction();
    // Acquired and bound before the transaction starts and released only after endTransaction in
    // finally, so the statement goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The count of removed rows that this returns is not used; removing zero rows still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Removes every row in one statement. Open getItem and getItems streams then rerun: the lists
  // come back empty and getItem emits nothing.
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

  // The argument is compared with filterValueId, not with the local id key.
  @Override
  public Flowable<FilterValue> getItem(final int id) {
    final String _sql = "SELECT * FROM filtervalue WHERE filterValueId=?";
    // Bound once here; every rerun of the Callable reuses this bound argument until finalize
    // returns the query to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // RxRoom watches the filtervalue table and reruns call() after each committed change to it.
    // false means the read is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"filtervalue"}, new Callable<FilterValue>() {
      @Override
      public FilterValue call() throws Exception {
        // false reads the cursor directly instead of copying it first; null passes no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run, and a missing column throws
          // instead of reading a wrong index.
          final int _cursorIndexOfFilterValueId = CursorUtil.getColumnIndexOrThrow(_cursor, "filterValueId");
          final int _cursorIndexOfParentFilterValue = CursorUtil.getColumnIndexOrThrow(_cursor, "parentFilterValue");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfValueRu = CursorUtil.getColumnIndexOrThrow(_cursor, "valueRu");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfFilterName = CursorUtil.getColumnIndexOrThrow(_cursor, "filterName");
          final int _cursorIndexOfFilterNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "filterNameRu");
          final FilterValue _result;
          // Only the first row is read. If several rows share the filterValueId, the rest are
          // ignored, and without ORDER BY SQLite does not fix which row comes first.
          if(_cursor.moveToFirst()) {
            _result = new FilterValue();
            final int _tmpFilterValueId;
            _tmpFilterValueId = _cursor.getInt(_cursorIndexOfFilterValueId);
            _result.setFilterValueId(_tmpFilterValueId);
            final int _tmpParentFilterValue;
            _tmpParentFilterValue = _cursor.getInt(_cursorIndexOfParentFilterValue);
            _result.setParentFilterValue(_tmpParentFilterValue);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpFilter;
            _tmpFilter = _cursor.getInt(_cursorIndexOfFilter);
            _result.setFilter(_tmpFilter);
            final String _tmpValue;
            // String columns are checked with isNull so that SQL NULL becomes Java null; int
            // columns are read straight with getInt.
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            _result.setValue(_tmpValue);
            final String _tmpValueRu;
            if (_cursor.isNull(_cursorIndexOfValueRu)) {
              _tmpValueRu = null;
            } else {
              _tmpValueRu = _cursor.getString(_cursorIndexOfValueRu);
            }
            _result.setValueRu(_tmpValueRu);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            _result.setSortOrder(_tmpSortOrder);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _result.setStatus(_tmpStatus);
            final String _tmpFilterName;
            if (_cursor.isNull(_cursorIndexOfFilterName)) {
              _tmpFilterName = null;
            } else {
              _tmpFilterName = _cursor.getString(_cursorIndexOfFilterName);
            }
            _result.setFilterName(_tmpFilterName);
            final String _tmpFilterNameRu;
            if (_cursor.isNull(_cursorIndexOfFilterNameRu)) {
              _tmpFilterNameRu = null;
            } else {
              _tmpFilterNameRu = _cursor.getString(_cursorIndexOfFilterNameRu);
            }
            _result.setFilterNameRu(_tmpFilterNameRu);
          } else {
            // With no matching row the result is null. RxRoom drops a null result, so this run
            // emits nothing rather than a null item.
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when mapping a row throws.
          _cursor.close();
        }
      }

      // Releases the pooled query only when the Callable is collected, because every rerun needs
      // the query still bound.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns every value whose filter column equals filterId, in no fixed order. An unknown
  // filterId yields an empty list, which is still emitted.
  @Override
  public Flowable<List<FilterValue>> getItems(final int filterId) {
    final String _sql = "SELECT * FROM filtervalue WHERE filter=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, filterId);
    return RxRoom.createFlowable(__db, false, new String[]{"filtervalue"}, new Callable<List<FilterValue>>() {
      @Override
      public List<FilterValue> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFilterValueId = CursorUtil.getColumnIndexOrThrow(_cursor, "filterValueId");
          final int _cursorIndexOfParentFilterValue = CursorUtil.getColumnIndexOrThrow(_cursor, "parentFilterValue");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfValueRu = CursorUtil.getColumnIndexOrThrow(_cursor, "valueRu");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfFilterName = CursorUtil.getColumnIndexOrThrow(_cursor, "filterName");
          final int _cursorIndexOfFilterNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "filterNameRu");
          // Sized to the row count so the list never grows while it is filled.
          final List<FilterValue> _result = new ArrayList<FilterValue>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext maps every row, the first
          // included, exactly once.
          while(_cursor.moveToNext()) {
            final FilterValue _item;
            _item = new FilterValue();
            final int _tmpFilterValueId;
            _tmpFilterValueId = _cursor.getInt(_cursorIndexOfFilterValueId);
            _item.setFilterValueId(_tmpFilterValueId);
            final int _tmpParentFilterValue;
            _tmpParentFilterValue = _cursor.getInt(_cursorIndexOfParentFilterValue);
            _item.setParentFilterValue(_tmpParentFilterValue);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpFilter;
            _tmpFilter = _cursor.getInt(_cursorIndexOfFilter);
            _item.setFilter(_tmpFilter);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            _item.setValue(_tmpValue);
            final String _tmpValueRu;
            if (_cursor.isNull(_cursorIndexOfValueRu)) {
              _tmpValueRu = null;
            } else {
              _tmpValueRu = _cursor.getString(_cursorIndexOfValueRu);
            }
            _item.setValueRu(_tmpValueRu);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            _item.setSortOrder(_tmpSortOrder);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(_tmpStatus);
            final String _tmpFilterName;
            if (_cursor.isNull(_cursorIndexOfFilterName)) {
              _tmpFilterName = null;
            } else {
              _tmpFilterName = _cursor.getString(_cursorIndexOfFilterName);
            }
            _item.setFilterName(_tmpFilterName);
            final String _tmpFilterNameRu;
            if (_cursor.isNull(_cursorIndexOfFilterNameRu)) {
              _tmpFilterNameRu = null;
            } else {
              _tmpFilterNameRu = _cursor.getString(_cursorIndexOfFilterNameRu);
            }
            _item.setFilterNameRu(_tmpFilterNameRu);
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

  // The ids are copied into the bound query now, so changing the array after the call does not
  // change what the Flowable reads.
  @Override
  public Flowable<List<FilterValue>> getItems(final int[] ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM filtervalue WHERE filter IN (");
    // The ids are filter ids: the values of all those filters come back, and callers split them by
    // getFilter().
    final int _inputSize = ids.length;
    // One placeholder per id. For example, ids {4, 7} gives IN (?,?), and the loop below binds 4
    // at index 1 and 7 at index 2. An empty array gives IN (), which SQLite accepts and which
    // matches no row. A null array throws NullPointerException at ids.length.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Exactly one argument per id and none besides, so the pooled query is sized to the
    // placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A duplicate id is bound twice, but each row still comes back once, because IN only tests
    // membership.
    for (int _item : ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Only the table is watched, not the ids, so a write to any filter's values reruns this query.
    return RxRoom.createFlowable(__db, false, new String[]{"filtervalue"}, new Callable<List<FilterValue>>() {
      @Override
      public List<FilterValue> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFilterValueId = CursorUtil.getColumnIndexOrThrow(_cursor, "filterValueId");
          final int _cursorIndexOfParentFilterValue = CursorUtil.getColumnIndexOrThrow(_cursor, "parentFilterValue");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfValueRu = CursorUtil.getColumnIndexOrThrow(_cursor, "valueRu");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfFilterName = CursorUtil.getColumnIndexOrThrow(_cursor, "filterName");
          final int _cursorIndexOfFilterNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "filterNameRu");
          final List<FilterValue> _result = new ArrayList<FilterValue>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FilterValue _item_1;
            _item_1 = new FilterValue();
            final int _tmpFilterValueId;
            _tmpFilterValueId = _cursor.getInt(_cursorIndexOfFilterValueId);
            _item_1.setFilterValueId(_tmpFilterValueId);
            final int _tmpParentFilterValue;
            _tmpParentFilterValue = _cursor.getInt(_cursorIndexOfParentFilterValue);
            _item_1.setParentFilterValue(_tmpParentFilterValue);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item_1.setId(_tmpId);
            final int _tmpFilter;
            _tmpFilter = _cursor.getInt(_cursorIndexOfFilter);
            _item_1.setFilter(_tmpFilter);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            _item_1.setValue(_tmpValue);
            final String _tmpValueRu;
            if (_cursor.isNull(_cursorIndexOfValueRu)) {
              _tmpValueRu = null;
            } else {
              _tmpValueRu = _cursor.getString(_cursorIndexOfValueRu);
            }
            _item_1.setValueRu(_tmpValueRu);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            _item_1.setSortOrder(_tmpSortOrder);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item_1.setStatus(_tmpStatus);
            final String _tmpFilterName;
            if (_cursor.isNull(_cursorIndexOfFilterName)) {
              _tmpFilterName = null;
            } else {
              _tmpFilterName = _cursor.getString(_cursorIndexOfFilterName);
            }
            _item_1.setFilterName(_tmpFilterName);
            final String _tmpFilterNameRu;
            if (_cursor.isNull(_cursorIndexOfFilterNameRu)) {
              _tmpFilterNameRu = null;
            } else {
              _tmpFilterNameRu = _cursor.getString(_cursorIndexOfFilterNameRu);
            }
            _item_1.setFilterNameRu(_tmpFilterNameRu);
            _result.add(_item_1);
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

  // No WHERE clause, so every change to filtervalue reruns the query and emits the whole table
  // again.
  @Override
  public Flowable<List<FilterValue>> getItems() {
    final String _sql = "SELECT * FROM filtervalue";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"filtervalue"}, new Callable<List<FilterValue>>() {
      @Override
      public List<FilterValue> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFilterValueId = CursorUtil.getColumnIndexOrThrow(_cursor, "filterValueId");
          final int _cursorIndexOfParentFilterValue = CursorUtil.getColumnIndexOrThrow(_cursor, "parentFilterValue");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfValueRu = CursorUtil.getColumnIndexOrThrow(_cursor, "valueRu");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfFilterName = CursorUtil.getColumnIndexOrThrow(_cursor, "filterName");
          final int _cursorIndexOfFilterNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "filterNameRu");
          final List<FilterValue> _result = new ArrayList<FilterValue>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FilterValue _item;
            _item = new FilterValue();
            final int _tmpFilterValueId;
            _tmpFilterValueId = _cursor.getInt(_cursorIndexOfFilterValueId);
            _item.setFilterValueId(_tmpFilterValueId);
            final int _tmpParentFilterValue;
            _tmpParentFilterValue = _cursor.getInt(_cursorIndexOfParentFilterValue);
            _item.setParentFilterValue(_tmpParentFilterValue);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpFilter;
            _tmpFilter = _cursor.getInt(_cursorIndexOfFilter);
            _item.setFilter(_tmpFilter);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            _item.setValue(_tmpValue);
            final String _tmpValueRu;
            if (_cursor.isNull(_cursorIndexOfValueRu)) {
              _tmpValueRu = null;
            } else {
              _tmpValueRu = _cursor.getString(_cursorIndexOfValueRu);
            }
            _item.setValueRu(_tmpValueRu);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            _item.setSortOrder(_tmpSortOrder);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(_tmpStatus);
            final String _tmpFilterName;
            if (_cursor.isNull(_cursorIndexOfFilterName)) {
              _tmpFilterName = null;
            } else {
              _tmpFilterName = _cursor.getString(_cursorIndexOfFilterName);
            }
            _item.setFilterName(_tmpFilterName);
            final String _tmpFilterNameRu;
            if (_cursor.isNull(_cursorIndexOfFilterNameRu)) {
              _tmpFilterNameRu = null;
            } else {
              _tmpFilterNameRu = _cursor.getString(_cursorIndexOfFilterNameRu);
            }
            _item.setFilterNameRu(_tmpFilterNameRu);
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

  // Empty because every mapped field is an int or a String, which Room stores without a type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
