/*
 * Declares storage operations for chat messages grouped by room: inserts, latest lookup, per-room
 * delete and live observation.
 */
package com.landario.workplace.offline.message;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface MessageDao {

    void insert(Message message);

    void insertAll(List<Message> messages);

    Message findLatestByRoom(String roomId);

    void deleteByRoom(String roomId);

    LiveData<List<Message>> observeByRoom(String room);
}
