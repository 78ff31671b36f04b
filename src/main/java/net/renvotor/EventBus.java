/*
 * Queues events from any thread onto a handler bound to the main looper, which calls each event's
 * dispatch there. post never filters. The EventConfig enabled flag, off by default, is checked
 * only when a message is handled, so an event posted while disabled is dropped if the flag is
 * still off at delivery.
 */
package net.renvotor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class EventBus {

    private static MainHandler handler = new MainHandler();

    public static void postError(Throwable throwable) {
        post(new ThrowableEvent(throwable));
    }

    public static void post(BaseEvent event) {
        Message msg = new Message();
        msg.obj = event;
        handler.sendMessage(msg);
    }

    public static class EventConfig {

        private String tag = "ONEFRAME";
        private boolean enabled = false;

        private static EventConfig instance;

        public static EventConfig getInstance() {
            if (instance == null)
                instance = new EventConfig();
            return instance;
        }

        public String getTag() {
            return tag;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

    }

    private static class MainHandler extends Handler {

        private MainHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!EventConfig.getInstance().isEnabled())
                return;
            // msg.obj holds the BaseEvent that post put there, so the cast succeeds for messages
            // this class sends.
            EventCallback event = (EventCallback) msg.obj;
            event.dispatch();
        }

    }

}
