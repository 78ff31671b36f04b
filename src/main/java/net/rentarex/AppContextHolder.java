/*
 * Keeps the application Context in a static field and hands out new request builders and HTTP
 * clients. init must run before createRequestBuilder, which otherwise throws, and before
 * RequestQueues is first used, because its caches read getContext.
 */
package net.rentarex;

import android.annotation.SuppressLint;
import android.content.Context;

import app.network.ApiClient;

public final class AppContextHolder {

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static void init(Context applicationContext) {
        appContext = applicationContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public static RequestBuilder createRequestBuilder() {
        if (appContext == null)
            throw new RuntimeException("Must be called NetworkingFactory.init() first");
        return new RequestBuilder<>();
    }

    /**
     * Requests to full URLs: fetch, post and multipart.
     */
    public static HttpClient getClient() {
        return new HttpClient();
    }

    public static ApiClient getApiClient() {
        return new ApiClient();
    }

}
