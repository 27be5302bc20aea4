package cn.cyvarex.sdp.activity.found;

import android.app.Activity;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import navigator.ActivityNavigator;

/**
 * 精品车源
 */
public class FineCarListActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_fine_car_list;
    }

    public static void start(Activity activity) {
        ActivityNavigator.with(activity).to(FineCarListActivity.class).start();
    }
}
