package cn.cyvarex.sdp;

/**
 * EventBus events of the login screens.
 */
public class MessageEvent {

    /** Closes the login screen (posted after registering). */
    public static class CloseLoginEvent {
    }

    /** Posted after the password was changed. */
    public static class PasswordModifiedEvent {
    }
}
