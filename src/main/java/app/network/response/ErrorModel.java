/*
 * Mutable error record handed to ResponseHandler.onError: a typed error payload, numeric code,
 * description, raw data string, network failure category and retry count, each set through its
 * setter.
 */
package app.network.response;

import app.network.error.NetworkErrorType;

public class ErrorModel<TError> {

    private TError error;
    private int errorCode;
    private String description;
    private String data;
    private NetworkErrorType networkErrorType;
    /**
     * Has no getter and is read only by toString.
     */
    private int retryCount;

    public void setError(TError errorModel) {
        this.error = errorModel;
    }

    public String getDescription() {
        return description;
    }

    public TError getError() {
        return error;
    }

    public int getErrorCode() {
        return errorCode;
    }


    public NetworkErrorType getNetworkErrorType() {
        return networkErrorType;
    }

    @Override
    public String toString() {
        // Includes every field, quoting description and data; code 404 with description Not found
        // appears as ErrorCode=404, description='Not found'.
        return "ErrorModel{" +
                "errorModel=" + error +
                ", ErrorCode=" + errorCode +
                ", description='" + description + '\'' +
                ", data='" + data + '\'' +
                ", networkErrorType=" + networkErrorType +
                ", retryCount=" + retryCount +
                '}';
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setDescription(String errorString) {
        this.description = errorString;
    }

    public String getData() {
        return data;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setNetworkErrorType(NetworkErrorType networkErrorType) {
        this.networkErrorType = networkErrorType;
    }
}
