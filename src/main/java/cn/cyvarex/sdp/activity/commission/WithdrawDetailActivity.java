package cn.cyvarex.sdp.activity.commission;

import android.app.Activity;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import navigator.ActivityNavigator;

/**
 * 提现详情
 */
public class WithdrawDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_detail;
    }

    public static void launch(Activity activity, int withdrawId) {
        ActivityNavigator.with(activity).to(WithdrawDetailActivity.class).start();
    }
}
