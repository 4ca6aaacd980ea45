package com.bm.nesipetsin.db.repository;

import android.app.Application;

import com.bm.nesipetsin.db.AppDatabase;
import com.bm.nesipetsin.db.dao.ChatroomDao;
import com.bm.nesipetsin.model.general.ChatRoom;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Wraps the chatroom DAO. Every write is scheduled in call order on the single scheduler and
 * returns at once.
 */
public class ChatroomRepository {

    private final ChatroomDao mChatroomDao;

    public ChatroomRepository(Application application) {
        AppDatabase db = AppDatabase.getDatabase(application);
        mChatroomDao = db.chatroomDao();
    }


    /**
     * Does not wait for the write. Observers of getChatrooms see the row only after the write
     * runs.
     */
    public void insert(ChatRoom item) {
        Completable.fromAction(() -> mChatroomDao.insertChatroom(item)).
                subscribeOn(Schedulers.single()).
                subscribe();
    }

    public void insert(List<ChatRoom> items) {
        Completable.fromAction(() -> mChatroomDao.insertChatrooms(items))
                .subscribeOn(Schedulers.single())
                .subscribe();

    }

    public void deleteAll(){
        Completable.fromAction(mChatroomDao::deleteAll)
                .subscribeOn(Schedulers.single())
                .subscribe();

    }

    public void delete(int id){
        Completable.fromAction(() -> mChatroomDao.deleteChatroom(id))
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

}
