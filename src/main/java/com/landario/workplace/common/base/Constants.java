package com.landario.workplace.common.base;

import com.landario.workplace.model.response.Authentication.AuthenticationModel;

/**
 * Values the screens share; the signed-in user is the one the session holds.
 */
public final class Constants {

    private Constants() {
    }

    /**
     * Reads SessionData on every call and keeps nothing here, so it always gives the current
     * sign-in.
     */
    public static AuthenticationModel getAuthenticationModel() {
        return SessionData.getAuthentication();
    }
}
