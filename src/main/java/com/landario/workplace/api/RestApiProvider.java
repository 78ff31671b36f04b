/*
 * get builds the client on its first call, under the object's lock, and returns that instance
 * afterwards. An OkHttp interceptor copies the global header map onto each request, the shared
 * Gson converts bodies, and the RxJava 2 adapter lets RestApi methods return Observable and
 * Single.
 */
package com.landario.workplace.api;

import com.google.gson.Gson;

import net.rentarex.GlobalRequestConfig;
import app.api.Endpoint;
import app.network.Hosts;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.Map;

/**
 * Builds RestApi once, on the API's base URL, sending the global headers (the log-in token) with
 * every call, and keeps the Gson that RestApi and the socket share.
 */
public final class RestApiProvider {

    private final Gson gson = new Gson();
    private RestApi api;

    RestApiProvider() {
    }

    /**
     * Static route to the same lazily built instance that RestApi.instance holds.
     */
    public static RestApi getApi() {
        return RestApi.instance.get();
    }

    public Gson getGson() {
        return gson;
    }

    public synchronized RestApi get() {
        if (api == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder();
                // Headers are read at each request rather than at build time, so a token set after
                // the client exists is still sent. header() replaces any header of the same name
                // already on the request.
                for (Map.Entry<String, String> header : GlobalRequestConfig.getInstance().getHeaders().entrySet())
                    request.header(header.getKey(), header.getValue());
                return chain.proceed(request.build());
            }).build();
            api = new Retrofit.Builder()
                    .baseUrl(Hosts.resolve(Endpoint.BASE))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(RestApi.class);
        }
        return api;
    }
}
