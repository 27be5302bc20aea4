/*
 * Request result callback: only onSuccess must be written, and the other four hooks default to
 * doing nothing.
 */
package cn.cyvarex.sdp.https;

/**
 * 网络请求结果回调
 */

public abstract class ResultCallback {

    public abstract void onSuccess(String data);

    public void onFailure(int status, String errorMsg) {

    }

    public void onError() {
    }

    public void onCancelled() {
    }

    public void onFinished() {
    }

}
