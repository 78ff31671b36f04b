package net.rentarex;

import android.content.Context;

import com.daltenex.android.volley.i_2;
import com.daltenex.android.volley.j_2;
import com.daltenex.android.volley.o.c;
import com.daltenex.android.volley.o.e_2;

final class RequestQueues {

    private static RequestQueues instance;

    /**
     * Field initializers run before the constructor. AppContextHolder.init must have run before
     * the first getInstance, because creating a queue needs the context.
     */
    private j_2 primaryQueue = createPrimaryQueue();
    private j_2 secondaryQueue = createSecondaryQueue();

    private RequestQueues() {
    }

    public static synchronized RequestQueues getInstance() {
        if (instance == null)
            instance = new RequestQueues();
        return instance;
    }

    /**
     * The null check matters because the field initializer calls this while the field is still
     * null. Later calls reuse the queue.
     */
    private j_2 createPrimaryQueue() {
        if (primaryQueue == null) {
            Context context = AppContextHolder.getContext();
            e_2 cache = new e_2(context.getCacheDir(), 10485760);
            c network = new c(new com.daltenex.android.volley.o.j_2(null, null));
            primaryQueue = new j_2(cache, network);
            primaryQueue.b();
        }
        return primaryQueue;
    }

    private j_2 createSecondaryQueue() {
        if (secondaryQueue == null) {
            Context context = AppContextHolder.getContext();
            // Both queues are built identically and use the app's cache directory.
            e_2 cache = new e_2(context.getCacheDir(), 10485760);
            c network = new c(new com.daltenex.android.volley.o.j_2(null, null));
            secondaryQueue = new j_2(cache, network);
            secondaryQueue.b();
        }
        return secondaryQueue;
    }

    /**
     * Requests with shouldCache true go to the secondary queue and all others to the primary.
     */
    i_2 addRequest(i_2<?> request, boolean shouldCache) {
        if (request.p() == null)
            request.b(getLastPathSegment(request));
        if (shouldCache) {
            createSecondaryQueue().a(request);
        } else {
            createPrimaryQueue().a(request);
        }
        return request;
    }

    /**
     * Applied to both queues, since a request may be in either one.
     */
    void cancelAll(String tag) {
        createPrimaryQueue().a(tag);
        createSecondaryQueue().a(tag);
    }

    /**
     * Splits on '/' and keeps the last piece: "a/b/c" gives "c". "a/b/" gives "b", because split
     * drops trailing empty strings.
     */
    private String getLastPathSegment(i_2<?> request) {

        String[] array = request.s().split("/");
        String value = array[array.length - 1];

        return value;

    }

}
