/*
 * Redeclares both ResponseHandler callbacks with unchanged signatures, so one pair of methods
 * satisfies both interfaces.
 */
package app.network.callback;

import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

public interface TypedResponseHandler<ResultType, TError> extends ResponseHandler<ResultType, TError> {

    @Override
    void onResponse(ApiResponse<ResultType> result);

    @Override
    void onError(ErrorModel<TError> error);
}
