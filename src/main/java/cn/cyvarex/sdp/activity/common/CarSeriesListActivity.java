package cn.cyvarex.sdp.activity.common;

import android.app.Activity;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.bean.CarBrand;
import navigator.ActivityNavigator;

/**
 * 选择车系
 */
public class CarSeriesListActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_series_list;
    }

    public static void start(Activity activity, int requestCode, CarBrand carBrand) {
        ActivityNavigator.with(activity).to(CarSeriesListActivity.class).start();
    }
}
