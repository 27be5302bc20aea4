/*
 * Runs the workbench screen: two counters loaded by one request, a list of business-training
 * notices loaded by another, and shortcuts that open other screens. refresh starts both requests;
 * it runs when data is first set up and on each pull-to-refresh, while an event-bus message
 * reloads only the counters. Both requests share the status view and the swipe indicator: each
 * shows loading when it starts and content when it finishes, and whichever ends first clears the
 * spinner. Each successful notice load replaces the stored list, which is then drawn into a
 * container as one row per notice.
 */
package cn.cyvarex.sdp.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.cyvarex.sdp.ConstantValues;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.activity.broker.BrokerListActivity;
import cn.cyvarex.sdp.activity.clue.NewClueActivity;
import cn.cyvarex.sdp.activity.customer.CustomerManageActivity;
import cn.cyvarex.sdp.activity.other.BusinessTrainingDetailActivity;
import cn.cyvarex.sdp.activity.task.TodayTaskActivity;
import cn.cyvarex.sdp.bean.NoticeListInfo;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.DateFormatUtils;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.utils.ToastUtils;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkbenchFragment extends BaseFragment {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.llyt_new_clue)
    LinearLayout llytNewClue;
    @BindView(R.id.tv_new_clue_count)
    TextView tvNewClueCount;
    @BindView(R.id.llyt_today_task)
    LinearLayout llytTodayTask;
    @BindView(R.id.tv_today_task_count)
    TextView tvTodayTaskCount;
    @BindView(R.id.tv_customer_manage)
    TextView tvCustomerManage;
    @BindView(R.id.tv_broker)
    TextView tvBroker;
    @BindView(R.id.tv_data_report)
    TextView tvDataReport;
    @BindView(R.id.llyt_business_training)
    LinearLayout llytBusinessTraining;

    /**
     * Holds the last parsed notice list for renderNotices; loadNotices swaps in a whole new list
     * instead of appending to it.
     */
    private List<NoticeListInfo> notices = new ArrayList<NoticeListInfo>();

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        refresh();
    }

    /**
     * Both requests are started back to back without waiting for each other, so their callbacks
     * may arrive in either order.
     */
    public void refresh() {
        //获取任务和线索的数字
        loadTaskCounts();
        //获取商务培训
        loadNotices();
    }

    /**
     * Rebuilds the container from scratch by removing every old row first, so repeated calls never
     * duplicate rows. Each notice gets one inflated row, with its title and formatted creation
     * time set before the row is added.
     */
    private void renderNotices() {
        llytBusinessTraining.removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_business_training, null);
            TextView tvBusinessTrainingName = (TextView) view.findViewById(R.id.tv_business_training_name);
            TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
            // The item is captured as final so each row's click listener opens the notice of its
            // own row, not the one at whatever index the loop reached last.
            final NoticeListInfo item = notices.get(i);
            tvBusinessTrainingName.setText(item.getTitle());
            tvDate.setText(DateFormatUtils.formatDate(item.getCreateTime()));
            llytBusinessTraining.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusinessTrainingDetailActivity.start(activity, item);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_workbench;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initListener() {
        super.initListener();
        llytNewClue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewClueActivity.start(context);
            }
        });
        llytTodayTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TodayTaskActivity.start(context);
            }
        });
        tvCustomerManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerManageActivity.start(activity);
            }
        });
        tvBroker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerListActivity.start(activity);
            }
        });
        tvDataReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.getInstance().showToast("敬请期待！");
            }
        });
        // Pull-to-refresh reruns both loads; the spinner is stopped later in their onFinished
        // callbacks, not here.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    public void loadTaskCounts() {
        // Loading is shown before the request. onFinished switches back to content after success,
        // failure, error or cancel alike, because MessageCallback forwards onFinished on its own.
        multipleStatusView.showLoading();
        BrokerApi.getTaskClueCount(new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                JSONObject obj = null;
                try {
                    obj = new JSONObject(data);
                    // Both getInt calls run before either setText, so if either key is missing or
                    // not numeric, the JSONException skips both updates and the old counts stay.
                    // For {"taskCount":3,"clueCount":7} the texts become "3" and "7".
                    int taskCount = obj.getInt("taskCount");
                    int clueCount = obj.getInt("clueCount");
                    tvTodayTaskCount.setText("" + taskCount);
                    tvNewClueCount.setText("" + clueCount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                multipleStatusView.showContent();
                // The spinner is stopped only when it is running, so a load started from initData
                // or from an event leaves it alone.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    public void loadNotices() {
        multipleStatusView.showLoading();
        BrokerApi.getNoticeList(new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                // The data here is the non-empty data string that MessageCallback passes on after
                // a status-100 reply.
                notices = JsonUtils.parseList(data, NoticeListInfo.class);
                // An empty list only removes the rows of an earlier load.
                if (!notices.isEmpty()) {
                    renderNotices();
                } else {
                    llytBusinessTraining.removeAllViews();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                multipleStatusView.showContent();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConstantValues.RefreshTaskCountEvent event) {
        loadTaskCounts();
    }
}
