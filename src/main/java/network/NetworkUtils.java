/*
 * Asks the system connectivity service, through the application context held by BaseApplication,
 * whether an active network exists and is connected.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.cyvarex.sdp.base.BaseApplication;

/**
 * Network state.
 */
public class NetworkUtils {

    /** True when a network is connected. */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Having no active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }
}
