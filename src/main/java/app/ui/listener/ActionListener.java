/*
 * Callback receiving either a message or message, customer and line IDs.
 */
package app.ui.listener;

public interface ActionListener {
    void onMessage(String message);

    void onCredentials(String messageId, String customerId, String lineId);
}
