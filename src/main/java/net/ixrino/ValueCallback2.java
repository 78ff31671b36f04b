/*
 * Generic single-method callback that receives one value of type T.
 */
package net.ixrino;

interface ValueCallback2<T> {
    void onValue(T value);
}
