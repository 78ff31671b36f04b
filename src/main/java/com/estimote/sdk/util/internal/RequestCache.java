/*
 * request either answers from the result map or joins the pending list for that key, all under the
 * lock. Only the caller that creates the pending list calls the fetcher. When the fetcher answers,
 * finish stores a non-null value and removes the list under the lock, and the waiting callbacks
 * then run outside it. A failure caches nothing, so the next request fetches again.
 */
package com.estimote.sdk.util.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs one fetch per request at a time and hands its outcome to every caller that asked
 * meanwhile; non-null results are kept and answer later requests at once.
 */
public class RequestCache<K, V> {
  public interface Fetcher<K, V> {
    void fetch(K request, Callback<V> callback);
  }

  public interface Callback<V> {
    void onSuccess(V result);

    void onFailure();
  }

  private final Fetcher<K, V> fetcher;
  private final Map<K, V> results = new HashMap<K, V>();
  private final Map<K, List<Callback<V>>> pending = new HashMap<K, List<Callback<V>>>();

  public RequestCache(Fetcher<K, V> fetcher) {
    this.fetcher = fetcher;
  }

  public void request(final K request, Callback<V> callback) {
    V result;
    synchronized (this) {
      result = results.get(request);
      // A null from the map means the key is not cached. Nulls are never stored, so a null result
      // is fetched again every time.
      if (result == null) {
        boolean running = pending.containsKey(request);
        if (!running) pending.put(request, new ArrayList<Callback<V>>());
        pending.get(request).add(callback);
        // Later callers only wait in the list. The first caller's callback is in that list too, so
        // it is answered together with the others.
        if (running) return;
      }
    }
    // Callbacks and the fetch run outside the lock, so a slow fetch or callback does not block
    // other callers of request.
    if (result != null) {
      callback.onSuccess(result);
      return;
    }
    fetcher.fetch(request, new Callback<V>() {
      @Override public void onSuccess(V value) {
        for (Callback<V> waiting : finish(request, value)) waiting.onSuccess(value);
      }

      @Override public void onFailure() {
        for (Callback<V> waiting : finish(request, null)) waiting.onFailure();
      }
    });
  }

  /**
   * A null value is not cached, but the waiters still get onSuccess(null) when the fetcher
   * reported success with null.
   */
  private synchronized List<Callback<V>> finish(K request, V value) {
    if (value != null) results.put(request, value);
    return pending.remove(request);
  }
}
