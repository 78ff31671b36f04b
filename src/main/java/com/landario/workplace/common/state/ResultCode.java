/*
 * Enumerates operation outcomes; each constant carries a fixed '#'-prefixed key string, set once
 * in the constructor and returned by getKey.
 */
package com.landario.workplace.common.state;

public enum ResultCode {
    Sucess("#success"), FormatError("#formatError"),
    LimitError("#limitError"), SystemError("#systemError"),
    NotSupportedAliasAndCompany("#notSupportedAliasAndCompany"),
    VideoNotFound("#VideoNotFound"),
    MovSystemError("#movSystemError");

    private final String key;

    ResultCode(final String text) {
        this.key = text;
    }

    public String getKey() {
        return key;
    }
}
