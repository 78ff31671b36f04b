/*
 * Abstract database type that exposes five DAO accessors, and a concrete subclass must implement
 * each one. Callers reach every table's DAO through these methods instead of building DAOs
 * themselves.
 */
package com.landario.workplace.offline;

import com.landario.workplace.offline.communicationmessage.CommunicationMessageDao;
import com.landario.workplace.offline.dao.ExchangeDao;
import com.landario.workplace.offline.message.RoomDao;
import com.landario.workplace.offline.message.MessageDao;
import com.landario.workplace.offline.cache.PostDao;
import com.daltenex.android.sqlite.BaseDatabase;

public abstract class WorkPlaceDatabase extends BaseDatabase<WorkPlaceDatabase> {
    public abstract CommunicationMessageDao communicationDao();
    /**
     * This accessor returns MessageDao. The CommunicationMessageDao accessor is
     * communicationDao(), one line above.
     */
    public abstract MessageDao communicationMessageDao();
    public abstract RoomDao communicationRoomDao();
    public abstract ExchangeDao exchangeDao();
    public abstract PostDao communicationPostDao();
}
