/*
 * Marks an object that can be asked to retry its work.
 */
package app.ui.listener;

public interface Retryable {

    void retry();
}
