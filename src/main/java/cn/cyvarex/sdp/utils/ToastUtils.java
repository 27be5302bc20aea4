package cn.cyvarex.sdp.utils;

import android.widget.Toast;

import cn.cyvarex.sdp.base.AppConfig;
import cn.cyvarex.sdp.base.BaseApplication;

/**
 * toast共用设置类
 */

public class ToastUtils {

    public static void showToast(String content){
        Toast.makeText(AppConfig.getContext(),content,Toast.LENGTH_SHORT).show();
    }

    private static ToastUtils instance = null;

    public static ToastUtils getInstance(){
        if(instance == null) instance = new ToastUtils();
        return instance;
    }
    private static Toast toast = null;

    public void showDebugToast(String text){
        // Shown only when CommonUtils.isDebug() is true. One Toast is reused, so repeated calls
        // replace its text instead of queueing.
        if(CommonUtils.isDebug()) {
            if(toast == null) toast = Toast.makeText(BaseApplication.appContext, text, Toast.LENGTH_SHORT);
            else toast.setText(text);
            toast.show();
        }
    }

}
