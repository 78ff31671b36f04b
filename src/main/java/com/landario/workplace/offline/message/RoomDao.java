/*
 * Declares storage operations for chat rooms: single and bulk insert, update, lookup by id,
 * observable and plain full listings, and full deletion.
 */
package com.landario.workplace.offline.message;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface RoomDao {

    void insert(Room room);

    void update(Room room);

    void insertAll(List<Room> roomEntityList);

    Room findRoomById(String roomId);

    LiveData<List<Room>> getAll();

    List<Room>  getRoomList();

    void deleteAll();

}
