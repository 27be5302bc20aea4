package cn.cyvarex.sdp.activity.clue;

import android.app.Activity;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import navigator.ActivityNavigator;

/**
 * 添加跟进
 */
public class DriverRecruitCustomerFollowupActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_driver_recruit_customer_followup;
    }

    public static void startWithDetails(Activity activity, int type, int customerId, int actDriverId, String name, String phone, String headImg, int clueId) {
        ActivityNavigator.with(activity).to(DriverRecruitCustomerFollowupActivity.class).start();
    }
}
