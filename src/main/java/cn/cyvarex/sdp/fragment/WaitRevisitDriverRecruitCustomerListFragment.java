/*
 * Shows a paged list of customer entries inside a tab, loaded lazily and filtered by the type
 * given to newInstance. On the first load, initData turns that type into the clueStatus and stage
 * request values, builds the adapter and requests page 0. Later pages come from load-more, while
 * swipe-to-refresh, applyFilter and RefreshDriverCustomerListEvent each restart from page 0. Every
 * request sends pageIndex + 1 together with the current orderBy, stage, keyword and clueStatus, so
 * those fields must be set before loadData runs. Tapping a row opens the follow-up record list for
 * that item's id.
 */
package cn.cyvarex.sdp.fragment;

import adapter.DriverCustomerAdapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import butterknife.BindView;

import cn.cyvarex.sdp.ConstantValues;
import cn.cyvarex.sdp.R;
import cn.cyvarex.sdp.activity.clue.DriverRecruitCustomerFollowupRecordListActivity;
import cn.cyvarex.sdp.bean.DriverCustomerListInfo;
import cn.cyvarex.sdp.https.BrokerApi;
import cn.cyvarex.sdp.https.ResultCallback;
import cn.cyvarex.sdp.utils.JsonUtils;
import cn.cyvarex.sdp.utils.ToastUtils;
import cn.cyvarex.sdp.view.MultipleStatusView;

import com.example.exploitlibrary.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用途：司机招募客户列表fragment
 */
public class WaitRevisitDriverRecruitCustomerListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    public static final int TYPE_QUALITY = 1;//优质客户
    public static final int TYPE_WAIT_FOLLOW_UP = 2;//待跟进客户
    public static final int TYPE_WAIT_REVISIT = 3;//待回访客户
    public static final int TYPE_NO_INTENTION = 4;//无意向客户
    /**
     * Both must be true before tryLoad starts the first load, and created is cleared again in
     * onDestroyView.
     */
    private boolean visibleToUser;
    private boolean created;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;

    /**
     * Stores type in the arguments, and initData maps it to the request filters.
     */
    public static WaitRevisitDriverRecruitCustomerListFragment newInstance(int type) {
        WaitRevisitDriverRecruitCustomerListFragment fragment = new WaitRevisitDriverRecruitCustomerListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;
    private List<DriverCustomerListInfo> dataList;
    private DriverCustomerAdapter adapter;
    /**
     * The last page appended, or -1 when none. A refresh resets it so the request asks for page 0.
     */
    private int pageIndex = -1;
    private int type = 1;
    /**
     * These are the request filters: stage and clueStatus come from the tab type, and orderBy and
     * keyword from applyFilter. A tab sends the defaults of 0, -1, 0 and the empty keyword until
     * something changes them.
     */
    private int stage = 0;//拉新阶段
    private int clueStatus = -1;//待跟进待回访
    private int orderBy = 0;//排序方式
    private String keyword = "";

    /**
     * 是否需要加载数据
     */
    private boolean needLoad = true;
    private View headerView;
    private View footerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wait_revisit_driver_recruit_customer_list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pager may recreate the views while this instance is kept; they load again then.
        created = false;
        needLoad = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            visibleToUser = true;
            onVisibleChanged();
        } else {
            visibleToUser = false;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        created = true;
        tryLoad();
    }

    private void onVisibleChanged() {
        tryLoad();
    }

    private void tryLoad() {
        // Runs once per created view, whichever of the visibility hint and onActivityCreated comes
        // last.
        if (visibleToUser && created && needLoad) {
            initData();
            needLoad = false;
        }
    }

    public void initData() {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            // Types 1 and 4 both send clueStatus -1, and type 4 also sends stage -1. A type
            // outside 1 to 4 keeps the field values as they are.
            if (type == TYPE_QUALITY) {
                clueStatus = -1;
            } else if (type == TYPE_WAIT_FOLLOW_UP) {
                clueStatus = 1;
            } else if (type == TYPE_WAIT_REVISIT) {
                clueStatus = 2;
            } else if (type == TYPE_NO_INTENTION) {
                clueStatus = -1;
                stage = -1;
            }
        }
        initAdapter();//初始化适配器
        loadData(true);
    }

    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            pageIndex = -1;
            // Load-more is paused while a refresh runs and is turned back on in onFinished.
            adapter.setEnableLoadMore(false);
        }
        multipleStatusView.showLoading();
        // pageIndex + 1 is the page requested: 0 on a refresh, then 1, 2 and so on after each
        // non-empty page.
        BrokerApi.getDriverVisitList(pageIndex + 1, orderBy, stage, keyword, clueStatus, new ResultCallback() {
            @Override
            public void onSuccess(String s) {
                List<DriverCustomerListInfo> tempList = JsonUtils.parseList(s, DriverCustomerListInfo.class);
                if (isRefresh) {
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                } else if (!isRefresh && tempList.isEmpty()) {
                    ToastUtils.getInstance().showToast("没有更多的数据了");
                    adapter.loadMoreEnd();
                    return;
                }
                if (pageIndex == -1 && tempList.isEmpty()) {
                    // The adapter's empty layout does not change the status view, which stays in
                    // loading. onFinished then switches it to content, so the empty layout shows
                    // inside the list.
                    adapter.setEmptyView(R.layout.layout_default_empty_view);
                }
                if (!(tempList.isEmpty())) {
                    dataList.addAll(tempList);
                    adapter.setNewData(dataList);
                    pageIndex++;
                }
                adapter.loadMoreComplete();
            }

            @Override
            public void onError() {
                super.onError();
                // Only a failure while requesting page 0 shows the error view. A failed later page
                // keeps the list and marks load-more as failed.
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
                // An error view set in onError is left in place; only a status still in loading
                // becomes content.
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    multipleStatusView.showContent();
                }
            }
        });
    }

    private void initAdapter() {
        rcvTemp.setLayoutManager(new LinearLayoutManager(getActivity()));
        dataList = new ArrayList<>();
        adapter = new DriverCustomerAdapter(R.layout.item_wait_revisit_buycar_customer_list, dataList);
        adapter.setOnLoadMoreListener(this, rcvTemp);
        rcvTemp.setAdapter(adapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 10 items loaded counts as a complete list, so no further page is requested.
        if (dataList.size() < 10) {
            adapter.loadMoreEnd();
        } else {
            loadData(false);
        }
    }


    @Override
    public void bindListeners() {
        super.bindListeners();
        //适配器条目点击
        rcvTemp.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is read from the adapter passed in, and its id selects the record
                // list that is opened.
                DriverCustomerListInfo item = (DriverCustomerListInfo) adapter.getItem(position);
                //跳转到详情
                DriverRecruitCustomerFollowupRecordListActivity.start(activity, item.getId());
            }
        });

        srlTemplate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
    }

    /**
     * Reloads from page 0 only when the order or the keyword actually changes. For example,
     * applyFilter(0, "") on fresh defaults does nothing. loadData uses the adapter, which exists
     * only after the first load.
     */
    public void applyFilter(int orderBy, String keyword) {
        if (this.orderBy != orderBy || !this.keyword.equals(keyword)) {
            this.orderBy = orderBy;
            this.keyword = keyword;
            loadData(true);
        }
    }

    @Override
    public boolean useEventBus() {
        // Returns true for the base class's EventBus flag, which the subscriber below depends on.
        return true;
    }

    /**
     * Any RefreshDriverCustomerListEvent reloads from the first page on the main thread; before
     * the first load, which runs when the tab is shown, there is nothing to reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConstantValues.RefreshDriverCustomerListEvent event) {
        if (adapter != null) {
            loadData(true);
        }
    }
}
