/*
 * Declares the Room queries for chat rooms. They read all rooms, or one room by id, as Flowables,
 * and they insert, update and delete rows.
 */
package com.bm.nesipetsin.db.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.bm.nesipetsin.model.general.ChatRoom;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface ChatroomDao {
    @Query("Select * from chatrooms")
    public Flowable<List<ChatRoom>> getChatrooms();

    @Query("Select * from chatrooms where id=:id")
    public Flowable<ChatRoom> getChatroom(int id);

    /**
     * A chat room with an existing key overwrites the stored row, while the list insert below uses
     * the default strategy and fails on a conflict.
     */
    @Insert(onConflict = REPLACE)
    public void insertChatroom(ChatRoom user);
    @Insert
    void insertChatrooms(List<ChatRoom> chatRooms);
    @Delete
    public void deleteChatroom(ChatRoom user);
    @Query("DELETE FROM chatrooms")
    public void deleteAll();
    /**
     * Deletes by id alone, so the caller does not need to hold the full ChatRoom object.
     */
    @Query("DELETE FROM chatrooms WHERE id=:id")
    public void deleteChatroom(int id);

    @Update
    void updateChatroom(ChatRoom sizeProperty);
}
