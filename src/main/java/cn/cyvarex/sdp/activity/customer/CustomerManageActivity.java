package cn.cyvarex.sdp.activity.customer;

import android.app.Activity;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import navigator.ActivityNavigator;

/**
 * 客户管理
 */
public class CustomerManageActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_manage;
    }

    public static void start(Activity activity) {
        ActivityNavigator.with(activity).to(CustomerManageActivity.class).start();
    }
}
