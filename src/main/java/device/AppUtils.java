/*
 * Reads the package name from a given Android context.
 */
package device;

import android.content.Context;

/**
 * App information.
 */
public class AppUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
