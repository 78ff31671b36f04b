/*
 * Receives a toggle's new boolean state through a single callback.
 */
package app.ui.listener;

public interface ToggleListener {
    void onStateChanged(boolean toggleState);
}
