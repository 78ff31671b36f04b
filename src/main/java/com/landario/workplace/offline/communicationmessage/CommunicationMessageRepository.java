package com.landario.workplace.offline.communicationmessage;

import com.landario.workplace.model.response.communicationmessage.CommunicationMessage;
import com.daltenex.android.sqlite.BaseDao;

import java.util.List;

/**
 * Thin wrapper that gives callers read-all and clear-all over the DAO from BaseDao.
 */
public class CommunicationMessageRepository extends BaseDao<CommunicationMessage, CommunicationMessageDao> {
    public List<CommunicationMessage> getMessages() {
        return getDao().getAll();
    }

    public void clear() {
        // Removes every cached message in a single transaction.
        getDao().deleteAll();
    }
}
