/*
 * Shows one category of broker messages, chosen by the integer status from the intent, as a paged
 * list with pull-to-refresh and load-more. initData builds the adapter around the messageList
 * field and loads the first page. Refresh and load-more both go through loadMessages, which keeps
 * the last loaded page in pageIndex and switches the MultipleStatusView between loading, error,
 * empty and content. Tapping an item opens a related screen for status 1 or 2 and reports the read
 * state to the server, which then posts an EventBus event.
 */
package cn.cyvarex.sdp.activity.todo;

import adapter.MessageListAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import butterknife.BindView;

import navigator.ActivityNavigator;

import cn.cyvarex.sdp.ConstantValues;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.activity.clue.BuycarCustomerFollowupRecordListActivity;
import cn.cyvarex.sdp.activity.clue.DriverRecruitCustomerFollowupRecordListActivity;
import cn.cyvarex.sdp.activity.commission.WithdrawDetailActivity;
import cn.cyvarex.sdp.base.BaseActivity;
import cn.cyvarex.sdp.bean.MessageListInfo;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.utils.ToastUtils;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.view.TitleBar;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;

    /**
     * Index of the last page loaded; -1 means none yet, so the next request asks for page
     * pageIndex + 1, which is 0 after a refresh.
     */
    private int pageIndex = -1;
    /**
     * Message category: 1, 2 and 4 pick the title and the tap behaviour in initListener;
     * parseIntent overwrites this default from the "status" extra.
     */
    private int status = 1;
    private MessageListAdapter adapter;
    private List<MessageListInfo> messageList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    public void initView() {
        super.initView();
        // Any status other than 1, 2 or 4 leaves the title bar untouched.
        if (status == 1) {
            titleBar.setTitle("提现通知");
        } else if (status == 2) {
            titleBar.setTitle("客户状态通知");
        } else if (status == 4) {
            titleBar.setTitle("审核通知");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        loadMessages(true);
    }

    private void loadMessages(final boolean isRefresh) {
        if (isRefresh) {
            pageIndex = -1;
            // Load-more is switched off while a refresh request is in flight and switched back on
            // in onFinished, so a load-more cannot start during the refresh.
            adapter.setEnableLoadMore(false);
        }
        multipleStatusView.showLoading();
        BrokerApi.getMessageList(pageIndex + 1, status, new ResultCallback() {
            @Override
            public void onSuccess(String s) {
                // Responses that arrive after the screen is finishing or destroyed are dropped.
                if (!isActivityDestroyed(MessageListActivity.this)) {
                    List<MessageListInfo> tempList = JsonUtils.parseList(s, MessageListInfo.class);
                    // 如果是刷新数据
                    if (isRefresh) {
                        // The old list is cleared only once the refresh succeeds, so a failed
                        // refresh keeps the rows already shown.
                        messageList.clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        // 如果是加载更多，并且加载回来的数据为空
                        if (!isRefresh && tempList.isEmpty()) {
                            ToastUtils.getInstance().showToast("没有更多的数据了");
                            adapter.loadMoreEnd();
                            // Returning here leaves pageIndex unchanged and skips
                            // loadMoreComplete, so the footer stays in its no-more state.
                            return;
                        }
                    }
                    // pageIndex is still -1 only when this response is the first page, so the
                    // empty view appears only when the first page itself is empty.
                    if (pageIndex == -1) {
                        if (tempList.isEmpty()) {
                            adapter.setEmptyView(R.layout.layout_default_empty_view);
                        }
                    }
                    if (!tempList.isEmpty()) {
                        messageList.addAll(tempList);
                        adapter.setNewData(messageList);
                        // pageIndex advances only on a non-empty page; for example, after a
                        // refresh returns items it goes from -1 to 0 and the next load-more asks
                        // for page 1.
                        pageIndex++;
                    }
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError() {
                super.onError();
                // Before any page has loaded the whole screen shows the error state; after that
                // only the load-more footer reports the failure.
                if (pageIndex == -1) {
                    multipleStatusView.showError();
                }
                adapter.loadMoreFail();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                srlTemplate.setEnabled(true);
                srlTemplate.setRefreshing(false);
                adapter.setEnableLoadMore(true);
                // showLoading() runs before each request, so STATUS_LOADING means the loading
                // screen is still showing. It is swapped for the
                // content, but the error or empty screen set earlier is left alone.
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    multipleStatusView.showContent();
                }
            }
        });
    }

    /**
     * The click handler has already set isRead locally; RefreshMessageCountEvent is posted only
     * when the server call succeeds.
     */
    public void markRead(int id) {
        BrokerApi.markMessageRead(id, new ResultCallback() {
            @Override
            public void onSuccess(String s) {
                EventBus.getDefault().post(new ConstantValues.RefreshMessageCountEvent());
            }
        });
    }

    /**
     * The status parameter hides the field of the same name; the click handler passes 4.
     */
    public void confirmStatus(int status) {
        BrokerApi.getReadMessageList(status, new ResultCallback() {
            @Override
            public void onSuccess(String s) {
                EventBus.getDefault().post(new ConstantValues.RefreshMessageCountEvent());
            }
        });
    }

    private void initRecyclerView() {
        rcvTemp.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built around this same list, so loadMessages changes the rows shown by
        // clearing and filling messageList.
        messageList = new ArrayList<>();
        adapter = new MessageListAdapter(R.layout.item_message_list, messageList);
        // setHeaderAndEmpty(true) keeps this 10dp divider header visible even when the empty view
        // replaces the rows.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_dividing_line_10dp, null);
        adapter.setHeaderAndEmpty(true);
        adapter.addHeaderView(headerView);
        adapter.setOnLoadMoreListener(this, rcvTemp);
        rcvTemp.setAdapter(adapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // A list holding fewer than ten messages is taken as complete, so no further page is
        // requested.
        if (messageList.size() < 10) {
            adapter.loadMoreEnd();
        } else {
            loadMessages(false);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rcvTemp.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter parameter here is the one passed to the listener; the activity's own
                // adapter field is reached below through MessageListActivity.this.
                MessageListInfo item = (MessageListInfo) adapter.getItem(position);
                // Both statuses navigate with businessId; for status 2 a business type other than
                // 1 or 2 opens nothing, though the item is still marked read below.
                if (status == 1) {
                    // 提现通知
                    WithdrawDetailActivity.launch(activity, item.getBusinessId());
                } else if (status == 2) {
                    // 客户状态通知
                    if (item.getBusinessType() == 1) {
                        // 购车
                        BuycarCustomerFollowupRecordListActivity.start(activity, item.getBusinessId());
                    } else if (item.getBusinessType() == 2) {
                        // 招募
                        DriverRecruitCustomerFollowupRecordListActivity.start(activity, item.getBusinessId());
                    }
                }
                // 提现通知和客户状态通知,去标记为已读
                if (status == 1 || status == 2) {
                    // The row is flipped to read and redrawn before the server call, so the
                    // indicator clears at once and later taps on the same item skip markRead.
                    if (item.getIsRead() == 0) {
                        item.setIsRead(1);
                        MessageListActivity.this.adapter.notifyDataSetChanged();
                        markRead(item.getId());
                    }
                }
                // 审核通知
                if (status == 4) {
                    // Review notices open no screen; each tap sends confirmStatus for the whole
                    // category.
                    confirmStatus(status);
                }
            }
        });
        srlTemplate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMessages(true);
            }
        });
    }

    @Override
    protected void parseIntent() {
        super.parseIntent();
        // Falls back to 1 when the intent has no "status" extra.
        status = getIntent().getIntExtra("status", 1);
    }

    /**
     * Puts status under the same "status" key that parseIntent reads.
     */
    public static void start(Activity activity, int status) {
        ActivityNavigator.from(activity)
                .to(MessageListActivity.class)
                .setBundle(new Bundle())
                .putInt("status", status)
                .start();
    }
}
