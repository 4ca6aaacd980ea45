/*
 * Stores Category objects in the SQLite `category` table through Room and reads them back as
 * RxJava Flowables. Writes go through four entity adapters and four shared statements, all built
 * once in the constructor. Each write runs in its own transaction, which commits only when
 * setTransactionSuccessful is reached and is always ended in a finally block. Each read binds its
 * arguments once, then hands Room a Callable that runs the query and turns every cursor row into a
 * Category, column by column. That Callable holds the bound query for the life of the stream and
 * returns it to Room's pool only in finalize, so every re-run of one stream uses the same
 * arguments.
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

import com.bm.nesipetsin.model.general.Category;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implementation of CategoryDao over the `category` table, keyed by nid (the server categoryId).
 * Reads re-run on every change to the table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDao_Impl implements CategoryDao {
  // Shared by every adapter, statement and query below. Each write opens and ends its own
  // transaction on it, and reads query it from inside their Flowable callables.
  private final RoomDatabase __db;

  // Used only by insertCategory. INSERT OR REPLACE means a new row that clashes with an existing
  // key deletes that row and takes its place, instead of failing.
  private final EntityInsertionAdapter<Category> __insertionAdapterOfCategory;

  // Used only by insertCategories. It has the same column list and binding as the adapter above,
  // but the conflict clause is INSERT OR ABORT, so a clash raises an exception instead of
  // replacing the existing row.
  private final EntityInsertionAdapter<Category> __insertionAdapterOfCategory_1;

  // Used only by deleteCategory(Category). It matches rows by nid alone.
  private final EntityDeletionOrUpdateAdapter<Category> __deletionAdapterOfCategory;

  // Used only by updateCategory. It rewrites all fourteen columns of the row whose nid equals the
  // Category's categoryId.
  private final EntityDeletionOrUpdateAdapter<Category> __updateAdapterOfCategory;

  // Each SharedSQLiteStatement holds one SQL string that every caller acquires and must release
  // when done, so the next call can reuse it. The delete methods below follow that acquire, bind,
  // execute, release order.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCategory;

  // Backs deleteDuplicates; see its SQL in the constructor for which rows survive.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDuplicates;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByType;

  // Only builds the adapters and statements that the methods below use, one for each kind of
  // write.
  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        // Fourteen columns and fourteen placeholders, filled by bind below in this exact order.
        // Adding a column means changing this list, the VALUES count and every index in bind
        // together, in both insertion adapters and the update adapter.
        return "INSERT OR REPLACE INTO `category` (`id`,`nid`,`parent_id`,`title`,`iconUrl`,`value`,`sortOrder`,`colorCode`,`isImageRequired`,`maxImageCount`,`categorytype`,`leaf`,`hasChilds`,`isSpecial`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        // Indices are 1-based and follow the column list: 1 is id, 2 is nid from getCategoryId, 3
        // is parent_id, and so on up to 14, which is isSpecial.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCategoryId());
        stmt.bindLong(3, value.getParentId());
        // A null string is bound as SQL NULL, because bindString does not accept null. The readers
        // below turn a NULL column back into a null field.
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIconUrl());
        }
        // getNameRu is written to the `value` column, while getName goes to `title`. The readers
        // map `value` back through setNameRu, so both directions must change together.
        if (value.getNameRu() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNameRu());
        }
        stmt.bindLong(7, value.getSortOrder());
        if (value.getColorCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getColorCode());
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers treat any
        // non-zero value as true, so a row holding 2 still reads as true.
        _tmp = value.isImageRequired() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        stmt.bindLong(10, value.getMaxImageCount());
        if (value.getType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getType());
        }
        final int _tmp_1;
        _tmp_1 = value.isLeaf() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.hasChilds() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        final int _tmp_3;
        // getSpecial is stored in the `isSpecial` column, at the last position, 14.
        _tmp_3 = value.getSpecial() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
      }
    };
    this.__insertionAdapterOfCategory_1 = new EntityInsertionAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        // This matches the REPLACE adapter's statement except for the conflict clause. Its bind
        // method must be kept in step with the one above, index for index.
        return "INSERT OR ABORT INTO `category` (`id`,`nid`,`parent_id`,`title`,`iconUrl`,`value`,`sortOrder`,`colorCode`,`isImageRequired`,`maxImageCount`,`categorytype`,`leaf`,`hasChilds`,`isSpecial`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCategoryId());
        stmt.bindLong(3, value.getParentId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIconUrl());
        }
        if (value.getNameRu() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNameRu());
        }
        stmt.bindLong(7, value.getSortOrder());
        if (value.getColorCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getColorCode());
        }
        final int _tmp;
        _tmp = value.isImageRequired() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        stmt.bindLong(10, value.getMaxImageCount());
        if (value.getType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getType());
        }
        final int _tmp_1;
        _tmp_1 = value.isLeaf() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.hasChilds() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getSpecial() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
      }
    };
    this.__deletionAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        // Only nid is bound. Two Category objects with the same categoryId therefore delete the
        // same row, whatever their other fields hold, and a categoryId with no row deletes
        // nothing.
        return "DELETE FROM `category` WHERE `nid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        stmt.bindLong(1, value.getCategoryId());
      }
    };
    this.__updateAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        // nid appears twice: once among the SET columns and once in WHERE. Both are bound from
        // getCategoryId, so an update never moves a row to a different nid. OR ABORT makes a
        // constraint violation fail the statement instead of replacing another row.
        return "UPDATE OR ABORT `category` SET `id` = ?,`nid` = ?,`parent_id` = ?,`title` = ?,`iconUrl` = ?,`value` = ?,`sortOrder` = ?,`colorCode` = ?,`isImageRequired` = ?,`maxImageCount` = ?,`categorytype` = ?,`leaf` = ?,`hasChilds` = ?,`isSpecial` = ? WHERE `nid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCategoryId());
        stmt.bindLong(3, value.getParentId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIconUrl());
        }
        if (value.getNameRu() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNameRu());
        }
        stmt.bindLong(7, value.getSortOrder());
        if (value.getColorCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getColorCode());
        }
        final int _tmp;
        _tmp = value.isImageRequired() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        stmt.bindLong(10, value.getMaxImageCount());
        if (value.getType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getType());
        }
        final int _tmp_1;
        _tmp_1 = value.isLeaf() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.hasChilds() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getSpecial() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        // Parameter 15 is the WHERE key, bound after the fourteen SET values. For example, a
        // Category with categoryId 42 updates only the row whose nid is 42; if no such row exists,
        // nothing changes and no error is raised.
        stmt.bindLong(15, value.getCategoryId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row of every categorytype is removed.
        final String _query = "DELETE FROM category";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has the same effect as the deletion adapter, but takes a raw nid instead of a Category.
        final String _query = "DELETE FROM category WHERE nid=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDuplicates = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows are grouped by the pair (value, title), and only the smallest nid in each group
        // survives. For example, nids 5, 9 and 12 sharing value and title form one group whose MIN
        // is 5, so 9 and 12 are deleted. A row whose pair occurs once is its own group and is
        // kept. categorytype and parent_id are not compared, so rows of different types can
        // collapse into one.
        final String _query = "DELETE FROM category where nid NOT IN (SELECT MIN(nid) FROM category GROUP BY value,title)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null type is bound as NULL, and categorytype = NULL is never true in SQL. So
        // deleteAllByType(null) removes nothing, not even the rows whose type is NULL.
        final String _query = "DELETE FROM category where categorytype=?";
        return _query;
      }
    };
  }

  @Override
  public Flowable<List<Category>> getCategories() {
    // There is no WHERE and no ORDER BY, so every row is returned in whatever order SQLite yields,
    // and sortOrder is not applied.
    final String _sql = "Select * from category";
    // Acquired from Room's pool with zero arguments. The Callable below keeps it for every re-run
    // and gives it back only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The String array names the table whose changes make the query run again. The false argument
    // means the query is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"category"}, new Callable<List<Category>>() {
      @Override
      public List<Category> call() throws Exception {
        // Runs the query afresh on each emission. The false flag leaves the cursor uncopied, and
        // null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name rather than by position, because Select * returns them
          // in table order. getColumnIndexOrThrow throws if a column is missing from the table.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "nid");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
          final int _cursorIndexOfNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfColorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "colorCode");
          final int _cursorIndexOfIsImageRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isImageRequired");
          final int _cursorIndexOfMaxImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxImageCount");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "categorytype");
          final int _cursorIndexOfLeaf = CursorUtil.getColumnIndexOrThrow(_cursor, "leaf");
          final int _cursorIndexOfHasChilds = CursorUtil.getColumnIndexOrThrow(_cursor, "hasChilds");
          final int _cursorIndexOfIsSpecial = CursorUtil.getColumnIndexOrThrow(_cursor, "isSpecial");
          // getCount only presizes the list. An empty table yields an empty list, never null.
          final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Category _item;
            _item = new Category();
            final int _tmpId;
            // Integer columns are read straight with getInt, with no null check, unlike the string
            // columns below.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            _item.setCategoryId(_tmpCategoryId);
            final int _tmpParentId;
            _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
            _item.setParentId(_tmpParentId);
            final String _tmpName;
            // isNull is checked first so a NULL title becomes a null name, mirroring how bind
            // stores a null string.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpIconUrl;
            if (_cursor.isNull(_cursorIndexOfIconUrl)) {
              _tmpIconUrl = null;
            } else {
              _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            }
            _item.setIconUrl(_tmpIconUrl);
            final String _tmpNameRu;
            if (_cursor.isNull(_cursorIndexOfNameRu)) {
              _tmpNameRu = null;
            } else {
              _tmpNameRu = _cursor.getString(_cursorIndexOfNameRu);
            }
            _item.setNameRu(_tmpNameRu);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            _item.setSortOrder(_tmpSortOrder);
            final String _tmpColorCode;
            if (_cursor.isNull(_cursorIndexOfColorCode)) {
              _tmpColorCode = null;
            } else {
              _tmpColorCode = _cursor.getString(_cursorIndexOfColorCode);
            }
            _item.setColorCode(_tmpColorCode);
            final boolean _tmpIsImageRequired;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsImageRequired);
            // Mirrors the 1/0 encoding used by bind: 0 is false and any other value is true. The
            // three boolean columns below are decoded the same way.
            _tmpIsImageRequired = _tmp != 0;
            _item.setImageRequired(_tmpIsImageRequired);
            final int _tmpMaxImageCount;
            _tmpMaxImageCount = _cursor.getInt(_cursorIndexOfMaxImageCount);
            _item.setMaxImageCount(_tmpMaxImageCount);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final boolean _tmpLeaf;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLeaf);
            _tmpLeaf = _tmp_1 != 0;
            _item.setLeaf(_tmpLeaf);
            final boolean _tmpHasChilds;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasChilds);
            _tmpHasChilds = _tmp_2 != 0;
            _item.setHasChilds(_tmpHasChilds);
            final boolean _tmpIsSpecial;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSpecial);
            _tmpIsSpecial = _tmp_3 != 0;
            _item.setSpecial(_tmpIsSpecial);
            // Rows are added in cursor order, so the list keeps the order SQLite returned.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is freed even when a column lookup or setter throws.
          // The query object itself stays bound for the next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Runs only once this Callable is garbage-collected, after the stream no longer needs it.
        // Releasing earlier would return the bound query to the pool while later re-runs still
        // depend on it.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<Category>> getCategories(final int id) {
    // Selects the children of one parent: id is compared with parent_id, not with nid.
    final String _sql = "Select * from category where parent_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once, outside the Callable, so every re-run of this Flowable queries the same parent
    // id.
    _statement.bindLong(_argIndex, id);
    return RxRoom.createFlowable(__db, false, new String[]{"category"}, new Callable<List<Category>>() {
      @Override
      public List<Category> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The row-to-Category mapping below is the same as in getCategories(). A column change
          // must be made in all five readers and in the three binders.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "nid");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
          final int _cursorIndexOfNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfColorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "colorCode");
          final int _cursorIndexOfIsImageRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isImageRequired");
          final int _cursorIndexOfMaxImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxImageCount");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "categorytype");
          final int _cursorIndexOfLeaf = CursorUtil.getColumnIndexOrThrow(_cursor, "leaf");
          final int _cursorIndexOfHasChilds = CursorUtil.getColumnIndexOrThrow(_cursor, "hasChilds");
          final int _cursorIndexOfIsSpecial = CursorUtil.getColumnIndexOrThrow(_cursor, "isSpecial");
          final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Category _item;
            _item = new Category();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            _item.setCategoryId(_tmpCategoryId);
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
            final String _tmpIconUrl;
            if (_cursor.isNull(_cursorIndexOfIconUrl)) {
              _tmpIconUrl = null;
            } else {
              _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            }
            _item.setIconUrl(_tmpIconUrl);
            final String _tmpNameRu;
            if (_cursor.isNull(_cursorIndexOfNameRu)) {
              _tmpNameRu = null;
            } else {
              _tmpNameRu = _cursor.getString(_cursorIndexOfNameRu);
            }
            _item.setNameRu(_tmpNameRu);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            _item.setSortOrder(_tmpSortOrder);
            final String _tmpColorCode;
            if (_cursor.isNull(_cursorIndexOfColorCode)) {
              _tmpColorCode = null;
            } else {
              _tmpColorCode = _cursor.getString(_cursorIndexOfColorCode);
            }
            _item.setColorCode(_tmpColorCode);
            final boolean _tmpIsImageRequired;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsImageRequired);
            _tmpIsImageRequired = _tmp != 0;
            _item.setImageRequired(_tmpIsImageRequired);
            final int _tmpMaxImageCount;
            _tmpMaxImageCount = _cursor.getInt(_cursorIndexOfMaxImageCount);
            _item.setMaxImageCount(_tmpMaxImageCount);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final boolean _tmpLeaf;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLeaf);
            _tmpLeaf = _tmp_1 != 0;
            _item.setLeaf(_tmpLeaf);
            final boolean _tmpHasChilds;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasChilds);
            _tmpHasChilds = _tmp_2 != 0;
            _item.setHasChilds(_tmpHasChilds);
            final boolean _tmpIsSpecial;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSpecial);
            _tmpIsSpecial = _tmp_3 != 0;
            _item.setSpecial(_tmpIsSpecial);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the query holding the parent_id argument, once the Callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<Category>> getCategories(final int id, final String type) {
    // Both conditions must hold. For example, id 3 with type "x" returns only rows whose parent_id
    // is 3 and whose categorytype is "x".
    final String _sql = "Select * from category where parent_id=? AND categorytype=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // _argIndex follows the placeholders from left to right: 1 is parent_id, 2 is categorytype.
    _argIndex = 2;
    if (type == null) {
      // A null type makes categorytype = NULL, which is never true, so the stream then always
      // emits an empty list.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"category"}, new Callable<List<Category>>() {
      @Override
      public List<Category> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "nid");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
          final int _cursorIndexOfNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfColorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "colorCode");
          final int _cursorIndexOfIsImageRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isImageRequired");
          final int _cursorIndexOfMaxImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxImageCount");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "categorytype");
          final int _cursorIndexOfLeaf = CursorUtil.getColumnIndexOrThrow(_cursor, "leaf");
          final int _cursorIndexOfHasChilds = CursorUtil.getColumnIndexOrThrow(_cursor, "hasChilds");
          final int _cursorIndexOfIsSpecial = CursorUtil.getColumnIndexOrThrow(_cursor, "isSpecial");
          final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Category _item;
            _item = new Category();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            _item.setCategoryId(_tmpCategoryId);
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
            final String _tmpIconUrl;
            if (_cursor.isNull(_cursorIndexOfIconUrl)) {
              _tmpIconUrl = null;
            } else {
              _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            }
            _item.setIconUrl(_tmpIconUrl);
            final String _tmpNameRu;
            if (_cursor.isNull(_cursorIndexOfNameRu)) {
              _tmpNameRu = null;
            } else {
              _tmpNameRu = _cursor.getString(_cursorIndexOfNameRu);
            }
            _item.setNameRu(_tmpNameRu);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            _item.setSortOrder(_tmpSortOrder);
            final String _tmpColorCode;
            if (_cursor.isNull(_cursorIndexOfColorCode)) {
              _tmpColorCode = null;
            } else {
              _tmpColorCode = _cursor.getString(_cursorIndexOfColorCode);
            }
            _item.setColorCode(_tmpColorCode);
            final boolean _tmpIsImageRequired;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsImageRequired);
            _tmpIsImageRequired = _tmp != 0;
            _item.setImageRequired(_tmpIsImageRequired);
            final int _tmpMaxImageCount;
            _tmpMaxImageCount = _cursor.getInt(_cursorIndexOfMaxImageCount);
            _item.setMaxImageCount(_tmpMaxImageCount);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final boolean _tmpLeaf;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLeaf);
            _tmpLeaf = _tmp_1 != 0;
            _item.setLeaf(_tmpLeaf);
            final boolean _tmpHasChilds;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasChilds);
            _tmpHasChilds = _tmp_2 != 0;
            _item.setHasChilds(_tmpHasChilds);
            final boolean _tmpIsSpecial;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSpecial);
            _tmpIsSpecial = _tmp_3 != 0;
            _item.setSpecial(_tmpIsSpecial);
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
  public Flowable<List<Category>> getCategoriesByType(final String type) {
    final String _sql = "Select * from category where categorytype=?";
    // One placeholder, filled just below before the stream is built.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      // With null, no row matches, including rows whose categorytype is NULL, so each emission is
      // an empty list.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    return RxRoom.createFlowable(__db, false, new String[]{"category"}, new Callable<List<Category>>() {
      // Same mapping as the other list readers, filtered only by categorytype and ignoring parent.
      @Override
      public List<Category> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "nid");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
          final int _cursorIndexOfNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfColorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "colorCode");
          final int _cursorIndexOfIsImageRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isImageRequired");
          final int _cursorIndexOfMaxImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxImageCount");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "categorytype");
          final int _cursorIndexOfLeaf = CursorUtil.getColumnIndexOrThrow(_cursor, "leaf");
          final int _cursorIndexOfHasChilds = CursorUtil.getColumnIndexOrThrow(_cursor, "hasChilds");
          final int _cursorIndexOfIsSpecial = CursorUtil.getColumnIndexOrThrow(_cursor, "isSpecial");
          final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Category _item;
            _item = new Category();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            _item.setCategoryId(_tmpCategoryId);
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
            final String _tmpIconUrl;
            if (_cursor.isNull(_cursorIndexOfIconUrl)) {
              _tmpIconUrl = null;
            } else {
              _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            }
            _item.setIconUrl(_tmpIconUrl);
            final String _tmpNameRu;
            if (_cursor.isNull(_cursorIndexOfNameRu)) {
              _tmpNameRu = null;
            } else {
              _tmpNameRu = _cursor.getString(_cursorIndexOfNameRu);
            }
            _item.setNameRu(_tmpNameRu);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            _item.setSortOrder(_tmpSortOrder);
            final String _tmpColorCode;
            if (_cursor.isNull(_cursorIndexOfColorCode)) {
              _tmpColorCode = null;
            } else {
              _tmpColorCode = _cursor.getString(_cursorIndexOfColorCode);
            }
            _item.setColorCode(_tmpColorCode);
            final boolean _tmpIsImageRequired;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsImageRequired);
            _tmpIsImageRequired = _tmp != 0;
            _item.setImageRequired(_tmpIsImageRequired);
            final int _tmpMaxImageCount;
            _tmpMaxImageCount = _cursor.getInt(_cursorIndexOfMaxImageCount);
            _item.setMaxImageCount(_tmpMaxImageCount);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final boolean _tmpLeaf;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLeaf);
            _tmpLeaf = _tmp_1 != 0;
            _item.setLeaf(_tmpLeaf);
            final boolean _tmpHasChilds;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasChilds);
            _tmpHasChilds = _tmp_2 != 0;
            _item.setHasChilds(_tmpHasChilds);
            final boolean _tmpIsSpecial;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSpecial);
            _tmpIsSpecial = _tmp_3 != 0;
            _item.setSpecial(_tmpIsSpecial);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Gives the query with its bound type back to Room's pool.
        _statement.release();
      }
    });
  }

  @Override
  public void insertCategory(final Category category) {
    // Room's check that this call is not made from inside a suspending transaction. It runs before
    // any transaction is opened.
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
    // back.
    __db.beginTransaction();
    try {
      // Uses the REPLACE adapter, so inserting a Category whose key already exists overwrites that
      // row instead of failing.
      __insertionAdapterOfCategory.insert(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCategories(final List<Category> chatRooms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction for the whole list: a key already present aborts it and none of the list is
      // kept.
      __insertionAdapterOfCategory_1.insert(chatRooms);
      // Reached only if no element raised an exception. Otherwise, endTransaction below rolls back
      // the rows already written in this call.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCategory(final Category category) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the Category's categoryId and runs the DELETE; the other fields play no part.
      __deletionAdapterOfCategory.handle(category);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction opens and released in finally after
    // it ends, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Any exception here skips setTransactionSuccessful, so endTransaction rolls the delete
      // back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteCategory(final int nid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCategory.acquire();
    int _argIndex = 1;
    // Bound before the transaction opens. It matches the same row that deleteCategory(Category)
    // would for a Category with this categoryId.
    _stmt.bindLong(_argIndex, nid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCategory.release(_stmt);
    }
  }

  @Override
  public void updateCategory(final Category sizeProperty) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE keyed on the Category's categoryId. It does not insert a missing
      // row; insertCategory is the path that creates rows.
      __updateAdapterOfCategory.handle(sizeProperty);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<Category> getCategory(final int id) {
    // Matches nid, not the local id column, so callers pass the same value as getCategoryId.
    final String _sql = "Select * from category where nid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // This Callable yields a single Category rather than a list, re-read whenever the table
    // changes.
    return RxRoom.createFlowable(__db, false, new String[]{"category"}, new Callable<Category>() {
      @Override
      public Category call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "nid");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
          final int _cursorIndexOfNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final int _cursorIndexOfColorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "colorCode");
          final int _cursorIndexOfIsImageRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isImageRequired");
          final int _cursorIndexOfMaxImageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxImageCount");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "categorytype");
          final int _cursorIndexOfLeaf = CursorUtil.getColumnIndexOrThrow(_cursor, "leaf");
          final int _cursorIndexOfHasChilds = CursorUtil.getColumnIndexOrThrow(_cursor, "hasChilds");
          final int _cursorIndexOfIsSpecial = CursorUtil.getColumnIndexOrThrow(_cursor, "isSpecial");
          final Category _result;
          // Only the first matching row is read. If no row matches, _result is null.
          if(_cursor.moveToFirst()) {
            _result = new Category();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            _result.setCategoryId(_tmpCategoryId);
            final int _tmpParentId;
            _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
            _result.setParentId(_tmpParentId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmpIconUrl;
            if (_cursor.isNull(_cursorIndexOfIconUrl)) {
              _tmpIconUrl = null;
            } else {
              _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
            }
            _result.setIconUrl(_tmpIconUrl);
            final String _tmpNameRu;
            if (_cursor.isNull(_cursorIndexOfNameRu)) {
              _tmpNameRu = null;
            } else {
              _tmpNameRu = _cursor.getString(_cursorIndexOfNameRu);
            }
            _result.setNameRu(_tmpNameRu);
            final int _tmpSortOrder;
            _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            _result.setSortOrder(_tmpSortOrder);
            final String _tmpColorCode;
            if (_cursor.isNull(_cursorIndexOfColorCode)) {
              _tmpColorCode = null;
            } else {
              _tmpColorCode = _cursor.getString(_cursorIndexOfColorCode);
            }
            _result.setColorCode(_tmpColorCode);
            final boolean _tmpIsImageRequired;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsImageRequired);
            _tmpIsImageRequired = _tmp != 0;
            _result.setImageRequired(_tmpIsImageRequired);
            final int _tmpMaxImageCount;
            _tmpMaxImageCount = _cursor.getInt(_cursorIndexOfMaxImageCount);
            _result.setMaxImageCount(_tmpMaxImageCount);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _result.setType(_tmpType);
            final boolean _tmpLeaf;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLeaf);
            _tmpLeaf = _tmp_1 != 0;
            _result.setLeaf(_tmpLeaf);
            final boolean _tmpHasChilds;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasChilds);
            _tmpHasChilds = _tmp_2 != 0;
            _result.setHasChilds(_tmpHasChilds);
            final boolean _tmpIsSpecial;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSpecial);
            _tmpIsSpecial = _tmp_3 != 0;
            _result.setSpecial(_tmpIsSpecial);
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
        // Releases the query bound to this nid once the Callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public void deleteDuplicates() {
    __db.assertNotSuspendingTransaction();
    // Acquire the shared statement, run it inside one transaction, then release it in finally, in
    // the same order as deleteAll.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDuplicates.acquire();
    __db.beginTransaction();
    try {
      // All duplicates across the table are removed in this single statement, so the transaction
      // either removes them all or, on failure, none.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDuplicates.release(_stmt);
    }
  }

  @Override
  public void deleteAllByType(final String type) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByType.acquire();
    int _argIndex = 1;
    // With null, nothing is deleted, because categorytype = NULL never matches a row.
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, in finally, so the statement can be reused on the next call
      // even after a failure.
      __preparedStmtOfDeleteAllByType.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed: every field is an int, a String, or a boolean stored as 0 or
    // 1, which SQLite holds directly.
    return Collections.emptyList();
  }
}
