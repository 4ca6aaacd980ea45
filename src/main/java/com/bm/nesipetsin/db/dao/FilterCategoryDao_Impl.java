/*
 * Stores FilterCategory rows in the `filtercategories` table through Room. Each write runs in its
 * own transaction, and each read returns a reactive stream. The constructor builds the insert,
 * delete and update adapters and two shared delete statements once, and the write methods borrow
 * them inside a begin, mark-successful, end sequence. If a step throws, the success mark is
 * skipped and the transaction rolls back. Reads acquire a pooled query and bind its arguments up
 * front, then hand a Callable to RxJava. The Flowable reads run again whenever `filtercategories`
 * changes, while the count runs once as a Maybe.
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

import com.bm.nesipetsin.model.general.FilterCategory;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FilterCategoryDao_Impl implements FilterCategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FilterCategory> __insertionAdapterOfFilterCategory;

  private final EntityDeletionOrUpdateAdapter<FilterCategory> __deletionAdapterOfFilterCategory;

  private final EntityDeletionOrUpdateAdapter<FilterCategory> __updateAdapterOfFilterCategory;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FilterCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFilterCategory = new EntityInsertionAdapter<FilterCategory>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new object with id 0 does not store a
        // literal 0 key. Any other id, say 7, is written as given, and under OR ABORT a constraint
        // conflict aborts the statement.
        return "INSERT OR ABORT INTO `filtercategories` (`id`,`categoryFilterId`,`categoryId`,`filterId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FilterCategory value) {
        // Bind positions follow the column list in createQuery: id, categoryFilterId, categoryId,
        // filterId.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCategoryFilterId());
        stmt.bindLong(3, value.getCategoryId());
        stmt.bindLong(4, value.getFilterId());
      }
    };
    // Matches on id alone, so the other fields of the passed object play no part in which row is
    // deleted.
    this.__deletionAdapterOfFilterCategory = new EntityDeletionOrUpdateAdapter<FilterCategory>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `filtercategories` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FilterCategory value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfFilterCategory = new EntityDeletionOrUpdateAdapter<FilterCategory>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column of the row whose id matches, including id itself with the same
        // value. The fifth bind repeats getId() for the WHERE clause.
        return "UPDATE OR ABORT `filtercategories` SET `id` = ?,`categoryFilterId` = ?,`categoryId` = ?,`filterId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FilterCategory value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCategoryFilterId());
        stmt.bindLong(3, value.getCategoryId());
        stmt.bindLong(4, value.getFilterId());
        stmt.bindLong(5, value.getId());
      }
    };
    // Keyed on categoryFilterId rather than id, so every row sharing that value is removed in one
    // statement.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM filtercategories WHERE categoryFilterId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM filtercategories";
        return _query;
      }
    };
  }

  @Override
  public void insert(final FilterCategory filterValue) {
    // Checked before the transaction opens, so a misuse is reported before any statement runs.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
      // back.
      __insertionAdapterOfFilterCategory.insert(filterValue);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<FilterCategory> filterValue) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is one transaction. If the third of five rows hits an abort conflict, the
      // exception skips the success mark and the first two rows are rolled back too.
      __insertionAdapterOfFilterCategory.insert(filterValue);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FilterCategory filterValue) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of affected rows is discarded, so an object whose id matches no row deletes
      // nothing and raises no error.
      __deletionAdapterOfFilterCategory.handle(filterValue);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final FilterCategory filterValue) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFilterCategory.handle(filterValue);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int categoryFilterId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction opens. It is released in finally, after
    // endTransaction, so it can be reused even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, categoryFilterId);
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
    // Runs with no arguments, emptying the table in a single transaction.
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
  public Flowable<FilterCategory> getItem(final int categoryFilterId) {
    // Can match several rows, but only the first row the cursor returns is mapped.
    final String _sql = "SELECT * FROM filtercategories WHERE categoryFilterId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryFilterId);
    // false means the query is not wrapped in a transaction. The table list tells Room to run the
    // Callable again after any write to `filtercategories`.
    return RxRoom.createFlowable(__db, false, new String[]{"filtercategories"}, new Callable<FilterCategory>() {
      @Override
      public FilterCategory call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on every run; a missing column throws instead
          // of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategoryFilterId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryFilterId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfFilterId = CursorUtil.getColumnIndexOrThrow(_cursor, "filterId");
          final FilterCategory _result;
          if(_cursor.moveToFirst()) {
            _result = new FilterCategory();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            _result.setCategoryFilterId(_cursor.getInt(_cursorIndexOfCategoryFilterId));
            _result.setCategoryId(_cursor.getInt(_cursorIndexOfCategoryId));
            _result.setFilterId(_cursor.getInt(_cursorIndexOfFilterId));
          } else {
            // When nothing matches, RxRoom's wrapper drops the null rather than emitting it, so
            // subscribers see no item until a matching row appears.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is returned to RoomSQLiteQuery's pool only when this Callable is
      // garbage-collected, so it stays bound for as long as the stream may run it again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<FilterCategory>> getItems() {
    final String _sql = "SELECT * FROM filtercategories";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"filtercategories"}, new Callable<List<FilterCategory>>() {
      @Override
      public List<FilterCategory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategoryFilterId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryFilterId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfFilterId = CursorUtil.getColumnIndexOrThrow(_cursor, "filterId");
          // Capacity is sized to the row count. An empty table yields an empty list, never null.
          final List<FilterCategory> _result = new ArrayList<FilterCategory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FilterCategory _item;
            _item = new FilterCategory();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setCategoryFilterId(_cursor.getInt(_cursorIndexOfCategoryFilterId));
            _item.setCategoryId(_cursor.getInt(_cursorIndexOfCategoryId));
            _item.setFilterId(_cursor.getInt(_cursorIndexOfFilterId));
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
  public Flowable<List<FilterCategory>> getItems(final int categoryId) {
    // Filters on categoryId, whereas getItem and delete(int) key on categoryFilterId.
    final String _sql = "SELECT * FROM filtercategories WHERE categoryId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    return RxRoom.createFlowable(__db, false, new String[]{"filtercategories"}, new Callable<List<FilterCategory>>() {
      @Override
      public List<FilterCategory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategoryFilterId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryFilterId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfFilterId = CursorUtil.getColumnIndexOrThrow(_cursor, "filterId");
          final List<FilterCategory> _result = new ArrayList<FilterCategory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FilterCategory _item;
            _item = new FilterCategory();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setCategoryFilterId(_cursor.getInt(_cursorIndexOfCategoryFilterId));
            _item.setCategoryId(_cursor.getInt(_cursorIndexOfCategoryId));
            _item.setFilterId(_cursor.getInt(_cursorIndexOfFilterId));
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
  public Maybe<Integer> getItemsCount() {
    final String _sql = "SELECT COUNT(*) FROM filtercategories";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A one-shot Maybe rather than a table-observing Flowable. It emits the count once, for
    // example 0 for an empty table, and does not react to later writes.
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // Reads the single result column by position 0, since COUNT(*) has no named column to
          // look up.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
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

  // No type converters are needed, because every column is bound with bindLong and read back with
  // getInt.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
