/*
 * Shows the details of one coupon, fetched by its id. start puts the id into the intent under
 * "id", and getIntentData reads it back into couponId. initData calls loadDetail, which shows a
 * loading state, requests the coupon, parses the JSON into couponInfo and fills the views through
 * bindCouponData. The status view switches back to content when the request finishes, whether or
 * not a coupon was parsed.
 */
package cn.cyvarex.sdp.activity.coupon;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import navigator.ActivityNavigator;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.bean.CouponListInfo;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.DateFormatUtils;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.utils.SpannableBuilder;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

public class CouponDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.msv_temp)
    MultipleStatusView msvTemp;
    @BindView(R.id.tv_coupon_amount)
    TextView tvCouponAmount;
    @BindView(R.id.tv_coupon_name)
    TextView tvCouponName;
    @BindView(R.id.tv_validity_period)
    TextView tvValidityPeriod;
    @BindView(R.id.tv_coupon_status)
    TextView tvCouponStatus;
    @BindView(R.id.tv_coupon_name1)
    TextView tvCouponName1;
    @BindView(R.id.tv_coupon_type)
    TextView tvCouponType;
    @BindView(R.id.tv_validity_period1)
    TextView tvValidityPeriod1;
    @BindView(R.id.tv_coupon_amount1)
    TextView tvCouponAmount1;
    @BindView(R.id.tv_usage_rule)
    TextView tvUsageRule;

    /**
     * Set only by a successful parse in loadDetail. bindCouponData reads it without a null check,
     * so it must run only after that parse.
     */
    private CouponListInfo couponInfo;
    private int couponId;

    @Override
    public void initConfig() {
    }

    public void bindCouponData() {
        // The text is the ¥ sign plus the amount, for example "¥50" for an amount of 50. The range
        // 0 to 1 is passed with size 19, which spans just its first character, the ¥ sign.
        tvCouponAmount.setText(SpannableBuilder.absoluteSize(
                "¥" + couponInfo.getAmount(),
                19,
                0, 1,
                activity)
        );
        tvCouponName.setText(couponInfo.getName());
        // Both dates go through DateFormatUtils.formatDate and are joined with "到" ("to"). The
        // label "有效期：" means validity period.
        tvValidityPeriod.setText(
                "有效期：" + DateFormatUtils.formatDate(couponInfo.getStartDate())
                        + "到" + DateFormatUtils.formatDate(couponInfo.getEndDate())
        );
        // Status 0, 1 and 2 map to unused, used and expired. Any other value leaves the text the
        // layout set.
        switch (couponInfo.getStatus()) {
            case 0:
                tvCouponStatus.setText("未使用");
                break;
            case 1:
                tvCouponStatus.setText("已使用");
                break;
            case 2:
                tvCouponStatus.setText("已过期");
                break;
        }
        tvCouponName1.setText(couponInfo.getName());
        // The same date range as above, without the label, for the second detail section.
        tvValidityPeriod1.setText(
                DateFormatUtils.formatDate(couponInfo.getStartDate())
                        + "到" + DateFormatUtils.formatDate(couponInfo.getEndDate())
        );
        tvCouponAmount1.setText(couponInfo.getAmount() + "元");
        tvUsageRule.setText(couponInfo.getRule());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadDetail();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_detail;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void loadDetail() {
        msvTemp.showLoading();
        // Sends couponId as read in getIntentData, so a missing extra requests id 0.
        BrokerApi.getCouponDetail(couponId, new ResultCallback() {

            @Override
            public void onSuccess(String json) {
                couponInfo = JsonUtils.parseObject(json, CouponListInfo.class);
                // A null parse result leaves every view as the layout set it.
                if (couponInfo != null) {
                    bindCouponData();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Leaves the loading state whether or not onSuccess bound any data.
                msvTemp.showContent();
            }
        });
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // The default of 0 applies when the intent carries no "id" extra.
        couponId = getIntent().getIntExtra("id", 0);
    }

    /**
     * The "id" key must match the one read in getIntentData.
     */
    public static void start(Activity activity, int id) {
        ActivityNavigator.with(activity)
                .target(CouponDetailActivity.class)
                .extras(new Bundle())
                .putInt("id", id)
                .start();
    }
}
