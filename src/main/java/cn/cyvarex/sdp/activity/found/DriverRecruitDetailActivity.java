/*
 * Shows one driver recruitment post, identified by the "id" extra, and lets the user recommend it,
 * share it or open its poster. On start and on retry, two requests run side by side: one fetches
 * the detail into driverInfo and the other reads the recommendation state into the button label.
 * Both requests drive the single status view msvTemp. The recommend button's own text is the only
 * record of whether the post is recommended, so the check, add and cancel callbacks each rewrite
 * it. Sharing and the poster both depend on driverInfo having loaded.
 */
package cn.cyvarex.sdp.activity.found;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.cyvarex.sdp.ConstantValues;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.activity.card.DriverRecruitRecommendationListActivity;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.bean.DriverActListInfo;
import cn.cyvarex.sdp.bean.ShareInfo;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.utils.SpannableBuilder;
import cn.cyvarex.sdp.utils.ShareUtils;
import cn.cyvarex.sdp.view.ActionSheetDialog;
import cn.cyvarex.sdp.view.LoadingDialog;
import cn.cyvarex.sdp.view.MultipleStatusView;

import navigator.ActivityNavigator;

import com.example.exploitlibrary.view.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class DriverRecruitDetailActivity extends BaseActivity {
	
	
	@BindView(R.id.title_bar)
	TitleBar titleBar;
	
	@BindView(R.id.msv_temp)
	MultipleStatusView msvTemp;
	
	@BindView(R.id.tv_recruit_title)
	TextView tvRecruitTitle;
	
	@BindView(R.id.tv_recruit_address)
	TextView tvRecruitAddress;
	
	@BindView(R.id.tv_validity_period)
	TextView tvValidityPeriod;
	
	@BindView(R.id.tv_monthly_pay)
	TextView tvMonthlyPay;
	
	@BindView(R.id.tv_recruit_descr)
	TextView tvRecruitDescr;
	
	@BindView(R.id.btn_add_personal_recommendation)
	Button btnAddPersonalRecommendation;
	
	@BindView(R.id.btn_transfer)
	Button btnTransfer;
	
	@BindView(R.id.btn_generate_poster)
	Button btnGeneratePoster;
	
	/**
	 * Read from the "id" extra in getIntentData and defaults to 0 when the extra is absent; every
	 * BrokerApi call here except the share request uses it.
	 */
	private int recruitId;
	/**
	 * Stays null until a detail response parses; share(), the poster button and
	 * loadRecommendState's onFinished all test it before acting.
	 */
	private DriverActListInfo driverInfo;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_driver_recruit_detail;
	}

	@Override
	public void initView() {
		
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// The requests use recruitId, so getIntentData must already have filled it.
		loadAll();
	}

	public void showDetail() {
		tvRecruitTitle.setText(driverInfo.getTitle());
		// Joined with a hyphen, so a province "A" and a city "B" show as "A-B".
		tvRecruitAddress.setText(driverInfo.getProvinceName() + "-" + driverInfo.getCityName());
		tvValidityPeriod.setText(driverInfo.getCreateTime());
		// The label and the salary range are coloured separately: with a min of 5000 and a max of
		// 8000 the text reads "月薪:5000-8000", the label in the dark grey colour and "5000-8000" in
		// the red one.
		SpannableStringBuilder ssb = SpannableBuilder.createBuilder("月薪:")
				.setForegroundColor(ContextCompat.getColor(this, R.color.color_333333))
				.append(driverInfo.getMinSalary() + "-" + driverInfo.getMaxSalary())
				.setForegroundColor(ContextCompat.getColor(this, R.color.color_e71f1f))
				.build();
		tvMonthlyPay.setText(ssb);
		tvRecruitDescr.setText(driverInfo.getDescr());
	}

	public void loadDetail() {
		msvTemp.showLoading();
		BrokerApi.getDriverDetail(recruitId, new ResultCallback() {
			
			@Override
			public void onSuccess(String result) {
				// If the body does not parse, driverInfo stays null, the fields keep their layout
				// text, and the content view is still shown.
				driverInfo = JsonUtils.fromJson(result, DriverActListInfo.class);
				if(driverInfo != null) {
					showDetail();
				}
				msvTemp.showContent();
			}

			@Override
			public void onFailure(int status, String errorMsg) {
				super.onFailure(status, errorMsg);
				// A failure or error shows the error view, and its retry click calls loadAll so
				// both requests run again.
				msvTemp.showError();
			}

			@Override
			public void onError() {
				super.onError();
				msvTemp.showError();
			}
		});
	}
	
	/**
	 * Both requests share the one status view; only the detail's outcome switches it to content or
	 * error.
	 */
	private void loadAll() {
		// 检查是否推荐过
		loadRecommendState();
		// 加载详情
		loadDetail();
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
		msvTemp.setOnRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadAll();
			}
		});
		btnAddPersonalRecommendation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The decision rests on the exact label text, so the strings set in
				// loadRecommendState, addPersonalRecommendation and cancelPersonalRecommendation
				// must match this literal.
				if(btnAddPersonalRecommendation.getText().toString().equals("加入个人推荐")) {
					addPersonalRecommendation();
				} else {
					cancelPersonalRecommendation();
				}
			}
		});
		btnTransfer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});
		btnGeneratePoster.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This reads driverInfo, so a tap before the detail has loaded does nothing.
				if (driverInfo == null) {
					return;
				}
				// The poster screen receives the detail's actDriverId, not recruitId.
				DriverRecruitPosterActivity.start(currentActivity, driverInfo.getActDriverId());
			}
		});
	}
	
	public void addPersonalRecommendation() {
		msvTemp.showLoading();
		BrokerApi.addDriverCard(recruitId, new ResultCallback() {
			@Override
			public void onSuccess(String result) {
				// Posts a change event to any EventBus subscribers before the label flips to the
				// cancel text.
				EventBus.getDefault().post(new ConstantValues.DriverRecruitChangedEvent());
				btnAddPersonalRecommendation.setText("取消推荐");
				// Confirming opens the user's recommendation list; cancelling only closes the
				// sheet.
				ActionSheetDialog.show(currentActivity, "加入个人推荐成功", "查看我的推荐", "知道了", R.mipmap.image_success, new ActionSheetDialog.DialogClickListener() {
					@Override
					public void onCancel() {
					
					}

					@Override
					public void onConfirm() {
						DriverRecruitRecommendationListActivity.start(currentActivity);
					}
				});
			}
			
			@Override
			public void onError() {
				super.onError();
			}

			@Override
			public void onFinished() {
				super.onFinished();
				// The status view returns to content on every outcome; after a failure the label
				// keeps its previous text, so the user can tap again.
				msvTemp.showContent();
			}
		});
	}
	
	public void cancelPersonalRecommendation() {
		msvTemp.showLoading();
		BrokerApi.removeDriverCard(recruitId, new ResultCallback() {
			@Override
			public void onSuccess(String result) {
				EventBus.getDefault().post(new ConstantValues.DriverRecruitChangedEvent());
				// The label is reset only on success, which keeps the button in step with the
				// server state.
				btnAddPersonalRecommendation.setText("加入个人推荐");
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
	
	public void loadRecommendState() {
		msvTemp.showLoading();
		BrokerApi.checkDriverCard(recruitId, new ResultCallback() {
			
			@Override
			public void onSuccess(String result) {
				// The body is parsed as an integer: "1" or more means the post is already
				// recommended and offers cancellation, while "0" offers to add it.
				if(Integer.valueOf(result) > 0) {
					btnAddPersonalRecommendation.setText("取消推荐");
				} else {
					btnAddPersonalRecommendation.setText("加入个人推荐");
				}
			}

			@Override
			public void onError() {
				super.onError();
			}

			@Override
			public void onFinished() {
				super.onFinished();
				// The detail owns the status view: content only once it has loaded, so its error
				// or loading view is not replaced.
				if (driverInfo != null) {
					msvTemp.showContent();
				}
			}
		});
	}
	
	public void showShareDialog(final ShareInfo shareInfo) {
		// Both rows share the same ShareInfo and pass 0 or 1 as the last argument, according to
		// the row tapped, then dismiss the sheet.
		View shareView = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
		
		final Dialog mDialog = ActionSheetDialog.showCustomDialog(this, shareView, Gravity.BOTTOM);
		
		shareView.findViewById(R.id.tv_share_friend).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				ShareUtils.share(currentActivity,
						shareInfo.getTitle(),
						shareInfo.getMsg(),
						shareInfo.getTargetUrl(), 0);
				
				mDialog.dismiss();
			}
		});
		
		shareView.findViewById(R.id.tv_share_circle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				ShareUtils.share(currentActivity,
						shareInfo.getTitle(),
						shareInfo.getMsg(),
						shareInfo.getTargetUrl(), 1);
				
				mDialog.dismiss();
			}
		});
	}
	
	public void share() {
		if (driverInfo == null) {
			return;
		}
		LoadingDialog.showLoading(currentActivity);
		// The first argument is fixed at 1; the post's actDriverId and title go along with it.
		BrokerApi.getShareDetail(1, driverInfo.getActDriverId(), driverInfo.getTitle(), new ResultCallback() {
			
			@Override
			public void onSuccess(String data) {
				ShareInfo info = JsonUtils.fromJson(data, ShareInfo.class);
				if (info != null) {
					showShareDialog(info);
				}
			}
			
			@Override
			public void onFinished() {
				super.onFinished();
				// The loading dialog closes on every outcome, and if the data does not parse, no
				// share sheet appears.
				LoadingDialog.hideLoading();
			}
		});
	}
	
	@Override
	protected void getIntentData() {
		super.getIntentData();
		recruitId = getIntent().getIntExtra("id", 0);
	}

	/**
	 * The extra key "id" must match the one getIntentData reads.
	 */
	public static void start(Activity fromActivity, int id) {
		ActivityNavigator.from(fromActivity).to(DriverRecruitDetailActivity.class)
				.withBundle(new Bundle())
				.withExtra("id", id)
				.go();
	}
}
