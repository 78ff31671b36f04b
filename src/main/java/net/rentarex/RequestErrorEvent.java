/*
 * An event that buildErrorResponse posts for each failed attempt, carrying the full URL and the
 * ErrorModel, with the model's data text as the BaseEvent message.
 */
package net.rentarex;

import android.text.TextUtils;

import net.renvotor.BaseEvent;
import app.network.response.ErrorModel;

final class RequestErrorEvent extends BaseEvent {

    private ErrorModel response;
    private String url;

    <TError> RequestErrorEvent(String url, ErrorModel<TError> response) {
        super(response.getData());
        this.url = url;
        this.response = response;
    }

    private String getMessage() {
        ErrorModel response = this.response;
        if (response == null)
            return "";
        return response.getDescription();
    }

    private String getCode() {
        if (response == null)
            return "";
        // Concatenation turns the code into text, for example -1 becomes "-1", so getCode is empty
        // only when response is null.
        return "" + response.getErrorCode();
    }

    @Override
    public void dispatch() {
        // the values are only checked, nothing is reported
        if (!TextUtils.isEmpty(getCode())) {
        }
        if (!TextUtils.isEmpty(url)) {
        }
        String message = getMessage();
        if (response != null && !TextUtils.isEmpty(message)) {
        }
    }

}
