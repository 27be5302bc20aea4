/*
 * Builds a shareable poster from a poster image and a QR code whose URLs the server supplies.
 * fetchPosterInfo requests both URLs for posterId while a loading dialog shows. loadImages then
 * draws rlytPic1 and ivQrcode1 in a chain, so the dialog hides only after both downloads finish,
 * and it fills ivPosterPic and ivQrcode last. Saving requires storage permissions, and once they
 * are granted the button click is replayed. The rlytPic1 layout is then captured to a screen-sized
 * bitmap and saved, and a bottom share sheet offers two targets.
 */
package cn.cyvarex.sdp.activity.act;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import util.BitmapSaver;
import util.ScreenUtil;
import navigator.ActivityNavigator;

import butterknife.BindView;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BasePermissionActivity;
import cn.cyvarex.sdp.bean.ShareInfo;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.ShareUtils;
import cn.cyvarex.sdp.view.ActionSheetDialog;
import cn.cyvarex.sdp.view.LoadingDialog;

import com.example.exploitlibrary.base.PermissionAbstractActivity;
import com.example.exploitlibrary.view.TitleBar;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CreativePosterActivity extends BasePermissionActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rlyt_pic)
    RelativeLayout rlytPic;
    @BindView(R.id.iv_poster_pic)
    ImageView ivPosterPic;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.rlyt_pic1)
    RelativeLayout rlytPic1;
    @BindView(R.id.iv_qrcode1)
    ImageView ivQrcode1;
    @BindView(R.id.btn_save_and_share)
    Button btnSaveAndShare;
    /**
     * Read from the "id" intent extra and defaults to 0. start passes no extras, so launches made
     * through it request poster 0.
     */
    private int posterId;

    private String qrUrl;
    private String posterUrl;

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fetchPosterInfo();
    }

    private void fetchPosterInfo() {
        LoadingDialog.showLoading(activity);
        BrokerApi.getDriverPoster(posterId, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                // A reply missing either key is logged and the loading dialog hidden, since no image
                // load will hide it.
                try {
                    JSONObject obj = new JSONObject(response);
                    qrUrl = obj.getString("qrUrl");
                    posterUrl = obj.getString("posterUrl");
                    // Images load only after both URLs have parsed.
                    loadImages();
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoadingDialog.hideLoading();
                }
            }

            // Hiding the loading dialog is left to loadImages or to the JSON failure branch above.
            @Override
            public void onFinished() {
                super.onFinished();

            }
        });
    }

    public void loadImages() {
        Glide.with(activity)
                .load(posterUrl)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // The poster becomes the background of rlytPic1, the layout that
                        // savePosterBitmap captures. The QR download starts only after this one,
                        // so both are in place before the dialog hides.
                        rlytPic1.setBackgroundDrawable(resource);
                        Glide.with(activity)
                                .load(qrUrl)
                                .into(new SimpleTarget<GlideDrawable>() {
                                    @Override
                                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                        ivQrcode1.setBackgroundDrawable(resource);
                                        // After both downloads finish, the same URLs are loaded
                                        // again into the on-screen ImageViews. These loads are not
                                        // awaited before the dialog is hidden below.
                                        Glide.with(activity)
                                                .load(posterUrl)
                                                .into(ivPosterPic);
                                        Glide.with(activity)
                                                .load(qrUrl)
                                                .into(ivQrcode);
                                        LoadingDialog.hideLoading();
                                    }
                                });
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_creative_poster;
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
        btnSaveAndShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hasPermissions comes from the base class. When it returns false this click does
                // nothing; onPermissionsGranted replays the click after a grant.
                if (hasPermissions(PermissionAbstractActivity.STORAGE_PERMISSIONS)) {
                    saveAndShare();
                }
            }
        });
    }

    /**
     * The bitmap is saved before the share sheet opens, so saving completes first.
     */
    public void saveAndShare() {
        // 生成海报保存
        savePosterBitmap();
        // 显示分享界面
        showShareDialog();
    }

    /**
     * 保存海报图片
     */
    public void savePosterBitmap() {
        // The drawing cache must be enabled for getDrawingCache to return the layout's rendering;
        // it is switched off again after scaling.
        rlytPic1.setDrawingCacheEnabled(true);
        Bitmap oldBitmap = Bitmap.createBitmap(rlytPic1.getDrawingCache());
        // The bitmap is stretched to the full screen size whatever the layout's shape. For
        // example, a 1080x1400 layout on a 1080x1920 screen is stretched vertically.
        Bitmap newBitmap = Bitmap.createScaledBitmap(oldBitmap, ScreenUtil.getScreenWidth(activity), ScreenUtil.getScreenHeight(activity), true);
        // 还原设置
        rlytPic1.setDrawingCacheEnabled(false);
        // 保存图片
        BitmapSaver.saveBitmap(this, newBitmap);
    }

    public void showShareDialog() {
        View shareView = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        final ShareInfo shareInfo = new ShareInfo();
        final Dialog mDialog = ActionSheetDialog.show(this, shareView, Gravity.BOTTOM);
        shareView.findViewById(R.id.tv_share_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last argument selects the share target: 0 for the friend option and 1 for
                // the circle option below. The sheet is dismissed after either choice.
                ShareUtils.share(activity, shareInfo.getTitle(), shareInfo.getMsg(), shareInfo.getTargetUrl(), 0);
                mDialog.dismiss();
            }
        });
        shareView.findViewById(R.id.tv_share_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.share(activity, shareInfo.getTitle(), shareInfo.getMsg(), shareInfo.getTargetUrl(), 1);
                mDialog.dismiss();
            }
        });
    }

    @Override
    protected void initIntentData() {
        super.initIntentData();
        // A missing "id" extra yields 0.
        posterId = getIntent().getIntExtra("id",0);
    }

    public static void start(Activity activity) {
        ActivityNavigator.from(activity)
                .to(CreativePosterActivity.class)
                .putExtras(new Bundle())
                .start();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Replays the save-and-share click once permissions are granted, and that click goes back
        // through the hasPermissions check.
        btnSaveAndShare.performClick();
    }
}
