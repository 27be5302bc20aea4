package cn.cyvarex.sdp.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Status bar helpers.
 */
public class StatusBarUtils {

    /** Colours the status bar (API 21+); alpha is not applied. */
    public static void setColor(Activity activity, int color, int alpha) {
        // setStatusBarColor exists only from API 21, and older versions keep their bar. The flag
        // is needed for the colour to be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
