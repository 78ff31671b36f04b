/*
 * Callback pair a caller implements to receive either a parsed ApiResponse or an ErrorModel.
 */
package app.network.callback;

import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

public interface ResponseHandler<ResultType, TError> {

    void onResponse(ApiResponse<ResultType> result);

    void onError(ErrorModel<TError> error);
}
