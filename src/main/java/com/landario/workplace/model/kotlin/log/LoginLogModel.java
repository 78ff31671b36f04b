/*
 * Records one login attempt: who tried, whether it succeeded, a trace text, the client address, a
 * token and the device type. The constructor sets all nine fields together, and each can be
 * changed later through its setter. No field is checked for null.
 */
package com.landario.workplace.model.kotlin.log;

public final class LoginLogModel {
    private String username;
    private String name;
    private String surname;
    private String email;
    /**
     * A boxed Boolean, so besides true and false it can be null when no outcome was given.
     */
    private Boolean isSuccessfull;
    private String trace;
    private String ipAddress;
    private String token;
    private String deviceType;

    public final String getUsername() {
        return this.username;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getSurname() {
        return this.surname;
    }

    public final void setSurname(String surname) {
        this.surname = surname;
    }

    public final String getEmail() {
        return this.email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns the boxed value as stored, so writing if (model.isSuccessfull()) throws
     * NullPointerException when it is null.
     */
    public final Boolean isSuccessfull() {
        return this.isSuccessfull;
    }

    public final void setSuccessfull(Boolean isSuccessfull) {
        this.isSuccessfull = isSuccessfull;
    }

    public final String getTrace() {
        return this.trace;
    }

    public final void setTrace(String trace) {
        this.trace = trace;
    }

    public final String getIpAddress() {
        return this.ipAddress;
    }

    public final void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final String getDeviceType() {
        return this.deviceType;
    }

    public final void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Most arguments are Strings, so swapping two of them at a call site still compiles; check the
     * argument order against this parameter list.
     */
    public LoginLogModel(String username, String name, String surname, String email, Boolean isSuccessfull, String trace, String ipAddress, String token, String deviceType) {
        super();
        this.username = username;
        this.name = name;
        this.surname = surname;
        this.email = email;
        this.isSuccessfull = isSuccessfull;
        this.trace = trace;
        this.ipAddress = ipAddress;
        this.token = token;
        this.deviceType = deviceType;
    }
}
