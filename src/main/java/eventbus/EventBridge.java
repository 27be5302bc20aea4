/*
 * Abstracts an event bus: subscribers register and unregister, and each posted event carries one
 * int value.
 */
package eventbus;

public interface EventBridge {

    void register(Object object);

    void unregister(Object object);

    void post(ValueSource event);

    void postSticky(ValueSource event);

    interface ValueSource {

        int getValue();
    }
}
