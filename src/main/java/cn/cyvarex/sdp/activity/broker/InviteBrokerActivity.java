/*
 * Loads the invitation from BrokerApi.getChildBrokerInvite, shows its message and invite code, and
 * offers a bottom sheet for sharing it. The same response is read twice: once into shareInfo for
 * the message, title and link, and once as raw JSON for the inviteCode field. shareInfo is set
 * only by that load, and share reads it when an option in the sheet is tapped.
 */
package cn.cyvarex.sdp.activity.broker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.bean.ShareInfo;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.utils.ShareUtils;
import cn.cyvarex.sdp.view.ActionSheetDialog;
import cn.cyvarex.sdp.view.MultipleStatusView;
import navigator.ActivityNavigator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请经纪人: shows my invite code and shares the invitation to a friend (scene 0) or the moments (1).
 */
public class InviteBrokerActivity extends BaseActivity {

    MultipleStatusView multipleStatusView;
    TextView tvInviteCode;
    TextView tvInviteMsg;

    /**
     * Filled in by a successful load; its title, message and target URL are what ShareUtils
     * receives.
     */
    private ShareInfo shareInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_broker;
    }

    @Override
    public void initView() {
        super.initView();
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multiple_status_view);
        tvInviteCode = (TextView) findViewById(R.id.tv_invite_code);
        tvInviteMsg = (TextView) findViewById(R.id.tv_invite_msg);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        multipleStatusView.showLoading();
        BrokerApi.getChildBrokerInvite(new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                shareInfo = JsonUtils.fromJson(data, ShareInfo.class);
                tvInviteMsg.setText(shareInfo.getMsg());
                try {
                    // The invite code is read straight from the JSON. If the field is missing, the
                    // exception is only printed and the code text keeps its value.
                    tvInviteCode.setText(new JSONObject(data).getString("inviteCode"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The content view is shown even when the invite code could not be read.
                multipleStatusView.showContent();
            }

            @Override
            public void onFailure(int status, String errorMsg) {
                multipleStatusView.showError();
            }

            @Override
            public void onError() {
                multipleStatusView.showError();
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.btn_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
    }

    private void showShareDialog() {
        // The view is inflated with no parent because the dialog hosts it. The two share options
        // are then looked up in this view, not in the activity.
        View shareView = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        final Dialog dialog = ActionSheetDialog.showCustomDialog(this, shareView, Gravity.BOTTOM);
        shareView.findViewById(R.id.tv_share_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option passes its scene number to share and then closes the sheet.
                share(0);
                dialog.dismiss();
            }
        });
        shareView.findViewById(R.id.tv_share_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(1);
                dialog.dismiss();
            }
        });
    }

    private void share(int scene) {
        // Title, message and link all come from the ShareInfo that the load stored.
        ShareUtils.share(activity, shareInfo.getTitle(), shareInfo.getMsg(), shareInfo.getTargetUrl(), scene);
    }

    public static void start(Activity activity) {
        ActivityNavigator.with(activity).to(InviteBrokerActivity.class).start();
    }
}
