package cn.cyvarex.sdp.activity.commission;

import android.app.Activity;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import navigator.ActivityNavigator;

/**
 * 佣金详情
 */
public class CommissionDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_commission_detail;
    }

    public static void start(Activity activity, int brokerageId) {
        ActivityNavigator.with(activity).to(CommissionDetailActivity.class).start();
    }
}
