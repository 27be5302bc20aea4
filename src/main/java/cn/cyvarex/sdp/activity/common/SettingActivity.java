package cn.cyvarex.sdp.activity.common;

import android.app.Activity;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import navigator.ActivityNavigator;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    public static void start(Activity activity) {
        ActivityNavigator.with(activity).to(SettingActivity.class).start();
    }
}
