/*
 * Loads one driver-recruitment clue by id from BrokerApi.getClueDriverDetail and fills a detail
 * screen with its avatar, name, phone, intention, region, time and salary range. The id comes from
 * the "id" intent extra, which start writes and readIntent reads. loadDetail stores the parsed
 * ClueDriverListInfo in clueInfo, which the phone and follow-up click handlers read later. The
 * screen also finishes itself when a ConstantValues.FinishEvent arrives on the EventBus.
 */
package cn.cyvarex.sdp.activity.clue;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.cyvarex.sdp.ConstantValues;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.bean.ClueDriverListInfo;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.DateFormatUtils;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.utils.PhoneUtils;
import cn.cyvarex.sdp.view.MultipleStatusView;

import navigator.ActivityNavigator;

import com.example.exploitlibrary.view.TitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DriverRecruitClueDetailActivity extends BaseActivity {
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_customer_avatar)
    ImageView ivCustomerAvatar;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_clue_status)
    TextView tvClueStatus;
    @BindView(R.id.tv_customer_phone)
    TextView tvCustomerPhone;
    @BindView(R.id.tv_intention)
    TextView tvIntention;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_intention1)
    TextView tvIntention1;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_monthly_pay)
    TextView tvMonthlyPay;
     @BindView(R.id.btn_followup)
     Button btnFollowup;

    /**
     * clueId stays 0 when no "id" extra is present, because readIntent uses its current value as
     * the default. clueInfo stays null until a response parses, and both click handlers do nothing
     * while it is null.
     */
    private int clueId;    private ClueDriverListInfo clueInfo;

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadDetail();
    }

    public void loadDetail() {
        multipleStatusView.showLoading();
        BrokerApi.getClueDriverDetail(clueId, new ResultCallback() {
            @Override
            public void onSuccess(String s) {
                // A response that does not parse to an object leaves the views untouched, yet
                // onFinished still switches to the content view.
                clueInfo = JsonUtils.parseObject(s, ClueDriverListInfo.class);
                if (clueInfo != null) {
                    fillViews();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                //多视图状态
                multipleStatusView.showContent();
            }
        });
    }

    /**
     * Reads clueInfo directly, so it must run only after a non-null parse, as loadDetail ensures.
     * Glide shows the default avatar while loading and again on failure, and dontAnimate swaps the
     * image in without a transition. The intention line joins title, province and city: a title
     * followed by a space, then "province-city". Any null part prints as "null" through Java
     * string concatenation. The salary line puts the escaped label before "min-max", so a minimum
     * of 5000 and a maximum of 8000 give the label followed by "5000-8000".
     */
    public void fillViews() {
        //填充数据
        //头像
        Glide.with(this)
                .load(clueInfo.getHeadImg())
                .placeholder(R.mipmap.user_image_default)
                .error(R.mipmap.user_image_default)
                .dontAnimate().into(ivCustomerAvatar);
        //name
        tvCustomerName.setText(clueInfo.getName());
        //phone
        tvCustomerPhone.setText(clueInfo.getPhone());
        //tittle
        tvIntention.setText(clueInfo.getTitle() + " " + clueInfo.getProvinceName() + "-" + clueInfo.getCityName());
        //time
        tvTime.setText(DateFormatUtils.formatTime(clueInfo.getCreateTime()));

        /* 意向 */
        //意向
        tvIntention1.setText( clueInfo.getTitle());
        //地区
        tvAddress.setText(clueInfo.getProvinceName() + "-" + clueInfo.getCityName());
        //月薪
        tvMonthlyPay.setText("\u6708\u85aa" + clueInfo.getMinSalary() + "-" + clueInfo.getMaxSalary());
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
        tvCustomerPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clueInfo == null) {
                    return;
                }
                // A null or empty phone number is ignored, so dialing starts only when a number is
                // present.
                if (!TextUtils.isEmpty(clueInfo.getPhone())) {
                    PhoneUtils.dialPhone(activity, clueInfo.getPhone());
                }
            }
        });

        btnFollowup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clueInfo == null) {
                            return;
                        }
                        // Passes the clue's driver id, name, phone, avatar and clue id to the
                        // follow-up screen. The two leading numbers are the same on every call.
                        DriverRecruitCustomerFollowupActivity.startWithDetails(activity,
                                1,
                                0,
                                clueInfo.getActDriverId(),
                                clueInfo.getName(),
                                clueInfo.getPhone(),
                                clueInfo.getHeadImg(),
                                clueInfo.getId()
                        );
                    }
                });

    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Delivered on the main thread, so finish runs on the UI thread whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConstantValues.FinishEvent event) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_driver_recruit_clue_detail;
    }

    @Override
    protected void readIntent() {
        super.readIntent();
        clueId = getIntent().getIntExtra("id", clueId);
    }

    public static void start(Activity activity, int id) {
        ActivityNavigator.from(activity).to(DriverRecruitClueDetailActivity.class)
                .extras(new Bundle()).putInt("id", id).launch();
    }


}
