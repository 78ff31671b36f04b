/*
 * Delivers a result as icon and title strings plus a nullable Integer error.
 */
package app.ui.listener;

public interface ResultCallback {
    void onResult(String icon, String title, Integer error);
}
