/*
 * Stores app-wide settings and session data in preferences through PreferenceHelper under the KEY_
 * constants, and reads back the package version. Every preference call takes its Context from
 * BaseApplication.appContext, which is set in BaseApplication.onCreate, so these methods depend on
 * that having run. The user and the city are held as JSON strings that loadUser and loadCity parse
 * with Gson, returning null when nothing is stored.
 */
package cn.cyvarex.sdp.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import util.PreferenceHelper;

import cn.cyvarex.sdp.bean.CityArrayEntity;
import cn.cyvarex.sdp.bean.ProductOrderParam;
import cn.cyvarex.sdp.bean.User;
import cn.cyvarex.sdp.bean.UserCreditInfo;

import com.google.gson.Gson;

public class AppConfig {
    public static final String KEY_FIRST_VISIT = "IS_FIRST_VISIT";
    public static final String KEY_FIRST_LOCATION = "IS_FIRST_LOCATION";
    public static final String KEY_TOKEN = "TOKEN";
    public static final String KEY_USER = "USER";
    public static final String KEY_POPULAR_BRAND_DATA = "POPULAR_BRAND_DATA";
    public static final String KEY_PRODUCT_ORDER_PARAM = "PRODUCT_ORDER_PARAM";
    public static final String KEY_CREDIT_INFO_PARAM = "CREDIT_INFO_PARAM";
    public static final String KEY_ADDRESS_CITY = "ADDRESS_CITY";


    public static Context getContext() {
        // Null until BaseApplication.onCreate has assigned it.
        return BaseApplication.appContext;
    }

    public static boolean isFirstVisit() {
        // The stored flag reads false until markVisited writes true, so this reports true on the
        // first visit and false afterwards.
        return !PreferenceHelper.getDefault().getBoolean(getContext(), KEY_FIRST_VISIT);
    }

    public static void markVisited() {
        PreferenceHelper.getDefault().putBoolean(getContext(), KEY_FIRST_VISIT, true);
    }

    public static boolean isFirstLocation() {
        // As in isFirstVisit, the flag is false until markLocated runs, so the first location
        // reports true.
        return !PreferenceHelper.getDefault().getBoolean(getContext(), KEY_FIRST_LOCATION);
    }

    public static void markLocated() {
        PreferenceHelper.getDefault().putBoolean(getContext(), KEY_FIRST_LOCATION, true);
    }

    public static void saveUser(String user) {
        // Stores the string as given; loadUser later parses it with Gson into User, so it must be
        // JSON in that shape.
        PreferenceHelper.getDefault().putString(getContext(), KEY_USER, user);
    }


    public static User loadUser() {
        User user = null;
        String userStr = PreferenceHelper.getDefault().getString(getContext(), KEY_USER, null);
        // An absent or empty string gives null, which BaseApplication.setCurrentUser turns into a
        // null uuid and a brokerId of -1.
        if (!TextUtils.isEmpty(userStr)) {
            Gson gson = new Gson();
            user = gson.fromJson(userStr, User.class);
        }
        return user;
    }

    public static void saveCity(CityArrayEntity cityArrayEntity) {
        Log.d("AppConfUtils", new Gson().toJson(cityArrayEntity));
        // The same Gson serialisation is logged and then written, and loadCity parses it back.
        PreferenceHelper.getDefault().putString(getContext(), KEY_ADDRESS_CITY, new Gson().toJson(cityArrayEntity));
    }


    public static CityArrayEntity loadCity() {
        CityArrayEntity entity = null;
        String cityStr = PreferenceHelper.getDefault().getString(getContext(), KEY_ADDRESS_CITY, null);
        // Returns null when no city has been saved; getUserCityId then gives -1.
        if (!TextUtils.isEmpty(cityStr)) {
            Gson gson = new Gson();
            entity = gson.fromJson(cityStr, CityArrayEntity.class);
        }
        return entity;
    }


    public static void saveToken(String token) {
        PreferenceHelper.getDefault().putString(getContext(), KEY_TOKEN, token);
    }

    public static String loadToken() {
        // Returns null when no token has been saved.
        return PreferenceHelper.getDefault().getString(getContext(), KEY_TOKEN, null);
    }


    public static String getVersionName(Context mContext) {
        String versionname = "";
        // A null context or a failed package lookup returns the empty string.
        if (mContext != null) {
            try {
                PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                versionname = pi.versionName;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return versionname;
    }

    public static int getVersionCode(Context mContext) {
        // A null context or a failed package lookup returns 1 instead of the real code.
        int versioncode = 1;
        if (mContext != null) {
            try {
                PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                versioncode = pi.versionCode;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return versioncode;
    }

    //购车订单参数
    public static void saveProductOrderParam(ProductOrderParam productOrderParam) {
        PreferenceHelper.getDefault().putObject(getContext(), KEY_PRODUCT_ORDER_PARAM, productOrderParam);
    }
    //征信相关信息存储
    public static void saveCreditInfo(UserCreditInfo userCreditInfo) {
        PreferenceHelper.getDefault().putObject(getContext(), KEY_CREDIT_INFO_PARAM, userCreditInfo);
    }


}
