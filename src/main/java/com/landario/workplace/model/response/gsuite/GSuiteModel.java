/*
 * Carries an email, a device id, a Google token, a device type and one more int value, with plain
 * accessors and no checks.
 */
package com.landario.workplace.model.response.gsuite;

public class GSuiteModel {
    /**
     * The string values are kept exactly as given; this class neither checks nor alters them.
     */
    private String email;
    private String deviceId;
    private String googleToken;
    /**
     * deviceType is a primitive int, so it reads 0 until set and can never be null.
     */
    private int deviceType;
    // Field name is the serialized key
    private int Y2NiZzBo;

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getEmail() {
        return email;
    }

    public String getGoogleToken() {
        return googleToken;
    }

    public int getY2NiZzBo() {
        return Y2NiZzBo;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGoogleToken(String googleToken) {
        this.googleToken = googleToken;
    }

    public void setY2NiZzBo(int value) {
        Y2NiZzBo = value;
    }
}
