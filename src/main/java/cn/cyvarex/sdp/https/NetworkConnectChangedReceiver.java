/*
 * Tracks whether the device has a network connection in one static flag that any code can read or
 * overwrite. The flag is updated each time this receiver gets a broadcast.
 */
package cn.cyvarex.sdp.https;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    /**
     * Starts as true, so until the first broadcast arrives the app treats itself as online.
     */
    private static boolean isConnected = true; //当前网络状态

    public static boolean isConnected() {
        return isConnected;
    }


    public static void setConnected(boolean isConnectNetWork) {
        isConnected = isConnectNetWork;
    }

    @Override
    public void onReceive(Context context, Intent intent) {


        //获得网络连接服务
        ConnectivityManager connectMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();

        boolean success = false;

        // A network that is still connecting counts as connected; no active network (null) counts
        // as offline.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            success = true;
        }
        if (!success) {
            isConnected = false;
        } else {
            isConnected = true;
        }
    }
}
