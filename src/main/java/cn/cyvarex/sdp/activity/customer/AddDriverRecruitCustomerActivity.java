/*
 * Form for a driver-recruit customer: name and phone are typed, and the recruit activity is picked
 * on SelectDriverRecruitActListActivity, whose chosen id and name come back through
 * onActivityResult. The save tap runs validateInput and calls addCustomer only when it returns
 * true. On success addCustomer posts CustomerListRefreshEvent and closes the screen.
 */
package cn.cyvarex.sdp.activity.customer;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cyvarex.sdp.ConstantValues;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.PhoneUtils;
import cn.cyvarex.sdp.utils.ToastUtils;
import navigator.ActivityNavigator;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加客户: a driver-recruit customer with name, phone and the recruit activity picked.
 */
public class AddDriverRecruitCustomerActivity extends BaseActivity {
    /**
     * Ties the picker launch to its result in onActivityResult.
     */
    private static final int REQUEST_SELECT_ACT = 1;

    private EditText etName;
    private EditText etPhone;
    private TextView tvActName;
    /**
     * Stays 0 until a pick returns. validateInput treats any value of 0 or less as no activity
     * chosen.
     */
    private int actDriverId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_driver_recruit_customer;
    }

    @Override
    public void initView() {
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        tvActName = (TextView) findViewById(R.id.tv_act_name);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        findViewById(R.id.rlyt_select_act).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDriverRecruitActListActivity.startForResult(activity, REQUEST_SELECT_ACT);
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput()) {
                    addCustomer();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold. A cancelled pick, or one that returns no data, leaves
        // the previous choice and label in place.
        if (requestCode == REQUEST_SELECT_ACT && resultCode == RESULT_OK && data != null) {
            // If the extra is absent, the id becomes 0 and the form fails validation until a real
            // pick is made.
            actDriverId = data.getIntExtra("driverRecruitActId", 0);
            tvActName.setText(data.getStringExtra("driverRecruitActName"));
        }
    }

    public boolean validateInput() {
        // Checks run in order and stop at the first failure, with one toast per tap. For example,
        // an empty name together with a bad phone shows only the name message.
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtils.getInstance().showToast("请输入客户姓名");
        } else if (!PhoneUtils.isValidPhone(etPhone.getText().toString())) {
            ToastUtils.getInstance().showToast("请输入有效的手机号码");
        } else if (actDriverId <= 0) {
            ToastUtils.getInstance().showToast("请选择招聘活动");
        } else {
            return true;
        }
        return false;
    }

    /**
     * On success the customer lists reload and this screen closes.
     */
    public void addCustomer() {
        // No loading state is shown during the request.
        BrokerApi.addDriverCustom(etName.getText().toString().trim(), etPhone.getText().toString(), actDriverId, new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.getInstance().showToast("添加成功");
                EventBus.getDefault().post(new ConstantValues.CustomerListRefreshEvent());
                finish();
            }
        });
    }

    public static void start(Activity activity) {
        ActivityNavigator.with(activity).to(AddDriverRecruitCustomerActivity.class).start();
    }
}
