/*
 * Exposes whether its implementer is currently loading, as a boolean.
 */
package app.ui.listener;

public interface LoadingState {

    boolean isLoading();
}
