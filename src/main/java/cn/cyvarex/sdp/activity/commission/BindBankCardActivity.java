package cn.cyvarex.sdp.activity.commission;

import android.app.Activity;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import navigator.ActivityNavigator;

/**
 * 绑定银行卡
 */
public class BindBankCardActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_bank_card;
    }

    public static void start(Activity activity) {
        ActivityNavigator.with(activity).to(BindBankCardActivity.class).start();
    }
}
