/*
 * Entry screen for the customer lists; its one wired item opens
 * DriverRecruitCustomerManageListActivity. initListeners runs the base version before adding this
 * click listener.
 */
package cn.cyvarex.sdp.activity.customer;

import android.app.Activity;
import android.view.View;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import navigator.ActivityNavigator;

/**
 * 客户管理: the way into the customer lists.
 */
public class CustomerManageActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_manage;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // activity is the BaseActivity field used as the launching context.
        findViewById(R.id.tv_driver_recruit_customer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverRecruitCustomerManageListActivity.start(activity);
            }
        });
    }

    public static void start(Activity activity) {
        ActivityNavigator.with(activity).to(CustomerManageActivity.class).start();
    }
}
