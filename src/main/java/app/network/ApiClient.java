package app.network;

import net.rentarex.AppContextHolder;
import app.network.callback.TypedResponseHandler;

/**
 * Posts a request model to a path under the configured base URL and hands the handler the
 * model that the reply carries in singleData or multiData.
 */
public class ApiClient {

    public <T, E> void request(String path, Object model, TypedResponseHandler<T, E> handler) {
        // A new builder per call. The model is read from the reply's singleData or multiData
        // field.
        AppContextHolder.createRequestBuilder()
                .setFields("singleData", "multiData")
                .sendRequest(path, model, handler);
    }
}
