package cn.cyvarex.sdp.activity.broker;

import android.app.Activity;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import navigator.ActivityNavigator;

/**
 * 邀请经纪人
 */
public class InviteBrokerActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_broker;
    }

    public static void start(Activity activity) {
        ActivityNavigator.with(activity).to(InviteBrokerActivity.class).start();
    }
}
