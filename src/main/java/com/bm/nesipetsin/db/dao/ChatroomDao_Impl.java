/*
 * Maps ChatRoom objects to and from rows of the `chatrooms` table through a RoomDatabase, one
 * column per ChatRoom property. The constructor prepares six reusable statements: two inserts that
 * differ only in conflict handling (replace for a single room, abort for a list), a delete and a
 * full-row update that both match on `id`, and two fixed delete statements. Each write method
 * wraps a single statement in its own database transaction and rolls back if it throws. The two
 * read methods return RxJava Flowables that run their query again whenever Room reports that
 * `chatrooms` has changed, so later writes made through this class reach existing subscribers.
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

import com.bm.nesipetsin.model.general.ChatRoom;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implementation of ChatroomDao over the `chatrooms` table, keyed by the chat room id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatroomDao_Impl implements ChatroomDao {
  // Database that every statement and transaction in this class runs against; all adapters and
  // shared statements below are bound to this same instance in the constructor.
  private final RoomDatabase __db;

  // Single-row insert that overwrites a row with the same id, used by insertChatroom.
  private final EntityInsertionAdapter<ChatRoom> __insertionAdapterOfChatRoom;

  // List insert that fails on an existing id instead of overwriting it, used by insertChatrooms;
  // its column binding is identical to the replacing adapter.
  private final EntityInsertionAdapter<ChatRoom> __insertionAdapterOfChatRoom_1;

  // Deletes one row by the entity's id, used by deleteChatroom(ChatRoom).
  private final EntityDeletionOrUpdateAdapter<ChatRoom> __deletionAdapterOfChatRoom;

  // Rewrites every column of the row whose id matches the entity, used by updateChatroom.
  private final EntityDeletionOrUpdateAdapter<ChatRoom> __updateAdapterOfChatRoom;

  // Statement that empties the whole table; it is acquired and released around each deleteAll call
  // so the compiled SQL can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Statement that deletes by a bare int id, reused across deleteChatroom(int) calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteChatroom;

  // Builds all statement holders up front; they do no database work until a method below runs
  // them.
  public ChatroomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // On a clash with an existing row's id, SQLite's REPLACE removes the old row and inserts this
    // one, so calling insertChatroom twice with the same id leaves one row holding the second
    // object's values.
    this.__insertionAdapterOfChatRoom = new EntityInsertionAdapter<ChatRoom>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes placeholder positions 1 to 24; bind below must use the same order,
        // so adding a ChatRoom column means changing this list, the placeholder count and every
        // bind index together.
        return "INSERT OR REPLACE INTO `chatrooms` (`id`,`productId`,`productName`,`productPrice`,`productThumbUrl`,`senderName`,`recipientName`,`status`,`lastMessage`,`lastUpdated`,`lastMessageOwner`,`unreadCount`,`sender`,`recipient`,`lastMessageType`,`senderThumb`,`recipientThumb`,`productUsername`,`saleOrderId`,`orderId`,`orderNumber`,`facilityName`,`facilityThumb`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatRoom value) {
        // Position 1 is the id and is always bound as a number; it is never null.
        stmt.bindLong(1, value.getId());
        // Each String property goes to SQL NULL when it is null and as text otherwise; the same
        // pattern repeats for every string column below.
        if (value.getProductId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductId());
        }
        if (value.getProductName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductName());
        }
        if (value.getProductPrice() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProductPrice());
        }
        if (value.getProductThumbUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductThumbUrl());
        }
        if (value.getSenderName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSenderName());
        }
        if (value.getRecipientName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRecipientName());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStatus());
        }
        if (value.getLastMessage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLastMessage());
        }
        if (value.getLastUpdated() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLastUpdated());
        }
        if (value.getLastMessageOwner() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLastMessageOwner());
        }
        // unreadCount is bound straight as a number with no null branch, so this column always
        // receives a value, 0 or more as the entity holds it.
        stmt.bindLong(12, value.getUnreadCount());
        if (value.getSender() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSender());
        }
        if (value.getRecipient() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRecipient());
        }
        if (value.getLastMessageType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLastMessageType());
        }
        if (value.getSenderThumb() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSenderThumb());
        }
        if (value.getRecipientThumb() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getRecipientThumb());
        }
        if (value.getProductUsername() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getProductUsername());
        }
        // saleOrderId and orderId, positions 19 and 20, are also bound as plain numbers with no
        // null branch.
        stmt.bindLong(19, value.getSaleOrderId());
        stmt.bindLong(20, value.getOrderId());
        if (value.getOrderNumber() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getOrderNumber());
        }
        if (value.getFacilityName() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getFacilityName());
        }
        if (value.getFacilityThumb() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getFacilityThumb());
        }
        // type is the last column, position 24, matching the 24 placeholders in the query.
        if (value.getType() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getType());
        }
      }
    };
    // Same 24-column insert as above but with ABORT, so an existing id makes the statement fail
    // with a constraint exception instead of replacing the row.
    this.__insertionAdapterOfChatRoom_1 = new EntityInsertionAdapter<ChatRoom>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops the current statement on a constraint clash; insertChatrooms relies on
        // this failing call reaching its transaction so the whole batch is undone.
        return "INSERT OR ABORT INTO `chatrooms` (`id`,`productId`,`productName`,`productPrice`,`productThumbUrl`,`senderName`,`recipientName`,`status`,`lastMessage`,`lastUpdated`,`lastMessageOwner`,`unreadCount`,`sender`,`recipient`,`lastMessageType`,`senderThumb`,`recipientThumb`,`productUsername`,`saleOrderId`,`orderId`,`orderNumber`,`facilityName`,`facilityThumb`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatRoom value) {
        // The binding order here must stay in step with this adapter's own query string and with
        // the replacing adapter, since both describe the same table.
        stmt.bindLong(1, value.getId());
        if (value.getProductId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductId());
        }
        if (value.getProductName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductName());
        }
        if (value.getProductPrice() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProductPrice());
        }
        if (value.getProductThumbUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductThumbUrl());
        }
        if (value.getSenderName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSenderName());
        }
        if (value.getRecipientName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRecipientName());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStatus());
        }
        if (value.getLastMessage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLastMessage());
        }
        if (value.getLastUpdated() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLastUpdated());
        }
        if (value.getLastMessageOwner() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLastMessageOwner());
        }
        stmt.bindLong(12, value.getUnreadCount());
        if (value.getSender() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSender());
        }
        if (value.getRecipient() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRecipient());
        }
        if (value.getLastMessageType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLastMessageType());
        }
        if (value.getSenderThumb() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSenderThumb());
        }
        if (value.getRecipientThumb() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getRecipientThumb());
        }
        if (value.getProductUsername() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getProductUsername());
        }
        stmt.bindLong(19, value.getSaleOrderId());
        stmt.bindLong(20, value.getOrderId());
        if (value.getOrderNumber() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getOrderNumber());
        }
        if (value.getFacilityName() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getFacilityName());
        }
        if (value.getFacilityThumb() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getFacilityThumb());
        }
        if (value.getType() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getType());
        }
      }
    };
    // Deletion matches on id alone, so any ChatRoom whose id equals a stored row removes that row
    // whatever its other fields hold.
    this.__deletionAdapterOfChatRoom = new EntityDeletionOrUpdateAdapter<ChatRoom>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `chatrooms` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatRoom value) {
        // Only the id is bound; the other properties of the passed object are ignored.
        stmt.bindLong(1, value.getId());
      }
    };
    // Full-row update that writes all 24 columns, including id, and then selects the target row by
    // id.
    this.__updateAdapterOfChatRoom = new EntityDeletionOrUpdateAdapter<ChatRoom>(__db) {
      @Override
      public String createQuery() {
        // There are 25 placeholders: 24 for the SET list in table order and a 25th for the WHERE
        // clause.
        return "UPDATE OR ABORT `chatrooms` SET `id` = ?,`productId` = ?,`productName` = ?,`productPrice` = ?,`productThumbUrl` = ?,`senderName` = ?,`recipientName` = ?,`status` = ?,`lastMessage` = ?,`lastUpdated` = ?,`lastMessageOwner` = ?,`unreadCount` = ?,`sender` = ?,`recipient` = ?,`lastMessageType` = ?,`senderThumb` = ?,`recipientThumb` = ?,`productUsername` = ?,`saleOrderId` = ?,`orderId` = ?,`orderNumber` = ?,`facilityName` = ?,`facilityThumb` = ?,`type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatRoom value) {
        // Positions 1 to 24 follow the insert adapters exactly, so any column change must be
        // repeated here as well.
        stmt.bindLong(1, value.getId());
        if (value.getProductId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProductId());
        }
        if (value.getProductName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductName());
        }
        if (value.getProductPrice() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProductPrice());
        }
        if (value.getProductThumbUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductThumbUrl());
        }
        if (value.getSenderName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSenderName());
        }
        if (value.getRecipientName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRecipientName());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStatus());
        }
        if (value.getLastMessage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLastMessage());
        }
        if (value.getLastUpdated() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLastUpdated());
        }
        if (value.getLastMessageOwner() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLastMessageOwner());
        }
        stmt.bindLong(12, value.getUnreadCount());
        if (value.getSender() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSender());
        }
        if (value.getRecipient() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRecipient());
        }
        if (value.getLastMessageType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLastMessageType());
        }
        if (value.getSenderThumb() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSenderThumb());
        }
        if (value.getRecipientThumb() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getRecipientThumb());
        }
        if (value.getProductUsername() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getProductUsername());
        }
        stmt.bindLong(19, value.getSaleOrderId());
        stmt.bindLong(20, value.getOrderId());
        if (value.getOrderNumber() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getOrderNumber());
        }
        if (value.getFacilityName() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getFacilityName());
        }
        if (value.getFacilityThumb() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getFacilityThumb());
        }
        if (value.getType() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getType());
        }
        // Position 25 is the WHERE id; because it is the same value bound at position 1, the row
        // keeps its id and only the other columns change.
        stmt.bindLong(25, value.getId());
      }
    };
    // Removes every row with no condition.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chatrooms";
        return _query;
      }
    };
    // Single placeholder for the id; deleteChatroom(int) binds it just before each run.
    this.__preparedStmtOfDeleteChatroom = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chatrooms WHERE id=?";
        return _query;
      }
    };
  }

  // Emits the whole table as a list and emits again after each write to `chatrooms`; an empty
  // table gives an empty list, not null.
  @Override
  public Flowable<List<ChatRoom>> getChatrooms() {
    final String _sql = "Select * from chatrooms";
    // The query takes no arguments, so the statement is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells Room which table's changes trigger a re-run of the callable;
    // false means the query is not wrapped in its own transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"chatrooms"}, new Callable<List<ChatRoom>>() {
      @Override
      public List<ChatRoom> call() throws Exception {
        // Each re-run opens a new cursor over the same statement; the cursor is closed in the
        // finally block even if mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run; a missing column throws here,
          // before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
          final int _cursorIndexOfProductPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "productPrice");
          final int _cursorIndexOfProductThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "productThumbUrl");
          final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
          final int _cursorIndexOfRecipientName = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final int _cursorIndexOfLastMessageOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageOwner");
          final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
          final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
          final int _cursorIndexOfRecipient = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient");
          final int _cursorIndexOfLastMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageType");
          final int _cursorIndexOfSenderThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "senderThumb");
          final int _cursorIndexOfRecipientThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientThumb");
          final int _cursorIndexOfProductUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "productUsername");
          final int _cursorIndexOfSaleOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "saleOrderId");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNumber");
          final int _cursorIndexOfFacilityName = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityName");
          final int _cursorIndexOfFacilityThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityThumb");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          // The list is pre-sized from the cursor's row count, so a table of 3 rows allocates
          // space for exactly 3 items.
          final List<ChatRoom> _result = new ArrayList<ChatRoom>(_cursor.getCount());
          // moveToNext starts before the first row and returns false at the end, so every row is
          // visited once and an empty cursor skips the loop.
          while(_cursor.moveToNext()) {
            final ChatRoom _item;
            _item = new ChatRoom();
            final int _tmpId;
            // id is read as an int and handed to setId, the reverse of the long bound on insert.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpProductId;
            // For string columns, isNull is checked first so a SQL NULL becomes a Java null rather
            // than whatever getString would return; each string column below repeats this.
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            }
            _item.setProductId(_tmpProductId);
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            _item.setProductName(_tmpProductName);
            final String _tmpProductPrice;
            if (_cursor.isNull(_cursorIndexOfProductPrice)) {
              _tmpProductPrice = null;
            } else {
              _tmpProductPrice = _cursor.getString(_cursorIndexOfProductPrice);
            }
            _item.setProductPrice(_tmpProductPrice);
            final String _tmpProductThumbUrl;
            if (_cursor.isNull(_cursorIndexOfProductThumbUrl)) {
              _tmpProductThumbUrl = null;
            } else {
              _tmpProductThumbUrl = _cursor.getString(_cursorIndexOfProductThumbUrl);
            }
            _item.setProductThumbUrl(_tmpProductThumbUrl);
            final String _tmpSenderName;
            if (_cursor.isNull(_cursorIndexOfSenderName)) {
              _tmpSenderName = null;
            } else {
              _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
            }
            _item.setSenderName(_tmpSenderName);
            final String _tmpRecipientName;
            if (_cursor.isNull(_cursorIndexOfRecipientName)) {
              _tmpRecipientName = null;
            } else {
              _tmpRecipientName = _cursor.getString(_cursorIndexOfRecipientName);
            }
            _item.setRecipientName(_tmpRecipientName);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _item.setStatus(_tmpStatus);
            final String _tmpLastMessage;
            if (_cursor.isNull(_cursorIndexOfLastMessage)) {
              _tmpLastMessage = null;
            } else {
              _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
            }
            _item.setLastMessage(_tmpLastMessage);
            final String _tmpLastUpdated;
            if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
              _tmpLastUpdated = null;
            } else {
              _tmpLastUpdated = _cursor.getString(_cursorIndexOfLastUpdated);
            }
            _item.setLastUpdated(_tmpLastUpdated);
            final String _tmpLastMessageOwner;
            if (_cursor.isNull(_cursorIndexOfLastMessageOwner)) {
              _tmpLastMessageOwner = null;
            } else {
              _tmpLastMessageOwner = _cursor.getString(_cursorIndexOfLastMessageOwner);
            }
            _item.setLastMessageOwner(_tmpLastMessageOwner);
            final int _tmpUnreadCount;
            // unreadCount is read as an int with no null check, mirroring how it is always bound
            // as a number on write.
            _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
            _item.setUnreadCount(_tmpUnreadCount);
            final String _tmpSender;
            if (_cursor.isNull(_cursorIndexOfSender)) {
              _tmpSender = null;
            } else {
              _tmpSender = _cursor.getString(_cursorIndexOfSender);
            }
            _item.setSender(_tmpSender);
            final String _tmpRecipient;
            if (_cursor.isNull(_cursorIndexOfRecipient)) {
              _tmpRecipient = null;
            } else {
              _tmpRecipient = _cursor.getString(_cursorIndexOfRecipient);
            }
            _item.setRecipient(_tmpRecipient);
            final String _tmpLastMessageType;
            if (_cursor.isNull(_cursorIndexOfLastMessageType)) {
              _tmpLastMessageType = null;
            } else {
              _tmpLastMessageType = _cursor.getString(_cursorIndexOfLastMessageType);
            }
            _item.setLastMessageType(_tmpLastMessageType);
            final String _tmpSenderThumb;
            if (_cursor.isNull(_cursorIndexOfSenderThumb)) {
              _tmpSenderThumb = null;
            } else {
              _tmpSenderThumb = _cursor.getString(_cursorIndexOfSenderThumb);
            }
            _item.setSenderThumb(_tmpSenderThumb);
            final String _tmpRecipientThumb;
            if (_cursor.isNull(_cursorIndexOfRecipientThumb)) {
              _tmpRecipientThumb = null;
            } else {
              _tmpRecipientThumb = _cursor.getString(_cursorIndexOfRecipientThumb);
            }
            _item.setRecipientThumb(_tmpRecipientThumb);
            final String _tmpProductUsername;
            if (_cursor.isNull(_cursorIndexOfProductUsername)) {
              _tmpProductUsername = null;
            } else {
              _tmpProductUsername = _cursor.getString(_cursorIndexOfProductUsername);
            }
            _item.setProductUsername(_tmpProductUsername);
            final int _tmpSaleOrderId;
            // saleOrderId and orderId are read as ints without null checks, matching their
            // unconditional bindLong on write.
            _tmpSaleOrderId = _cursor.getInt(_cursorIndexOfSaleOrderId);
            _item.setSaleOrderId(_tmpSaleOrderId);
            final int _tmpOrderId;
            _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
            _item.setOrderId(_tmpOrderId);
            final String _tmpOrderNumber;
            if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
              _tmpOrderNumber = null;
            } else {
              _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
            }
            _item.setOrderNumber(_tmpOrderNumber);
            final String _tmpFacilityName;
            if (_cursor.isNull(_cursorIndexOfFacilityName)) {
              _tmpFacilityName = null;
            } else {
              _tmpFacilityName = _cursor.getString(_cursorIndexOfFacilityName);
            }
            _item.setFacilityName(_tmpFacilityName);
            final String _tmpFacilityThumb;
            if (_cursor.isNull(_cursorIndexOfFacilityThumb)) {
              _tmpFacilityThumb = null;
            } else {
              _tmpFacilityThumb = _cursor.getString(_cursorIndexOfFacilityThumb);
            }
            _item.setFacilityThumb(_tmpFacilityThumb);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            // Rows are added in cursor order; the query has no ORDER BY, so the list order is
            // whatever SQLite returns.
            _result.add(_item);
          }
          // The list is built fresh on each run, so a subscriber never shares a list object with
          // an earlier emission.
          return _result;
        } finally {
          // Closing here frees the cursor on every path; the statement itself stays open for later
          // re-runs.
          _cursor.close();
        }
      }

      // The query statement must stay usable for every re-run after an invalidation, so it is
      // released back to Room only when this callable is garbage-collected, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Watches one row by id and emits it again after each write to `chatrooms`, even writes to other
  // rows, since invalidation is tracked per table.
  @Override
  public Flowable<ChatRoom> getChatroom(final int id) {
    final String _sql = "Select * from chatrooms where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once at subscription setup; every later re-run reuses this same bound value,
    // so a new id needs a new call.
    _statement.bindLong(_argIndex, id);
    return RxRoom.createFlowable(__db, false, new String[]{"chatrooms"}, new Callable<ChatRoom>() {
      @Override
      public ChatRoom call() throws Exception {
        // Same open, map and close cycle as getChatrooms, but only the first row is used.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column lookup happens before moveToFirst, so a schema mismatch throws even when no row
          // matches.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
          final int _cursorIndexOfProductPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "productPrice");
          final int _cursorIndexOfProductThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "productThumbUrl");
          final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
          final int _cursorIndexOfRecipientName = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientName");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
          final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdated");
          final int _cursorIndexOfLastMessageOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageOwner");
          final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount");
          final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
          final int _cursorIndexOfRecipient = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient");
          final int _cursorIndexOfLastMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageType");
          final int _cursorIndexOfSenderThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "senderThumb");
          final int _cursorIndexOfRecipientThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientThumb");
          final int _cursorIndexOfProductUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "productUsername");
          final int _cursorIndexOfSaleOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "saleOrderId");
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNumber");
          final int _cursorIndexOfFacilityName = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityName");
          final int _cursorIndexOfFacilityThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "facilityThumb");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final ChatRoom _result;
          // Only the first matching row is mapped; any further rows with the same id would be
          // ignored.
          if(_cursor.moveToFirst()) {
            _result = new ChatRoom();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            // From here each column is copied to the new object, with strings checked for NULL
            // first, the same as in getChatrooms.
            _result.setId(_tmpId);
            final String _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            }
            _result.setProductId(_tmpProductId);
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            _result.setProductName(_tmpProductName);
            final String _tmpProductPrice;
            if (_cursor.isNull(_cursorIndexOfProductPrice)) {
              _tmpProductPrice = null;
            } else {
              _tmpProductPrice = _cursor.getString(_cursorIndexOfProductPrice);
            }
            _result.setProductPrice(_tmpProductPrice);
            final String _tmpProductThumbUrl;
            if (_cursor.isNull(_cursorIndexOfProductThumbUrl)) {
              _tmpProductThumbUrl = null;
            } else {
              _tmpProductThumbUrl = _cursor.getString(_cursorIndexOfProductThumbUrl);
            }
            _result.setProductThumbUrl(_tmpProductThumbUrl);
            final String _tmpSenderName;
            if (_cursor.isNull(_cursorIndexOfSenderName)) {
              _tmpSenderName = null;
            } else {
              _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
            }
            _result.setSenderName(_tmpSenderName);
            final String _tmpRecipientName;
            if (_cursor.isNull(_cursorIndexOfRecipientName)) {
              _tmpRecipientName = null;
            } else {
              _tmpRecipientName = _cursor.getString(_cursorIndexOfRecipientName);
            }
            _result.setRecipientName(_tmpRecipientName);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _result.setStatus(_tmpStatus);
            final String _tmpLastMessage;
            if (_cursor.isNull(_cursorIndexOfLastMessage)) {
              _tmpLastMessage = null;
            } else {
              _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
            }
            _result.setLastMessage(_tmpLastMessage);
            final String _tmpLastUpdated;
            if (_cursor.isNull(_cursorIndexOfLastUpdated)) {
              _tmpLastUpdated = null;
            } else {
              _tmpLastUpdated = _cursor.getString(_cursorIndexOfLastUpdated);
            }
            _result.setLastUpdated(_tmpLastUpdated);
            final String _tmpLastMessageOwner;
            if (_cursor.isNull(_cursorIndexOfLastMessageOwner)) {
              _tmpLastMessageOwner = null;
            } else {
              _tmpLastMessageOwner = _cursor.getString(_cursorIndexOfLastMessageOwner);
            }
            _result.setLastMessageOwner(_tmpLastMessageOwner);
            final int _tmpUnreadCount;
            _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
            // unreadCount, and saleOrderId and orderId further on, are copied as plain ints with
            // no null branch.
            _result.setUnreadCount(_tmpUnreadCount);
            final String _tmpSender;
            if (_cursor.isNull(_cursorIndexOfSender)) {
              _tmpSender = null;
            } else {
              _tmpSender = _cursor.getString(_cursorIndexOfSender);
            }
            _result.setSender(_tmpSender);
            final String _tmpRecipient;
            if (_cursor.isNull(_cursorIndexOfRecipient)) {
              _tmpRecipient = null;
            } else {
              _tmpRecipient = _cursor.getString(_cursorIndexOfRecipient);
            }
            _result.setRecipient(_tmpRecipient);
            final String _tmpLastMessageType;
            if (_cursor.isNull(_cursorIndexOfLastMessageType)) {
              _tmpLastMessageType = null;
            } else {
              _tmpLastMessageType = _cursor.getString(_cursorIndexOfLastMessageType);
            }
            _result.setLastMessageType(_tmpLastMessageType);
            final String _tmpSenderThumb;
            if (_cursor.isNull(_cursorIndexOfSenderThumb)) {
              _tmpSenderThumb = null;
            } else {
              _tmpSenderThumb = _cursor.getString(_cursorIndexOfSenderThumb);
            }
            _result.setSenderThumb(_tmpSenderThumb);
            final String _tmpRecipientThumb;
            if (_cursor.isNull(_cursorIndexOfRecipientThumb)) {
              _tmpRecipientThumb = null;
            } else {
              _tmpRecipientThumb = _cursor.getString(_cursorIndexOfRecipientThumb);
            }
            _result.setRecipientThumb(_tmpRecipientThumb);
            final String _tmpProductUsername;
            if (_cursor.isNull(_cursorIndexOfProductUsername)) {
              _tmpProductUsername = null;
            } else {
              _tmpProductUsername = _cursor.getString(_cursorIndexOfProductUsername);
            }
            _result.setProductUsername(_tmpProductUsername);
            final int _tmpSaleOrderId;
            _tmpSaleOrderId = _cursor.getInt(_cursorIndexOfSaleOrderId);
            _result.setSaleOrderId(_tmpSaleOrderId);
            final int _tmpOrderId;
            _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
            _result.setOrderId(_tmpOrderId);
            final String _tmpOrderNumber;
            if (_cursor.isNull(_cursorIndexOfOrderNumber)) {
              _tmpOrderNumber = null;
            } else {
              _tmpOrderNumber = _cursor.getString(_cursorIndexOfOrderNumber);
            }
            _result.setOrderNumber(_tmpOrderNumber);
            final String _tmpFacilityName;
            if (_cursor.isNull(_cursorIndexOfFacilityName)) {
              _tmpFacilityName = null;
            } else {
              _tmpFacilityName = _cursor.getString(_cursorIndexOfFacilityName);
            }
            _result.setFacilityName(_tmpFacilityName);
            final String _tmpFacilityThumb;
            if (_cursor.isNull(_cursorIndexOfFacilityThumb)) {
              _tmpFacilityThumb = null;
            } else {
              _tmpFacilityThumb = _cursor.getString(_cursorIndexOfFacilityThumb);
            }
            _result.setFacilityThumb(_tmpFacilityThumb);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _result.setType(_tmpType);
          } else {
            // No matching row gives null; RxRoom treats a null from the callable as nothing to
            // emit, so a subscriber sees no value at all until a row with this id is inserted.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every run; the bound statement is kept for the next
          // invalidation.
          _cursor.close();
        }
      }

      // Releases the id-bound statement only when this callable is collected, because each re-run
      // needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Writes one room, replacing any row with the same id, so this works as an upsert keyed by id.
  @Override
  public void insertChatroom(final ChatRoom user) {
    // Room throws here if the call comes from inside a coroutine-suspending transaction, where
    // this blocking transaction is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls the write back.
      __insertionAdapterOfChatRoom.insert(user);
      // Marking the transaction successful before endTransaction is what makes the insert stick;
      // without it every write is undone.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts every room in one transaction with ABORT handling: if any id already exists, the
  // exception escapes and the whole list is rolled back, so either all rows are added or none.
  @Override
  public void insertChatrooms(final List<ChatRoom> chatRooms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes each list element in turn on one compiled statement; an
      // empty list runs no inserts and commits an empty transaction.
      __insertionAdapterOfChatRoom_1.insert(chatRooms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes by the entity's id; if no row has that id the statement affects nothing and no error
  // is raised.
  @Override
  public void deleteChatroom(final ChatRoom user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the bound DELETE for this one entity inside the surrounding transaction.
      __deletionAdapterOfChatRoom.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the table in one transaction; open Flowables from this class then re-run and emit an
  // empty list.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released after it ends,
    // keeping one compiled statement in reuse across calls.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows that executeUpdateDelete returns is not used, so an already
      // empty table is not treated differently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the statement even when the delete throws, so the next call
      // can acquire it again.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Deletes by a bare id, with the same effect as deleteChatroom(ChatRoom) but without needing an
  // entity; a missing id deletes nothing.
  @Override
  public void deleteChatroom(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChatroom.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction opens; the release in finally lets the next call
    // rebind the statement.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteChatroom.release(_stmt);
    }
  }

  // Overwrites every column of the row with the same id; if no row has that id nothing is changed
  // and no row is inserted, unlike insertChatroom.
  @Override
  public void updateChatroom(final ChatRoom sizeProperty) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // UPDATE OR ABORT makes a constraint failure throw, which skips setTransactionSuccessful so
      // the update is rolled back.
      __updateAdapterOfChatRoom.handle(sizeProperty);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an empty list because every column is read and written as a plain string or number,
  // with no type converter involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
