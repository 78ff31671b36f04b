/*
 * Turns connectivity broadcasts into a yes/no callback: onReceive asks isConnected for the current
 * state and hands it to the Listener held through a WeakReference, so the receiver never keeps the
 * listener alive. setListener must run before the first broadcast, and after clear() or after the
 * listener is collected, broadcasts are dropped.
 */
package net.ixrino;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;

class ConnectivityReceiver extends BroadcastReceiver {

    private WeakReference<Listener> listener;

    interface Listener {
        void onConnectivityChanged(boolean available);
    }

    void setListener(Listener listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Listener listener = this.listener.get();
        if (listener != null) {
            listener.onConnectivityChanged(isConnected(context));
        }
    }

    void clear() {
        if (this.listener != null) {
            this.listener.clear();
        }
    }

    boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // False when there is no active network, and true only when the active network is both
        // available and connected.
        return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
    }
}
