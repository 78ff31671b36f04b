/*
 * Callback with no arguments, signalling that some operation has finished.
 */
package app.ui.listener;

public interface CompletionListener {
    void onComplete();
}
