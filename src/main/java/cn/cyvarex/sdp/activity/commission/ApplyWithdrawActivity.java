package cn.cyvarex.sdp.activity.commission;

import android.app.Activity;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.bean.BankCardInfo;
import navigator.ActivityNavigator;

/**
 * 申请提现
 */
public class ApplyWithdrawActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_withdraw;
    }

    public static void start(Activity activity, float canWithdrawAmount, BankCardInfo card) {
        ActivityNavigator.with(activity).to(ApplyWithdrawActivity.class).start();
    }
}
