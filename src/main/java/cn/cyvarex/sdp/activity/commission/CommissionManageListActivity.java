package cn.cyvarex.sdp.activity.commission;

import android.app.Activity;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import navigator.ActivityNavigator;

/**
 * 佣金管理
 */
public class CommissionManageListActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_commission_manage_list;
    }

    public static void launch(Activity activity) {
        ActivityNavigator.with(activity).to(CommissionManageListActivity.class).start();
    }
}
