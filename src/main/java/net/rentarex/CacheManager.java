/*
 * Lazily created singleton; clearCache cancels pending requests whose tag equals the given string
 * in both RequestQueues queues.
 */
package net.rentarex;

public final class CacheManager {

    private static CacheManager instance;

    private CacheManager() {
    }

    public static synchronized CacheManager getInstance() {

        if (instance == null) {
            instance = new CacheManager();
        }

        return instance;

    }

    public void clearCache(String tag) {
        RequestQueues.getInstance().cancelAll(tag);
    }

}
