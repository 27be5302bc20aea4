/*
 * Settings screen with four actions. Change password and change avatar open their own screens;
 * check update and log out each call the server with a LoadingDialog shown before the request and
 * hidden in the callback's onFinished. initView writes the installed version name, read from
 * AppConfig, onto the update row.
 */
package cn.cyvarex.sdp.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.AppConfig;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.base.BaseApplication;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.view.LeftRightView;
import cn.cyvarex.sdp.view.LoadingDialog;
import navigator.ActivityNavigator;

/**
 * 设置: change password, change avatar, check for an update, log out.
 */
public class SettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        // The base setup runs before the version text is set.
        super.initView();
        ((LeftRightView) findViewById(R.id.lrv_check_update)).setRightText("当前版本" + AppConfig.getVersionName(activity));
    }

    @Override
    public void initListeners() {
        super.initListeners();
        findViewById(R.id.lrv_modify_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyPasswordActivity.start(activity);
            }
        });
        findViewById(R.id.lrv_edit_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditUserAvatarActivity.launch(activity);
            }
        });
        // This row both shows the current version and starts the update check.
        findViewById(R.id.lrv_check_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdate();
            }
        });
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    /** The server's latest version goes to the update dialog, whose 下载 starts DownloadService. */
    private void checkUpdate() {
        LoadingDialog.showLoading(activity);
        BrokerApi.getLastVersion(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // The raw reply string is passed to BaseApplication.showUpdateDialog, with this
                // activity as the dialog's context.
                BaseApplication.showUpdateDialog(result, activity);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                LoadingDialog.hideLoading();
            }
        });
    }

    /** Clears the user and token once the server has ended the session, and opens login. */
    private void logout() {
        LoadingDialog.showLoading(activity);
        BrokerApi.logout(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // Only a successful logout clears the session; a failed request changes nothing
                // here. The user and the token are each cleared through both BaseApplication and
                // AppConfig, so neither copy stays set.
                BaseApplication.setCurrentUser(null);
                AppConfig.saveUser(null);
                BaseApplication.setToken(null);
                AppConfig.saveToken(null);
                Intent intent = new Intent(activity, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK finishes every activity in the task, so Back
                // from the login screen cannot return to settings or to any other screen of the
                // ended session.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                LoadingDialog.hideLoading();
            }
        });
    }

    public static void start(Activity activity) {
        ActivityNavigator.with(activity).to(SettingActivity.class).start();
    }
}
