package net.rentarex;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.network.callback.TypedResponseHandler;
import app.network.request.JsonRequest;
import app.network.request.MultipartRequest;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

import java.nio.charset.StandardCharsets;

/**
 * Requests to a full URL, outside the API's base URL. The handler gets the reply text as the body
 * (and as the model of a JSON request); an error carries the status and the reply text. A request
 * is queued only after the calling code has run, so the headers and parts that the caller adds
 * to the returned request go out with it.
 */
public final class HttpClient {

    /**
     * Package-private, so only code in net.rentarex creates instances.
     */
    HttpClient() {
    }

    public <T, E> JsonRequest fetch(String url, TypedResponseHandler<T, E> handler) {
        return json(Request.Method.GET, url, null, handler);
    }

    public <T, E> JsonRequest post(String url, Object body, TypedResponseHandler<T, E> handler) {
        return json(Request.Method.POST, url, body, handler);
    }

    public <T, E> MultipartRequest multipart(String url, TypedResponseHandler<T, E> handler) {
        Response.Listener<NetworkResponse> listener = response -> {
            ApiResponse apiResponse = new ApiResponse<>();
            // The reply is always decoded as UTF-8, whatever charset the server declares.
            apiResponse.setBody(new String(response.data, StandardCharsets.UTF_8));
            handler.onResponse(apiResponse);
        };
        return enqueue(new MultipartRequest(Request.Method.POST, url, listener, error -> handler.onError(errorModel(error))));
    }

    private <T, E> JsonRequest json(int method, String url, Object body, TypedResponseHandler<T, E> handler) {
        // A null body becomes "", so requestBody.getClass() below never throws and a GET has
        // String as its body type.
        Object requestBody = body == null ? "" : body;
        Response.Listener<ApiResponse> listener = handler::onResponse;
        JsonRequest request = new JsonRequest(method, url, requestBody, requestBody.getClass(), String.class, null,
                listener, error -> handler.onError(errorModel(error)));
        // One retry with no backoff growth. With a 10000 ms timeout, that is at most two attempts
        // of 10 s each.
        request.setRetryPolicy(new DefaultRetryPolicy(GlobalRequestConfig.getInstance().getTimeout(), 1, 1.0F));
        return enqueue(request);
    }

    private static ErrorModel errorModel(VolleyError error) {
        ErrorModel errorModel = new ErrorModel<>();
        errorModel.setDescription(error.getMessage());
        // -1 when no response arrived, as with a timeout or no connection.
        errorModel.setErrorCode(error.networkResponse == null ? -1 : error.networkResponse.statusCode);
        if (error.networkResponse != null && error.networkResponse.data != null)
            errorModel.setData(new String(error.networkResponse.data, StandardCharsets.UTF_8));
        return errorModel;
    }

    private static <R extends Request<?>> R enqueue(R request) {
        // Posting defers the add to a later turn of the main loop, even when called on the main
        // thread.
        new Handler(Looper.getMainLooper()).post(() -> RequestQueues.getInstance().addRequest(request, false));
        return request;
    }
}
