/*
 * Discovery tab that shows a looping banner of the latest coupons and up to two driver recruitment
 * entries. loadData starts two independent requests, and each one shows the status view's loading
 * state and switches back to content in its own onFinished. Whichever request finishes first
 * therefore reveals the content while the other may still be running. Pull-to-refresh reruns
 * loadData, and only the driver request stops the refresh spinner. Claiming a coupon from a banner
 * card updates that card and its item in place without reloading.
 */
package cn.cyvarex.sdp.fragment;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.activity.found.DriverRecruitDetailActivity;
import cn.cyvarex.sdp.activity.found.DriverRecruitListActivity;
import cn.cyvarex.sdp.bean.CouponListInfo;
import cn.cyvarex.sdp.bean.DriverActListInfo;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.utils.SpannableBuilder;
import cn.cyvarex.sdp.utils.DateFormatUtils;
import cn.cyvarex.sdp.view.GroupView;
import cn.cyvarex.sdp.view.MultipleStatusView;
import cn.cyvarex.sdp.view.bannerview.BannerAdapter;
import cn.cyvarex.sdp.view.bannerview.BannerItemClickListener;
import cn.cyvarex.sdp.view.bannerview.BannerItemRenderer;
import cn.cyvarex.sdp.view.bannerview.BannerViewProvider;
import cn.cyvarex.sdp.view.bannerview.JSCBannerView;

import com.example.exploitlibrary.base.BaseFragment;
import com.example.exploitlibrary.view.TitleBar;

import java.util.List;

/**
 * 备注：新的发现页
 */
public class NewFoundFragment extends BaseFragment {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;

    /**
     * Pulling this starts loadData again. Its spinner is turned off only in loadDriverActivities'
     * onFinished.
     */
    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * Hidden whenever the coupon list is null or empty, and shown again when a later load returns
     * coupons.
     */
    @BindView(R.id.jsc_banner_view)
    JSCBannerView jscBannerView;

    @BindView(R.id.gv_driver_recruit)
    GroupView gvDriverRecruit;

    /**
     * Cleared and rebuilt on each successful driver load. It holds one row followed by one 1dp
     * line per entry.
     */
    @BindView(R.id.llyt_driver_recruit)
    LinearLayout llytDriverRecruit;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_found;
    }

    @Override
    public void initView() {
        super.initView();
        // The back button is hidden on this tab.
        titleBar.hideBackButton();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loadData();
    }

    /**
     * Neither call waits for the other, and both drive the same status view.
     */
    public void loadData(){
        loadCoupons();
        loadDriverActivities();
    }

    /**
     * A non-empty list builds a fresh adapter on every call, so a refresh replaces the whole
     * banner. A null or empty list only hides the banner.
     */
    public void showCouponBanner(List<CouponListInfo> couponListArr){
        if(couponListArr!=null && couponListArr.size()!=0){
            jscBannerView.setVisibility(View.VISIBLE);
            // true makes the banner loop.
            BannerAdapter<CouponListInfo> bannerAdapter = new BannerAdapter<CouponListInfo>(true);
            bannerAdapter.setOnItemClickListener(
                    new BannerItemClickListener<CouponListInfo>() {
                        @Override
                        public void onItemClick(View view, CouponListInfo couponListInfo) {

                        }
                    }
            );
            // Pages are built here from item_coupon_list. createView casts the page object to
            // CouponListInfo, so the data given to this adapter must hold only that type.
            bannerAdapter.setViewProvider(
                    new BannerViewProvider() {
                        @Override
                        @NonNull
                        public View createView(ViewGroup viewGroup, Object o) {
                            return createCouponView(viewGroup, (CouponListInfo) o);
                        }

                        @NonNull
                        public View createCouponView(ViewGroup container, final CouponListInfo item) {
                            View view = LayoutInflater.from(context).inflate(R.layout.item_coupon_list, container, false);
                            final RelativeLayout rlytBg = (RelativeLayout) view.findViewById(R.id.rlyt_bg);
                            TextView tvCouponAmount = (TextView) view.findViewById(R.id.tv_coupon_amount);
                            TextView tvCouponName = (TextView) view.findViewById(R.id.tv_coupon_name);
                            final TextView tvCouponStatus = (TextView) view.findViewById(R.id.tv_coupon_status);
                            TextView tvValidityPeriod = (TextView) view.findViewById(R.id.tv_validity_period);


                            // For an amount of 50, the text is "¥50". The arguments 19, 0 and 1
                            // are handed to SpannableBuilder.absoluteSize together with that text.
                            tvCouponAmount.setText(SpannableBuilder.absoluteSize("¥" + item.getAmount(), 19, 0, 1, context));
                            tvCouponName.setText(item.getName());
                            // The label "有效期：" is followed by the start date, "到", and the end
                            // date, each formatted by DateFormatUtils.formatDate.
                            tvValidityPeriod.setText("有效期：" + DateFormatUtils.formatDate(item.getStartDate()) + "到" + DateFormatUtils.formatDate(item.getEndDate()));
                            // A value of 1 shows the received text and background, and 0 shows the
                            // claim text and the normal background. Any other value keeps the
                            // layout's defaults.
                            if (item.getIsGet() == 1) {
                                tvCouponStatus.setText("已领取");
                                rlytBg.setBackgroundResource(R.mipmap.discovery_btn_coupon_bg_received);
                            } else if (item.getIsGet() == 0) {
                                tvCouponStatus.setText("领取");
                                rlytBg.setBackgroundResource(R.mipmap.mine_coupon_bg);
                            }

                            // A tap claims the coupon only while isGet is 0. After a successful
                            // claim, receiveCoupon sets it to 1, so later taps on the same card do
                            // nothing.
                            tvCouponStatus.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (item.getIsGet() == 0) {
                                        receiveCoupon(item, rlytBg,tvCouponStatus);
                                    }
                                }
                            });
                            return view;
                        }

                        @Override
                        public boolean destroyView(ViewGroup viewGroup, Object o) {
                            return false;
                        }
                    }
            );
            bannerAdapter.setItemRenderer(
                    new BannerItemRenderer<CouponListInfo>() {
                        @Override
                        public View getItemView(Context context, int index, CouponListInfo couponListInfo) {
                            return null;
                        }
                    }
            );
            // The adapter is attached before the data is set on it.
            jscBannerView.setAdapter(bannerAdapter);
            bannerAdapter.setData(couponListArr);
        }else {
            jscBannerView.setVisibility(View.GONE);
        }
    }



    /**
     * Removes the old rows first, then inflates one row per entry and appends a separate 1dp line
     * after each one. The caller passes at most two entries.
     */
    private void showDriverRecruits(List<DriverActListInfo> infoList) {
        llytDriverRecruit.removeAllViews();

        for (int i = 0; i < infoList.size(); i++) {
            final DriverActListInfo item = infoList.get(i);
            View view = LayoutInflater.from(activity).inflate(R.layout.item_driver_recruit_list, llytDriverRecruit, false);
            ImageView ivRecruitPic = (ImageView) view.findViewById(R.id.iv_recruit_pic);
            TextView tvRecruitTitle = (TextView) view.findViewById(R.id.tv_recruit_title);
            TextView tvRecruitAddress = (TextView) view.findViewById(R.id.tv_recruit_address);
            TextView tvRecruitType = (TextView) view.findViewById(R.id.tv_recruit_type);
            View dividingLine1dp = view.findViewById(R.id.dividing_line_1dp);
            TextView  tvRecruitPay = (TextView) view.findViewById(R.id.tv_recruit_pay);
            TextView tvTotalCommission = (TextView) view.findViewById(R.id.tv_total_commission);

            // The logo image is shown as the placeholder while the picture loads and again if
            // loading fails.
            Glide.with(activity)
                    .load(item.getActImgs())
                    .placeholder(R.mipmap.default_image_logo_120_90)
                    .error(R.mipmap.default_image_logo_120_90)
                    .crossFade()
                    .into(ivRecruitPic);

            tvRecruitTitle.setText(item.getTitle());
            // For a province "Guangdong" and city "Shenzhen", the row reads
            // "地区：Guangdong-Shenzhen".
            tvRecruitAddress.setText("地区：" + item.getProvinceName() + "-" + item.getCityName());
            tvRecruitPay.setText("¥" + item.getMinSalary() + "-¥" + item.getMaxSalary());
            // Car type 1 and 2 each get a label. Any other value leaves the layout's default text.
            if (item.getCarType() == 1) {
                tvRecruitType.setText("网约车司机");
            } else if (item.getCarType() == 2) {
                tvRecruitType.setText("物流车司机");
            }
            // The row's own divider is hidden because a separate line_1dp view is appended after
            // every row below.
            dividingLine1dp.setVisibility(View.GONE);
            // The three colour ids are paired in order with the label, the amount and the "元"
            // suffix. For an amount of 120, the text is "总佣金：120元" with only the 120 in the red
            // id.
            SpannableStringBuilder totalCommission = SpannableBuilder.createBuilder("总佣金：")
                    .setForegroundColor(ContextCompat.getColor(this.context, R.color.color_333333))
                    .append(item.getBrokerageAmount() + "")
                    .setForegroundColor(ContextCompat.getColor(this.context, R.color.color_ff2a2a))
                    .append("元")
                    .setForegroundColor(ContextCompat.getColor(this.context, R.color.color_333333))
                    .build();

            tvTotalCommission.setText(totalCommission);


            // Opens the detail screen with the actDriverId captured from this entry.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DriverRecruitDetailActivity.start(context, item.getActDriverId());
                }
            });
            llytDriverRecruit.addView(view);
            // With a null parent, the line's root layout_* attributes are dropped, and the
            // LinearLayout's default layout params apply when it is added.
            View line = LayoutInflater.from(this.context).inflate(R.layout.line_1dp, null);
            llytDriverRecruit.addView(line);
        }
    }

    /**
     * Shows loading and fetches coupons. A null or empty parse result reaches showCouponBanner,
     * which hides the banner.
     */
    public void loadCoupons(){
        multipleStatusView.showLoading();
        BrokerApi.getLatestCoupons(new ResultCallback() {
            @Override
            public void onSuccess(String dataArr) {
                List<CouponListInfo> couponList = JsonUtils.parseArray(dataArr,CouponListInfo.class);
                showCouponBanner(couponList);
            }


            @Override
            public void onFinished() {
                super.onFinished();
                // This switches the status view back to content, but it leaves the refresh spinner
                // for loadDriverActivities to stop.
                multipleStatusView.showContent();
            }
        });
    }

    /**
     * The views passed in belong to one banner page. On success, they and the item are updated
     * directly so the card shows the received state without reloading.
     */
    public void receiveCoupon(final CouponListInfo item, final RelativeLayout rlytBg,final TextView tvGet){
        multipleStatusView.showLoading();
        BrokerApi.getCoupon(item.getCouponId(), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                tvGet.setText("已领取");
                rlytBg.setBackgroundResource(R.mipmap.discovery_btn_coupon_bg_received);
                // Keeping the item in sync stops the card's click listener from sending another
                // claim.
                item.setIsGet(1);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                multipleStatusView.showContent();
            }
        });
    }

    /**
     * An empty response or an empty list skips showDriverRecruits, so the previously shown rows
     * stay in place.
     */
    public void loadDriverActivities(){
        multipleStatusView.showLoading();
        BrokerApi.getLatestDrivers(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    List<DriverActListInfo> data = JsonUtils.parseArray(result, DriverActListInfo.class);
                    if (data != null && data.size() > 0) {
                        // 最多显示两条
                        showDriverRecruits(data.subList(0,data.size()<2?1:2));
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                multipleStatusView.showContent();
                // This is the only place the pull-to-refresh spinner is stopped, so it ends when
                // the driver request ends, whatever the coupon request is doing.
                if (srlTemplate.isRefreshing()) {
                    srlTemplate.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        srlTemplate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });


        // Tapping the group header opens the full recruitment list, unlike the rows, which open a
        // single entry.
        gvDriverRecruit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverRecruitListActivity.start(context);
            }
        });
    }
}
