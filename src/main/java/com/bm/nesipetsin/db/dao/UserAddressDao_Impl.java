/*
 * Stores UserAddress objects in the user_address table of a Room database and reads them back as
 * streams that update on change. Each write runs in its own transaction on the shared
 * RoomDatabase. Inserts, updates and deletes by object go through adapters that bind the entity's
 * fields. Deletes by id and delete-all use shared precompiled statements. Reads bind a
 * RoomSQLiteQuery once and hand a Callable to RxRoom or the invalidation tracker, which rerun it
 * whenever user_address changes and turn each cursor row into a UserAddress. Every field is built
 * in the constructor, so nothing here works before it runs.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bm.nesipetsin.model.general.UserAddress;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class UserAddressDao_Impl implements UserAddressDao {
  /**
   * Shared by every adapter and statement below; its
   * beginTransaction/setTransactionSuccessful/endTransaction calls bracket every write method.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserAddress> __insertionAdapterOfUserAddress;

  private final EntityDeletionOrUpdateAdapter<UserAddress> __deletionAdapterOfUserAddress;

  private final EntityDeletionOrUpdateAdapter<UserAddress> __updateAdapterOfUserAddress;

  /**
   * Matches rows on the `id` column, while the object-based delete adapter matches on
   * `userAddressId`, so delete(int) and delete(UserAddress) can remove different rows for the same
   * number.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserAddressDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserAddress = new EntityInsertionAdapter<UserAddress>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `user_address` (`userAddressId`,`id`,`addressId`,`addressName`,`addressDetails`,`otherDetails`,`contactFullName`,`phone`,`email`,`isDefault`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserAddress value) {
        // Parameter indexes follow the column order in the INSERT text, starting at 1, so
        // reordering columns there means renumbering every bind call.
        stmt.bindLong(1, value.getUserAddressId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getAddressId());
        // Null strings are bound with bindNull, because SQLite's bindString rejects a null value
        // with an exception.
        if (value.getAddressName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddressName());
        }
        if (value.getAddressDetails() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAddressDetails());
        }
        if (value.getOtherDetails() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOtherDetails());
        }
        if (value.getContactFullName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContactFullName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPhone());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEmail());
        }
        // The boolean is stored as the integer 1 or 0; the read paths treat any non-zero value as
        // true.
        final int _tmp = value.isDefault() ? 1 : 0;
        stmt.bindLong(10, _tmp);
      }
    };
    this.__deletionAdapterOfUserAddress = new EntityDeletionOrUpdateAdapter<UserAddress>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user_address` WHERE `userAddressId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserAddress value) {
        stmt.bindLong(1, value.getUserAddressId());
      }
    };
    this.__updateAdapterOfUserAddress = new EntityDeletionOrUpdateAdapter<UserAddress>(__db) {
      @Override
      public String createQuery() {
        // Only the row whose userAddressId equals the object's userAddressId is changed; if no row
        // matches, nothing is written and no error is raised.
        return "UPDATE OR ABORT `user_address` SET `userAddressId` = ?,`id` = ?,`addressId` = ?,`addressName` = ?,`addressDetails` = ?,`otherDetails` = ?,`contactFullName` = ?,`phone` = ?,`email` = ?,`isDefault` = ? WHERE `userAddressId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserAddress value) {
        stmt.bindLong(1, value.getUserAddressId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getAddressId());
        if (value.getAddressName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddressName());
        }
        if (value.getAddressDetails() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAddressDetails());
        }
        if (value.getOtherDetails() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOtherDetails());
        }
        if (value.getContactFullName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContactFullName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPhone());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEmail());
        }
        final int _tmp = value.isDefault() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        // The 11th parameter fills the WHERE clause. It repeats the value bound at index 1, so the
        // key column is rewritten with its own value.
        stmt.bindLong(11, value.getUserAddressId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A SharedSQLiteStatement reuses one compiled statement between acquire and release.
        // Callers must release it after every acquire.
        final String _query = "DELETE FROM user_address WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_address";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UserAddress item) {
    // Room throws here if the caller is inside a coroutine-suspending transaction, where this
    // blocking call cannot join safely.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserAddress.insert(item);
      // Only this call makes endTransaction commit; if insert throws, it is skipped and the
      // finally block rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list is inserted in one transaction. For example, with three items where the second
   * breaks a constraint, OR ABORT throws, the transaction is never marked successful, and the
   * first item is rolled back too.
   */
  @Override
  public void insert(final List<UserAddress> userAddresses) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserAddress.insert(userAddresses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Only the item's userAddressId is used to find the row; its other fields are ignored.
   */
  @Override
  public void delete(final UserAddress item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserAddress.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UserAddress item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUserAddress.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row whose `id` column equals the argument, which may be zero, one or many rows.
   */
  @Override
  public void delete(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // The argument is bound before the transaction starts. That is safe because the acquired
    // statement belongs to this call until it is released.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction and inside finally, so the shared statement is returned even
      // when the delete throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Empties user_address in one statement and one transaction; an empty table is not an error.
   */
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

  /**
   * The Flowable reruns the callable each time user_address is invalidated, so subscribers get a
   * new value after every write to that table.
   */
  @Override
  public Flowable<UserAddress> getItem(final int id) {
    final String _sql = "SELECT * FROM user_address WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once here; every rerun of the callable reuses this same bound query.
    _statement.bindLong(_argIndex, id);
    return RxRoom.createFlowable(__db, false, new String[]{"user_address"}, new Callable<UserAddress>() {
      @Override
      public UserAddress call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run; getColumnIndexOrThrow throws if
          // the table lacks a named column.
          final int _cursorIndexOfUserAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAddressId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "addressId");
          final int _cursorIndexOfAddressName = CursorUtil.getColumnIndexOrThrow(_cursor, "addressName");
          final int _cursorIndexOfAddressDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "addressDetails");
          final int _cursorIndexOfOtherDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "otherDetails");
          final int _cursorIndexOfContactFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactFullName");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final UserAddress _result;
          // Only the first matching row is mapped, and any further rows with the same `id` are
          // ignored. When no row matches, the result is null.
          if(_cursor.moveToFirst()) {
            _result = new UserAddress();
            _result.setUserAddressId(_cursor.getInt(_cursorIndexOfUserAddressId));
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            _result.setAddressId(_cursor.getInt(_cursorIndexOfAddressId));
            // Nullable text columns are checked with isNull first, so a stored NULL becomes a null
            // field rather than being read as a string.
            if (_cursor.isNull(_cursorIndexOfAddressName)) {
              _result.setAddressName(null);
            } else {
              _result.setAddressName(_cursor.getString(_cursorIndexOfAddressName));
            }
            if (_cursor.isNull(_cursorIndexOfAddressDetails)) {
              _result.setAddressDetails(null);
            } else {
              _result.setAddressDetails(_cursor.getString(_cursorIndexOfAddressDetails));
            }
            if (_cursor.isNull(_cursorIndexOfOtherDetails)) {
              _result.setOtherDetails(null);
            } else {
              _result.setOtherDetails(_cursor.getString(_cursorIndexOfOtherDetails));
            }
            if (_cursor.isNull(_cursorIndexOfContactFullName)) {
              _result.setContactFullName(null);
            } else {
              _result.setContactFullName(_cursor.getString(_cursorIndexOfContactFullName));
            }
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _result.setPhone(null);
            } else {
              _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
            }
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _result.setEmail(null);
            } else {
              _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            _result.setDefault(_tmp != 0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when mapping a row throws.
          _cursor.close();
        }
      }

      // The pooled query is returned only when this callable is garbage-collected, because every
      // rerun of the Flowable needs the query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the whole table as a list, rebuilt from scratch each time user_address changes.
   */
  @Override
  public Flowable<List<UserAddress>> getItems() {
    final String _sql = "SELECT * FROM user_address";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"user_address"}, new Callable<List<UserAddress>>() {
      @Override
      public List<UserAddress> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "userAddressId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "addressId");
          final int _cursorIndexOfAddressName = CursorUtil.getColumnIndexOrThrow(_cursor, "addressName");
          final int _cursorIndexOfAddressDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "addressDetails");
          final int _cursorIndexOfOtherDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "otherDetails");
          final int _cursorIndexOfContactFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactFullName");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          // The list is presized to the row count. An empty table gives an empty list, never null.
          final List<UserAddress> _result = new ArrayList<UserAddress>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserAddress _item;
            _item = new UserAddress();
            _item.setUserAddressId(_cursor.getInt(_cursorIndexOfUserAddressId));
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setAddressId(_cursor.getInt(_cursorIndexOfAddressId));
            if (_cursor.isNull(_cursorIndexOfAddressName)) {
              _item.setAddressName(null);
            } else {
              _item.setAddressName(_cursor.getString(_cursorIndexOfAddressName));
            }
            if (_cursor.isNull(_cursorIndexOfAddressDetails)) {
              _item.setAddressDetails(null);
            } else {
              _item.setAddressDetails(_cursor.getString(_cursorIndexOfAddressDetails));
            }
            if (_cursor.isNull(_cursorIndexOfOtherDetails)) {
              _item.setOtherDetails(null);
            } else {
              _item.setOtherDetails(_cursor.getString(_cursorIndexOfOtherDetails));
            }
            if (_cursor.isNull(_cursorIndexOfContactFullName)) {
              _item.setContactFullName(null);
            } else {
              _item.setContactFullName(_cursor.getString(_cursorIndexOfContactFullName));
            }
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _item.setPhone(null);
            } else {
              _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
            }
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _item.setEmail(null);
            } else {
              _item.setEmail(_cursor.getString(_cursorIndexOfEmail));
            }
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            _item.setDefault(_tmp != 0);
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
  public LiveData<Integer> getCount() {
    final String _sql = "SELECT COUNT(*) FROM user_address";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Unlike the Flowable reads, this returns LiveData driven by the invalidation tracker. It
    // recounts whenever user_address changes while the LiveData is active.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_address"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always yields one row, so an empty table produces 0 here.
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

      // As in the other reads, the pooled query is released only once this callable is collected,
      // since each recount reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list because every stored value is an int, a string, or a boolean kept as an
   * int, so no type converter classes are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
