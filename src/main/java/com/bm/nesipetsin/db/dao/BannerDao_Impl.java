/*
 * Stores, changes and reads banner records in the SQLite table banners through Room, mapping each
 * Banner field to a column of the same name. Writes go through helpers built once in the
 * constructor: entity adapters for insert, update and delete, plus two shared raw DELETE
 * statements. Each write method wraps its work in its own transaction, so a batch or a single
 * statement either commits whole or rolls back. Reads bind their arguments once and return RxJava
 * Flowables that re-run the query and rebuild Banner objects from the cursor whenever Room reports
 * a change to banners.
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

import com.bm.nesipetsin.model.general.Banner;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Rows are addressed by two different keys: autoId for the entity adapters and the numeric id for
 * delete(int), getItem and the delete statement, so the same Banner can be reached either way.
 */
@SuppressWarnings("unchecked")
public final class BannerDao_Impl implements BannerDao {
  /**
   * The one database all helpers are bound to; it supplies transactions, compiled statements and
   * the table-change tracking that drives the Flowables.
   */
  private final RoomDatabase db;

  /**
   * Writes full rows with INSERT OR REPLACE, binding all sixteen columns from a Banner.
   */
  private final EntityInsertionAdapter<Banner> insertionAdapter;

  /**
   * Deletes the row whose autoId equals the given Banner's autoId; the other fields are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Banner> deletionAdapter;

  /**
   * Rewrites all sixteen columns of the row matched by autoId.
   */
  private final EntityDeletionOrUpdateAdapter<Banner> updateAdapter;

  /**
   * Deletes by the id column, not by autoId, so it can remove rows that no Banner object in memory
   * points to.
   */
  private final SharedSQLiteStatement deleteStatement;

  /**
   * Clears the whole table with no WHERE clause.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Only builds the helpers; no SQL runs here, and each helper reuses its compiled statement
   * across later calls.
   */
  public BannerDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<Banner>(db) {
      @Override
      public String createQuery() {
        // nullif turns a bound autoId of 0 into NULL, so a new Banner whose autoId was never set
        // is not written with key 0; OR REPLACE means a row that clashes on a unique key is
        // removed and the new one takes its place instead of the insert failing.
        return "INSERT OR REPLACE INTO `banners` (`autoId`,`id`,`pageCode`,`pageName`,`name`,`nameRu`,`description`,`descriptionRu`,`sortOrder`,`width`,`height`,`isShowTitle`,`type`,`method`,`bannerItemsString`,`gridColumnCount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Banner value) {
        stmt.bindLong(1, value.getAutoId());
        stmt.bindLong(2, value.getId());
        // Nullable text fields bind SQL NULL instead of passing a null Java string to bindString.
        if (value.getPageCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPageCode());
        }
        if (value.getPageName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPageName());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getNameRu() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNameRu());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescription());
        }
        if (value.getDescriptionRu() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescriptionRu());
        }
        stmt.bindLong(9, value.getSortOrder());
        stmt.bindLong(10, value.getWidth());
        stmt.bindLong(11, value.getHeight());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; the
        // read paths turn it back with a nonzero test.
        _tmp = value.isShowTitle() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        if (value.getType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getType());
        }
        if (value.getMethod() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMethod());
        }
        if (value.getBannerItemsString() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getBannerItemsString());
        }
        // The last value in the VALUES list; the count of placeholders in the query must equal the
        // sixteen values bound here.
        stmt.bindLong(16, value.getGridColumnCount());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Banner>(db) {
      @Override
      public String createQuery() {
        // Only autoId selects the row, so a Banner with a matching id but a different autoId
        // deletes nothing.
        return "DELETE FROM `banners` WHERE `autoId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Banner value) {
        stmt.bindLong(1, value.getAutoId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Banner>(db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure throw and undo this statement; since update runs
        // inside a transaction that then never reaches setTransactionSuccessful, nothing from the
        // call is kept.
        return "UPDATE OR ABORT `banners` SET `autoId` = ?,`id` = ?,`pageCode` = ?,`pageName` = ?,`name` = ?,`nameRu` = ?,`description` = ?,`descriptionRu` = ?,`sortOrder` = ?,`width` = ?,`height` = ?,`isShowTitle` = ?,`type` = ?,`method` = ?,`bannerItemsString` = ?,`gridColumnCount` = ? WHERE `autoId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Banner value) {
        // Parameters 1 to 16 match the SET list in the same order as the insert binding; parameter
        // 17 is the WHERE key.
        stmt.bindLong(1, value.getAutoId());
        stmt.bindLong(2, value.getId());
        if (value.getPageCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPageCode());
        }
        if (value.getPageName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPageName());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getNameRu() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNameRu());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescription());
        }
        if (value.getDescriptionRu() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescriptionRu());
        }
        stmt.bindLong(9, value.getSortOrder());
        stmt.bindLong(10, value.getWidth());
        stmt.bindLong(11, value.getHeight());
        final int _tmp;
        _tmp = value.isShowTitle() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        if (value.getType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getType());
        }
        if (value.getMethod() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMethod());
        }
        if (value.getBannerItemsString() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getBannerItemsString());
        }
        stmt.bindLong(16, value.getGridColumnCount());
        // The WHERE key is the same autoId that is written to column 1, so the row keeps its key
        // and every other column is replaced; a Banner with autoId 0 matches no row unless one is
        // stored with key 0.
        stmt.bindLong(17, value.getAutoId());
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // Matches on id, so every row holding that id is removed, whatever its autoId.
        final String _query = "DELETE FROM banners WHERE id=?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // Leaves the table empty but in place, with its schema unchanged.
        final String _query = "DELETE FROM banners";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Banner banner) {
    // Room's check that this blocking call is not made inside a coroutine-based transaction, which
    // would deadlock or misbehave.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // A row clashing on a unique key is replaced, as the INSERT OR REPLACE query describes.
      insertionAdapter.insert(banner);
      db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran; when the insert throws, the
      // finally block still closes the transaction and it rolls back.
      db.endTransaction();
    }
  }

  /**
   * All Banners in the list share one transaction, so if any row fails none of them are kept; an
   * empty list commits with no change.
   */
  @Override
  public void insert(final List<Banner> banners) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapter.insert(banners);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Removes by autoId through the deletion adapter; a Banner whose autoId matches no row is
   * silently a no-op.
   */
  @Override
  public void delete(final Banner banner) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      deletionAdapter.handle(banner);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * A Banner whose autoId matches no row changes nothing and raises no error.
   */
  @Override
  public void update(final Banner banner) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      updateAdapter.handle(banner);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Unlike delete(Banner), this keys on the id column; an id with no rows is a no-op.
   */
  @Override
  public void delete(final int id) {
    db.assertNotSuspendingTransaction();
    // The shared statement is checked out for this call and must be returned in the finally block
    // so later calls can reuse it.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    int _argIndex = 1;
    // The argument is bound before the transaction starts; binding does no database work, so only
    // the execute step needs the transaction.
    _stmt.bindLong(_argIndex, id);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Release comes after endTransaction so the statement is handed back even when execution
      // throws.
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // Same acquire-execute-release pattern as delete(int), with no argument to bind.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Returned in finally for the same reason as in delete(int).
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * The Flowable re-queries whenever banners changes, so a subscriber sees the row again after
   * inserts, updates or deletes elsewhere.
   */
  @Override
  public Flowable<Banner> getItem(final int id) {
    final String _sql = "SELECT * FROM banners WHERE id=?";
    // A pooled query object with room for one argument; the id is bound once here, so every re-run
    // of the Flowable uses the same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The table list tells Room which changes should trigger a re-query; false means the read is
    // not wrapped in a transaction.
    return RxRoom.createFlowable(db, false, new String[]{"banners"}, new Callable<Banner>() {
      @Override
      public Banner call() throws Exception {
        // Runs the bound query; a new cursor is opened on every emission and closed in the finally
        // block below.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query; a missing column throws at once
          // instead of reading wrong data.
          final int _cursorIndexOfAutoId = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCode");
          final int _cursorIndexOfPageName = CursorUtil.getColumnIndexOrThrow(_cursor, "pageName");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "nameRu");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfDescriptionRu = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionRu");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfIsShowTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowTitle");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
          final int _cursorIndexOfBannerItemsString = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerItemsString");
          final int _cursorIndexOfGridColumnCount = CursorUtil.getColumnIndexOrThrow(_cursor, "gridColumnCount");
          final Banner _result;
          // Only the first row is read; if several rows share the id, which one comes first is not
          // fixed because the query has no ORDER BY.
          if(_cursor.moveToFirst()) {
            _result = new Banner();
            final int _tmpAutoId;
            _tmpAutoId = _cursor.getInt(_cursorIndexOfAutoId);
            _result.setAutoId(_tmpAutoId);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpPageCode;
            if (_cursor.isNull(_cursorIndexOfPageCode)) {
              _tmpPageCode = null;
            } else {
              _tmpPageCode = _cursor.getString(_cursorIndexOfPageCode);
            }
            _result.setPageCode(_tmpPageCode);
            final String _tmpPageName;
            if (_cursor.isNull(_cursorIndexOfPageName)) {
              _tmpPageName = null;
            } else {
              _tmpPageName = _cursor.getString(_cursorIndexOfPageName);
            }
            _result.setPageName(_tmpPageName);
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
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _result.setDescription(_tmpDescription);
            final String _tmpDescriptionRu;
            if (_cursor.isNull(_cursorIndexOfDescriptionRu)) {
              _tmpDescriptionRu = null;
            } else {
              _tmpDescriptionRu = _cursor.getString(_cursorIndexOfDescriptionRu);
            }
            _result.setDescriptionRu(_tmpDescriptionRu);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            _result.setSortOrder(_tmpSortOrder);
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            _result.setWidth(_tmpWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            _result.setHeight(_tmpHeight);
            final boolean _tmpIsShowTitle;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsShowTitle);
            // Any nonzero stored value reads as true, so 1 and 2 both give true and only 0 gives
            // false.
            _tmpIsShowTitle = _tmp != 0;
            _result.setShowTitle(_tmpIsShowTitle);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _result.setType(_tmpType);
            final String _tmpMethod;
            if (_cursor.isNull(_cursorIndexOfMethod)) {
              _tmpMethod = null;
            } else {
              _tmpMethod = _cursor.getString(_cursorIndexOfMethod);
            }
            _result.setMethod(_tmpMethod);
            final String _tmpBannerItemsString;
            if (_cursor.isNull(_cursorIndexOfBannerItemsString)) {
              _tmpBannerItemsString = null;
            } else {
              _tmpBannerItemsString = _cursor.getString(_cursorIndexOfBannerItemsString);
            }
            _result.setBannerItemsString(_tmpBannerItemsString);
            final int _tmpGridColumnCount;
            _tmpGridColumnCount = _cursor.getInt(_cursorIndexOfGridColumnCount);
            _result.setGridColumnCount(_tmpGridColumnCount);
          } else {
            // No row with that id gives null rather than an empty Banner.
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor even if mapping a column throws.
          _cursor.close();
        }
      }

      // The pooled query is returned only when this Callable is garbage collected, because every
      // re-query during the Flowable's life reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<Banner>> getItems() {
    // Rows come back in ascending sortOrder; rows with equal sortOrder have no defined relative
    // order.
    final String _sql = "SELECT * FROM banners ORDER BY sortOrder";
    // Zero arguments, since this query takes no parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(db, false, new String[]{"banners"}, new Callable<List<Banner>>() {
      @Override
      public List<Banner> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfAutoId = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCode");
          final int _cursorIndexOfPageName = CursorUtil.getColumnIndexOrThrow(_cursor, "pageName");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "nameRu");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfDescriptionRu = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionRu");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfIsShowTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowTitle");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
          final int _cursorIndexOfBannerItemsString = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerItemsString");
          final int _cursorIndexOfGridColumnCount = CursorUtil.getColumnIndexOrThrow(_cursor, "gridColumnCount");
          // Sized to the row count so adding rows never needs to grow the list; an empty table
          // yields an empty list, not null.
          final List<Banner> _result = new ArrayList<Banner>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits each row once, in the
          // cursor's order.
          while(_cursor.moveToNext()) {
            final Banner _item;
            _item = new Banner();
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
            final String _tmpPageName;
            if (_cursor.isNull(_cursorIndexOfPageName)) {
              _tmpPageName = null;
            } else {
              _tmpPageName = _cursor.getString(_cursorIndexOfPageName);
            }
            _item.setPageName(_tmpPageName);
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
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.setDescription(_tmpDescription);
            final String _tmpDescriptionRu;
            if (_cursor.isNull(_cursorIndexOfDescriptionRu)) {
              _tmpDescriptionRu = null;
            } else {
              _tmpDescriptionRu = _cursor.getString(_cursorIndexOfDescriptionRu);
            }
            _item.setDescriptionRu(_tmpDescriptionRu);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            _item.setSortOrder(_tmpSortOrder);
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            _item.setWidth(_tmpWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            _item.setHeight(_tmpHeight);
            final boolean _tmpIsShowTitle;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsShowTitle);
            // Same nonzero test as in getItem, so 0 is the only value that reads as false.
            _tmpIsShowTitle = _tmp != 0;
            _item.setShowTitle(_tmpIsShowTitle);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final String _tmpMethod;
            if (_cursor.isNull(_cursorIndexOfMethod)) {
              _tmpMethod = null;
            } else {
              _tmpMethod = _cursor.getString(_cursorIndexOfMethod);
            }
            _item.setMethod(_tmpMethod);
            final String _tmpBannerItemsString;
            if (_cursor.isNull(_cursorIndexOfBannerItemsString)) {
              _tmpBannerItemsString = null;
            } else {
              _tmpBannerItemsString = _cursor.getString(_cursorIndexOfBannerItemsString);
            }
            _item.setBannerItemsString(_tmpBannerItemsString);
            final int _tmpGridColumnCount;
            _tmpGridColumnCount = _cursor.getInt(_cursorIndexOfGridColumnCount);
            _item.setGridColumnCount(_tmpGridColumnCount);
            // Each row becomes its own Banner, appended in sortOrder.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query once the Callable is collected, as in getItem.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same mapping and ordering as getItems(), limited to rows whose pageCode equals the argument.
   */
  @Override
  public Flowable<List<Banner>> getItems(final String pageCode) {
    final String _sql = "SELECT * FROM banners WHERE pageCode=? ORDER BY sortOrder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pageCode binds SQL NULL, and pageCode=NULL is never true in SQL, so null yields an
    // empty list, not rows whose pageCode is NULL.
    if (pageCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pageCode);
    }
    return RxRoom.createFlowable(db, false, new String[]{"banners"}, new Callable<List<Banner>>() {
      @Override
      public List<Banner> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfAutoId = CursorUtil.getColumnIndexOrThrow(_cursor, "autoId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCode");
          final int _cursorIndexOfPageName = CursorUtil.getColumnIndexOrThrow(_cursor, "pageName");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "nameRu");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfDescriptionRu = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionRu");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfIsShowTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowTitle");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
          final int _cursorIndexOfBannerItemsString = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerItemsString");
          final int _cursorIndexOfGridColumnCount = CursorUtil.getColumnIndexOrThrow(_cursor, "gridColumnCount");
          // Pre-sized to the filtered row count; a page code with no rows yields an empty list.
          final List<Banner> _result = new ArrayList<Banner>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Banner _item;
            _item = new Banner();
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
            final String _tmpPageName;
            if (_cursor.isNull(_cursorIndexOfPageName)) {
              _tmpPageName = null;
            } else {
              _tmpPageName = _cursor.getString(_cursorIndexOfPageName);
            }
            _item.setPageName(_tmpPageName);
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
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.setDescription(_tmpDescription);
            final String _tmpDescriptionRu;
            if (_cursor.isNull(_cursorIndexOfDescriptionRu)) {
              _tmpDescriptionRu = null;
            } else {
              _tmpDescriptionRu = _cursor.getString(_cursorIndexOfDescriptionRu);
            }
            _item.setDescriptionRu(_tmpDescriptionRu);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            _item.setSortOrder(_tmpSortOrder);
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            _item.setWidth(_tmpWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            _item.setHeight(_tmpHeight);
            final boolean _tmpIsShowTitle;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsShowTitle);
            _tmpIsShowTitle = _tmp != 0;
            _item.setShowTitle(_tmpIsShowTitle);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final String _tmpMethod;
            if (_cursor.isNull(_cursorIndexOfMethod)) {
              _tmpMethod = null;
            } else {
              _tmpMethod = _cursor.getString(_cursorIndexOfMethod);
            }
            _item.setMethod(_tmpMethod);
            final String _tmpBannerItemsString;
            if (_cursor.isNull(_cursorIndexOfBannerItemsString)) {
              _tmpBannerItemsString = null;
            } else {
              _tmpBannerItemsString = _cursor.getString(_cursorIndexOfBannerItemsString);
            }
            _item.setBannerItemsString(_tmpBannerItemsString);
            final int _tmpGridColumnCount;
            _tmpGridColumnCount = _cursor.getInt(_cursorIndexOfGridColumnCount);
            _item.setGridColumnCount(_tmpGridColumnCount);
            // Rows for the page are appended in ascending sortOrder.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Frees the pooled query bound to this pageCode when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Empty because every Banner field maps directly to an integer or text column, so no type
   * converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
