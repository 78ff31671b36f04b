/*
 * Singleton made under the class lock on the first getInstance call. It holds a Volley queue built
 * from that call's context, and contexts passed to later calls are ignored.
 */
package com.landario.workplace.common;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one Volley request queue of these uploads, made on first use.
 */
final class RequestManager {

    private static RequestManager instance;
    private final RequestQueue requestQueue;

    private RequestManager(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }

    static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    <T> void addToRequestQueue(Request<T> request) {
        // Queuing is enough to send the request, because the queue from newRequestQueue is already
        // started.
        requestQueue.add(request);
    }
}
