/*
 * Collects a card number, bank, holder name and opening branch, and sends them through
 * BrokerApi.bindBankCard, closing the screen on success. Each value is read fresh through the text
 * helper, so the blank check and the request both see the fields' current contents. A request is
 * made, and the button shows loading, only when all four fields are filled.
 */
package cn.cyvarex.sdp.activity.commission;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.ToastUtils;
import cn.cyvarex.sdp.view.CustomLoadingButton;
import navigator.ActivityNavigator;

/**
 * 绑定银行卡: card number, bank, holder and branch to bankcard/bind.
 */
public class BindBankCardActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_bank_card;
    }

    /**
     * Returns the trimmed text of the EditText with this id. Whitespace-only input becomes "" and
     * so counts as blank in the check below.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    @Override
    public void initListener() {
        final CustomLoadingButton btnBind = (CustomLoadingButton) findViewById(R.id.btn_bind);
        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any one blank field stops the tap here with a single toast, before the button
                // enters its loading state and before any request is made.
                if (TextUtils.isEmpty(text(R.id.et_card_no)) || TextUtils.isEmpty(text(R.id.et_bank))
                        || TextUtils.isEmpty(text(R.id.et_opening_name)) || TextUtils.isEmpty(text(R.id.et_opening_bank))) {
                    ToastUtils.getInstance().showToast("请填写完整的银行卡信息");
                    return;
                }
                // Loading starts only after validation passes, so a rejected form never leaves the
                // button spinning.
                btnBind.showLoading();
                BrokerApi.bindBankCard(text(R.id.et_card_no), text(R.id.et_bank), text(R.id.et_opening_name),
                        text(R.id.et_opening_bank), new ResultCallback() {
                            @Override
                            public void onSuccess(String data) {
                                ToastUtils.getInstance().showToast("绑定成功");
                                finish();
                            }

                            @Override
                            public void onFinished() {
                                // Resetting the button here lets the user tap again after a failed
                                // bind; a successful bind has already called finish.
                                btnBind.hideLoading();
                            }
                        });
            }
        });
    }

    public static void start(Activity activity) {
        ActivityNavigator.with(activity).to(BindBankCardActivity.class).start();
    }
}
