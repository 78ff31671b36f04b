/*
 * Carries a service reply entirely as text: a success flag, a single payload, a multi payload, a
 * token, and an exception message with its stack trace.
 */
package com.landario.workplace.model;

public class ServiceResponseModel
{
    private String exceptionMessage;
    private String exceptionStackTrace;
    /**
     * The success flag is a String, not a boolean, so callers must compare its text rather than
     * test it directly; it is null until set.
     */
    private String isSucceed;
    /**
     * Both payload fields hold raw text, and this class does no parsing of them into objects.
     */
    private String multiData;
    private String singleData;
    private String token;

    public String getExceptionMessage() {
        return exceptionMessage;
    }

    public String getExceptionStackTrace() {
        return exceptionStackTrace;
    }

    public String getIsSucceed() {
        return isSucceed;
    }

    public String getMultiData() {
        return multiData;
    }

    public String getSingleData() {
        return singleData;
    }

    public String getToken() {
        return token;
    }

    public void setExceptionMessage(String exceptionMessage) {
        this.exceptionMessage = exceptionMessage;
    }

    public void setExceptionStackTrace(String exceptionStackTrace) {
        this.exceptionStackTrace = exceptionStackTrace;
    }

    public void setIsSucceed(String isSucceed) {
        this.isSucceed = isSucceed;
    }

    public void setMultiData(String multiData) {
        this.multiData = multiData;
    }

    public void setSingleData(String singleData) {
        this.singleData = singleData;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
