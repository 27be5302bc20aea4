package cn.cyvarex.sdp.activity.broker;

import android.app.Activity;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import navigator.ActivityNavigator;

/**
 * 我的经纪人
 */
public class BrokerListActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_broker_list;
    }

    public static void start(Activity activity) {
        ActivityNavigator.with(activity).to(BrokerListActivity.class).start();
    }
}
