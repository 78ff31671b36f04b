package app.network;

import app.network.callback.ResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

/**
 * The global response handler that RequestBuilder hands every reply to before the caller's
 * callback: a subclass decides from the reply whether the callback gets a response or an error.
 */
public abstract class ResponseProcessor<TError> extends net.rentarex.ResponseHandler<TError> {

    /**
     * The subclass must call the handler itself; nothing here reaches it.
     */
    public abstract void processError(ResponseHandler responseHandler, ErrorModel<TError> error);

    public abstract void processResponse(ResponseHandler responseHandler, ApiResponse response);

    @Override
    public void onError(ResponseHandler p_handler, ErrorModel<TError> error) {
        // Every failure and every success goes to the subclass unchanged, and neither path calls
        // the handler here.
        processError(p_handler, error);
    }

    @Override
    public void onSuccess(ResponseHandler p_handler, ApiResponse responsePayload) {
        processResponse(p_handler, responsePayload);
    }
}
