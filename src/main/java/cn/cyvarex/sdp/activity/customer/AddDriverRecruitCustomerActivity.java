package cn.cyvarex.sdp.activity.customer;

import android.app.Activity;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import navigator.ActivityNavigator;

/**
 * 添加客户
 */
public class AddDriverRecruitCustomerActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_driver_recruit_customer;
    }

    public static void start(Activity activity) {
        ActivityNavigator.with(activity).to(AddDriverRecruitCustomerActivity.class).start();
    }
}
