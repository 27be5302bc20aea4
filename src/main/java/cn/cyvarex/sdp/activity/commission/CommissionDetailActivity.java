/*
 * Fetches one commission record for the "brokerageId" extra set by start, parses it into
 * CommissionListInfo and fills five labels: amount, trade broker, level, activity name and time.
 * Nothing is drawn if parsing yields null or if the activity was destroyed before the reply
 * arrived.
 */
package cn.cyvarex.sdp.activity.commission;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.bean.CommissionListInfo;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.DateFormatUtils;
import cn.cyvarex.sdp.utils.JsonUtils;
import navigator.ActivityNavigator;

/**
 * 佣金详情: one commission record from brokerage/detail.
 */
public class CommissionDetailActivity extends BaseActivity {

    /**
     * Indexed directly by level number. Slot 0 is empty so that levels 1 to 3 need no offset; for
     * example level 2 gives 二级分佣.
     */
    private static final String[] LEVELS = {"", "一级分佣", "二级分佣", "三级分佣"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_commission_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without the extra the id defaults to 0 and is still sent.
        BrokerApi.getBrokerageDetail(getIntent().getIntExtra("brokerageId", 0), new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                CommissionListInfo info = JsonUtils.parseObject(data, CommissionListInfo.class);
                // The reply can arrive after the screen has closed, so views are touched only
                // while the activity is alive.
                if (info == null || isActivityDestroyed(activity)) {
                    return;
                }
                setText(R.id.tv_commission_amount, "¥" + info.getAmount());
                setText(R.id.tv_customer_name, "交易经纪人：" + info.getTradeBrokerName());
                // Only levels 1 to 3 index the table. Any other value, such as 0 or 5, shows an
                // empty level instead of going out of range.
                setText(R.id.tv_type, "佣金级别：" + (info.getLevel() > 0 && info.getLevel() < 4 ? LEVELS[info.getLevel()] : ""));
                setText(R.id.tv_act_name, "活动名称：" + info.getActivityName());
                setText(R.id.tv_time, "时间：" + DateFormatUtils.formatTime(info.getCreateTime()));
            }
        });
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    public static void start(Activity activity, int brokerageId) {
        ActivityNavigator.with(activity).to(CommissionDetailActivity.class).putInt("brokerageId", brokerageId).start();
    }
}
