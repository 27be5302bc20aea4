/*
 * Shows the card and withdrawable balance handed over by start, then sends the typed amount,
 * together with that card's number, holder, opening bank and bank, to BrokerApi.applyWithdraw.
 * start packs the balance as a float and the card as a Serializable under "canWithdrawAmount" and
 * "card". initData reads them back under the same keys, so the keys in both places must stay in
 * step. A successful request posts a WithdrawRefreshEvent and closes the screen. The button's
 * loading state is cleared in onFinished.
 */
package cn.cyvarex.sdp.activity.commission;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.bean.BankCardInfo;
import cn.cyvarex.sdp.event.WithdrawRefreshEvent;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.PriceFormatter;
import cn.cyvarex.sdp.utils.ToastUtils;
import cn.cyvarex.sdp.view.CustomLoadingButton;
import navigator.ActivityNavigator;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请提现: an amount to the given card via wallet/withdraw/apply; the server refuses more than can be withdrawn.
 */
public class ApplyWithdrawActivity extends BaseActivity {

    /**
     * Set in initData from the "card" extra and read again on every tap of the apply button, so
     * this screen needs start (or an equal intent) to supply it.
     */
    private BankCardInfo card;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_withdraw;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        card = (BankCardInfo) getIntent().getSerializableExtra("card");
        ((TextView) findViewById(R.id.tv_bank_card)).setText(card.getBank() + " " + card.getCardNo() + " " + card.getOpeningName());
        ((TextView) findViewById(R.id.tv_can_withdraw_amount)).setText("可提现金额：¥"
                + PriceFormatter.formatPrice(getIntent().getFloatExtra("canWithdrawAmount", 0)));
    }

    @Override
    public void initListener() {
        final CustomLoadingButton btnApply = (CustomLoadingButton) findViewById(R.id.btn_apply);
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner goes on before the request and comes off only in the callback's
                // onFinished.
                btnApply.showLoading();
                // The amount is sent as the trimmed text exactly as typed; the form does no
                // parsing.
                String amount = ((EditText) findViewById(R.id.et_amount)).getText().toString().trim();
                BrokerApi.applyWithdraw(amount, card.getCardNo(), card.getOpeningName(), card.getOpeningBank(), card.getBank(),
                        new ResultCallback() {
                            @Override
                            public void onSuccess(String data) {
                                ToastUtils.getInstance().showToast("提现申请已提交");
                                // Posted before finish, so subscribers get the event while this
                                // screen is still closing.
                                EventBus.getDefault().post(new WithdrawRefreshEvent());
                                finish();
                            }

                            @Override
                            public void onFinished() {
                                btnApply.hideLoading();
                            }
                        });
            }
        });
    }

    public static void start(Activity activity, float canWithdrawAmount, BankCardInfo card) {
        Bundle extras = new Bundle();
        extras.putFloat("canWithdrawAmount", canWithdrawAmount);
        extras.putSerializable("card", card);
        ActivityNavigator.with(activity).to(ApplyWithdrawActivity.class).extras(extras).start();
    }
}
