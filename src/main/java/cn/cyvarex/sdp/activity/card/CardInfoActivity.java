/*
 * Shows a user card and a row of up to five driver recruitment notices, with edit, share and
 * expand/collapse actions. initData calls loadData, which starts two independent requests. The
 * card reply is parsed into userCardDetail and written into the bound views by fillUserInfo. The
 * list reply is inflated item by item into llytDriverRecruit. Both requests put the shared
 * MultipleStatusView into loading and switch it back to content in their onFinished. EventBus
 * events for card or recruit changes rerun only the matching request. The share button fetches a
 * ShareInfo before opening a bottom dialog.
 */
package cn.cyvarex.sdp.activity.card;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.cyvarex.sdp.ConstantValues;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.activity.found.DriverRecruitDetailActivity;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.bean.DriverCardListInfo;
import cn.cyvarex.sdp.bean.ShareInfo;
import cn.cyvarex.sdp.bean.UserCardDetailInfo;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.utils.ShareUtils;
import cn.cyvarex.sdp.view.ActionSheetDialog;
import cn.cyvarex.sdp.view.GroupView;
import cn.cyvarex.sdp.view.LoadingDialog;
import cn.cyvarex.sdp.view.MultipleStatusView;
import cn.cyvarex.sdp.view.RoundTransform;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.example.exploitlibrary.view.TitleBar;

import util.ScreenUtil;

import java.util.List;

import navigator.ActivityNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 用户信息
 * 司机招聘公告
 */
public class CardInfoActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.msv_temp)
    MultipleStatusView msvTemp;
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_above_user_phone)
    TextView tvAboveUserPhone;
    @BindView(R.id.tv_above_user_email)
    TextView tvAboveUserEmail;
    @BindView(R.id.tv_above_company_address)
    TextView tvAboveCompanyAddress;
    @BindView(R.id.view_dividing_15dp)
    View viewDividing15dp;
    @BindView(R.id.llyt_expand_card_detail_info)
    LinearLayout llytExpandCardDetailInfo;
    @BindView(R.id.llyt_shrink_card_detail_info)
    LinearLayout llytShrinkCardDetailInfo;
    @BindView(R.id.llyt_card_detail_info)
    LinearLayout llytCardDetailInfo;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_weixin)
    TextView tvUserWeixin;
    @BindView(R.id.tv_user_email)
    TextView tvUserEmail;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_company_address)
    TextView tvCompanyAddress;
    @BindView(R.id.gv_driver_recruit)
    GroupView gvDriverRecruit;
    @BindView(R.id.llyt_driver_recruit)
    LinearLayout llytDriverRecruit;
    @BindView(R.id.layout_default_empty_view)
    LinearLayout layoutDefaultEmptyView;
    @BindView(R.id.llyt_user_introduce)
    LinearLayout llytUserIntroduce;
    @BindView(R.id.tv_user_introduce)
    TextView tvUserIntroduce;
    @BindView(R.id.btn_share)
    Button btnShare;

    /**
     * Holds whatever the last card request parsed to. It stays null until a reply arrives and is
     * set back to null when a reply fails to parse. The edit action passes its current value on as
     * is.
     */
    private UserCardDetailInfo userCardDetail;
    private ShareInfo shareInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_info;
    }

    /**
     * Left empty and without a call to super, so nothing runs here for this screen.
     */
    @Override
    public void initStatusView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadData();
    }

    /**
     * The two requests do not wait for each other and may answer in either order. Each one's
     * onFinished shows content, so the first to finish ends the loading state.
     */
    public void loadData() {
        loadUserCard();
        loadDriverRecruits();
    }

    /**
     * 填充个人卡片信息
     */
    public void fillUserInfo() {
        // An empty or null image address skips loading, so ivUserAvatar keeps whatever it already
        // shows.
        if (!TextUtils.isEmpty(userCardDetail.getBusinessHeadImage())) {
            loadAvatar();
        }
        // Name and account are written even when empty. The account fills both the summary line
        // and the detail line.
        tvUserName.setText(userCardDetail.getName());
        tvAboveUserPhone.setText(userCardDetail.getAccount());
        tvUserPhone.setText(userCardDetail.getAccount());
        // Cleared first, so a field emptied since the last load does not keep its old text.
        tvAboveUserEmail.setText("");
        tvUserEmail.setText("");
        tvAboveCompanyAddress.setText("");
        tvCompanyAddress.setText("");
        tvUserWeixin.setText("");
        tvCompanyName.setText("");
        llytUserIntroduce.setVisibility(View.GONE);
        // Each optional field is written only when it has text, so null and "" both leave the text
        // cleared above. For example, an email of "" leaves both email views blank.
        if (!TextUtils.isEmpty(userCardDetail.getEmail())) {
            tvAboveUserEmail.setText(userCardDetail.getEmail());
            tvUserEmail.setText(userCardDetail.getEmail());
        }
        if (!TextUtils.isEmpty(userCardDetail.getAddress())) {
            tvAboveCompanyAddress.setText(userCardDetail.getAddress());
            tvCompanyAddress.setText(userCardDetail.getAddress());
        }
        if (!TextUtils.isEmpty(userCardDetail.getWechatNumber())){
            tvUserWeixin.setText(userCardDetail.getWechatNumber());
        }
        if (!TextUtils.isEmpty(userCardDetail.getCompany())){
            tvCompanyName.setText(userCardDetail.getCompany());
        }
        // The introduction block was hidden above, so it appears only when an introduction is
        // present and disappears again after a reload without one.
        if (!TextUtils.isEmpty(userCardDetail.getIntroduce())){
            llytUserIntroduce.setVisibility(View.VISIBLE);
            tvUserIntroduce.setText(userCardDetail.getIntroduce());
        }
    }

    /**
     * 显示用户上传的头像
     */
    private void loadAvatar() {
        // Glide.with(this) ties the request to this activity's lifecycle, and RoundTransform is
        // applied to the bitmap before it is set on ivUserAvatar.
        Glide.with(this)
                .load(userCardDetail.getBusinessHeadImage())
                .transform(new BitmapTransformation[]{new RoundTransform(activity, 10)})
                .into(ivUserAvatar);
    }

    /**
     * 获取用户卡片信息
     */
    private void loadUserCard() {
        msvTemp.showLoading();
        // On success the reply replaces userCardDetail, and the views are refilled only if parsing
        // produced an object. onFinished returns the status view to content whether the call
        // succeeded or not.
        BrokerApi.getDriverCardDetail(new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                userCardDetail = JsonUtils.parse(response, UserCardDetailInfo.class);
                if (userCardDetail != null) {
                    fillUserInfo();
                }
            }

            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                msvTemp.showContent();
            }
        });
    }

    /**
     * 获取司机招聘公告列表
     */
    public void loadDriverRecruits() {
        msvTemp.showLoading();
        // Requests page 0 only, because this screen shows just a preview of the list.
        BrokerApi.getDriverCardList(0, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                List<DriverCardListInfo> tempList = JsonUtils.parseList(response, DriverCardListInfo.class);
                // A null or empty reply hides the row and shows the empty placeholder instead. The
                // early return keeps showDriverRecruits from running.
                if (tempList == null || tempList.isEmpty()) {
                    llytDriverRecruit.setVisibility(View.GONE);
                    layoutDefaultEmptyView.setVisibility(View.VISIBLE);
                    return;
                }
                // Caps the preview at five items. For example, 8 items give subList(0, 5) and 3
                // items give subList(0, 3).
                showDriverRecruits(tempList.subList(0, tempList.size() <= 5 ? tempList.size() : 5));
            }

            @Override
            public void onFinished() {
                super.onFinished();
                msvTemp.showContent();
            }
        });
    }

    /**
     * 显示司机招聘公告列表
     */
    private void showDriverRecruits(List<DriverCardListInfo> driverCardListInfoList) {
        // Reverses the visibility set by the empty case, so a later non-empty reload brings the
        // row back.
        llytDriverRecruit.setVisibility(View.VISIBLE);
        layoutDefaultEmptyView.setVisibility(View.GONE);

        // Old items are removed first, so a reload triggered by an event does not append
        // duplicates.
        llytDriverRecruit.removeAllViews();
        for (int i = 0; i < driverCardListInfoList.size(); i++) {
            // Declared final so the click listener below can open the detail screen for this
            // item's id.
            final DriverCardListInfo item = driverCardListInfoList.get(i);
            // Inflated with no parent, so the view has no layout params until addView gives it the
            // LinearLayout's defaults.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_driver_recruit_horizontal_list, null);
            ImageView ivRecruitPic = (ImageView) view.findViewById(R.id.iv_recruit_pic);
            TextView tvRecruitTitle = (TextView) view.findViewById(R.id.tv_recruit_title);
            TextView tvRecruitAddress = (TextView) view.findViewById(R.id.tv_recruit_address);
            TextView tvMonthlyPay = (TextView) view.findViewById(R.id.tv_monthly_pay);

            //图片
            Glide.with(activity).load(item.getActImgs())
                    .placeholder(R.mipmap.default_image_logo_120_90).error(R.mipmap.default_image_logo_120_90)
                    .centerCrop().into(ivRecruitPic);
            tvRecruitTitle.setText(item.getTitle());
            // Builds the region text. A province "A" and city "B" give "地区：A-B".
            tvRecruitAddress.setText("地区：" + item.getProvinceName() + "-" + item.getCityName());
            // A minimum of 3000 and a maximum of 5000 give "¥3000-¥5000".
            tvMonthlyPay.setText("¥" + item.getMinSalary() + "-¥" + item.getMaxSalary());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DriverRecruitDetailActivity.start(activity, item.getId());
                }
            });
            llytDriverRecruit.addView(view);

            // Every item except the last gets a 20dp right margin; with 3 items, items 0 and 1 do.
            // The params are read after addView because only then are they set, as margin params.
            if (i < driverCardListInfoList.size() - 1) {
                //设置右侧边距
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                mlp.setMargins(0, 0, ScreenUtil.dip2px(activity, 20), 0);
            }
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the editor with the current userCardDetail.
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditCardInfoActivity.start(activity, userCardDetail);
            }
        });

        // Expanding hides this button and shows the details, the collapse button and the divider.
        // The collapse listener below does the exact reverse, so the two buttons are never visible
        // together.
        llytExpandCardDetailInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llytExpandCardDetailInfo.setVisibility(View.GONE);
                llytCardDetailInfo.setVisibility(View.VISIBLE);
                llytShrinkCardDetailInfo.setVisibility(View.VISIBLE);
                viewDividing15dp.setVisibility(View.VISIBLE);
            }
        });

        llytShrinkCardDetailInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llytExpandCardDetailInfo.setVisibility(View.VISIBLE);
                llytCardDetailInfo.setVisibility(View.GONE);
                llytShrinkCardDetailInfo.setVisibility(View.GONE);
                viewDividing15dp.setVisibility(View.GONE);
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestShareInfo();
            }
        });

        // Opens the full list with isEdit set to 1.
        gvDriverRecruit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverRecruitRecommendationListActivity.startForEdit(activity, 1);
            }
        });
    }

    /**
     * 显示分享弹窗
     */
    public void showShareDialog(final ShareInfo shareInfo) {
        // The dialog layout is inflated with no parent and handed to ActionSheetDialog, which
        // shows it anchored to the bottom.
        View shareView = LayoutInflater.from(CardInfoActivity.this).inflate(R.layout.dialog_share, null);
        final Dialog mDialog = ActionSheetDialog.showBottomDialog(this, shareView, Gravity.BOTTOM);

        shareView.findViewById(R.id.tv_share_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two share buttons differ only in the last argument to ShareUtils.share, 0
                // here and 1 below. Each one closes the dialog after sharing.
                ShareUtils.share(activity, shareInfo.getTitle(), shareInfo.getMsg(), shareInfo.getTargetUrl(), 0);
                mDialog.dismiss();
            }
        });

        shareView.findViewById(R.id.tv_share_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.share(activity, shareInfo.getTitle(), shareInfo.getMsg(), shareInfo.getTargetUrl(), 1);
                mDialog.dismiss();
            }
        });
    }

    /**
     * 获取分享链接
     */
    public void requestShareInfo() {
        // The loading dialog shown here is hidden in onFinished.
        LoadingDialog.showLoading(activity);
        BrokerApi.getShareDetail(2, 0, "", new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                // A reply that does not parse gives no dialog, since its click handlers read it.
                ShareInfo shareInfo = JsonUtils.parse(response, ShareInfo.class);
                if (shareInfo != null) {
                    showShareDialog(shareInfo);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                LoadingDialog.hideLoading();
            }
        });
    }

    /**
     * 跳转至名片
     */
    public static void start(Activity activity) {
        // Starts the screen with an empty extras Bundle, since it reads no extras.
        ActivityNavigator.with(activity).to(CardInfoActivity.class).extras(new Bundle()).start();
    }

    /**
     * 注册EventBus
     */
    @Override
    public boolean usesEventBus() {
        return true;
    }

    /**
     * 接收信息
     * 重新加载用户卡片信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConstantValues.CardInfoChangedEvent event) {
        // Reloads only the card; the recruit preview is left as it is.
        loadUserCard();
    }

    /**
     * 接收信息
     * 重新加载招聘公告列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConstantValues.DriverRecruitChangedEvent event) {
        // Reloads only the recruit preview; the card views are left as they are.
        loadDriverRecruits();
    }

}
