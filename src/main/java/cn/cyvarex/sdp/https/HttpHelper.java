/*
 * Sends HTTP requests through xUtils with a token and fixed client parameters attached, and turns
 * server replies into calls on a ResultCallback. post wraps the caller's callback in
 * MessageCallback, which parses each reply into an RspObj through parseResponse, decrypting it
 * first when it is not JSON, and then branches on its status. get wraps the callback in
 * FileCallback, which hands back the path of a downloaded file. Both build a new TLS context from
 * createSslContext on every call before sending.
 */
package cn.cyvarex.sdp.https;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.cyvarex.sdp.activity.common.LoginActivity;
import cn.cyvarex.sdp.base.AppConfig;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.base.BaseApplication;
import cn.cyvarex.sdp.bean.RspObj;
import cn.cyvarex.sdp.bean.User;
import cn.cyvarex.sdp.encrypt.AESEncrypt;
import cn.cyvarex.sdp.utils.ToastUtils;

import java.io.File;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 工具类
 */
final public class HttpHelper {
    private static final String TAG = "Messager";

    private HttpHelper() {
    }

    /**
     * post方式请求服务器(异步请求)
     *
     * @param params   请求参数
     * @param callback 请求返回数据回调
     */
    public static Callback.Cancelable post(RequestParams params, ResultCallback callback) {
        // The token is sent only once one is stored; before login the request carries just the
        // fixed device, version and build values.
        if (BaseApplication.getToken() != null) {//登录之后把token设置到请求参数中
            params.addBodyParameter("tk", BaseApplication.getToken());
        }
        //业务参数
        params.addBodyParameter("device", "3");
        params.addBodyParameter("version", "1.0.0");
        params.addBodyParameter("build", String.valueOf(1));
        params.addHeader("accept", "application/json");
        params.addHeader("Accept-Encoding", "gzip");

        // When no TLS context can be built, the method returns null: no request is sent and the
        // callback receives none of its calls, not even onFinished.
        SSLContext sslContext = createSslContext(BaseApplication.appContext);
        if (sslContext == null) {
            return null;
        } else {
            params.setSslSocketFactory(sslContext.getSocketFactory());
            // The returned handle can cancel the request, and the cancel then reaches the callback
            // through onCancelled.
            return x.http().post(params, new MessageCallback(callback));
        }
    }


    /**
     * get方式请求服务器，回调返回下载文件的路径
     *
     * @param params   请求参数
     * @param callback 请求返回数据回调
     */
    public static void get(RequestParams params, ResultCallback callback) {

        // The token is sent only once it is set, as in post.
        if (BaseApplication.getToken() != null) {//登录之后把token设置到请求参数中
            params.addBodyParameter("tk", BaseApplication.getToken());
        }
        //业务参数
        params.addBodyParameter("device", "3");
        params.addBodyParameter("version", "1.0.0");
        params.addBodyParameter("build", String.valueOf(1));
        // Unlike post, no accept header is set here.
        params.addHeader("Accept-Encoding", "gzip");


        // Unlike post there is no null check, so a failed createSslContext throws here.
        SSLContext sslContext = createSslContext(BaseApplication.appContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        // The result arrives through FileCallback, which passes the saved file's path as the
        // string given to onSuccess.
        x.http().get(params, new FileCallback(callback));
    }


    /**
     * A RequestParams whose add methods return this, so body and query parameters can be chained
     * before the object is passed to post or get.
     */
    public static class RequestParamsBuilder extends RequestParams {

        public RequestParamsBuilder addPostParam(String key, String value) {
            this.addBodyParameter(key, value);
            return this;
        }

        public RequestParamsBuilder addGetParam(String key, String value) {
            this.addQueryStringParameter(key, value);
            return this;
        }

    }


    /**
     * Adapts the xUtils file-download callback to ResultCallback, so callers receive the
     * downloaded file's path as the success string.
     */
    public static class FileCallback implements Callback.CommonCallback<File> {
        private ResultCallback callback;

        public FileCallback(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(File file) {
            //回调操作
            if (file != null) {
                // A null file gives no success callback; errors, cancels and the finish are passed on.
                callback.onSuccess(file.getPath());
            }
        }

        @Override
        public void onError(Throwable throwable, boolean isOnCallback) {
            // The error is logged and then reported without detail; the throwable itself is not
            // handed to the callback.
            Log.d("onError", throwable.toString());
            callback.onError();
        }

        @Override
        public void onCancelled(Callback.CancelledException e) {
            callback.onCancelled();
        }

        @Override
        public void onFinished() {
            callback.onFinished();
        }
    }

    /**
     * Returns true only when the whole string parses as a JSON object. A JSON array or plain text
     * gives false, which makes parseResponse try decryption.
     */
    public static boolean isJson(String content) {
        try {
            new JSONObject(content);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * MessageCallback Callback.CommonCallback<String>的实现类，处理远程返回的信息
     */
    public static class MessageCallback implements Callback.CommonCallback<String> {
        private ResultCallback callback;

        public MessageCallback(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(String result) {
            Log.d("MESSAGE", result);
            RspObj rspObj = parseResponse(result);
            // Status 102 clears the stored user and token and opens the login screen in a fresh
            // task. The callback gets neither onSuccess nor onFailure, only the forwarded
            // onFinished. If no activity is on top, this status does nothing at all.
            if (102 == rspObj.getStatus()) {
                //回到登录
                Activity topActivity = BaseActivity.getTopActivity();
                if (topActivity != null) {
                    BaseApplication.setCurrentUser(null);
                    AppConfig.saveUser(null);
                    BaseApplication.setToken(null);
                    AppConfig.saveToken(null);
                    Intent intent = new Intent(topActivity, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    topActivity.startActivity(intent);
                }
            } else if (100 == rspObj.getStatus()) {
                // Status 100 passes on the data field. An empty or absent data field (optString
                // gives "") means onSuccess is never called; for example, {"status":100} reaches
                // only onFinished.
                if (callback != null) {
                    if (!TextUtils.isEmpty(rspObj.getData())) {
                        callback.onSuccess(rspObj.getData());
                    }
                }
            } else {
                // Any other status, including the 101 that parseResponse sets for unparseable
                // replies, goes to onFailure. The message is also shown as a toast when it is
                // non-empty.
                if (callback != null) {
                    callback.onFailure(rspObj.getStatus(), rspObj.getErrorMsg());
                }
                if (!TextUtils.isEmpty(rspObj.getErrorMsg())) {
                    ToastUtils.getInstance().showToast(rspObj.getErrorMsg());
                }
            }
        }

        @Override
        public void onError(Throwable throwable, boolean isOnCallback) {
            // 失败回调
            if (throwable instanceof HttpException) {
                ToastUtils.getInstance().showToast("网络连接失败!");
            }
            if (callback != null) {
                callback.onError();
            }
        }


        @Override
        public void onCancelled(Callback.CancelledException e) {
            // 取消回调
            if (callback != null) {
                callback.onCancelled();
            }
        }

        @Override
        public void onFinished() {
            if (callback != null) {
                callback.onFinished();
            }
        }

    }

    /**
     * 解析服务器消息为RspObj对象
     *
     * @param data 服务器返回的消息，非JSON时先解密
     */
    public static RspObj parseResponse(String data) {
        // Fields are filled only as parsing succeeds. A missing or non-integer status falls to the
        // JSONException branch, which sets status 101 and still copies errorMsg and data if the
        // text was a valid JSON object.
        RspObj rspObj = new RspObj();
        JSONObject jsonObject = null;
        Log.d(TAG, data);
        try {
            try {
                if (HttpHelper.isJson(data)) {
                    jsonObject = new JSONObject(data);
                } else {
                    //解密
                    jsonObject = new JSONObject(AESEncrypt.decode(AppConfig.getContext(), data));
                }
                rspObj.setStatus(jsonObject.getInt("status"));
                rspObj.setErrorMsg(jsonObject.optString("errorMsg"));
                rspObj.setData(jsonObject.optString("data"));
            } catch (JSONException e) {
                e.printStackTrace();
                rspObj.setStatus(101);
                if (jsonObject != null) {
                    rspObj.setErrorMsg(jsonObject.optString("errorMsg"));
                    rspObj.setData(jsonObject.optString("data"));
                }
            }
        } catch (Throwable e) {
        }
        // Any other throwable, such as one raised during decryption, is swallowed, and the RspObj
        // comes back with only the fields set before it.
        return rspObj;
    }

    /**
     * Holds the most recent context built by createSslContext; each call overwrites it, and post
     * and get use the returned value, not this field.
     */
    private static SSLContext sslContext = null;

    /**
     * Returns null when any step throws, and post treats that as cause not to send.
     */
    private static SSLContext createSslContext(Context context) {
        SSLContext result = null;
        try {
            KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) initialises an empty keystore, which is needed before any entry can
            // be set in it.
            keystore.load(null, null);
            Certificate cer = null;
            // The app ships no certificate: without one the platform's default trust store is used.
            if (cer != null) {
                keystore.setCertificateEntry("trust", cer);
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(cer != null ? keystore : null);
            // A new TLS context is built on every call rather than reusing the static field.
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            result = sslContext;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
