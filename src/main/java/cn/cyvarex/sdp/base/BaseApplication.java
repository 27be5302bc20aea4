/*
 * Application class that holds session state in static fields: the token, the current user with
 * its uuid and broker id, the network flag and whether user data came from the server. onCreate
 * sets appContext first and then restores the saved user and token through AppConfig, which reads
 * preferences through that context. It also shows an update prompt built from a JSON string and
 * reports the saved city id.
 */
package cn.cyvarex.sdp.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.cyvarex.sdp.bean.CityArrayEntity;
import cn.cyvarex.sdp.bean.User;
import cn.cyvarex.sdp.utils.download.DownloadService;
import cn.cyvarex.sdp.utils.ShareUtils;
import cn.cyvarex.sdp.view.ActionSheetDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class BaseApplication extends Application {
    public static String token;//token保存
    private static String userUuid;
    private static User currentUser;
    private static int brokerId;//经纪人
    private static boolean updatedFromServer;//用户信息是否从服务器上获取
    public static Context appContext;//上下文

    private static boolean networkConnected;//网络连接状态


    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before loadUser and loadToken below, since AppConfig.getContext returns this
        // field.
        appContext = getApplicationContext();
        x.Ext.init(this);

        // With no saved user this sets brokerId to -1 and userUuid to null.
        setCurrentUser(AppConfig.loadUser());
        token = AppConfig.loadToken();
        ShareUtils.init(this);
    }


    public static User getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(User mUser) {
        currentUser = mUser;
        // uuid and brokerId are copied from the user here, but their own setters can later change
        // them without touching currentUser.
        if (mUser != null) {
            userUuid = mUser.getUuid();
            brokerId = mUser.getBrokerId();
        } else {
            userUuid = null;
            brokerId = -1;
        }
    }


    public static String getToken() {
        return token;
    }

    public static void setToken(String newToken) {
        // Only the in-memory copy changes; AppConfig.saveToken is what writes it to preferences.
        token = newToken;
    }


    public static boolean isNetworkConnected() {
        return networkConnected;
    }

    public static void setNetworkConnected(boolean isConectNet) {
        networkConnected = isConectNet;
    }

    public static void setBrokerId(int brokerId) {
        BaseApplication.brokerId = brokerId;
    }

    public static int getBrokerId() {
        return brokerId;
    }

    public static String getUserUuid() {
        return userUuid;
    }

    public static void setUserUuid(String userUuid) {
        BaseApplication.userUuid = userUuid;
    }

    public static boolean isUpdatedFromServer() {
        return updatedFromServer;
    }

    public static void setUpdatedFromServer(boolean updatedFromServer) {
        BaseApplication.updatedFromServer = updatedFromServer;
    }

    public static void clearCache() {
    }


    public static void showUpdateDialog(String result, final Activity context) {
        try {
            // The result must be JSON with an int isForce and string updateMessage and url; a
            // missing or mistyped field throws JSONException, which is caught, so no dialog is
            // shown.
            JSONObject obj = new JSONObject(result);
            int isForce = obj.getInt("isForce");
            String updateMessage = obj.getString("updateMessage");
            final String url = obj.getString("url");
            ActionSheetDialog.show(context, updateMessage, "取消", "下载", new ActionSheetDialog.DialogClickListener() {
                @Override
                public void onConfirm() {
                    // The download URL goes to DownloadService under the "url" extra.
                    Intent intent = new Intent(context, DownloadService.class);
                    intent.putExtra("url", url);
                    context.startService(intent);
                }

                @Override
                public void onCancel() {

                }
            });

        } catch (JSONException e) {
        }
    }

    public static long getUserCityId() {
        // Takes the id of the saved city; -1 marks that no city has been saved.
        CityArrayEntity city = AppConfig.loadCity();
        return city == null ? -1 : city.getId();
    }


}
