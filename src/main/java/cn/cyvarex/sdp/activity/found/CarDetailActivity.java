/*
 * Shows a car detail screen by filling in the BaseActivity hooks getLayoutId, initView, initData
 * and setListeners; the view fields are set by CarDetailActivity_ViewBinding. initView slides a
 * tip banner in from above, starts an auto-playing image carousel with a "current/total" counter,
 * and inflates one parameter row per entry into a linear container. initData then sends a network
 * request whose outcome only switches the status view between loading, content and error. The
 * status view's retry listener repeats that same request, and the title bar's left button closes
 * the screen.
 */
package cn.cyvarex.sdp.activity.found;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import network.NetworkUtils;

import butterknife.BindView;

import imageloader.ImageLoaderProvider;
import imageloader.ImageLoader;

import navigator.ActivityNavigator;

import util.ScreenUtil;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.ViewAnimUtils;
import cn.cyvarex.sdp.view.ImageCycleView;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：车辆详情
 */
public class CarDetailActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    //重试布局
    @BindView(R.id.msv_temp)
    MultipleStatusView msvTemp;
    //了解更多
    @BindView(R.id.btn_know_more)
    Button btnKnowMore;
    @BindView(R.id.rlyt_top_tip)
    RelativeLayout rlytTopTip;
    @BindView(R.id.image_cycle_view)
    ImageCycleView imageCycleView;
    @BindView(R.id.tv_pic_count)
    TextView tvPicCount;
    @BindView(R.id.tv_car_name)
    TextView tvCarName;
    @BindView(R.id.tv_guide_price)
    TextView tvGuidePrice;
    @BindView(R.id.iv_rent_purchase)
    ImageView ivRentPurchase;
    @BindView(R.id.tv_car_price)
    TextView tvCarPrice;
    @BindView(R.id.tv_downpayment_ratio)
    TextView tvDownpaymentRatio;
    @BindView(R.id.llyt_base_param)
    LinearLayout llytBaseParam;
    @BindView(R.id.btn_add_personal_recommendation)
    Button btnAddPersonalRecommendation;
    @BindView(R.id.btn_transfer)
    Button btnTransfer;
    @BindView(R.id.btn_generate_poster)
    Button btnGeneratePoster;


    /**
     * Passes an empty Bundle, so no extras reach the screen and every caller gets the same
     * content.
     */
    public static void start(Activity activity) {
        ActivityNavigator.from(activity)
                .to(CarDetailActivity.class)
                .withBundle(new Bundle())
                .start();
    }

    @Override
    public void initView() {
        showTopTip();
        initImageCycle();
        initBaseParams();
    }

    /**
     * The banner is made visible and shifted up by 40dp converted to pixels, so it starts above
     * its laid-out place; ViewAnimUtils.slideInView is then run on it with 500L.
     */
    private void showTopTip() {
        rlytTopTip.setVisibility(View.VISIBLE);
        rlytTopTip.setTranslationY(-ScreenUtil.dp2px(this, 40.0F));
        ViewAnimUtils.slideInView(rlytTopTip, 500L);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Loading happens here and again from the retry listener, so it can run more than once;
        // each call puts the status view back into its loading state first.
        loadCarDetail();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_detail;
    }

    @Override
    public void setListeners() {
        super.setListeners();
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Retry reissues the same request instead of restoring old content, because the reply is
        // never kept.
        msvTemp.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCarDetail();
            }
        });

        btnKnowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    /**
     * Fills the carousel with a fixed list of three image URLs and a listener that loads each one
     * into the ImageView the carousel hands it, using the same placeholder for both
     * ImageLoader.Options arguments.
     */
    public void initImageCycle() {
        ArrayList<String> imgList = new ArrayList<>();
        imgList.add("http://pic14.nipic.com/20110605/1369025_165540642000_2.jpg");
        imgList.add("http://www.pptbz.com/pptpic/UploadFiles_6909/201211/2012111719294197.jpg");
        imgList.add("http://img.zcool.cn/community/0125fd5770dfa50000018c1b486f15.jpg@1280w_1l_2o_100sh.jpg");
        ImageCycleView.OnImageCycleListener imageCycleViewListener = new ImageCycleView.OnImageCycleListener() {
            @Override
            public void loadImage(String imageURL, ImageView imageView) {
                try {
                    // When the network is unavailable nothing is requested, so the ImageView keeps
                    // whatever it showed before; any exception from the loader is caught and
                    // printed so one image cannot break the carousel.
                    if (NetworkUtils.isNetworkAvailable()) {
                        ImageLoaderProvider.getInstance().displayImage(imageView
                                , imageURL, new ImageLoader.Options(R.mipmap.default_image_logo_375_250, R.mipmap.default_image_logo_375_250));
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }

            @Override
            public void onImageClick(int position, View imageView) {

            }
        };

        // The counter starts at the first image before any index change has been reported, e.g.
        // "1/3" for the three images.
        tvPicCount.setText("1" + "/" + imgList.size());
        imageCycleView.setImageData(imgList, imageCycleViewListener);
        imageCycleView.startAutoPlay();
        imageCycleView.setImageIndexChangeListener(new ImageCycleView.OnImageIndexChangeListener() {
            @Override
            public void onIndexChanged(int i) {
                // Java evaluates left to right, so i + 1 is integer addition before the string
                // joins: index 2 gives 3, then "3/3".
                tvPicCount.setText(i + 1 + "/" + imgList.size());
            }
        });
    }

    /**
     * Shows loading, then calls getMyQuotes with 3; the reply body is ignored, success only
     * switches to content and failure to the error state from which the retry listener can request
     * again.
     */
    private void loadCarDetail() {
        msvTemp.showLoading();
        BrokerApi.getMyQuotes(3, new ResultCallback() {

            @Override
            public void onSuccess(String result) {
                msvTemp.showContent();
            }

            @Override
            public void onError() {
                // super.onError() runs first so the base callback's own error handling is kept.
                super.onError();
                msvTemp.showError();
            }
        });
    }

    /**
     * Clears the container first so a second call does not duplicate rows, then inflates one row
     * layout per entry in pics, five here, and adds each to llytBaseParam.
     */
    private void initBaseParams() {
        llytBaseParam.removeAllViews();
        List<String> pics = new ArrayList<>();
        pics.add("http://img.zcool.cn/community/01f09e577b85450000012e7e182cf0.jpg@1280w_1l_2o_100sh.jpg");
        pics.add("http://img.zcool.cn/community/01f09e577b85450000012e7e182cf0.jpg@1280w_1l_2o_100sh.jpg");
        pics.add("http://img.zcool.cn/community/01f09e577b85450000012e7e182cf0.jpg@1280w_1l_2o_100sh.jpg");
        pics.add("http://img.zcool.cn/community/01f09e577b85450000012e7e182cf0.jpg@1280w_1l_2o_100sh.jpg");
        pics.add("http://img.zcool.cn/community/01f09e577b85450000012e7e182cf0.jpg@1280w_1l_2o_100sh.jpg");
        ArrayList<String> picList = new ArrayList<>();
        for (int i = 0; i < pics.size(); i++) {
            // Inflating with a null parent ignores the row root's layout attributes; addView then
            // gives the row default LinearLayout params.
            View view = LayoutInflater.from(CarDetailActivity.this).inflate(R.layout.item_car_param_list_section_cell, null);
            TextView tvCellName = view.findViewById(R.id.tv_cell_name);
            TextView tvCellValue = view.findViewById(R.id.tv_cell_value);
            llytBaseParam.addView(view);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            picList.add(pics.get(i));
        }
        // This pass walks the container's children rather than pics, so it reaches every row
        // present after the first loop.
        for (int j = 0; j < llytBaseParam.getChildCount(); j++) {
            llytBaseParam.getChildAt(j).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
