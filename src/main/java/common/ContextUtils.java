package common;

import android.content.Context;

/**
 * Context checks.
 */
public class ContextUtils {

    /** Whether there is a context. */
    public static boolean check(Context context) {
        // Only a null check; a finished Activity still passes.
        return context != null;
    }
}
