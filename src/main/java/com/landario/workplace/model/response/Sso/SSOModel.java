package com.landario.workplace.model.response.Sso;

/**
 * The token that the SSO page leaves in its UserSettings cookie.
 */
public class SSOModel {
    /**
     * Null when the cookie holds no token.
     */
    private String token;

    public String getToken() {
        return token;
    }
}
