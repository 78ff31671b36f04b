/*
 * Single-method callback reporting whether the network is now connected.
 */
package net.ixrino;

public interface NetworkCallback {
    void onNetworkChanged(boolean connected);
}
