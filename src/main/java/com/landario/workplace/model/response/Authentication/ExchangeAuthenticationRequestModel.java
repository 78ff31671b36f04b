/*
 * Bundles a device identifier, a numeric device type and three more values into a mutable bean
 * with one getter and setter per field, plus a toString that prints all five fields.
 */
package com.landario.workplace.model.response.Authentication;

public class ExchangeAuthenticationRequestModel {
    private String deviceId;
    /**
     * deviceType and the last int field are primitive ints, so both read 0 until set.
     */
    private int deviceType;
    private String bG1iZuZo;
    private String an4nKzFu;
    private int Y2NiZzBo;

    public ExchangeAuthenticationRequestModel() {
    }

    public String getAn4nKzFu() {
        return an4nKzFu;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public int getY2NiZzBo() {
        return Y2NiZzBo;
    }

    public String getbG1iZuZo() {
        return bG1iZuZo;
    }

    public void setAn4nKzFu(String an4nKzFu) {
        this.an4nKzFu = an4nKzFu;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the plain
     * assignment targets the field without needing this.
     */
    public void setY2NiZzBo(int y2NiZzBo) {
        Y2NiZzBo = y2NiZzBo;
    }

    public void setbG1iZuZo(String bG1iZuZo) {
        this.bG1iZuZo = bG1iZuZo;
    }

    @Override
    public String toString() {
        return "ExchangeAuthenticationRequestModel{deviceId='" + deviceId + '\'' + ", deviceType=" + deviceType + ", bG1iZuZo='" + bG1iZuZo + '\'' + ", an4nKzFu='" + an4nKzFu + '\'' + ", Y2NiZzBo=" + Y2NiZzBo + '}';
    }
}
