/*
 * Holds a service result: a success flag, an error code, exception text, a token, and untyped
 * slots for a client message, a stack trace, single data and multi data. Fields are public and
 * also have accessors, so both routes read and write the same state.
 */
package com.landario.workplace.model.response.gsuite;

public class GSuiteResponce {
    /**
     * The Object-typed slots hold whatever was assigned, so callers check the runtime type before
     * casting to avoid ClassCastException.
     */
    public Object clientMessage;
    public String errorCode;
    public String exceptionMessage;
    public Object exceptionStackTrace;
    /**
     * A boolean defaults to false, so an instance never filled in reads as a failure through
     * isSucceed.
     */
    public boolean isSucceed;
    public Object multiData;
    public Object singleData;
    public String token;

    public Object getClientMessage() {
        return clientMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    public Object getExceptionStackTrace() {
        return exceptionStackTrace;
    }

    public Object getMultiData() {
        return multiData;
    }

    public Object getSingleData() {
        return singleData;
    }

    public String getToken() {
        return token;
    }

    public boolean isSucceed() {
        return isSucceed;
    }

    public void setClientMessage(Object clientMessage) {
        this.clientMessage = clientMessage;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setExceptionMessage(String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    public void setExceptionStackTrace(Object exceptionStackTrace) {
        this.exceptionStackTrace = exceptionStackTrace;
    }

    public void setMultiData(Object multiData) {
        this.multiData = multiData;
    }

    public void setSingleData(Object singleData) {
        this.singleData = singleData;
    }

    public void setSucceed(boolean succeed) {
        isSucceed = succeed;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
