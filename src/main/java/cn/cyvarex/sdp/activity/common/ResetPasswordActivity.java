/*
 * Sets a new password for an account identified by phone number and SMS code. Watchers on the
 * phone, code and password inputs keep the reset button enabled only while all three have text,
 * and they trim the phone to 11 characters and the password to 16. The get-code button checks the
 * phone and calls requestSmsCode, which stores the returned smsToken for submitReset. A successful
 * reset posts a ResetPasswordSuccessEvent carrying the phone number and closes the screen.
 * changePassword instead reloads the user profile, caches it, and clears the stored token when no
 * user is saved.
 */
package cn.cyvarex.sdp.activity.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import navigator.ActivityNavigator;

import cn.cyvarex.sdp.ConstantValues;
import cn.cyvarex.sdp.MessageEvent;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.AppConfig;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.base.BaseApplication;
import cn.cyvarex.sdp.bean.User;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.VerifyCodeHelper;
import cn.cyvarex.sdp.utils.PhoneUtils;
import cn.cyvarex.sdp.utils.ToastUtils;
import cn.cyvarex.sdp.view.LoginLoadingButton;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置密码
 */

public class ResetPasswordActivity extends BaseActivity {
    @BindView(R.id.tv_nav_left)
    TextView      tvNavLeft;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.edt_telephone)
    EditText      edtTelephone;
    @BindView(R.id.edt_code)
    EditText      edtCode;
    @BindView(R.id.btn_get_code)
    Button        btnGetCode;
    @BindView(R.id.edt_password)
    EditText      edtPassword;
    @BindView(R.id.btn_reset_password)
    LoginLoadingButton btnResetPassword;

    /**
     * Starts as null and is replaced by each successful sendSms response. submitReset sends
     * whichever value was stored last.
     */
    private String      smsToken;
    /**
     * Created anew on each accepted get-code click, before requestSmsCode, whose success callback
     * starts its timer.
     */
    private VerifyCodeHelper countDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    protected void initData() {

    }

    @Override
    public void initListeners() {
        super.initListeners();

        tvNavLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        edtTelephone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates the button first. The trimming below never turns a field with text into
                // an empty one, so the state stays valid.
                updateSubmitState();

                Editable editable = edtTelephone.getText();
                int len = editable.length();
                // A pasted "138001380001234" becomes "13800138000". setText re-enters this watcher
                // with length 11, which skips the branch.
                if (len > 11) {
                    ToastUtils.getInstance().showToast("手机号码不能超过11位!");
                    // The cursor is saved before setText replaces the content. If it lies past the
                    // new end, it is clamped to 11 below.
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 11);
                    edtTelephone.setText(newStr);
                    editable = edtTelephone.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);

                }
            }
        });


        edtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code field has no length cap; it only affects the button state.
                updateSubmitState();

            }
        });


        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();

                Editable editable = edtPassword.getText();
                int len = editable.length();
                // Same pattern with a 16-character limit: a 20-character paste keeps the first 16
                // characters and the cursor is clamped to 16. The text also turns color_ff2a2a.
                if ( len > 16) {
                    ToastUtils.getInstance().showToast("密码不能超过16个字符");
                    edtPassword.setTextColor(ContextCompat.getColor(context, R.color.color_ff2a2a));


                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 16);
                    edtPassword.setText(newStr);
                    editable = edtPassword.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);

                }
            }
        });


        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(edtTelephone.getText().toString())) {
                    ToastUtils.getInstance().showToast("手机号不能为空");
                    return;
                }
                if (!PhoneUtils.isValidPhone(edtTelephone.getText().toString())) {
                    ToastUtils.getInstance().showToast("手机号格式有误");
                    return;
                }

                // Moves focus to the code input, where the SMS code will be typed.
                edtCode.requestFocus();

                // Must be set before the request goes out, because the success callback uses it to
                // start the countdown.
                countDown = new VerifyCodeHelper(ResetPasswordActivity.this, btnGetCode);
                requestSmsCode();

            }
        });


        // The checks match registration but skip the name field. The first failing check shows its
        // toast and stops, and submitReset runs only when every check passes.
        btnResetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(edtTelephone.getText().toString())) {
                    ToastUtils.getInstance().showToast("手机号不能为空");
                    return;
                }
                if (!PhoneUtils.isValidPhone(edtTelephone.getText().toString())) {
                    ToastUtils.getInstance().showToast("手机号格式有误");
                    return;
                }
                if ( TextUtils.isEmpty(edtCode.getText().toString())) {
                    ToastUtils.getInstance().showToast("验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(edtPassword.getText().toString())) {
                    ToastUtils.getInstance().showToast("密码不能为空");
                    return;
                }
                // Spaces get their own message here, before the regex, which would also reject
                // them.
                if (edtPassword.getText().toString().contains(" ")) {
                    ToastUtils.getInstance().showToast("密码中不能包含空格");
                    return;
                }
                // The password needs 6 to 16 ASCII letters or digits with at least one of each.
                // "pass1234" passes, "12345678" fails the digits-only lookahead, and "abc1" fails
                // on length.
                String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
                if (!edtPassword.getText().toString().matches(regex)) {
                    ToastUtils.getInstance().showToast("请设置6-16位的密码，可使用英文和数字结合");
                    return;
                }


                submitReset();

            }
        });
    }


    /**
     * 发送验证码
     */
    public void requestSmsCode() {
        // The status view shows loading until onFinished restores the content.
        multipleStatusView.showLoading();
        BrokerApi.sendSms(edtTelephone.getText().toString(), smsToken, new ResultCallback() {
            @Override
            public void onSuccess(String response) {  //拿到smstoken
                try {
                    JSONObject obj = new JSONObject(response);
                    // If the response is not JSON or has no smsToken, the exception is printed and
                    // the old token stays. The success toast and countdown still follow.
                    smsToken = obj.getString("smsToken");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ToastUtils.getInstance().showToast("验证码发送成功");

                countDown.newCountDownTimer().start();

            }

            @Override
            public void onFinished() {
                super.onFinished();
                multipleStatusView.showContent();
            }
        });
    }

    /**
     * The reset button is enabled only when phone, code and password each hold at least one
     * character, spaces included.
     */
    public void updateSubmitState() {
        if (!TextUtils.isEmpty(edtTelephone.getText().toString())
                && !TextUtils.isEmpty(edtCode.getText().toString())
                && !TextUtils.isEmpty(edtPassword.getText().toString()) ) {
            btnResetPassword.setEnabled(true);
        } else {
            btnResetPassword.setEnabled(false);
        }
    }

    /**
     * 提交修改
     */
    public void submitReset() {
        btnResetPassword.showLoading();
        // Passes the stored smsToken, which is null if no code request has succeeded yet.
        BrokerApi.resetPasswordByMobile(edtTelephone.getText().toString(), edtPassword.getText().toString(), edtCode.getText().toString(), smsToken, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                // The response body is not read. Any success is reported, and the phone number is
                // passed to event subscribers before the screen finishes.
                ToastUtils.getInstance().showToast("设置密码成功");
                EventBus.getDefault().post(new ConstantValues.ResetPasswordSuccessEvent(edtTelephone.getText().toString()));
                finish();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                btnResetPassword.hideLoading();
            }
        });
    }

    /**
     * Fetches the current user profile with getUserInfo and parses it into a User with Gson. If
     * parsing gives a user, it is stored in memory and the raw JSON is saved through AppConfig;
     * then PasswordModifiedEvent is posted and the screen finishes.
     */
    public void changePassword() {
        multipleStatusView.showLoading();
        BrokerApi.getUserInfo(new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                ToastUtils.getInstance().showToast("修改密码成功");
                Gson gson = new Gson();
                User user = gson.fromJson(response, User.class);
                if(user != null){
                    BaseApplication.setCurrentUser(user);
                    AppConfig.saveUser(response);
                }

                EventBus.getDefault().post(new MessageEvent.PasswordModifiedEvent());
                finish();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                multipleStatusView.showContent();
                // Checks the saved user rather than the one in memory. When none is stored, the
                // token is cleared in memory and through AppConfig, so the session is not kept
                // without a user.
                if(AppConfig.loadUser() == null){
                    BaseApplication.setToken(null);  //如果user没请求回来也不让登录
                    AppConfig.saveToken(null);
                }
            }
        });
    }


    /**
     * Opens this screen from the given activity through ActivityNavigator.
     */
    public static void start(Activity act) {
        ActivityNavigator.with(act).to(ResetPasswordActivity.class).start();
    }


    /**
     * A span that forwards clicks on its text range to a View.OnClickListener and draws that text
     * in app_color.
     */
    class ClickableListenerSpan extends ClickableSpan {
        private final View.OnClickListener listener;

        public ClickableListenerSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super.updateDrawState is not called, so only the color is applied and the default
            // link styling, such as the underline, is left out.
            ds.setColor(ContextCompat.getColor(context, R.color.app_color));
        }
    }
}
