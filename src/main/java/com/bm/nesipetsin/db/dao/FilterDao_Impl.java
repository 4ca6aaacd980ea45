/*
 * Maps Filter objects to rows of the `filters` table in a Room database and back. Writes go
 * through prebuilt insert, delete and update adapters and two shared delete statements. Each write
 * runs in its own transaction that is marked successful only after its statement returns, and is
 * ended in a finally block, so an exception discards the change. Each read binds its arguments
 * once into a pooled query and hands RxRoom a callable. RxRoom re-runs that callable when
 * `filters` is reported changed, rebuilding fresh Filter objects from the cursor every time.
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

import com.bm.nesipetsin.model.general.Filter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements FilterDao. The single RoomDatabase passed to the constructor is shared by every
 * adapter, statement and query below, so all of them read and write the same tables and take part
 * in the same transactions.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FilterDao_Impl implements FilterDao {
  // Source of transactions and queries for every method, and the owner passed to each adapter and
  // shared statement.
  private final RoomDatabase __db;

  // Builds and reuses the insert statement, binding one Filter per execution.
  private final EntityInsertionAdapter<Filter> __insertionAdapterOfFilter;

  // Deletes by the `id` primary key only; the other fields of the passed Filter are ignored.
  private final EntityDeletionOrUpdateAdapter<Filter> __deletionAdapterOfFilter;

  // Rewrites every column of the row whose `id` equals the object's id.
  private final EntityDeletionOrUpdateAdapter<Filter> __updateAdapterOfFilter;

  // Reusable statement behind delete(int); must be acquired before use and released afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Reusable statement that clears the whole table for deleteAll().
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FilterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFilter = new EntityInsertionAdapter<Filter>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh row id. For example,
        // a Filter with id 0 gets a new id, while one with id 7 replaces row 7. OR REPLACE deletes
        // any row that conflicts on a unique constraint before inserting, so the insert overwrites
        // instead of failing.
        return "INSERT OR REPLACE INTO `filters` (`id`,`filterId`,`name`,`nameRu`,`filterType`,`isMultiselected`,`isFilterRequired`,`filterGroup`,`parentFilter`,`sortOrder`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Filter value) {
        // Bind positions 1 to 10 must follow the column order in the INSERT text; a shift would
        // store values under the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFilterId());
        // Nullable strings are bound as SQL NULL rather than passed to bindString, so a Filter
        // with no name stores NULL and reads back as null.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getNameRu() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNameRu());
        }
        if (value.getFilterType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFilterType());
        }
        // Booleans are stored as 1 or 0. The readers treat any non-zero value as true.
        final int _tmp;
        _tmp = value.isMultiselected() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isFilterRequired() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        if (value.getFilterGroup() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFilterGroup());
        }
        // parentFilter and sortOrder are primitives read through getters, so they are always bound
        // and are never stored as NULL.
        stmt.bindLong(9, value.getParentFilter());
        stmt.bindLong(10, value.getSortOrder());
      }
    };
    this.__deletionAdapterOfFilter = new EntityDeletionOrUpdateAdapter<Filter>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `filters` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Filter value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfFilter = new EntityDeletionOrUpdateAdapter<Filter>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail this statement and throw. `id` is bound twice:
        // position 1 sets it, and position 11 in the WHERE clause finds the row. A Filter whose id
        // matches no row changes nothing.
        return "UPDATE OR ABORT `filters` SET `id` = ?,`filterId` = ?,`name` = ?,`nameRu` = ?,`filterType` = ?,`isMultiselected` = ?,`isFilterRequired` = ?,`filterGroup` = ?,`parentFilter` = ?,`sortOrder` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Filter value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFilterId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getNameRu() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNameRu());
        }
        if (value.getFilterType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFilterType());
        }
        final int _tmp;
        _tmp = value.isMultiselected() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isFilterRequired() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        if (value.getFilterGroup() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFilterGroup());
        }
        stmt.bindLong(9, value.getParentFilter());
        stmt.bindLong(10, value.getSortOrder());
        // The 11th placeholder is the WHERE key; it uses the same id, so the update never moves a
        // row to another id.
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on filterId, not on the `id` key that delete(Filter) uses. The two delete
        // overloads can remove different rows for the same number.
        final String _query = "DELETE FROM filters WHERE filterId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM filters";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Filter item) {
    // Rejects a blocking call made while a suspending transaction is open on this database, before
    // any transaction is started here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFilter.insert(item);
      // Reached only if the insert did not throw; without this call, endTransaction rolls the work
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<Filter> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFilter.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Filter item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFilter.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Filter item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFilter.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and bound once. It is released in
    // finally after the transaction ends, so it returns for reuse even when execution throws.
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
  public Flowable<Filter> getFilter(final int id) {
    final String _sql = "SELECT * FROM filters WHERE filterId=?";
    // Pooled query sized for one argument. The argument is bound here, once, and reused by every
    // later run of the callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The `filters` table name tells RxRoom which table changes should trigger a re-query. The
    // false argument means the query does not run inside a transaction.
    return RxRoom.createFlowable(__db, false, new String[] {"filters"}, new Callable<Filter>() {
      @Override
      public Filter call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run rather than per row. The lookup
          // throws if the table lacks one of these columns.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFilterId = CursorUtil.getColumnIndexOrThrow(_cursor, "filterId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "nameRu");
          final int _cursorIndexOfFilterType = CursorUtil.getColumnIndexOrThrow(_cursor, "filterType");
          final int _cursorIndexOfIsMultiselected = CursorUtil.getColumnIndexOrThrow(_cursor, "isMultiselected");
          final int _cursorIndexOfIsFilterRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isFilterRequired");
          final int _cursorIndexOfFilterGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "filterGroup");
          final int _cursorIndexOfParentFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "parentFilter");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final Filter _result;
          // Only the first row is mapped. If several rows share this filterId, the rest are
          // ignored, and which one comes first depends on SQLite's row order.
          if(_cursor.moveToFirst()) {
            _result = new Filter();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            _result.setFilterId(_cursor.getInt(_cursorIndexOfFilterId));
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
            final String _tmpFilterType;
            if (_cursor.isNull(_cursorIndexOfFilterType)) {
              _tmpFilterType = null;
            } else {
              _tmpFilterType = _cursor.getString(_cursorIndexOfFilterType);
            }
            _result.setFilterType(_tmpFilterType);
            final boolean _tmpIsMultiselected;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsMultiselected);
            // Any non-zero stored value reads as true, matching the 1/0 written by the adapters.
            _tmpIsMultiselected = _tmp != 0;
            _result.setMultiselected(_tmpIsMultiselected);
            final boolean _tmpIsFilterRequired;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFilterRequired);
            _tmpIsFilterRequired = _tmp_1 != 0;
            _result.setFilterRequired(_tmpIsFilterRequired);
            final String _tmpFilterGroup;
            if (_cursor.isNull(_cursorIndexOfFilterGroup)) {
              _tmpFilterGroup = null;
            } else {
              _tmpFilterGroup = _cursor.getString(_cursorIndexOfFilterGroup);
            }
            _result.setFilterGroup(_tmpFilterGroup);
            _result.setParentFilter(_cursor.getInt(_cursorIndexOfParentFilter));
            _result.setSortOrder(_cursor.getInt(_cursorIndexOfSortOrder));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally so a mapping exception cannot leak the cursor.
          _cursor.close();
        }
      }

      // The callable can run many times, so the pooled query cannot be released after one run. It
      // is returned to the pool only when this callable object is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<Filter>> getFilters() {
    final String _sql = "SELECT * FROM filters";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[] {"filters"}, new Callable<List<Filter>>() {
      @Override
      public List<Filter> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFilterId = CursorUtil.getColumnIndexOrThrow(_cursor, "filterId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "nameRu");
          final int _cursorIndexOfFilterType = CursorUtil.getColumnIndexOrThrow(_cursor, "filterType");
          final int _cursorIndexOfIsMultiselected = CursorUtil.getColumnIndexOrThrow(_cursor, "isMultiselected");
          final int _cursorIndexOfIsFilterRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isFilterRequired");
          final int _cursorIndexOfFilterGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "filterGroup");
          final int _cursorIndexOfParentFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "parentFilter");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          // The list is sized to the cursor's row count, so adding all rows never needs to grow
          // it.
          final List<Filter> _result = new ArrayList<Filter>(_cursor.getCount());
          // moveToNext starts before the first row, so every row, including the first, is visited
          // exactly once.
          while(_cursor.moveToNext()) {
            final Filter _item;
            _item = new Filter();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setFilterId(_cursor.getInt(_cursorIndexOfFilterId));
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
            final String _tmpFilterType;
            if (_cursor.isNull(_cursorIndexOfFilterType)) {
              _tmpFilterType = null;
            } else {
              _tmpFilterType = _cursor.getString(_cursorIndexOfFilterType);
            }
            _item.setFilterType(_tmpFilterType);
            final boolean _tmpIsMultiselected;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsMultiselected);
            _tmpIsMultiselected = _tmp != 0;
            _item.setMultiselected(_tmpIsMultiselected);
            final boolean _tmpIsFilterRequired;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFilterRequired);
            _tmpIsFilterRequired = _tmp_1 != 0;
            _item.setFilterRequired(_tmpIsFilterRequired);
            final String _tmpFilterGroup;
            if (_cursor.isNull(_cursorIndexOfFilterGroup)) {
              _tmpFilterGroup = null;
            } else {
              _tmpFilterGroup = _cursor.getString(_cursorIndexOfFilterGroup);
            }
            _item.setFilterGroup(_tmpFilterGroup);
            _item.setParentFilter(_cursor.getInt(_cursorIndexOfParentFilter));
            _item.setSortOrder(_cursor.getInt(_cursorIndexOfSortOrder));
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

  @Override
  public Flowable<List<Filter>> getFilters(final int parentId) {
    final String _sql = "SELECT * FROM filters WHERE parentFilter=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    return RxRoom.createFlowable(__db, false, new String[] {"filters"}, new Callable<List<Filter>>() {
      @Override
      public List<Filter> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFilterId = CursorUtil.getColumnIndexOrThrow(_cursor, "filterId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "nameRu");
          final int _cursorIndexOfFilterType = CursorUtil.getColumnIndexOrThrow(_cursor, "filterType");
          final int _cursorIndexOfIsMultiselected = CursorUtil.getColumnIndexOrThrow(_cursor, "isMultiselected");
          final int _cursorIndexOfIsFilterRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isFilterRequired");
          final int _cursorIndexOfFilterGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "filterGroup");
          final int _cursorIndexOfParentFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "parentFilter");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final List<Filter> _result = new ArrayList<Filter>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Filter _item;
            _item = new Filter();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setFilterId(_cursor.getInt(_cursorIndexOfFilterId));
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
            final String _tmpFilterType;
            if (_cursor.isNull(_cursorIndexOfFilterType)) {
              _tmpFilterType = null;
            } else {
              _tmpFilterType = _cursor.getString(_cursorIndexOfFilterType);
            }
            _item.setFilterType(_tmpFilterType);
            final boolean _tmpIsMultiselected;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsMultiselected);
            _tmpIsMultiselected = _tmp != 0;
            _item.setMultiselected(_tmpIsMultiselected);
            final boolean _tmpIsFilterRequired;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFilterRequired);
            _tmpIsFilterRequired = _tmp_1 != 0;
            _item.setFilterRequired(_tmpIsFilterRequired);
            final String _tmpFilterGroup;
            if (_cursor.isNull(_cursorIndexOfFilterGroup)) {
              _tmpFilterGroup = null;
            } else {
              _tmpFilterGroup = _cursor.getString(_cursorIndexOfFilterGroup);
            }
            _item.setFilterGroup(_tmpFilterGroup);
            _item.setParentFilter(_cursor.getInt(_cursorIndexOfParentFilter));
            _item.setSortOrder(_cursor.getInt(_cursorIndexOfSortOrder));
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

  @Override
  public Flowable<List<Filter>> getFilters(final List<Integer> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM filters WHERE filterId IN (");
    final int _inputSize = ids.size();
    // Adds one comma-separated placeholder per id. For 3 ids the query ends with IN (?,?,?), and
    // an empty list leaves the parentheses empty.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the number of placeholders added above, or binding by index
    // would not line up.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null element binds SQL NULL, which equals nothing in an IN test, so it matches no row.
      // Duplicate ids do not duplicate results.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      // Advances in step with list order, so the n-th id fills the n-th placeholder.
      _argIndex ++;
    }
    return RxRoom.createFlowable(__db, false, new String[] {"filters"}, new Callable<List<Filter>>() {
      @Override
      public List<Filter> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFilterId = CursorUtil.getColumnIndexOrThrow(_cursor, "filterId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "nameRu");
          final int _cursorIndexOfFilterType = CursorUtil.getColumnIndexOrThrow(_cursor, "filterType");
          final int _cursorIndexOfIsMultiselected = CursorUtil.getColumnIndexOrThrow(_cursor, "isMultiselected");
          final int _cursorIndexOfIsFilterRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isFilterRequired");
          final int _cursorIndexOfFilterGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "filterGroup");
          final int _cursorIndexOfParentFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "parentFilter");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          // Results come back in SQLite's row order, not in the order of the ids passed in.
          final List<Filter> _result = new ArrayList<Filter>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Filter _item_1;
            _item_1 = new Filter();
            _item_1.setId(_cursor.getInt(_cursorIndexOfId));
            _item_1.setFilterId(_cursor.getInt(_cursorIndexOfFilterId));
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item_1.setName(_tmpName);
            final String _tmpNameRu;
            if (_cursor.isNull(_cursorIndexOfNameRu)) {
              _tmpNameRu = null;
            } else {
              _tmpNameRu = _cursor.getString(_cursorIndexOfNameRu);
            }
            _item_1.setNameRu(_tmpNameRu);
            final String _tmpFilterType;
            if (_cursor.isNull(_cursorIndexOfFilterType)) {
              _tmpFilterType = null;
            } else {
              _tmpFilterType = _cursor.getString(_cursorIndexOfFilterType);
            }
            _item_1.setFilterType(_tmpFilterType);
            final boolean _tmpIsMultiselected;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsMultiselected);
            _tmpIsMultiselected = _tmp != 0;
            _item_1.setMultiselected(_tmpIsMultiselected);
            final boolean _tmpIsFilterRequired;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFilterRequired);
            _tmpIsFilterRequired = _tmp_1 != 0;
            _item_1.setFilterRequired(_tmpIsFilterRequired);
            final String _tmpFilterGroup;
            if (_cursor.isNull(_cursorIndexOfFilterGroup)) {
              _tmpFilterGroup = null;
            } else {
              _tmpFilterGroup = _cursor.getString(_cursorIndexOfFilterGroup);
            }
            _item_1.setFilterGroup(_tmpFilterGroup);
            _item_1.setParentFilter(_cursor.getInt(_cursorIndexOfParentFilter));
            _item_1.setSortOrder(_cursor.getInt(_cursorIndexOfSortOrder));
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

  // Reports the type converters this DAO needs; none are used, since every column maps to an int,
  // String or boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
