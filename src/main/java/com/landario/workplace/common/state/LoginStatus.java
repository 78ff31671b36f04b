/*
 * Login constants share the value "ok" and logout constants share "no", so a value alone cannot
 * say which constant produced it.
 */
package com.landario.workplace.common.state;

public enum LoginStatus {
    Fenerbahce_login("ok"),
    Fenerbahce_logout("no"),
    Basbug_login("ok"),
    Basbug_logout("no");

    private final String value;

    LoginStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
