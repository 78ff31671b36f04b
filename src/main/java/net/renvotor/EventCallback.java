/*
 * Implemented by BaseEvent; tag is copied once from EventConfig.
 */
package net.renvotor;

interface EventCallback {
    String tag = EventBus.EventConfig.getInstance().getTag();

    void dispatch();
}
