package com.landario.workplace.model.response.Alias;

/**
 * An agreement the user accepts at first log-in: its document address.
 */
public class UserAgreementModel {
    /**
     * Filled from the reply. Null if the reply has no url.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
