/*
 * An event posted by EventBus.postError, carrying the throwable's message.
 */
package net.renvotor;

final class ThrowableEvent extends BaseEvent {

    ThrowableEvent(Throwable throwable) {
        super(throwable.getMessage());
    }

    @Override
    public void dispatch() {
    }

}
