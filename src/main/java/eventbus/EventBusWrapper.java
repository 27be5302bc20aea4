package eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Passes every EventBridge call straight to EventBus. Register and unregister each act only on
 * opposite results of the same check.
 */
public class EventBusWrapper implements EventBridge {

    @Override
    public void register(Object object) {
        if (!EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().register(object);
        }
    }

    @Override
    public void unregister(Object object) {
        if (EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().unregister(object);
        }
    }

    @Override
    public void post(ValueSource event) {
        EventBus.getDefault().post(event);
    }

    @Override
    public void postSticky(ValueSource event) {
        EventBus.getDefault().postSticky(event);
    }
}
