/*
 * Shows the broker's three withdrawal totals in a list header and pages through withdrawal records
 * below them, with pull-to-refresh, load-more and an apply-withdraw button. initData builds the
 * adapter and header first, then starts two independent requests: loadAmounts fills the header
 * TextViews, and loadWithdrawRecords appends pages into withdrawList, which the adapter displays.
 * pageIndex holds the last page loaded, and each request asks for pageIndex + 1. Swipe refresh and
 * a WithdrawRefreshEvent both rerun the two loads. applyWithdraw uses the cached canWithdrawAmount
 * to open either the apply screen or the bank-card binding screen.
 */
package cn.cyvarex.sdp.activity.commission;

import adapter.WithdrawAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import butterknife.BindView;

import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.bean.BankCardInfo;
import cn.cyvarex.sdp.bean.WalletWithdrawListInfo;
import cn.cyvarex.sdp.event.WithdrawRefreshEvent;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.utils.PriceFormatter;
import cn.cyvarex.sdp.utils.ToastUtils;
import cn.cyvarex.sdp.view.CustomLoadingButton;
import cn.cyvarex.sdp.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

import navigator.ActivityNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawManageListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_nav_left)
    TextView tvNavLeft;//返回键
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;

    @BindView(R.id.btn_apply_withdraw)
    CustomLoadingButton btnApplyWithdraw;//申请提现按钮
    /**
     * These header labels are not bound by ButterKnife; initRecyclerView finds them in the
     * inflated header, so they are null until it has run.
     */
    private TextView tvCanWithdrawAmount;//可提现总金额
    private TextView tvWithdrawingAmount;//待提现总金额
    private TextView tvWithdrawnAmount;//已提现总金额

    private List<WalletWithdrawListInfo> withdrawList;
    private WithdrawAdapter withdrawAdapter;
    /**
     * Index of the last page that returned rows, or -1 when nothing is loaded. A refresh resets it
     * to -1 so the request asks for page 0, and each non-empty page increments it: after pages 0
     * and 1 it is 1, so the next load-more asks for page 2.
     */
    private int pageIndex = -1;

    /**
     * Amounts last parsed by loadAmounts; canWithdrawAmount is handed to ApplyWithdrawActivity, so
     * it stays 0 until a load succeeds.
     */
    private float canWithdrawAmount;//可提现
    private float withdrawingAmount;//待提现
    private float withdrawnAmount;//已提现

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initData(final Bundle savedInstanceState) {
        // initRecyclerView must run first, because both loads use withdrawAdapter, withdrawList
        // and the header TextViews that it creates.
        initRecyclerView();
        loadAmounts();
        loadWithdrawRecords(true);
    }

    /**
     * 获取提现记录列表
     */
    private void loadWithdrawRecords(final boolean isRefresh) {
        // A refresh restarts from page 0 and turns off load-more while the request runs, so a
        // scroll cannot request a page in between; onFinished turns load-more back on.
        if (isRefresh) {
            pageIndex = -1;
            withdrawAdapter.setEnableLoadMore(false);
        }
        multipleStatusView.showLoading();
        BrokerApi.getWithdrawPage(pageIndex + 1, new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // The callback can arrive after the activity is gone, so the result is dropped in
                // that case.
                if (!isActivityDestroyed(WithdrawManageListActivity.this)) {

                    List<WalletWithdrawListInfo> tempList = JsonUtils.parseList(result, WalletWithdrawListInfo.class);

                    // Clearing before adding keeps rows from an older listing from mixing with the
                    // fresh page 0.
                    if (isRefresh) {
                        withdrawList.clear();
                        withdrawAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page during load-more ends paging and returns early, leaving
                        // pageIndex and the list untouched.
                        if (!isRefresh && tempList.isEmpty()) {
                            ToastUtils.getInstance().showToast("没有更多的数据了");
                            withdrawAdapter.loadMoreEnd();
                            return;
                        }
                    }

                    // pageIndex is still -1 only when this was the first page, so an empty first
                    // page shows the empty layout under the header.
                    if (pageIndex == -1 && tempList.isEmpty()) {
                        withdrawAdapter.setEmptyView(R.layout.layout_default_empty_view);
                    }

                    if (!tempList.isEmpty()) {
                        withdrawList.addAll(tempList);
                        withdrawAdapter.setNewData(withdrawList);

                        // pageIndex advances only when rows arrived, so an empty refresh keeps it
                        // at -1.
                        pageIndex++;
                    }
                    withdrawAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError() {
                super.onError();
                // Only a failure on the first page replaces the screen with the error view; a
                // failed load-more keeps the rows already shown and marks the footer as failed.
                if (pageIndex == -1) {
                    multipleStatusView.showError();
                }

                withdrawAdapter.loadMoreFail();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after success and after error alike, so swipe and load-more are always
                // re-enabled once a request ends.
                srlTemplate.setEnabled(true);
                srlTemplate.setRefreshing(false);
                withdrawAdapter.setEnableLoadMore(true);

                // STATUS_LOADING is the state set by showLoading above; it is cleared here so the
                // spinner does not stay up after an error-free empty result.
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    multipleStatusView.showContent();
                }
            }
        });
    }

    private void initRecyclerView() {
        rcvTemp.setLayoutManager(new LinearLayoutManager(this));
        withdrawList = new ArrayList<>();
        withdrawAdapter = new WithdrawAdapter(R.layout.item_withdraw_record_list, withdrawList);
        // Keeps the amounts header visible even while the empty view is shown.
        withdrawAdapter.setHeaderAndEmpty(true);

        // The header is inflated without a parent and added to the adapter; its three amount
        // TextViews are kept in fields so loadAmounts can update them later.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_withdraw_manage_header, null, false);
        tvCanWithdrawAmount = ((TextView) headerView.findViewById(R.id.tv_can_withdraw_amount));   // 可提现总金额
        tvWithdrawingAmount = ((TextView) headerView.findViewById(R.id.tv_withdrawing_amount));  // 待提现总金额
        tvWithdrawnAmount = ((TextView) headerView.findViewById(R.id.tv_withdrawed_amount));   // 已提现总金额

        withdrawAdapter.setOnLoadMoreListener(this, rcvTemp);
        withdrawAdapter.addHeaderView(headerView);

        rcvTemp.setAdapter(withdrawAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_manage_list;
    }

    @Override
    public void onLoadMoreRequested() {
        // With fewer than 10 rows loaded, paging ends without another request. For example, 7 rows
        // from page 0 end at once, while 10 rows lead to a request for page 1.
        if (withdrawList.size() < 10) {
            withdrawAdapter.loadMoreEnd();
        } else {
            loadWithdrawRecords(false);
        }
    }

    /**
     * 加载相关金额
     */
    public void loadAmounts() {
        // Reads drawableAmount, drawingAmount and drawnAmount as doubles, narrows them to float
        // and shows each with a ¥ prefix through PriceFormatter. A missing or non-numeric key
        // throws JSONException, which is printed, and the labels keep their previous text.
        multipleStatusView.showLoading();
        BrokerApi.getWithdrawals(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);

                    canWithdrawAmount = (float) obj.getDouble("drawableAmount");
                    withdrawingAmount = (float) obj.getDouble("drawingAmount");
                    withdrawnAmount = (float) obj.getDouble("drawnAmount");

                    tvCanWithdrawAmount.setText("¥" + PriceFormatter.formatPrice(canWithdrawAmount));
                    tvWithdrawingAmount.setText("¥" + PriceFormatter.formatPrice(withdrawingAmount));
                    tvWithdrawnAmount.setText("¥" + PriceFormatter.formatPrice(withdrawnAmount));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                multipleStatusView.showContent();
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        tvNavLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rcvTemp.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The touch listener reports the adapter position, and getItem maps it to the
                // record whose withdrawId opens the detail screen.
                WalletWithdrawListInfo item = (WalletWithdrawListInfo) adapter.getItem(position);
                WithdrawDetailActivity.launch(activity, item.getWithdrawId());
            }
        });

        srlTemplate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads both the totals and page 0 of the records.
                loadAmounts();
                loadWithdrawRecords(true);
            }
        });

        btnApplyWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyWithdraw();
            }
        });
    }

    public void applyWithdraw() {
        btnApplyWithdraw.showLoading();
        // Fetches the bank card list with three empty-string arguments. A null or empty list sends
        // the user to bind a card; otherwise the first card and the cached available amount go to
        // the apply screen.
        BrokerApi.getBankCardPage("", "", "", new ResultCallback() {
            @Override
            public void onSuccess(String result) {

                List<BankCardInfo> bankCardList = JsonUtils.parseList(result, BankCardInfo.class);
                if (bankCardList == null || bankCardList.size() == 0) {
                    BindBankCardActivity.start(activity);
                } else {
                    ApplyWithdrawActivity.start(activity, canWithdrawAmount, bankCardList.get(0));
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The button's loading state is cleared whether the card request succeeded or
                // failed.
                btnApplyWithdraw.hideLoading();
            }
        });
    }

    @Override
    public boolean enableSwipeBack() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        // Returning true opts this activity into the event bus, which is how onMessageEvent
        // receives WithdrawRefreshEvent.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WithdrawRefreshEvent event) {
        loadAmounts();
        loadWithdrawRecords(true);
    }

    public static void start(Activity activity) {
        // Launches with an empty extras bundle, because this screen reads no arguments.
        ActivityNavigator.with(activity).to(WithdrawManageListActivity.class)
                .extras(new Bundle())
                .launch();
    }
}
