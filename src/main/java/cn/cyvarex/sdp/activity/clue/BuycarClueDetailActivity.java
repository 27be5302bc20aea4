package cn.cyvarex.sdp.activity.clue;

import android.app.Activity;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import navigator.ActivityNavigator;

/**
 * 线索详情
 */
public class BuycarClueDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        // Only this layout is shown; no view in it is filled from code.
        return R.layout.activity_buycar_clue_detail;
    }

    public static void start(Activity activity, int id) {
        // There is no buy-car clue API: the id travels as the driver-recruit twin's does, unread.
        ActivityNavigator.with(activity).to(BuycarClueDetailActivity.class).putInt("id", id).start();
    }
}
