/*
 * The base for EventBus events; it stores a message for subclasses to dispatch.
 */
package net.renvotor;

public abstract class BaseEvent implements EventCallback {

    protected String message;

    public BaseEvent(String message) {
        this.message = message;
    }

}
