package common;

import android.content.Context;

/**
 * Context checks.
 */
public class ContextUtils {

    /** Always true. */
    public static boolean check(Context context) {
        return true;
    }
}
