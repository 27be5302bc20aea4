/*
 * Builds a recruitment poster for the "id" extra, then saves and shares it as an image. One
 * request returns a poster URL and a QR code URL; Glide loads them in sequence, first as
 * backgrounds of the rlytPic1 group and then into the visible pair of views. Saving snapshots
 * rlytPic1 into a screen-sized bitmap, writes it through BitmapSaver and offers it to the share
 * sheet. Storage permission is required before saving: if it is granted later, the save button is
 * clicked again for the user.
 */
package cn.cyvarex.sdp.activity.found;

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

import butterknife.BindView;

import navigator.ActivityNavigator;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BasePermissionActivity;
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

public class DriverRecruitPosterActivity extends BasePermissionActivity {
	
	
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
	
	@BindView(R.id.iv_poster_pic1)
	ImageView ivPosterPic1;
	
	@BindView(R.id.iv_qrcode1)
	ImageView ivQrcode1;
	
	@BindView(R.id.btn_save_and_share)
	Button btnSaveAndShare;
	
	/**
	 * Taken from the "id" extra (0 if absent); the detail screen fills it with actDriverId.
	 */
	private int recruitId;
	
	/**
	 * Both URLs are set from the same response before showPoster runs, and showPoster reads only
	 * these fields.
	 */
	private String qrUrl;
	private String posterUrl;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_driver_recruit_poster;
	}
	
	@Override
	public void initView() {
		
	}
	
	@Override
	public void initData(Bundle savedInstanceState) {
		loadPoster();
	}
	
	/**
	 * The loading dialog is hidden after both images have loaded or on a JSON error; on a failed
	 * request it stays open.
	 */
	private void loadPoster() {
		
		LoadingDialog.showLoading(currentActivity);
		BrokerApi.getDriverPoster(recruitId, new ResultCallback() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject obj = new JSONObject(result);
					
					// getString throws JSONException if either key is missing, which skips
					// showPoster and closes the dialog in the catch.
					qrUrl = obj.getString("qrUrl");
					posterUrl = obj.getString("posterUrl");
					
					showPoster();
					
				} catch (JSONException e) {
					e.printStackTrace();
					LoadingDialog.hideLoading();
				}
			}
			
			@Override
			public void onFinished() {
				super.onFinished();
			}
		});
	}
	
	public void showPoster() {
		// The loads are nested: poster, then QR code into the rlytPic1 group, and only then the
		// visible views, so the dialog closes once the captured group has both images.
		Glide.with(currentActivity)
				.load(posterUrl)
				.into(new SimpleTarget<GlideDrawable>() {
					@Override
					public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
						ivPosterPic1.setBackgroundDrawable(resource);
						Glide.with(currentActivity)
								.load(qrUrl)
								.into(new SimpleTarget<GlideDrawable>() {
									@Override
									public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
										ivQrcode1.setBackgroundDrawable(resource);
										
										Glide.with(currentActivity)
												.load(posterUrl)
												.into(ivPosterPic);
										
										Glide.with(currentActivity)
												.load(qrUrl)
												.into(ivQrcode);
										LoadingDialog.hideLoading();
									}
								});
					}
				});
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
				// If the check fails, nothing is saved now; onPermissionGranted repeats this click
				// once storage access is given.
				if(checkPermission(PermissionAbstractActivity.STORAGE_PERMISSIONS)) {
					savePoster();
				}
			}
		});
	}
	
	public void savePoster() {
		// The drawing cache must be on for getDrawingCache to return rlytPic1's rendering; it is
		// turned off again once the scaled bitmap exists.
		rlytPic1.setDrawingCacheEnabled(true);
		Bitmap oldBitmap = Bitmap.createBitmap(rlytPic1.getDrawingCache());
		// Scaled to the full screen size whatever the group's shape: on a 1080×1920 screen the
		// result is 1080×1920 even if rlytPic1 is smaller.
		Bitmap newBitmap = Bitmap.createScaledBitmap(oldBitmap, ScreenUtil.getScreenWidth(currentActivity), ScreenUtil.getScreenHeight(currentActivity), true);
		rlytPic1.setDrawingCacheEnabled(false);
		BitmapSaver.save(this, newBitmap);
		
		// The dialog shares the same scaled bitmap that was just saved.
		showShareDialog(newBitmap);
	}
	
	public void showShareDialog(final Bitmap bitmap) {
		View shareView = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
		
		final Dialog mDialog = ActionSheetDialog.showCustomDialog(this, shareView, Gravity.BOTTOM);
		
		shareView.findViewById(R.id.tv_share_friend).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The same bitmap goes out with 0 or 1 as the last argument, according to the row
				// tapped, and the sheet is then dismissed.
				ShareUtils.share(currentActivity, bitmap, 0);
				
				mDialog.dismiss();
			}
		});
		
		shareView.findViewById(R.id.tv_share_circle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				ShareUtils.share(currentActivity, bitmap, 1);
				
				mDialog.dismiss();
			}
		});
	}
	
	@Override
	protected void getIntentData() {
		super.getIntentData();
		recruitId = getIntent().getIntExtra("id", 0);
	}
	
	public static void start(Activity fromActivity, int id) {
		ActivityNavigator.from(fromActivity).to(DriverRecruitPosterActivity.class)
				.withBundle(new Bundle())
				.withExtra("id", id)
				.go();
	}
	
	@Override
	public void onPermissionGranted(int requestCode, List<String> perms) {
		// Clicking the button again re-runs the permission check, which now passes, so savePoster
		// runs.
		btnSaveAndShare.performClick();
	}
}
