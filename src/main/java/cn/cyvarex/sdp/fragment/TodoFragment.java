/*
 * Shows a to-do screen with four notice rows and an invite button. Each row has a tip label that
 * states a count. loadMessageCount puts the status view into loading, fetches the counts from
 * BrokerApi, writes them into the four labels and then returns to content. It runs when the
 * activity is created, when a RefreshMessageCountEvent arrives, and whenever the fragment is shown
 * again after being hidden. bindListeners wires the rows and the button to open other activities.
 */
package cn.cyvarex.sdp.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.cyvarex.sdp.ConstantValues;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.activity.broker.InviteBrokerActivity;
import cn.cyvarex.sdp.activity.clue.NewClueActivity;
import cn.cyvarex.sdp.activity.todo.MessageListActivity;
import cn.cyvarex.sdp.bean.MessageCountInfo;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.base.BaseFragment;
import com.example.exploitlibrary.view.TitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TodoFragment extends BaseFragment {

    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rlyt_withdraw_notice)
    RelativeLayout rlytWithdrawNotice;
    @BindView(R.id.tv_withdraw_notice_tip)
    TextView tvWithdrawNoticeTip;
    @BindView(R.id.rlyt_customer_status_notice)
    RelativeLayout rlytCustomerStatusNotice;
    @BindView(R.id.tv_customer_status_notice_tip)
    TextView tvCustomerStatusNoticeTip;
    @BindView(R.id.rlyt_new_clue_notice)
    RelativeLayout rlytNewClueNotice;
    @BindView(R.id.tv_new_clue_notice_tip)
    TextView tvNewClueNoticeTip;
    @BindView(R.id.rlyt_audit_notice)
    RelativeLayout rlytAuditNotice;
    @BindView(R.id.tv_audit_notice_tip)
    TextView tvAuditNoticeTip;
    @BindView(R.id.btn)
    Button btn;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_todo;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown, so the title bar is released only once the view has been
        // destroyed.
        titleBar.release();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is the first count load, started once the bound views exist, because the loader
        // writes into them.
        loadMessageCount();
    }

    /**
     * May be called many times. Each call sends a new request and overwrites the four labels on
     * success, so whichever response arrives last decides the text.
     */
    public void loadMessageCount() {
        multipleStatusView.showLoading();
        BrokerApi.getMessageCount(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                MessageCountInfo messageCountInfo = JsonUtils.parseBean(result, MessageCountInfo.class);
                // If parsing yields null, the labels keep their previous text and only the loading
                // state is cleared. For example, a withdraw count of 3 gives 您有3条消息未读.
                if (messageCountInfo != null) {
                    tvWithdrawNoticeTip.setText("您有" + messageCountInfo.getWithdrawCount() + "条消息未读");
                    tvCustomerStatusNoticeTip.setText("您有" + messageCountInfo.getClientCount() + "条消息未读");
                    tvNewClueNoticeTip.setText("您当前有" + messageCountInfo.getClueCount() + "条新线索");
                    tvAuditNoticeTip.setText("您当前有" + messageCountInfo.getAuditCount() + "条审核通知");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The return to content happens here rather than in onSuccess, so the loading
                // state is cleared even when no counts were parsed.
                multipleStatusView.showContent();
            }
        });
    }

    @Override
    public boolean useEventBus() {
        // Returns true for the base class's EventBus flag, which the onMessageEvent subscriber
        // below depends on.
        return true;
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        rlytWithdrawNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each notice row opens the message list with its own type code: 1 here, then 2
                // and 4 below. The new-clue row opens NewClueActivity instead.
                MessageListActivity.start(context, 1);
            }
        });
        rlytCustomerStatusNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageListActivity.start(context, 2);
            }
        });
        rlytNewClueNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewClueActivity.start(activity);
            }
        });
        rlytAuditNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageListActivity.start(context, 4);
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InviteBrokerActivity.start(activity);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConstantValues.RefreshMessageCountEvent event) {
        loadMessageCount();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden is false when the fragment is shown again, and the counts are fetched afresh
        // then. Becoming hidden does nothing.
        if (!hidden) {
            loadMessageCount();
        }
    }
}
