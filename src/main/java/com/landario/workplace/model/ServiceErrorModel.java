package com.landario.workplace.model;

import com.google.gson.annotations.SerializedName;

/**
 * The error of a server reply: its error code, the text for the user and the server's own message.
 */
public class ServiceErrorModel {

    /**
     * The JSON key is errorCode. The other fields map by their own names. Any of them is null when
     * the reply leaves it out.
     */
    @SerializedName("errorCode")
    private String code;
    private String clientMessage;
    private String exceptionMessage;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getClientMessage() {
        return clientMessage;
    }

    public void setClientMessage(String clientMessage) {
        this.clientMessage = clientMessage;
    }

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    public void setExceptionMessage(String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }
}
