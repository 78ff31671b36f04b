/*
 * Final bean with a single titleTr string. The class and its accessors are final, so none of them
 * can be subclassed or overridden.
 */
package com.landario.workplace.model.response.GiveFeedback;

public final class GiveFeedBackResponseModel {

    private String titleTr;

    public final String getTitleTr() {
        return titleTr;
    }

    public final void setTitleTr(String titleTr) {
        this.titleTr = titleTr;
    }
}
