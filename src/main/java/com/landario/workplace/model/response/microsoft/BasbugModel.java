/*
 * Mutable holder for two int values and two strings that callers fill through the setters and read
 * back through the matching getters, with no validation, copying or derived values anywhere in the
 * class.
 */
package com.landario.workplace.model.response.microsoft;

public class BasbugModel {
    /**
     * Until a setter runs, the int fields hold 0 and the string fields hold null.
     */
    private int DeviceType;
    private int Y2NiZzBo;
    private String MicrosoftToken;
    private String Email;

    public BasbugModel() {
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public String getEmail() {
        return Email;
    }

    public String getMicrosoftToken() {
        return MicrosoftToken;
    }

    public int getY2NiZzBo() {
        return Y2NiZzBo;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setMicrosoftToken(String microsoftToken) {
        MicrosoftToken = microsoftToken;
    }

    public void setY2NiZzBo(int y2NiZzBo) {
        Y2NiZzBo = y2NiZzBo;
    }
}
