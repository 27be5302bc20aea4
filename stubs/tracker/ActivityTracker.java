package tracker;

import android.content.Context;

/** Stand-in for the analytics tracker: only the members this app calls; all are no-ops. */
public class ActivityTracker {

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
