/*
 * Change-password screen with fields for the old password, the new password and its repeat. The
 * submit button is enabled only while all three hold text, and both new-password fields are cut to
 * 16 characters with a toast. On submit, validateInput checks emptiness, equality, spaces and a
 * letters-and-digits pattern of 6 to 16 characters. Only if it returns true does submitNewPassword
 * send the old and new password through BrokerApi.changePassword. A successful reply is parsed
 * into a User and stored, PasswordModifiedEvent is posted and the screen closes.
 */
package cn.cyvarex.sdp.activity.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.cyvarex.sdp.MessageEvent;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.AppConfig;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.base.BaseApplication;
import cn.cyvarex.sdp.bean.User;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.ToastUtils;
import cn.cyvarex.sdp.view.LoginLoadingButton;
import cn.cyvarex.sdp.view.MultipleStatusView;

import navigator.ActivityNavigator;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class ModifyPasswordActivity extends BaseActivity {

    @BindView(R.id.tv_nav_left)
    TextView tvNavLeft;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_new_password_verify)
    EditText etNewPasswordVerify;
    @BindView(R.id.btn_modify_password)
    LoginLoadingButton btnModifyPassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    protected void setupViews() {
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
        btnModifyPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput()) {
                    submitNewPassword();
                }
            }
        });
        etOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The old password field only updates the button and has no length cap.
                updateSubmitButtonState();


            }
        });

        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButtonState();
                Editable editable = etNewPassword.getText();
                int len = editable.length();

                // Example: typing a 17th character with the cursor at 17 cuts the text to 16,
                // clamps the cursor from 17 to 16 and sets it there. setText fires this watcher
                // again with 16 characters, so the branch does not run a second time.
                if (len > 16) {
                    ToastUtils.getInstance().showToast("密码不能超过16个字符");
                    etNewPassword.setTextColor(ContextCompat.getColor(activity, R.color.color_ff2a2a));
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String newStr = editable.toString().substring(0, 16);
                    etNewPassword.setText(newStr);
                    editable = etNewPassword.getText();

                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);
                }
            }
        });
        etNewPasswordVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButtonState();

                Editable editable = etNewPasswordVerify.getText();
                int len = editable.length();

                // Same 16-character truncation and cursor clamping as the new password field.
                if (len > 16) {
                    ToastUtils.getInstance().showToast("密码不能超过16个字符");
                    etNewPasswordVerify.setTextColor(ContextCompat.getColor(activity, R.color.color_ff2a2a));
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String newStr = editable.toString().substring(0, 16);
                    etNewPasswordVerify.setText(newStr);
                    editable = etNewPasswordVerify.getText();

                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);
                }
            }
        });
    }

    /**
     * At least one character in each of the three fields enables the button; an empty field
     * disables it.
     */
    public void updateSubmitButtonState() {
        if (TextUtils.isEmpty(etOldPassword.getText().toString()) ||
                TextUtils.isEmpty(etNewPassword.getText().toString()) ||
                TextUtils.isEmpty(etNewPasswordVerify.getText().toString())
                ) {
            btnModifyPassword.setEnabled(false);
        } else {
            btnModifyPassword.setEnabled(true);
        }
    }

    /**
     * Returns true only when every check passes; each failing check shows its own toast and stops
     * the checks that follow.
     */
    public boolean validateInput() {

        boolean isValid = false;
        if (TextUtils.isEmpty(etOldPassword.getText().toString())) {
            ToastUtils.getInstance().showToast("原密码不能为空");
        } else if (TextUtils.isEmpty(etNewPassword.getText().toString())) {
            ToastUtils.getInstance().showToast("新密码不能为空");
        } else if (TextUtils.isEmpty(etNewPasswordVerify.getText().toString())) {
            ToastUtils.getInstance().showToast("新密码确认不能为空");
        } else if (!etNewPassword.getText().toString().equals(etNewPasswordVerify.getText().toString())) {
            ToastUtils.getInstance().showToast("新密码与新密码确认不一致！");
        } else if (etNewPassword.getText().toString().contains(" ") || etNewPasswordVerify.getText().toString().contains(" ")) {
            ToastUtils.getInstance().showToast("密码中不能包含空格");
        }else {
            // The two lookaheads reject text made only of digits or only of letters, and the body
            // allows only ASCII letters and digits, 6 to 16 long. For example, "abc123" passes,
            // while "123456", "abcdef" and "abc_12" fail.
            String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
            if (etNewPassword.getText().toString().matches(regex) && etNewPasswordVerify.getText().toString().matches(regex))
                isValid = true;
            else {
                ToastUtils.getInstance().showToast("请设置6-16位的密码，可使用英文和数字结合");
            }
        }
        return isValid;
    }

    public void submitNewPassword() {
        // The loading state is cleared in onFinished.
        btnModifyPassword.showLoading();
        BrokerApi.changePassword(etOldPassword.getText().toString(), etNewPassword.getText().toString(), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.getInstance().showToast("修改密码成功");
                Gson gson = new Gson();
                // If parsing yields null the user is not stored, but the success toast, the event
                // and finish still follow.
                User user = gson.fromJson(result, User.class);
                if (user != null) {
                    BaseApplication.setCurrentUser(user);
                    AppConfig.saveUser(result);
                }
                // Lets other screens react to the change through the event bus before this screen
                // finishes.
                EventBus.getDefault().post(new MessageEvent.PasswordModifiedEvent());
                finish();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                btnModifyPassword.hideLoading();
                // If no stored user can be loaded after the call, the token is cleared both in
                // memory and in persisted storage.
                if (AppConfig.loadUser() == null) {
                    BaseApplication.setToken(null);
                    AppConfig.saveToken(null);
                }

            }
        });
    }

    public static void start(Activity activity) {
        // No extras are passed; the screen reads only its own fields.
        ActivityNavigator.with(activity).target(ModifyPasswordActivity.class).start();
    }

}
