/*
 * Keeps one list of callbacks and a single connectivity receiver that exists only while that list
 * is non-empty. The receiver reports each change here, and it is passed on to every callback;
 * cancelling requests is handed to CacheManager by tag.
 */
package net.ixrino;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import net.rentarex.AppContextHolder;
import net.rentarex.CacheManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered callbacks when the connection comes or goes, and cancels queued requests
 * by their tag.
 */
public final class NetworkManager implements ConnectivityReceiver.Listener {

    private static NetworkManager instance;

    private final List<NetworkCallback> callbacks = new ArrayList<>();
    private ConnectivityReceiver receiver;

    private NetworkManager() {
    }

    /**
     * synchronized, so two first callers cannot each create an instance.
     */
    public static synchronized NetworkManager getInstance() {
        if (instance == null)
            instance = new NetworkManager();
        return instance;
    }

    /**
     * The connectivity broadcast is listened to while at least one callback is registered.
     */
    public void register(NetworkCallback callback) {
        // There is no duplicate check: a callback added twice is told twice and needs two
        // unregister calls, since remove drops one occurrence.
        callbacks.add(callback);
        if (receiver == null) {
            receiver = new ConnectivityReceiver();
            receiver.setListener(this);
            AppContextHolder.getContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void unregister(NetworkCallback callback) {
        callbacks.remove(callback);
        if (callbacks.isEmpty() && receiver != null) {
            Context context = AppContextHolder.getContext();
            context.unregisterReceiver(receiver);
            receiver.clear();
            receiver = null;
        }
    }

    @Override
    public void onConnectivityChanged(boolean available) {
        // Iterating a copy lets a callback unregister itself during the loop without a
        // ConcurrentModificationException.
        for (NetworkCallback callback : new ArrayList<>(callbacks))
            callback.onNetworkChanged(available);
    }

    public void cancelRequests(String tag) {
        CacheManager.getInstance().clearCache(tag);
    }
}
