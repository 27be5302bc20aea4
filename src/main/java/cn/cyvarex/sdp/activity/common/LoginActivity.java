/*
 * Login screen that prefills the last used phone number, caps phone input at 11 characters and
 * password input at 16, and enables the login button only while both fields hold text. Tapping
 * login hides the keyboard and checks for an active network, offering the system settings screen
 * if there is none. It then validates the fields in a fixed order and, only when all checks pass,
 * calls BrokerApi.login. A non-empty reply becomes the session token, the phone number is saved
 * and MainActivity opens. Event bus messages can refill the phone field after a password reset or
 * close this screen.
 */
package cn.cyvarex.sdp.activity.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import util.ActivityHelper;
import util.PreferenceHelper;
import util.ResponseChecker;

import cn.cyvarex.sdp.ConstantValues;
import cn.cyvarex.sdp.MainActivity;
import cn.cyvarex.sdp.MessageEvent;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.AppConfig;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.base.BaseApplication;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.PhoneUtils;
import cn.cyvarex.sdp.view.ActionSheetDialog;
import cn.cyvarex.sdp.view.LoginLoadingButton;
import cn.cyvarex.sdp.view.MultipleStatusView;

import navigator.ActivityNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    /**
     * Views filled by ButterKnife.bind in onCreate from the layout returned by getLayoutId; they
     * stay null until that call.
     */
    @BindView(R.id.edt_telephone)
    EditText etTelephone;
    @BindView(R.id.edt_password)
    EditText etPassword;
    @BindView(R.id.lb_login)
    LoginLoadingButton lbLogin;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.btn_forget_password)
    Button btnForgetPassowrd;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    /**
     * One text line for every message on this screen: the two text watchers, the login checks and
     * the server failure callback all write to it, so whichever writes last wins.
     */
    @BindView(R.id.tv_error_tip)
    TextView tvErrorTip;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Same preference key is written after a successful login, so the last phone number that
        // logged in reappears here.
        String phoneNumber = PreferenceHelper.getDefault().getString(this, "phone_number");
        if (!TextUtils.isEmpty(phoneNumber)) {
            etTelephone.setText(phoneNumber);
            // Puts the cursor after the last digit so the user can keep typing or delete.
            etTelephone.setSelection(phoneNumber.length());
        }

        // The keyboard is shown after 300 ms rather than at once; the Handler is tied to the
        // calling thread's looper, so the Runnable runs on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityHelper.showSoftInput(activity, etTelephone);
            }
        }, 300);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread, so the EditText can be changed directly; a null event or an
     * empty phone leaves the field as it is, and the + "" only makes the value a String.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConstantValues.ResetPasswordSuccessEvent messageEvent) {
        if (messageEvent != null && !TextUtils.isEmpty(messageEvent.userPhone)) {
            etTelephone.setText(messageEvent.userPhone + "");
            etTelephone.setSelection(messageEvent.userPhone.length());
        }
    }

    /**
     * Lets another screen close login by posting CloseLoginEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent.CloseLoginEvent closeLoginEvent) {
        finish();
    }

    @Override
    public void initListeners() {
        btnForgetPassowrd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetPasswordActivity.start(LoginActivity.this);
            }
        });
        etTelephone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        // Returning false lets the EditText still handle the touch itself, so focus and cursor
        // placement work as usual.
        etTelephone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onInputTouched();
                return false;
            }
        });
        etTelephone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs before any truncation; the setText below fires this watcher again with the
                // shortened text, which updates the button a second time.
                updateLoginButtonState();

                Editable editable = etTelephone.getText();
                int len = editable.length();

                // Example: pasting 13 digits with the cursor at 13 gives len 13, the text is cut
                // to its first 11 characters, selEndIndex 13 is clamped to 11 and the cursor is
                // set there. The nested watcher call then sees len 11, which matches neither
                // branch, so the tip set here stays.
                if (len > 11) {
                    tvErrorTip.setText("手机号码不能超过11位!");
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String newStr = editable.toString().substring(0, 11);
                    etTelephone.setText(newStr);
                    editable = etTelephone.getText();

                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);
                } else if (len < 11) {
                    tvErrorTip.setText("");
                }
            }
        });
        etPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onInputTouched();
                return false;
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButtonState();

                Editable editable = etPassword.getText();
                int len = editable.length();

                // Same truncation as the phone field but with a limit of 16; the text colour is
                // also set to the red colour resource.
                if (len > 16) {
                    tvErrorTip.setText("密码不能超过16个字符");
                    etPassword.setTextColor(ContextCompat.getColor(activity, R.color.color_ff2a2a));
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String newStr = editable.toString().substring(0, 16);
                    etPassword.setText(newStr);
                    editable = etPassword.getText();

                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);
                } else if (len < 16) {
                    tvErrorTip.setText("");
                }
            }
        });
        lbLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityHelper.hideSoftInput(LoginActivity.this);
                // Wi-Fi and mobile state are read here, but only isNetworkAvailable below decides
                // whether login goes ahead.
                checkNetworkStatus();
                boolean isNetworkAvailable = isNetworkAvailable(LoginActivity.this);
                // With no active network the dialog is shown and none of the field checks run.
                if (!isNetworkAvailable) {
                    showNetworkUnavailableDialog();
                } else {
                    // Only the first failing check writes its tip: empty phone, phone rejected by
                    // PhoneUtils.isValidPhone, empty password, password under 6 characters. For
                    // example, a valid phone with password "abc" has length 3, so the 6 to 16 hint
                    // shows and doLogin is not called; lengths above 16 are already cut off by the
                    // watcher.
                    if (TextUtils.isEmpty(etTelephone.getText().toString())) {
                        tvErrorTip.setText("请输入手机号");
                    } else if (!PhoneUtils.isValidPhone(etTelephone.getText().toString())) {
                        tvErrorTip.setText("请输入有效的手机号码");
                    } else if (TextUtils.isEmpty(etPassword.getText().toString())) {
                        tvErrorTip.setText("请输入密码");
                    } else if (etPassword.getText().toString().length() < 6) {
                        tvErrorTip.setText("请设置6-16位的密码，可使用英文和数字结合");
                    } else {
                        doLogin();
                    }
                }
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.start(activity);

            }
        });
    }

    /**
     * Called from both text watchers, so an edit to either field can switch the button; at least
     * one character in each field is enough to enable it.
     */
    public void updateLoginButtonState() {
        if (TextUtils.isEmpty(etTelephone.getText().toString()) || TextUtils.isEmpty(etPassword.getText().toString())) {
            lbLogin.setEnabled(false);
        } else {
            lbLogin.setEnabled(true);
        }
    }

    public void doLogin() {
        // The loading state is cleared in onFinished.
        lbLogin.showLoading();
        BrokerApi.login(etTelephone.getText().toString(), etPassword.getText().toString(), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // If ResponseChecker treats the reply as empty, the user stays on this screen and
                // no message is shown.
                if (!ResponseChecker.isEmpty(result)) {
                    // The token is kept in memory through BaseApplication and persisted through
                    // AppConfig; then the phone is saved for initData, MainActivity opens and
                    // login finishes so Back does not return here.
                    BaseApplication.setToken(result);
                    AppConfig.saveToken(result);
                    PreferenceHelper.getDefault().putString(LoginActivity.this, "phone_number", etTelephone.getText().toString());
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onFailure(int errorCode, String result) {
                // One exact server text is shown as is, any text containing the word for error
                // becomes a generic wrong account or password tip, and anything else is shown
                // unchanged.
                if (result.equals("用户未注册")) {
                    tvErrorTip.setText("用户未注册");
                } else if (result.contains("错误"))
                    tvErrorTip.setText("账号或密码错误");
                else {
                    tvErrorTip.setText(result);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                lbLogin.hideLoading();
            }
        });
    }

    /**
     * Reads the connection state of Wi-Fi and mobile data into locals, counting a connection that
     * is still being set up as connected.
     */
    private void checkNetworkStatus() {
        //获取系统的连接服务
        ConnectivityManager con = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        //获取WIFI网络连接状态
        NetworkInfo wifiInfo = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isWifiConnect = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
        //获取移动数据连接的信息
        NetworkInfo mobileInfo = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean isDataConnect = mobileInfo != null && mobileInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen started for result from here that returns RESULT_OK also closes login; the
        // request code is not looked at.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    private void onInputTouched() {

    }

    public void showNetworkUnavailableDialog() {
        // The confirm action opens the system settings screen; cancelling only closes the dialog.
        ActionSheetDialog.show(this, "当前网络不可用，请检查你的网络设置", "去设置", new ActionSheetDialog.DialogClickListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent("android.settings.SETTINGS");
                startActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 判断是网络是否可用
     *
     * @param context
     * @return true 可用 false 不可用
     */
    public boolean isNetworkAvailable(Context context) {
        // A null context or no active network gives false; otherwise the active network's
        // isAvailable decides.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }
    /**
     * 启动Activity快捷方法
     *
     * @param activity
     */
    public static void start(Activity activity) {
        ActivityNavigator.with(activity).target(LoginActivity.class).start();
    }

    public static void startForResult(Activity activity, int requestCode) {
        // The request code is used as the launch request code and also put as an extra named
        // "requestCode", so the started screen can read it.
        ActivityNavigator.with(activity).target(LoginActivity.class).requestCode(requestCode).putExtra("requestCode", requestCode).start();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields against the content view, so this must run after
        // super.onCreate has set the layout.
        ButterKnife.bind(this);
    }
}
