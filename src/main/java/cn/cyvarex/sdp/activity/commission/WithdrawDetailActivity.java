/*
 * Shows one withdrawal, chosen by the "withdrawId" extra, using two separate requests.
 * getWithdrawDetail fills the amount, card and date and decides whether the cancel button is
 * visible; getWithdrawLogs fills the progress list. loadDetail issues both, once in initData and
 * again after a successful cancel, so the screen re-reads the changed status from the server. A
 * successful cancel also posts WithdrawRefreshEvent for other screens. initListener attaches to
 * btnCancel, so it needs initData to have assigned that field first.
 */
package cn.cyvarex.sdp.activity.commission;

import adapter.WithdrawLogAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.bean.BankCardInfo;
import cn.cyvarex.sdp.bean.WalletWithdrawListInfo;
import cn.cyvarex.sdp.bean.WalletWithdrawLogListInfo;
import cn.cyvarex.sdp.event.WithdrawRefreshEvent;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.DateFormatUtils;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.utils.PriceFormatter;
import cn.cyvarex.sdp.utils.ToastUtils;
import cn.cyvarex.sdp.view.CustomLoadingButton;
import navigator.ActivityNavigator;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 提现详情: amount, card and progress log of one withdrawal; a pending one (status 1) can be cancelled.
 */
public class WithdrawDetailActivity extends BaseActivity {

    /**
     * Defaults to 0 without the extra. All three requests (detail, logs and cancel) use it.
     */
    private int withdrawId;
    private WithdrawLogAdapter logAdapter;
    private CustomLoadingButton btnCancel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        withdrawId = getIntent().getIntExtra("withdrawId", 0);
        btnCancel = (CustomLoadingButton) findViewById(R.id.btn_cancel_withdraw);
        RecyclerView rvLogs = (RecyclerView) findViewById(R.id.rv_temp);
        rvLogs.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list so the RecyclerView has something to bind before
        // the logs arrive; setNewData later replaces that list.
        logAdapter = new WithdrawLogAdapter(R.layout.item_withdraw_log, new ArrayList<WalletWithdrawLogListInfo>());
        rvLogs.setAdapter(logAdapter);
        loadDetail();
    }

    /** Loads the withdrawal and its log; the cancel button shows only while it is pending. */
    private void loadDetail() {
        BrokerApi.getWithdrawDetail(withdrawId, new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                WalletWithdrawListInfo info = JsonUtils.parseObject(data, WalletWithdrawListInfo.class);
                // The same reply is read twice, once as a withdrawal for amount, date and status
                // and once as a card for the bank line, because one response carries both sets of
                // fields.
                BankCardInfo card = JsonUtils.parseObject(data, BankCardInfo.class);
                if (info == null || isActivityDestroyed(activity)) {
                    return;
                }
                setText(R.id.tv_amount, "¥" + PriceFormatter.formatPrice(info.getDrawAmount()));
                setText(R.id.tv_bank_card, card.getBank() + " " + card.getCardNo() + " " + card.getOpeningName());
                setText(R.id.tv_date, "申请时间：" + DateFormatUtils.formatTime(info.getCreateTime()));
                // Status 1 is the pending state named in the class comment. Any other status hides
                // the button, so after a cancel succeeds and the reload returns, the button
                // disappears.
                btnCancel.setVisibility(info.getStatus() == 1 ? View.VISIBLE : View.GONE);
            }
        });
        // Runs in parallel with the detail request. The list and the header can fill in either
        // order.
        BrokerApi.getWithdrawLogs(withdrawId, new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                logAdapter.setNewData(JsonUtils.parseList(data, WalletWithdrawLogListInfo.class));
            }
        });
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    @Override
    public void initListener() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays in loading state until the cancel request's onFinished.
                btnCancel.showLoading();
                BrokerApi.cancelWithdraw(withdrawId, new ResultCallback() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.getInstance().showToast("已取消提现");
                        EventBus.getDefault().post(new WithdrawRefreshEvent());
                        // Reloading rather than hiding the button locally takes both the new
                        // status and the new log entry from the server.
                        loadDetail();
                    }

                    @Override
                    public void onFinished() {
                        btnCancel.hideLoading();
                    }
                });
            }
        });
    }

    public static void launch(Activity activity, int withdrawId) {
        ActivityNavigator.with(activity).to(WithdrawDetailActivity.class).putInt("withdrawId", withdrawId).start();
    }
}
