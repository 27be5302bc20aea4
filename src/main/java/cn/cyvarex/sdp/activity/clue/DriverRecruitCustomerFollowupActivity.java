/*
 * Collects one follow-up for a driver-recruit customer or clue: the recruit activity, an intention
 * level, an optional revisit date and the follow-up text. It sends them with
 * BrokerApi.addDriverFollow. readIntent fills the customer fields before initView shows the
 * avatar, name and phone. Choosing an activity goes through SelectDriverRecruitActListActivity and
 * comes back in onActivityResult. Saving runs validateInput and then saveFollowup, which disables
 * the button during the request and, on success, posts refresh events before closing.
 */
package cn.cyvarex.sdp.activity.clue;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.cyvarex.sdp.ConstantValues;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.activity.customer.SelectDriverRecruitActListActivity;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.ToastUtils;
import cn.cyvarex.sdp.view.picker.DatePicker;
import navigator.ActivityNavigator;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加跟进: the follow-up form of a driver-recruit customer, or of a clue that saving turns into one.
 */
public class DriverRecruitCustomerFollowupActivity extends BaseActivity {
    /**
     * Request code for the activity picker; onActivityResult accepts results only for this code.
     */
    private static final int REQUEST_SELECT_ACT = 1;

    private TextView tvActName;
    private RadioGroup rgIntentionLevel;
    private CheckBox cbRevisit;
    private TextView tvRevisitTime;
    private EditText etContent;
    private Button btnSave;

    /**
     * type, customerId and clueId go to addDriverFollow unchanged. A clueId above 0 marks a
     * follow-up that started from a clue.
     */
    private int type;
    private int customerId;
    /**
     * The chosen recruit activity. The intent default 0 means none is chosen, and validateInput
     * then blocks saving.
     */
    private int actDriverId;
    private String name;
    private String phone;
    private String headImg;
    private int clueId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_driver_recruit_customer_followup;
    }

    @Override
    protected void readIntent() {
        super.readIntent();
        Intent intent = getIntent();
        // A missing int extra becomes 0 and a missing string becomes null; name, phone and headImg
        // are shown and sent as they are.
        type = intent.getIntExtra("type", 0);
        customerId = intent.getIntExtra("customerId", 0);
        actDriverId = intent.getIntExtra("actDriverId", 0);
        name = intent.getStringExtra("name");
        phone = intent.getStringExtra("phone");
        headImg = intent.getStringExtra("headImg");
        clueId = intent.getIntExtra("clueId", 0);
    }

    @Override
    public void initView() {
        tvActName = (TextView) findViewById(R.id.tv_act_name);
        rgIntentionLevel = (RadioGroup) findViewById(R.id.rg_intention_level);
        cbRevisit = (CheckBox) findViewById(R.id.cb_revisit);
        tvRevisitTime = (TextView) findViewById(R.id.tv_revisit_time);
        etContent = (EditText) findViewById(R.id.et_content);
        btnSave = (Button) findViewById(R.id.btn_save);

        // The placeholder and the error image are both the default avatar, and dontAnimate stops
        // the image from fading in.
        Glide.with(this)
                .load(headImg)
                .placeholder(R.mipmap.user_image_default)
                .error(R.mipmap.user_image_default)
                .dontAnimate().into((ImageView) findViewById(R.id.iv_customer_avatar));
        ((TextView) findViewById(R.id.tv_customer_name)).setText(name);
        ((TextView) findViewById(R.id.tv_customer_phone)).setText(phone);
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

        tvRevisitTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DatePicker picker = new DatePicker(activity);
                // The date text joins the picker's year, month and day strings with dashes,
                // exactly as they arrive.
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        tvRevisitTime.setText(year + "-" + month + "-" + day);
                        // Picking a date also ticks the revisit box, so the save sends revisit
                        // flag 1 with that date.
                        cbRevisit.setChecked(true);
                        picker.dismiss();
                    }
                });
                picker.show();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent when validation fails; validateInput has already shown the
                // reason.
                if (validateInput()) {
                    saveFollowup();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a null intent changes nothing. A result without an id keeps the old
        // id, but a missing name still clears the label.
        if (requestCode == REQUEST_SELECT_ACT && resultCode == RESULT_OK && data != null) {
            actDriverId = data.getIntExtra("driverRecruitActId", actDriverId);
            tvActName.setText(data.getStringExtra("driverRecruitActName"));
        }
    }

    /**
     * One toast for the first missing field; true when the form can be sent.
     */
    public boolean validateInput() {
        // The checks run in form order and stop at the first failure. Example: with an activity
        // chosen and a level checked, but revisit ticked without a date, the third toast shows and
        // false is returned.
        if (actDriverId <= 0) {
            ToastUtils.getInstance().showToast("请选择招聘活动");
        } else if (rgIntentionLevel.getCheckedRadioButtonId() == View.NO_ID) {
            ToastUtils.getInstance().showToast("请选择意向等级");
        } else if (cbRevisit.isChecked() && TextUtils.isEmpty(tvRevisitTime.getText())) {
            ToastUtils.getInstance().showToast("请选择回访日期");
        } else if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            ToastUtils.getInstance().showToast("请输入跟进内容");
        } else {
            return true;
        }
        return false;
    }

    /**
     * On success tells the record, customer, task and (for a clue) clue screens, then closes.
     */
    public void saveFollowup() {
        // Each level button carries its intentionLevel (4 H, 3 A, 2 B, 1 C, -1 战败) as its tag.
        int intentionLevel = Integer.parseInt((String) findViewById(rgIntentionLevel.getCheckedRadioButtonId()).getTag());
        // Disabled before the call so that a second tap cannot send the follow-up twice;
        // onFinished enables it again.
        btnSave.setEnabled(false);
        // Revisit is sent as 1 or 0, and the date text goes along even when revisit is off. The
        // content is trimmed the same way validation trims it.
        BrokerApi.addDriverFollow(customerId, type, etContent.getText().toString().trim(), actDriverId,
                cbRevisit.isChecked() ? 1 : 0, tvRevisitTime.getText().toString(), intentionLevel,
                name, phone, headImg, clueId, new ResultCallback() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.getInstance().showToast("跟进成功");
                        // Every event is posted on the default bus before finish closes the
                        // screen.
                        EventBus bus = EventBus.getDefault();
                        bus.post(new ConstantValues.FollowupRecordChangedEvent());
                        bus.post(new ConstantValues.CustomerListRefreshEvent());
                        bus.post(new ConstantValues.RefreshDriverCustomerListEvent());
                        bus.post(new ConstantValues.RefreshEvent());
                        bus.post(new ConstantValues.RefreshTaskCountEvent());
                        // Only a follow-up made from a clue also refreshes the clue lists and
                        // posts FinishEvent.
                        if (clueId > 0) {
                            bus.post(new ConstantValues.DriverClueChangedEvent());
                            bus.post(new ConstantValues.NewClueChangedEvent());
                            bus.post(new ConstantValues.FinishEvent());
                        }
                        finish();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        btnSave.setEnabled(true);
                    }
                });
    }

    /**
     * All seven values go into extras under the keys readIntent reads. Passing 0 for clueId makes
     * the save skip the clue events.
     */
    public static void startWithDetails(Activity activity, int type, int customerId, int actDriverId, String name, String phone, String headImg, int clueId) {
        ActivityNavigator.with(activity).to(DriverRecruitCustomerFollowupActivity.class)
                .putInt("type", type).putInt("customerId", customerId).putInt("actDriverId", actDriverId)
                .putString("name", name).putString("phone", phone).putString("headImg", headImg)
                .putInt("clueId", clueId).start();
    }
}
