/*
 * Holds a payload in two separate slots, data and multiData, both of the same type T; nothing
 * links, copies or validates them.
 */
package com.landario.workplace.model.Base;

public class BaseResponse<T> {

    private T multiData;
    private T data;

    public BaseResponse() {
        super();
    }

    public T getData() {
        return this.data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getMultiData() {
        return this.multiData;
    }

    public void setMultiData(T multiData) {
        this.multiData = multiData;
    }
}
