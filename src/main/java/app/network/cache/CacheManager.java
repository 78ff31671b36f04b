/*
 * Persists cache entries as Gson JSON strings in a private SharedPreferences file named
 * NETWORK_CACHE. Each entry is keyed by the URL concatenated with the request body, so "/items"
 * with body {"p":1} uses the key /items{"p":1}. One lazily created instance is shared, and
 * AppContextHolder must already hold a context when it is first requested.
 */
package app.network.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import net.rentarex.AppContextHolder;

public final class CacheManager {

    private static CacheManager instance;
    private final SharedPreferences preferences;

    private CacheManager() {
        String PREFS = "NETWORK_CACHE";
        preferences = AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads asking first cannot each construct an instance.
     */
    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public CacheEntry getEntry(String url, String body) {
        try {
            // A missing key gives a null json string, for which Gson returns null, so an absent
            // entry and a malformed one both come back as null.
            String json = preferences.getString(url + body, null);
            Gson gson = new Gson();
            return gson.fromJson(json, CacheEntry.class);
        } catch (JsonSyntaxException | NullPointerException e) {
            return null;
        }
    }

    public void putEntry(String url, String body, CacheEntry entry) {
        // apply writes to disk in the background, but SharedPreferences updates its in-memory map
        // at once, so a following getEntry in the same process sees the new value.
        preferences.edit()
                .putString(url + body, new Gson().toJson(entry))
                .apply();
    }

    public void removeEntry(String url, String body) {
        // Removing a key that was never stored does nothing.
        preferences.edit().remove(url + body).apply();
    }
}
