/*
 * A hook set on a RequestBuilder that receives successes and listed error codes; deliverError by
 * default forwards other errors to the caller's handler.
 */
package net.rentarex;

import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

public abstract class ResponseHandler<TError> {

    public abstract void onError(app.network.callback.ResponseHandler p_handler, ErrorModel<TError> error);

    public abstract void onSuccess(app.network.callback.ResponseHandler p_handler, ApiResponse responsePayload);

    public void deliverError(app.network.callback.ResponseHandler p_handler, ErrorModel<TError> error) {
        p_handler.onError(error);
    }


}
