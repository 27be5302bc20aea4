/*
 * Registers a new account from a phone number, an SMS verification code, a real name, a password
 * and an optional invite code. Text watchers on four inputs keep the submit button enabled only
 * while all four have text, and they cap the phone at 11 characters and the password at 16. The
 * get-code button checks the phone and calls requestSmsCode, which stores the smsToken the server
 * returns; submitRegister later sends that token with the form. When the response is not empty, it
 * is stored as the login token, MainActivity is opened, a CloseLoginEvent is posted and this
 * screen finishes.
 */
package cn.cyvarex.sdp.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import util.ResponseChecker;

import navigator.ActivityNavigator;

import cn.cyvarex.sdp.MessageEvent;
import cn.cyvarex.sdp.MainActivity;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.base.BaseApplication;
import cn.cyvarex.sdp.base.AppConfig;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.VerifyCodeHelper;
import cn.cyvarex.sdp.utils.PhoneUtils;
import cn.cyvarex.sdp.utils.ToastUtils;
import cn.cyvarex.sdp.view.LoginLoadingButton;
import cn.cyvarex.sdp.view.MultipleStatusView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  注册
 */
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.tv_nav_left)
    TextView tvNavLeft;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.edt_telephone)
    EditText edtTelephone;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.edt_user_name)
    EditText edtUserName;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.edt_invite_code)
    EditText edtInviteCode;
    @BindView(R.id.btn_submit)
    LoginLoadingButton btnSubmit;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * Token returned by the SMS endpoint. It is null until the first successful sendSms; after
     * that, each later sendSms and the registration call pass the latest value back.
     */
    private String           smsToken;
    /**
     * Rebuilt on every get-code click once the phone passes its checks. The success callback in
     * requestSmsCode starts its timer, so it must be assigned before the request is sent.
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
        return R.layout.activity_register;
    }

    protected void initData() {

    }

    @Override
    public void initListeners() {
        super.initListeners();

        // The left navigation label only closes the screen.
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
                // Runs before the trimming below. Trimming never empties a field that has text, so
                // the button state stays correct afterward.
                updateSubmitState();

                Editable editable = edtTelephone.getText();
                int len = editable.length();
                // Pasting "138001380001234" (15 characters) keeps "13800138000", and the toast
                // warns about the 11-digit limit.
                if (len > 11) {
                    ToastUtils.getInstance().showToast("手机号码不能超过11位!");
                    // The cursor end is read before setText replaces the content, so it can be put
                    // back afterward.
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 11);
                    // setText fires this watcher again. The new length is 11, so the nested call
                    // skips this branch and does not recurse further.
                    edtTelephone.setText(newStr);
                    editable = edtTelephone.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        // With the cursor at 15 after a 15-character paste, the cursor is clamped
                        // to 11, the end of the kept text.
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
                updateSubmitState();

            }
        });


        // An empty phone is rejected before the format check, so each case gets its own message.
        // edtCode then gets focus so the user can type the code that follows.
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


                edtCode.requestFocus();

                // A new helper is bound to btnGetCode for each request. Its countdown starts only
                // after the server confirms that the SMS was sent.
                countDown = new VerifyCodeHelper(RegisterActivity.this, btnGetCode);
                requestSmsCode();


            }
        });


        edtUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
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
                // Same trimming as the phone field, with a 16-character limit. The text color also
                // switches to color_ff2a2a once the limit is exceeded.
                if (len > 16) {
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


        // The checks run in field order and stop at the first failure, which shows one toast; the
        // request is sent only when every check passes. The invite code is not checked and may be
        // empty.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(edtTelephone.getText().toString())) {
                    ToastUtils.getInstance().showToast("手机号码不能为空");
                    return;
                }
                if (!PhoneUtils.isValidPhone(edtTelephone.getText().toString())) {
                    ToastUtils.getInstance().showToast("手机号格式有误");
                    return;
                }

                if (TextUtils.isEmpty(edtCode.getText().toString())) {
                    ToastUtils.getInstance().showToast("验证码不能为空");
                    return;
                }

                if (TextUtils.isEmpty(edtUserName.getText().toString())) {
                    ToastUtils.getInstance().showToast("真实姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(edtPassword.getText().toString())) {
                    ToastUtils.getInstance().showToast("密码不能为空");
                    return;
                }
                // This separate space check gives a clearer message, since the regex below would
                // also reject a space.
                if (edtPassword.getText().toString().contains(" ")) {
                    ToastUtils.getInstance().showToast("密码中不能包含空格");
                    return;
                }
                // The password must be six to sixteen ASCII letters or digits, and not all digits
                // or all letters. "abc123" passes, "123456" and "abcdef" fail the lookaheads, and
                // "ab12" fails on length.
                String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
                if (!edtPassword.getText().toString().matches(regex)) {
                    ToastUtils.getInstance().showToast("请设置6-16位的密码，可使用英文和数字结合");
                    return;
                }


                submitRegister();
            }
        });


    }


    /**
     * 发送验证码
     */
    public void requestSmsCode() {
        // The status view shows its loading state until onFinished switches it back to content.
        multipleStatusView.showLoading();
        BrokerApi.sendSms(edtTelephone.getText().toString(), smsToken, new ResultCallback() {
            @Override
            public void onSuccess(String response) {  //拿到smstoken
                try {
                    JSONObject obj = new JSONObject(response);
                    // If the response is not JSON or has no smsToken key, a JSONException is
                    // thrown and only printed. The previous token is kept, and the toast and
                    // countdown still run.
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
     * Enables submit only when phone, code, name and password all have text; the invite code plays
     * no part. Text made only of spaces counts as non-empty here.
     */
    public void updateSubmitState() {
        if (!TextUtils.isEmpty(edtTelephone.getText().toString())
                && !TextUtils.isEmpty(edtCode.getText().toString())
                && !TextUtils.isEmpty(edtUserName.getText().toString())
                && !TextUtils.isEmpty(edtPassword.getText().toString())
                ) {
            btnSubmit.setEnabled(true);
        } else {
            btnSubmit.setEnabled(false);
        }
    }

    /**
     * 提交注册信息
     */
    public void submitRegister() {
        btnSubmit.showLoading();
        // Sends the smsToken from the last successful requestSmsCode. If no code request has
        // succeeded, that token is still null.
        BrokerApi.addBrokerUser(edtTelephone.getText().toString(), edtUserName.getText().toString(), edtPassword.getText().toString(), edtCode.getText().toString(), smsToken, edtInviteCode.getText().toString(), new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                // When ResponseChecker reports the response empty, nothing is stored and the
                // screen stays open.
                if (ResponseChecker.isEmpty(response)) {
                    return;
                }
                // The raw response string is used as the token. It is kept both in the application
                // object and through AppConfig before MainActivity starts.
                BaseApplication.setToken(response);
                AppConfig.saveToken(response);

                Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                startActivity(intent);
                // Lets any subscriber to CloseLoginEvent react to the finished registration before
                // this screen closes.
                EventBus.getDefault().post(new MessageEvent.CloseLoginEvent());
                finish();

            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Restores the submit button when the request ends, pairing with the showLoading
                // call at the start of submitRegister.
                btnSubmit.hideLoading();
            }
        });
    }

    /**
     * Opens this screen from the given activity through ActivityNavigator.
     */
    public static void start(Activity act) {
        ActivityNavigator.with(act).to(RegisterActivity.class).start();
    }

}
