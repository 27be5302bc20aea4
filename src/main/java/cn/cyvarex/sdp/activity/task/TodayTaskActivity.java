/*
 * Shows the to-do summary with two rows that open the buy-car and driver-recruit revisit lists.
 * loadData puts the status view into loading, asks BrokerApi for the driver recruit count, writes
 * it into a sentence and shows content when the request finishes. It runs once from initData and
 * again whenever a RefreshEvent is posted, because useEventBus returns true and onMessageEvent
 * subscribes on the main thread.
 */
package cn.cyvarex.sdp.activity.task;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import navigator.ActivityNavigator;
import cn.cyvarex.sdp.ConstantValues;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待办事项
 **/
public class TodayTaskActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.msv_temp)
    MultipleStatusView msvTemp;

    @BindView(R.id.rlyt_wait_return_buycar_customer)
    RelativeLayout rlytWaitReturnBuycarCustomer;
    @BindView(R.id.tv_wait_return_buycar_customer_count)
    TextView tvWaitReturnBuycarCustomerCount;
    @BindView(R.id.rlyt_wait_return_driver_recruit_customer)
    RelativeLayout rlytWaitReturnDriverRecruitCustomer;
    @BindView(R.id.tv_wait_return_driver_recruit_customer_count)
    TextView tvWaitReturnDriverRecruitCustomerCount;

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_today_task;
    }

    @Override
    public void initListener() {
        super.initListener();
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlytWaitReturnBuycarCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the buy-car list with this screen as the launching activity; nothing is
                // passed along.
                WaitRevisitBuycarCustomerListActivity.start(activity);
            }
        });
        rlytWaitReturnDriverRecruitCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WaitRevisitDriverRecruitCustomerListActivity.start(activity);
            }
        });
    }

    /**
     * Each call starts a new request, so overlapping refresh events can run side by side; the
     * label keeps whichever success arrives last.
     */
    public void loadData() {
        msvTemp.showLoading();
        BrokerApi.getDriverCustomCount(new ResultCallback() {
            @Override
            public void onSuccess(String dataJson) {
                // dataJson is inserted as-is; for a body of "3" the label reads 您当前有3条待回访司机招募客户.
                tvWaitReturnDriverRecruitCustomerCount.setText("您当前有" + dataJson + "条待回访司机招募客户");
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Switching back to content here rather than in onSuccess means a request that
                // ends without success, but still reaches onFinished, does not leave the loading
                // state up.
                msvTemp.showContent();
            }
        });
    }

    public static void start(Activity activity) {
        ActivityNavigator.from(activity)
                .to(TodayTaskActivity.class)
                .withBundle(new Bundle())
                .start();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so loadData may touch views even when
     * the event is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConstantValues.RefreshEvent event) {
        loadData();
    }
}
