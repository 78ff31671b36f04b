/*
 * Owns two started Volley queues, each with its own DiskBasedCache over the app's cache directory
 * and a HurlStack network, and routes requests between them. Both are built by the field
 * initializers when the singleton is first created, with each create method seeing its field still
 * null. AppContextHolder.init must already have run, or getContext is null and getCacheDir fails.
 */
package net.rentarex;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

final class RequestQueues {

    private static RequestQueues instance;

    private RequestQueue primaryQueue = createPrimaryQueue();
    private RequestQueue secondaryQueue = createSecondaryQueue();

    private RequestQueues() {
    }

    public static synchronized RequestQueues getInstance() {
        if (instance == null)
            instance = new RequestQueues();
        return instance;
    }

    private RequestQueue createPrimaryQueue() {
        if (primaryQueue == null) {
            Context context = AppContextHolder.getContext();
            // 10485760 bytes is 10 × 1024 × 1024, or 10 MiB, and both queues point at the same
            // directory.
            DiskBasedCache cache = new DiskBasedCache(context.getCacheDir(), 10485760);
            BasicNetwork network = new BasicNetwork(new HurlStack(null, null));
            primaryQueue = new RequestQueue(cache, network);
            primaryQueue.start();
        }
        return primaryQueue;
    }

    private RequestQueue createSecondaryQueue() {
        if (secondaryQueue == null) {
            Context context = AppContextHolder.getContext();
            DiskBasedCache cache = new DiskBasedCache(context.getCacheDir(), 10485760);
            BasicNetwork network = new BasicNetwork(new HurlStack(null, null));
            secondaryQueue = new RequestQueue(cache, network);
            secondaryQueue.start();
        }
        return secondaryQueue;
    }

    Request addRequest(Request<?> request, boolean shouldCache) {
        // An untagged request is tagged with the last URL segment, which cancelAll then matches.
        if (request.getTag() == null)
            request.setTag(getLastPathSegment(request));
        if (shouldCache) {
            createSecondaryQueue().add(request);
        } else {
            createPrimaryQueue().add(request);
        }
        return request;
    }

    void cancelAll(String tag) {
        createPrimaryQueue().cancelAll(tag);
        createSecondaryQueue().cancelAll(tag);
    }

    private String getLastPathSegment(Request<?> request) {

        // split drops trailing empty strings, so ".../api/users" gives "users" and ".../api/"
        // gives "api"; a query stays attached, as in "users?id=1".
        String[] array = request.getUrl().split("/");
        String value = array[array.length - 1];

        return value;

    }

}
