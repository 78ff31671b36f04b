/*
 * Package-private wrapper holding a list of messages and a single message; nothing links the two,
 * so either or both may be null.
 */
package com.landario.workplace.model.response.communicationmessage;

import java.util.ArrayList;

class CommunicationMessageResponse {
    private ArrayList<CommunicationMessage> multiData;
    private CommunicationMessage singleData;

    public ArrayList<CommunicationMessage> getMultiData() {
        return multiData;
    }

    /**
     * getSingleDate and setSingleDate read and write the singleData field.
     */
    public CommunicationMessage getSingleDate() {
        return singleData;
    }

    public void setMultiData(ArrayList<CommunicationMessage> multiData) {
        this.multiData = multiData;
    }

    public void setSingleDate(CommunicationMessage singleData) {
        this.singleData = singleData;
    }

}
