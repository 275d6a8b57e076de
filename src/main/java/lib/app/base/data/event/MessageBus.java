/*
 * Forwards every posted event to the default EventBus through one lazily created, shared
 * MessageBus.
 */
package lib.app.base.data.event;

import org.simple.eventbus.EventBus;

/**
 * Posts through the app's event bus.
 */
public class MessageBus {

    public static MessageBus instance;

    /**
     * Synchronized, so concurrent first calls do not create two instances.
     */
    public synchronized static MessageBus getInstance() {
        if (instance == null) {
            instance = new MessageBus();
        }
        return instance;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
