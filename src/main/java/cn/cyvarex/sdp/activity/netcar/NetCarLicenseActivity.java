package cn.cyvarex.sdp.activity.netcar;

import android.app.Activity;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import navigator.ActivityNavigator;

/**
 * 网约车证照
 */
public class NetCarLicenseActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_net_car_license;
    }

    public static void start(Activity activity) {
        ActivityNavigator.with(activity).to(NetCarLicenseActivity.class).start();
    }
}
