/*
 * Hands out one shared EventBridge, created as an EventBusWrapper on first request; the class lock
 * is taken only while instance is still null.
 */
package eventbus;

public class EventBridgeProvider {

    private static EventBridge instance;

    public static EventBridge getInstance() {
        if (instance == null) {
            synchronized (EventBridgeProvider.class) {
                if (instance == null) {
                    instance = new EventBusWrapper();
                }
            }
        }

        return instance;
    }
}
