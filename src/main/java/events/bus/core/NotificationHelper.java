package events.bus.core;

import de.greenrobot.event.EventBus;

/**
 * Posts app events on the default EventBus, where the web page fragments are registered.
 */
public class NotificationHelper {

    private static final NotificationHelper instance = new NotificationHelper();

    public static NotificationHelper getInstance() {
        return instance;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
