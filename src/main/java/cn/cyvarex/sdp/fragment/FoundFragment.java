/*
 * Builds the discovery screen: a strip of claimable coupons, a strip of driver-recruit cards, and
 * card strips for cars and activity recommendations, with headers that open the matching list
 * screens. loadAll runs after the activity is created and on each swipe refresh, starting the
 * coupon and driver-recruit requests side by side; each callback fills its own LinearLayout by
 * inflating one item view per entry. Both requests and a coupon claim share one
 * MultipleStatusView, each showing loading at the start and content when finished, so the first to
 * finish reveals the screen. Swipe refresh works only while the scroll view is at its top, and the
 * driver-recruit callback stops the spinner.
 */
package cn.cyvarex.sdp.fragment;

import com.bumptech.glide.Glide;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import util.ScreenUtil;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.activity.act.ActDetailActivity;
import cn.cyvarex.sdp.activity.act.ActRecommendationListActivity;
import cn.cyvarex.sdp.activity.found.CarDetailActivity;
import cn.cyvarex.sdp.activity.found.DriverRecruitDetailActivity;
import cn.cyvarex.sdp.activity.found.DriverRecruitListActivity;
import cn.cyvarex.sdp.activity.found.FineCarListActivity;
import cn.cyvarex.sdp.bean.CouponListInfo;
import cn.cyvarex.sdp.bean.DriverActListInfo;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.utils.SpannableBuilder;
import cn.cyvarex.sdp.view.GroupView;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.base.BaseFragment;
import com.example.exploitlibrary.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class FoundFragment extends BaseFragment {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.llyt_coupon)
    LinearLayout llytCoupon;
    @BindView(R.id.gv_fine_car)
    GroupView gvFineCar;
    @BindView(R.id.llyt_fine_car)
    LinearLayout llytFineCar;
    @BindView(R.id.gv_driver_recruit)
    GroupView gvDriverRecruit;
    @BindView(R.id.llyt_driver_recruit)
    LinearLayout llytDriverRecruit;
    @BindView(R.id.gv_act_recomendation)
    GroupView gvActRecommendation;
    @BindView(R.id.llyt_act_recommendation)
    LinearLayout llytActRecommendation;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_found;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        titleBar.init();
        // Pull-to-refresh is enabled only at scroll position 0; otherwise a downward swipe inside
        // scrolled content would start a refresh instead of scrolling back up.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The null check covers the listener firing after the view bindings were cleared,
                // since it stays registered on the view tree observer.
                if (srlTemplate != null) {
                    srlTemplate.setEnabled((scrollView.getScrollY() == 0) ? true : false);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading here rather than in onInitView means the bound views and listeners are ready
        // before any callback fills them.
        loadAll();
    }

    /**
     * Old coupon views are removed before the empty check, so a null or empty list leaves the
     * strip empty.
     */
    private void showCoupons(List<CouponListInfo> couponList) {
        llytCoupon.removeAllViews();
        if (couponList == null || couponList.size() == 0) return;
        // Padding is applied only once there is at least one coupon to show.
        llytCoupon.setPadding(ScreenUtil.dp2px(mActivity, 15), ScreenUtil.dp2px(mActivity, 15),
                ScreenUtil.dp2px(mActivity, 15), ScreenUtil.dp2px(mActivity, 15));
        for (int i = 0; i < couponList.size(); i++) {
            final CouponListInfo item = couponList.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_horizontal_list, null);
            TextView tvCouponPrice = (TextView) view.findViewById(R.id.tv_coupon_price);
            TextView tvCouponType = (TextView) view.findViewById(R.id.tv_coupon_type);
            final TextView tvGet = (TextView) view.findViewById(R.id.tv_get);
            tvCouponPrice.setText(SpannableBuilder.absoluteSize("¥" + item.getAmount(), 19, 0, 1, mActivity));
            tvCouponType.setText(item.getName());
            // isGet 1 marks a coupon already claimed; its button shows the claimed label from the
            // start, and the click handler below ignores it.
            if (item.getIsGet() == 1) {
                tvGet.setText("已领取");
            }
            llytCoupon.addView(view);
            // Read after addView: the view was inflated with a null root, so it only gets
            // LinearLayout params once it is added to the strip.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Two cards fill the screen width, since 15dp padding on each side plus the 10dp gap
            // between cards is 40dp. Example: a 1080px screen at density 3 gives (1080 - 120) / 2
            // = 480px per card.
            lp.width = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(mContext, 40)) / 2;
            lp.height = ScreenUtil.dp2px(mContext, 80);
            // Every card but the last gets a right margin, so no gap trails the final card.
            if (i < couponList.size() - 1) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                p.setMargins(0, 0, ScreenUtil.dp2px(mContext, 10), 0);
            }
            tvGet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click checks the item's current flag, which receiveCoupon sets to 1 on
                    // success, so a claimed coupon is not requested again.
                    if (item.getIsGet() == 0)
                        receiveCoupon(item, tvGet);
                }
            });
        }
        for (int i = 0; i < llytCoupon.getChildCount(); i++) {
            llytCoupon.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * The pics list only fixes the card count: five entries give five cards and four 20dp gaps.
     */
    private void showFineCars() {
        llytFineCar.removeAllViews();
        List<String> pics = new ArrayList<>();
        pics.add("http://img.zcool.cn/community/01f09e577b85450000012e7e182cf0.jpg@1280w_1l_2o_100sh.jpg");
        pics.add("http://img.zcool.cn/community/01f09e577b85450000012e7e182cf0.jpg@1280w_1l_2o_100sh.jpg");
        pics.add("http://img.zcool.cn/community/01f09e577b85450000012e7e182cf0.jpg@1280w_1l_2o_100sh.jpg");
        pics.add("http://img.zcool.cn/community/01f09e577b85450000012e7e182cf0.jpg@1280w_1l_2o_100sh.jpg");
        pics.add("http://img.zcool.cn/community/01f09e577b85450000012e7e182cf0.jpg@1280w_1l_2o_100sh.jpg");
        for (int i = 0; i < pics.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_fine_car_horizontal_list, null);
            ImageView ivCarPic = (ImageView) view.findViewById(R.id.iv_car_pic);
            TextView tvCarName = (TextView) view.findViewById(R.id.tv_car_name);
            TextView tvCarPrice = (TextView) view.findViewById(R.id.tv_car_price);
            TextView tvDownpaymentRatio = (TextView) view.findViewById(R.id.tv_downpayment_ratio);
            Glide.with(mContext).load("")
                    .placeholder(R.mipmap.default_image_logo_120_90)
                    .error(R.mipmap.default_image_logo_120_90)
                    .centerCrop()
                    .into(ivCarPic);

            llytFineCar.addView(view);
            if (i < pics.size() - 1) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                p.setMargins(0, 0, ScreenUtil.dp2px(mContext, 20), 0);
            }
        }
        // Listeners are attached after all cards exist; every card opens the same car detail
        // screen.
        for (int i = 0; i < llytFineCar.getChildCount(); i++) {
            llytFineCar.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CarDetailActivity.start(mActivity);
                }
            });
        }
    }

    /**
     * Expects a non-null list; loadDriverRecruits calls it only with at least one entry. Removing
     * the old cards first makes a refresh replace them rather than append.
     */
    private void showDriverRecruits(List<DriverActListInfo> driverActList) {
        llytDriverRecruit.removeAllViews();
        for (int i = 0; i < driverActList.size(); i++) {
            final DriverActListInfo item = driverActList.get(i);
            // Inflating with the strip as parent but not attaching keeps the item layout's own
            // size params, which the margin cast below relies on.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_driver_recruit_horizontal_list, llytDriverRecruit, false);
            ImageView ivRecruitPic = (ImageView) view.findViewById(R.id.iv_recruit_pic);
            TextView tvRecruitTitle = (TextView) view.findViewById(R.id.tv_recruit_title);
            TextView tvRecruitAddress = (TextView) view.findViewById(R.id.tv_recruit_address);
            TextView tvMonthlyPay = (TextView) view.findViewById(R.id.tv_monthly_pay);
            Glide.with(mContext).load(item.getActImgs())
                    .placeholder(R.mipmap.default_image_logo_120_90)
                    .error(R.mipmap.default_image_logo_120_90)
                    .centerCrop()
                    .into(ivRecruitPic);
            tvRecruitTitle.setText(item.getTitle());
            // Region text joins province and city with a dash; pay shows as a range, so min 5000
            // and max 8000 give ¥5000-¥8000.
            tvRecruitAddress.setText("地区：" + item.getProvinceName() + "-" + item.getCityName());
            tvMonthlyPay.setText("¥" + item.getMinSalary() + "-¥" + item.getMaxSalary());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each card passes its own recruit id to the detail screen, captured through
                    // the final item variable.
                    DriverRecruitDetailActivity.start(mActivity, item.getActDriverId());
                }
            });
            llytDriverRecruit.addView(view);
            if (i < driverActList.size() - 1) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                p.setMargins(0, 0, ScreenUtil.dp2px(mContext, 20), 0);
            }
        }
    }

    /**
     * As in showFineCars, the entry count sets how many vertical cards appear (five); these cards
     * get no margins, and each opens the activity detail screen.
     */
    private void showActRecommendations() {
        llytActRecommendation.removeAllViews();
        List<String> pics = new ArrayList<>();
        pics.add("http://img.zcool.cn/community/01f09e577b85450000012e7e182cf0.jpg@1280w_1l_2o_100sh.jpg");
        pics.add("http://img.zcool.cn/community/01f09e577b85450000012e7e182cf0.jpg@1280w_1l_2o_100sh.jpg");
        pics.add("http://img.zcool.cn/community/01f09e577b85450000012e7e182cf0.jpg@1280w_1l_2o_100sh.jpg");
        pics.add("http://img.zcool.cn/community/01f09e577b85450000012e7e182cf0.jpg@1280w_1l_2o_100sh.jpg");
        pics.add("http://img.zcool.cn/community/01f09e577b85450000012e7e182cf0.jpg@1280w_1l_2o_100sh.jpg");
        for (int i = 0; i < pics.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_act_recommendation_vertical_list, null);
            ImageView ivActPic = (ImageView) view.findViewById(R.id.iv_act_pic);
            TextView tvActTitle = (TextView) view.findViewById(R.id.tv_act_title);
            TextView tvActDate = (TextView) view.findViewById(R.id.tv_act_date);
            TextView tvActContent = (TextView) view.findViewById(R.id.tv_act_content);
            Glide.with(mContext).load("")
                    .placeholder(R.mipmap.default_image_logo_75_75)
                    .error(R.mipmap.default_image_logo_75_75)
                    .centerCrop()
                    .into(ivActPic);
            llytActRecommendation.addView(view);
        }
        for (int i = 0; i < llytActRecommendation.getChildCount(); i++) {
            llytActRecommendation.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActDetailActivity.start(mActivity);
                }
            });
        }
    }

    /**
     * The two requests run at the same time, and their callbacks may arrive in either order.
     */
    public void loadAll() {
        loadCoupons();
        loadDriverRecruits();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // A refresh reloads both sections; only the driver-recruit callback stops the spinner.
        srlTemplate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAll();
            }
        });
        // The group headers open the full list screens for their sections.
        gvFineCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FineCarListActivity.start(mActivity);
            }
        });

        gvDriverRecruit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverRecruitListActivity.start(mActivity);
            }
        });

        gvActRecommendation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActRecommendationListActivity.start(mContext);
            }
        });
    }

    /**
     * Shows loading, then on a non-empty response parses and draws the coupons; an empty response
     * leaves the current coupons in place. The status view goes back to content in onFinished
     * whether or not the call succeeded.
     */
    public void loadCoupons() {
        multipleStatusView.showLoading();
        BrokerApi.getLatestCoupons(new ResultCallback() {
            @Override
            public void onSuccess(String json) {
                if (!TextUtils.isEmpty(json)) {
                    List<CouponListInfo> couponList = JsonUtils.parseList(json, CouponListInfo.class);
                    showCoupons(couponList);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                multipleStatusView.showContent();
            }
        });
    }

    /**
     * A response that parses to no entries returns early, so the previous recruit cards stay on
     * screen. onFinished also stops the pull-to-refresh spinner if it is running.
     */
    public void loadDriverRecruits() {
        multipleStatusView.showLoading();
        BrokerApi.getLatestDrivers(new ResultCallback() {
            @Override
            public void onSuccess(String json) {
                if (!TextUtils.isEmpty(json)) {
                    List<DriverActListInfo> driverActList = JsonUtils.parseList(json, DriverActListInfo.class);
                    if (driverActList == null || driverActList.size() <= 0)
                        return;
                    else {
                        showDriverRecruits(driverActList);
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                multipleStatusView.showContent();
                if (srlTemplate.isRefreshing()) {
                    srlTemplate.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Claims one coupon by id. On success the button label changes and the item's isGet becomes 1,
     * which blocks further claim taps; on failure both stay unchanged, so the user can tap again.
     */
    public void receiveCoupon(final CouponListInfo item, final TextView tvGet) {
        multipleStatusView.showLoading();
        BrokerApi.getCoupon(item.getCouponId(), new ResultCallback() {
            @Override
            public void onSuccess(String s) {
                tvGet.setText("已领取");
                item.setIsGet(1);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                multipleStatusView.showContent();
            }
        });
    }

}
