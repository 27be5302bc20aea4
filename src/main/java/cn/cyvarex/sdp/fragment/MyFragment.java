/*
 * Shows the signed-in user's avatar, name and company, shows the license row only for drivers, and
 * opens a separate screen from each menu row. Drawing always reads the user held by
 * BaseApplication. fetchUserInfo asks the server, stores the parsed user there and the raw JSON
 * through AppConfig, then redraws through loadUserInfo. The user is re-fetched at creation,
 * whenever the tab is shown again, and on each UserInfoRefreshEvent delivered on the main thread.
 */
package cn.cyvarex.sdp.fragment;

import com.bumptech.glide.Glide;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import com.bumptech.glide.request.animation.GlideAnimation;

import com.bumptech.glide.request.target.SimpleTarget;

import butterknife.BindView;

import cn.cyvarex.sdp.ConstantValues;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.activity.card.CardInfoActivity;
import cn.cyvarex.sdp.activity.commission.CommissionManageListActivity;
import cn.cyvarex.sdp.activity.common.SettingActivity;
import cn.cyvarex.sdp.activity.coupon.CouponListActivity;
import cn.cyvarex.sdp.activity.netcar.NetCarLicenseActivity;
import cn.cyvarex.sdp.base.AppConfig;
import cn.cyvarex.sdp.base.BaseApplication;
import cn.cyvarex.sdp.bean.User;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.utils.TextViewUtils;
import cn.cyvarex.sdp.view.LeftRightView;

import com.example.exploitlibrary.base.BaseFragment;

import cn.cyvarex.sdp.view.GlideCircleTransform;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Profile tab that shows the cached current user and re-fetches it from the server when the tab
 * is created, becomes visible again or a refresh event arrives.
 */
public class MyFragment extends BaseFragment {
    /**
     * The fields below are filled by MyFragment_ViewBinding from the view it is handed and are
     * reset to null by its unbind, so they can only be touched between those two calls.
     */
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.lrv_commission_manage)
    LeftRightView lrvCommissionManage;
    @BindView(R.id.lrv_my_businesscard)
    LeftRightView lrvMyBusinessCard;
    @BindView(R.id.lrv_coupon)
    LeftRightView lrvCoupon;
    /**
     * Its visibility follows the user's driver flag in loadUserInfo and is decided again on every
     * redraw.
     */
    @BindView(R.id.lrv_license)
    LeftRightView lrvLicense;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }


    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The cached user is drawn first so the tab has content while the request runs. The fetch
        // then overwrites it with the server's copy.
        loadUserInfo();
        fetchUserInfo();
    }

    /**
     * This does nothing when no current user is set, so the views keep whatever they last showed.
     * The avatar goes through a circle transform, and only the final drawable is written to
     * ivUserAvatar in onResourceReady.
     */
    public void loadUserInfo() {
        User currentUser = BaseApplication.getCurrentUser();
        if(currentUser!=null) {
            Glide.with(context).load(currentUser.getHeadImage())
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(context)})
                    .placeholder(R.mipmap.user_image_default_circle)
                    .error(R.mipmap.user_image_default_circle)
                    .crossFade().into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    ivUserAvatar.setImageDrawable(resource);
                }
            });

            TextViewUtils.setText(tvUserName,currentUser.getName());
            TextViewUtils.setText(tvCompanyName,currentUser.getCompany());
            // Only the value 1 shows the license entry. Any other value, such as 0 or 2, removes
            // it from layout with GONE.
            if(currentUser.getIsDriver()==1) {
                lrvLicense.setVisibility(View.VISIBLE);
            }else {
                lrvLicense.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each row opens one activity using the fragment's context. None of the listeners pass any
     * user data along.
     */
    @Override
    public void initListener() {
        super.initListener();
        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.start(context);
            }
        });

        lrvCommissionManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommissionManageListActivity.launch(context);
            }
        });

        lrvMyBusinessCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardInfoActivity.start(context);
            }
        });

        lrvCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponListActivity.start(context);
            }
        });

        lrvLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetCarLicenseActivity.start(context);
            }
        });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    /**
     * This fires when a FragmentManager show or hide toggles this tab. Only the transition to
     * visible (hidden == false) triggers a fetch, so hiding the tab sends no request.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            fetchUserInfo();
        }
    }

    /**
     * ThreadMode.MAIN lets fetchUserInfo's UI work run safely even when the event is posted from a
     * background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConstantValues.UserInfoRefreshEvent event) {
        fetchUserInfo();
    }


    /**
     * Stores the result in a fixed order. setCurrentUser must come before loadUserInfo because
     * loadUserInfo reads the user back from BaseApplication and not from the parsed object. If
     * parsing yields null, the redraw leaves the views unchanged.
     */
    private void fetchUserInfo(){
        BrokerApi.getUserInfo(new ResultCallback() {


            @Override
            public void onSuccess(String result) {
                User data = JsonUtils.parseObject(result,User.class);
                BaseApplication.setCurrentUser(data);
                AppConfig.saveUser(result);
                loadUserInfo();
            }


            // Only defers to the base callback. No view state is reset here.
            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }


}
