package com.landario.workplace.offline.communicationmessage;

import com.landario.workplace.model.response.communicationmessage.CommunicationMessage;
import com.daltenex.android.sqlite.EntityDao;

import java.util.List;

/**
 * DAO for cached CommunicationMessage rows; the single-row and list inserts come from EntityDao.
 */
public abstract class CommunicationMessageDao implements EntityDao<CommunicationMessage> {
    /**
     * Returns every stored row in table order, with no filter or sort.
     */
    public abstract List<CommunicationMessage> getAll();

    public abstract void deleteAll();
}
